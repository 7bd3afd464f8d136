/*
 * Abstract data-binding class for a list card that shows a ScannedFile. Its constructor receives
 * views already found in the inflated layout and keeps the image view and three text views as
 * final fields. mItem holds the bound item, and setItem is left to a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import model.ScannedFile;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @Bindable
    public ScannedFile mItem;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView textView3;

    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView nameText, TextView sizeText, CardView card, TextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.textView3 = textView3;
    }

    public abstract void setItem(@Nullable ScannedFile item);
}
