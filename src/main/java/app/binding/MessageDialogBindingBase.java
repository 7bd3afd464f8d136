/*
 * Exposes a dialog's cancel button, message text and OK button as public final fields. The
 * constructor assigns them once, after ViewDataBinding is given the root view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MessageDialogBindingBase extends ViewDataBinding {
    public final Button cancelButton;
    public final TextView messageView;
    public final Button okButton;

    public static final int ID_OFFSET = 0;
    public MessageDialogBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               Button cancelButton,
                               TextView messageView,
                               Button okButton,
                               TextView titleView) {
        // The binding component and encodedId are forwarded untouched to ViewDataBinding.
        super(bindingComponent, root, encodedId);
        this.cancelButton = cancelButton;
        this.messageView = messageView;
        this.okButton = okButton;
    }
}
