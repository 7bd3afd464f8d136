/*
 * Holds a save dialog's controls as public final fields. It also offers inflate, which builds the
 * save_doc_dialog layout without a parent. The constructor hands the root to ViewDataBinding, then
 * stores the image and PDF rows, the cancel icon, four radio buttons, the radio group, the save
 * button and two divider views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

import com.melvetra.documentscannerpro.helpers.RelativeRadioGroup;

public abstract class ImageQualityBindingBase extends ViewDataBinding {
    public final LinearLayout imageContainer;
    public final ImageView cancelIcon;
    public final RadioButton lowButton;
    public final RadioButton maximumButton;
    public final RadioButton mediumButton;
    public final LinearLayout pdfContainer;
    public final RelativeRadioGroup radioGroup;
    public final RadioButton regularButton;
    public final Button saveButton;
    public final View firstDivider;
    public final View secondDivider;

    public static final int ID_OFFSET = 0;
    public ImageQualityBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               LinearLayout imageContainer,
                               ImageView cancelIcon,
                               RadioButton lowButton,
                               RadioButton maximumButton,
                               RadioButton mediumButton,
                               LinearLayout pdfContainer,
                               RelativeRadioGroup radioGroup,
                               RadioButton regularButton,
                               Button saveButton,
                               View firstDivider,
                               View secondDivider) {
        // The eleven views arrive in this order and are stored under the same names. A caller can
        // therefore read, say, radioGroup or saveButton straight from the binding.
        super(bindingComponent, root, encodedId);
        this.imageContainer = imageContainer;
        this.cancelIcon = cancelIcon;
        this.lowButton = lowButton;
        this.maximumButton = maximumButton;
        this.mediumButton = mediumButton;
        this.pdfContainer = pdfContainer;
        this.radioGroup = radioGroup;
        this.regularButton = regularButton;
        this.saveButton = saveButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    /** Inflates save_doc_dialog into its binding. */
    @NonNull
    public static ImageQualityBindingBase inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the view unattached. The caller adds it
        // wherever it is shown.
        return inflateInternal(inflater, R.layout.save_doc_dialog, null, false, null);
    }
}
