/*
 * Gives callers a dialog's cancel and OK buttons, its color picker image, text field, length label
 * and cancel icon as public final fields. The constructor fills them once, after the
 * ViewDataBinding superclass is set up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ColorPickerDialogBindingBase extends ViewDataBinding {
    public final Button cancelButton;
    public final ImageView colorPicker;
    public final EditText dnsNameField;
    public final ImageView cancelIcon;
    public final Button okButton;
    public final TextView textLengthView;

    public static final int ID_OFFSET = 0;
    public ColorPickerDialogBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               Button cancelButton,
                               ImageView colorPicker,
                               EditText dnsNameField,
                               ImageView cancelIcon,
                               Button okButton,
                               TextView textLengthView,
                               TextView titleView) {
        // encodedId and the binding component go straight to ViewDataBinding.
        // ColorPickerDialogBinding passes 0 for encodedId.
        super(bindingComponent, root, encodedId);
        this.cancelButton = cancelButton;
        this.colorPicker = colorPicker;
        this.dnsNameField = dnsNameField;
        this.cancelIcon = cancelIcon;
        this.okButton = okButton;
        this.textLengthView = textLengthView;
    }
}
