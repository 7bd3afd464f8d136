/*
 * Abstract binding for a layout with a single image view, pathImage, which PathImageBindingImpl
 * passes in from the inflated view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PathImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView pathImage;

    public PathImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pathImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pathImage = pathImage;
    }
}
