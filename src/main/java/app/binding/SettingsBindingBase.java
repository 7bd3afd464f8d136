/*
 * Sets up the ViewDataBinding superclass for a root view. Its constructor takes that root and six
 * LinearLayout rows, which the subclass finds and passes in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBindingBase extends ViewDataBinding {

    public SettingsBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               LinearLayout privacyPolicy,
                               LinearLayout rateUs,
                               LinearLayout setting,
                               LinearLayout share,
                               LinearLayout signature,
                               LinearLayout termsOfService) {
        super(bindingComponent, root, encodedId);
    }
}
