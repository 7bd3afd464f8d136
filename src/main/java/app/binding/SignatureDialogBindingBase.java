/*
 * Keeps a dialog's cancel icon, clear and OK buttons and signature container as public final
 * fields. Each is assigned once in the constructor, after ViewDataBinding is initialised.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SignatureDialogBindingBase extends ViewDataBinding {
    public final ImageView cancelIcon;
    public final Button clearButton;
    public final Button okButton;
    public final LinearLayout signatureContainer;

    public static final int ID_OFFSET = 0;
    public SignatureDialogBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               ImageView cancelIcon,
                               Button clearButton,
                               Button okButton,
                               LinearLayout signatureContainer,
                               TextView titleView) {
        // The superclass call must come first in Java, so the final fields are assigned only
        // afterwards.
        super(bindingComponent, root, encodedId);
        this.cancelIcon = cancelIcon;
        this.clearButton = clearButton;
        this.okButton = okButton;
        this.signatureContainer = signatureContainer;
    }
}
