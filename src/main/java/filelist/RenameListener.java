/*
 * Applies a new name typed into the rename dialog by renaming the item's folder within its parent.
 * Only if the rename succeeds is the shared ScannedFile updated and its row refreshed.
 */
package filelist;

import java.io.File;

import app.ui.IdGenerator;

public class RenameListener implements IdGenerator.NameSubmitListener {


    public final FileListAdapter adapter;
    public final model.ScannedFile scannedFile;
    public final int position;

    public RenameListener(FileListAdapter adapter, model.ScannedFile scannedFile, int position) {
        this.adapter = adapter;
        this.scannedFile = scannedFile;
        this.position = position;
    }

    @Override
    public void onSubmit(String s) {
        File file = new File(scannedFile.path);

        File renamed = new File(file.getParent(), s);
        if (file.renameTo(renamed)) {
            // imagePath is moved into the renamed folder and keeps its file name; for example,
            // /a/Old/p1.jpg becomes /a/New/p1.jpg when /a/Old is renamed to New.
            File renamePath = new File(renamed, new File(scannedFile.imagePath).getName());
            scannedFile.path = renamed.getAbsolutePath();
            scannedFile.name = renamed.getName();
            scannedFile.imagePath = renamePath.getAbsolutePath();
            adapter.items.set(position, scannedFile);
            adapter.notifyItemRangeChanged(position, 1);
            adapter.notifyDataSetChanged();
        }
    }
}
