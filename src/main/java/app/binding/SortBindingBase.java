/*
 * Exposes a cancel icon, a radio group and four radio buttons for sorting by name or date as
 * public final fields. It also offers inflate, which builds the sort_dialog layout into a binding.
 * The constructor forwards the root to ViewDataBinding before storing the views, so all of them
 * are set by the time the binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public abstract class SortBindingBase extends ViewDataBinding {
    public final ImageView cancelIcon;
    public final RadioButton nameAtoZButton;
    public final RadioButton nameZtoAButton;
    public final RadioGroup radioGroup;
    public final RadioButton sortByDateAscButton;
    public final RadioButton sortByDateDescButton;

    public static final int ID_OFFSET = 0;
    public SortBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               ImageView cancelIcon,
                               RadioButton nameAtoZButton,
                               RadioButton nameZtoAButton,
                               RadioGroup radioGroup,
                               RadioButton sortByDateAscButton,
                               RadioButton sortByDateDescButton,
                               TextView titleView) {
        super(bindingComponent, root, encodedId);
        this.cancelIcon = cancelIcon;
        this.nameAtoZButton = nameAtoZButton;
        this.nameZtoAButton = nameZtoAButton;
        this.radioGroup = radioGroup;
        this.sortByDateAscButton = sortByDateAscButton;
        this.sortByDateDescButton = sortByDateDescButton;
    }

    /** Inflates sort_dialog into its binding. */
    @NonNull
    public static SortBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the view is added to root at once. If it is false, the view
        // stays detached, and root, when not null, only supplies layout parameters.
        return inflateInternal(inflater, R.layout.sort_dialog, root, attachToRoot, null);
    }
}
