/*
 * Displays scanned files as a grid of center-cropped thumbnails, which Glide loads from each
 * file's path. A tapped file is reported to a FileGridListener. Holders read the current position
 * from the shared files list at tap time, so that list and the adapter's notifications must stay
 * in step.
 */
package filelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetra.documentcardscanner.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import app.binding.PathImageBinding;

public class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.FileGridHolder> {

    public ArrayList<model.ScannedFile> files = new ArrayList<>();
    public final Context context;
    public final FileGridAdapter.FileGridListener listener;
    /**
     * Built once in the constructor and applied on every bind, so all thumbnails crop the same
     * way.
     */
    public final RequestOptions glideOptions;

    public FileGridAdapter(ArrayList<model.ScannedFile> scannedFiles, Context context, FileGridAdapter.FileGridListener listener) {
        this.files = scannedFiles;
        this.context = context;
        this.listener = listener;
        glideOptions = new RequestOptions();
        glideOptions.centerCrop();
    }

    @Override
    public FileGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_grid, parent, false);
        return new FileGridHolder(view);
    }

    @Override
    public void onBindViewHolder(FileGridHolder holder, int position) {
        RequestBuilder<Drawable> drawableTypeRequest = Glide.with(context)
                .load(files.get(position).path);
        // Both caches are bypassed, so each bind reads the image from disk again and a file
        // rewritten at the same path never shows an older cached picture.
        drawableTypeRequest
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(glideOptions)
                .skipMemoryCache(true)
                .into(holder.binding.pathImage);
        // Runs the pending binding work now rather than on the next frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public interface FileGridListener {
        void onFileClick(model.ScannedFile scannedFile);
    }

    public class FileGridHolder extends RecyclerView.ViewHolder {
        public final PathImageBinding binding;

        public FileGridHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileGridAdapter adapter = getAdapter();
                    // getBindingAdapterPosition is read on tap, so the reported file follows any
                    // inserts and removals made after binding.
                    adapter.listener.onFileClick(adapter.files.get(getBindingAdapterPosition()));
                }
            });

        }

        final FileGridAdapter getAdapter() {
            return FileGridAdapter.this;
        }
    }
}
