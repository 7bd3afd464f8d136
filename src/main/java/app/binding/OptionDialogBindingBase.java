/*
 * Stores four image views of an option dialog as public final fields: cancel, cancel option, done
 * option and radio button. The constructor sets them once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class OptionDialogBindingBase extends ViewDataBinding {
    public final ImageView cancelIcon;
    public final ImageView cancelOptionIcon;
    public final ImageView doneOptionIcon;
    public final ImageView radioButtonIcon;

    public static final int ID_OFFSET = 0;
    public OptionDialogBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               ImageView cancelIcon,
                               ImageView cancelOptionIcon,
                               ImageView doneOptionIcon,
                               ImageView radioButtonIcon,
                               TextView titleView) {
        // All four views share the ImageView type. Only the constructor's parameter order keeps
        // each one under the right name.
        super(bindingComponent, root, encodedId);
        this.cancelIcon = cancelIcon;
        this.cancelOptionIcon = cancelOptionIcon;
        this.doneOptionIcon = doneOptionIcon;
        this.radioButtonIcon = radioButtonIcon;
    }
}
