/*
 * Confirms a row deletion: it dismisses the dialog, deletes the row's path from disk, removes its
 * list entry, and then notifies both the list and the selection listener.
 */
package filelist;

import android.content.DialogInterface;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    public DeleteConfirmListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The path is read before the entry is removed, because removal shifts later items into
        // this position.
        adapter.deleteRecursively(new File(adapter.items.get(position).path), position);
        adapter.items.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        adapter.listener.onSelectionChanged();
    }
}
