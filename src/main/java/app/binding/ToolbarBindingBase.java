/*
 * Holds the root Toolbar as a public final field. It is set after the ViewDataBinding superclass
 * is given the root view, the binding component and encodedId.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBindingBase extends ViewDataBinding {
    public final Toolbar toolbar;

    public ToolbarBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               ImageView backIcon,
                               TextView titleView,
                               Toolbar toolbar) {
        super(bindingComponent, root, encodedId);
        this.toolbar = toolbar;
    }
}
