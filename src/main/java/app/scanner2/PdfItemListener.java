/*
 * Handles taps on saved document entries. It closes the host's search, then opens ImagePdfActivity
 * under request 101 with the entry and its index in fileList (-1 if absent), and
 * CardScannerFragment.onActivityResult applies the result. Selection changes refresh the empty
 * view and title.
 */
package app.scanner2;

import android.content.Intent;

import com.melvetra.documentscannerpro.views.GeneratedActivity;
import com.melvetra.documentscannerpro.views.ImagePdfActivity;
import filelist.FileListAdapter;
import model.ScannedFile;

public class PdfItemListener implements FileListAdapter.FileListListener {
   public final CardScannerFragment fragment;
    @Override
    public void onItemClick(ScannedFile scannedFile) {
        ((GeneratedActivity)fragment.getActivity()).closeSearch();
        fragment.getActivity();
        fragment.startActivityForResult( new Intent( fragment.context, ImagePdfActivity.class )
                .putExtra( "FILE_MODEL", scannedFile )
                .putExtra( "POSITION", fragment.fileList.indexOf( scannedFile ))
                .putExtra( "isDocument", false ), 101 );
    }

    public PdfItemListener(CardScannerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSelectionChanged() {
        fragment.updateEmptyView();
    }
}
