/*
 * Shows image menu items as icon tiles with a caption. Glide loads each icon from the app's
 * bundled assets. A tap goes through FolderItemClickListener, which passes the tile's position to
 * the ImageActionListener.
 */
package filelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetra.documentcardscanner.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;
import java.util.Objects;

import app.binding.ItemIconBinding;

import helpers.ImageActionListener;

public final class EditPdfAdapter extends RecyclerView.Adapter<EditPdfAdapter.EditPdfHolder> {
    
    public final Context context;
    public final List<models.ImageMenuItem> items;
    public final ImageActionListener listener;
    
    public EditPdfAdapter(final Context context, final List<models.ImageMenuItem> items, final ImageActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
    
    @Override
    public EditPdfHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Inflates item_edit_pdf without attaching it to the parent; the holder then binds the
        // view and sets its click handler once per view.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_edit_pdf, viewGroup, false);
        return new EditPdfHolder(inflate);
    }
    
    @Override
    public void onBindViewHolder(final EditPdfHolder editPdfHolder, final int n) {
        final ItemIconBinding binding = editPdfHolder.binding;
        // A layout inflated without data binding gives a null binding, and this line fails fast
        // with a NullPointerException rather than failing on the first field access.
        Objects.requireNonNull(binding);
        binding.iconText.setText(this.items.get(n).title);
        final RequestManager requestManager = Glide.with(this.context);
        requestManager.load("file:///android_asset/" + this.items.get(n).iconAsset).into(editPdfHolder.binding.iconImage);
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    public final class EditPdfHolder extends RecyclerView.ViewHolder {
        public final ItemIconBinding binding;
        
        public EditPdfHolder(final View view) {
            super(view);
            this.binding = DataBindingUtil.bind(view);
            // Each holder gets one listener, which reads the position only when the tile is
            // tapped.
            view.setOnClickListener(new FolderItemClickListener(EditPdfAdapter.this, this));
        }
    }
}
