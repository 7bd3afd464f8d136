/*
 * Holds a dialog's cancel icon, name text field, OK button and title as public final fields. The
 * constructor sets them once, after the ViewDataBinding superclass receives the root view.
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

public abstract class DnsNameDialogBindingBase extends ViewDataBinding {
    public final ImageView cancelIcon;
    public final EditText dnsNameField;
    public final Button okButton;
    public final TextView titleView;

    public static final int ID_OFFSET = 0;
    public DnsNameDialogBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               ImageView cancelIcon,
                               EditText dnsNameField,
                               Button okButton,
                               TextView titleView) {
        // Each field is final, so the view it refers to cannot be swapped after construction.
        super(bindingComponent, root, encodedId);
        this.cancelIcon = cancelIcon;
        this.dnsNameField = dnsNameField;
        this.okButton = okButton;
        this.titleView = titleView;
    }
}
