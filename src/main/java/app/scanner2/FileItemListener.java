/*
 * Handles taps and selection changes from the folder adapter that CardScannerFragment creates.
 * Each tap first closes the host's search. Folders open in place, and other entries go to the
 * viewer, whose result the fragment handles in onActivityResult. Selection changes refresh the
 * fragment's empty view and the host's title.
 */
package app.scanner2;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melvetra.documentscannerpro.views.GeneratedActivity;
import com.melvetra.documentscannerpro.views.ImagePdfActivity;
import filelist.FileListAdapter;
import model.ScannedFile;

import java.io.File;

/**
 * A folder entry hides the tab bar, makes its path the host's cardsPath and reloads both lists.
 * Any other entry opens ImagePdfActivity under request 101, with its index in fileList or -1.
 */
public class FileItemListener implements FileListAdapter.FileListListener{
   /**
    * Supplies the lists, the host activity and startActivityForResult, so the result returns to
    * this fragment.
    */
   public final CardScannerFragment fragment;
    @Override
    public void onItemClick(ScannedFile scannedFile) {
        ((GeneratedActivity)fragment.getActivity()).closeSearch();
        File file = new File(scannedFile.path);
        if (scannedFile.isFolder) {
            ((GeneratedActivity)fragment.getActivity()).binding.tabLayout.setVisibility(View.GONE);
            ((GeneratedActivity)fragment.getActivity()).cardsPath = file.getAbsolutePath();
            // loadFiles rescans the new path, replacing both lists and sorting them newest first.
            fragment.loadFiles(((GeneratedActivity)fragment.getActivity()).cardsPath);

        } else {
            fragment.getActivity();
            fragment.startActivityForResult( new Intent( fragment.context, ImagePdfActivity.class )
                    .putExtra( "FILE_MODEL", scannedFile )
                    .putExtra( "POSITION", fragment.fileList.indexOf( scannedFile ))
                    .putExtra( "isDocument", false ), 101 );
            Log.i("onClick", "onClick: "+fragment.fileList.size());
        }
    }

    public FileItemListener(CardScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        fragment.updateEmptyView();
    }
}
