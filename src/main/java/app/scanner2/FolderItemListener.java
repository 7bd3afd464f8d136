/*
 * Routes taps in the folder list: search is closed first, then a folder is opened in place through
 * the host and the fragment. Any other item starts ImagePdfActivity from the fragment with
 * REQUEST_FILE_ADAPTER, so the fragment's onActivityResult applies the viewer's changes.
 */
package app.scanner2;

import android.content.Intent;
import android.view.View;

import com.melvetra.documentscannerpro.views.GeneratedActivity;
import com.melvetra.documentscannerpro.views.ImagePdfActivity;

import java.io.File;

import filelist.FileListAdapter;
import model.ScannedFile;

//Folder adapter items listener
public class FolderItemListener implements FileListAdapter.FileListListener {
    public final DocumentScannerFragment fragment;
    @Override
    public void onItemClick(ScannedFile item) {
        ((GeneratedActivity)fragment.getActivity()).closeSearch();
        File file = new File(item.path);
        // Folders are opened in place: the tab bar is hidden, documentsPath changes and the
        // fragment reloads. Any other item opens like a document.
        if (item.isFolder) {
            ((GeneratedActivity)fragment.getActivity()).binding.tabLayout.setVisibility(View.GONE);
            ((GeneratedActivity)fragment.getActivity()).documentsPath = file.getAbsolutePath();
            // The reload uses the path just stored, and its callback resets sorting to newest
            // first.
            this.fragment.loadFolder(((GeneratedActivity)fragment.getActivity()).documentsPath);
            return;
        }
        Intent mIntent = new Intent(this.fragment.context, ImagePdfActivity.class);
        mIntent.putExtra("FILE_MODEL", item);
        // indexOf searches files, not folders, and gives -1 when no equal entry is there.
        mIntent.putExtra("POSITION", this.fragment.files.indexOf(item));
        mIntent.putExtra("isDocument", true);
        this.fragment.getActivity();
        this.fragment.startActivityForResult(mIntent, DocumentScannerFragment.REQUEST_FILE_ADAPTER);
    }

    public FolderItemListener(DocumentScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        // Selection changes only refresh the empty view and the host's title.
        fragment.updateEmptyState();
    }
}
