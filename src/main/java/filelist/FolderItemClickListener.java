/*
 * Forwards a tap on an EditPdfAdapter row to the adapter's ImageActionListener as the holder's
 * binding adapter position. The position is read at tap time, so it follows any changes made to
 * the list after binding.
 */
package filelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderItemClickListener implements View.OnClickListener {
    public final EditPdfAdapter adapter;
    public final EditPdfAdapter.EditPdfHolder holder;

    public FolderItemClickListener(final EditPdfAdapter adapter, final EditPdfAdapter.EditPdfHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final EditPdfAdapter adapter = this.adapter;
        final RecyclerView.ViewHolder holder = this.holder;
        adapter.listener.onItemClick(holder.getBindingAdapterPosition());
    }
}
