/*
 * Abstract data-binding class for a file row built from a ScannedFile. It keeps three text views
 * and two image views as final fields and exposes mItem as the bound item. FileItemBindingImpl
 * supplies setItem and fills textView2 from the item's lastModified time.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import model.ScannedFile;

public abstract class FileItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView fileName;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView more;
    @NonNull
    public final TextView textView2;
    /**
     * Assigned by FileItemBindingImpl.setItem and read on each rebind; may be null.
     */
    @Bindable
    public ScannedFile mItem;

    public FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fileName, TextView fileSize, ImageView image, ImageView more, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.image = image;
        this.more = more;
        this.textView2 = textView2;
    }

    public abstract void setItem(@Nullable ScannedFile item);
}
