/*
 * Handles the document list: a tap closes search and opens ImagePdfActivity through the fragment,
 * so the viewer's result reaches the fragment's REQUEST_FILE_ADAPTER branch.
 */
package app.scanner2;

import android.content.Intent;

import com.melvetra.documentscannerpro.views.GeneratedActivity;
import com.melvetra.documentscannerpro.views.ImagePdfActivity;

import filelist.FileListAdapter;
import model.ScannedFile;

public class ScanItemListener implements FileListAdapter.FileListListener {
    public final DocumentScannerFragment fragment;
    @Override
    public void onItemClick(ScannedFile item) {
        ((GeneratedActivity) fragment.getActivity()).closeSearch();
        Intent mIntent = new Intent(fragment.context, ImagePdfActivity.class);
        mIntent.putExtra("FILE_MODEL", item);
        // onActivityResult uses this index, found by equals, to replace the entry after an update.
        mIntent.putExtra("POSITION", fragment.files.indexOf(item));
        mIntent.putExtra("isDocument", true);
        fragment.getActivity();
        fragment.startActivityForResult(mIntent, DocumentScannerFragment.REQUEST_FILE_ADAPTER);
    }
    public ScanItemListener(DocumentScannerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSelectionChanged() {
        fragment.updateEmptyState();
    }
}
