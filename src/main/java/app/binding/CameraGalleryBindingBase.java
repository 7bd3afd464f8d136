/*
 * Holds the camera row, gallery row and cancel icon as final fields that the constructor sets
 * once. It also offers inflate, which builds the pick_image_dialog layout and returns its binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public abstract class CameraGalleryBindingBase extends ViewDataBinding {
    public final LinearLayout cameraButton;
    public final LinearLayout galleryButton;
    public final ImageView cancelIcon;

    public static final int ID_OFFSET = 0;
    public CameraGalleryBindingBase(@Nullable Object bindingComponent, @NonNull View root, int encodedId,
                               LinearLayout cameraButton,
                               LinearLayout galleryButton,
                               ImageView cancelIcon) {
        super(bindingComponent, root, encodedId);
        this.cameraButton = cameraButton;
        this.galleryButton = galleryButton;
        this.cancelIcon = cancelIcon;
    }

    /** Inflates pick_image_dialog into its binding. */
    @NonNull
    public static CameraGalleryBindingBase inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and attachToRoot is false, so the view comes back unattached and the
        // caller must add it somewhere itself. The trailing null means no binding component is
        // used.
        return inflateInternal(inflater, R.layout.pick_image_dialog, null, false, null);
    }
}
