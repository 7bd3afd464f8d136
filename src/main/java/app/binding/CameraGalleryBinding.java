/*
 * Wraps an inflated view tree and looks up its imgCancel, camera and gallery views once, in the
 * constructor, then hands them to the base class as typed fields. Nothing is bound from data, so
 * setVariable and onFieldChange reject every call and a binding pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public class CameraGalleryBinding extends CameraGalleryBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgCancel, 1);
        sViewsWithIds.put(R.id.camera, 2);
        sViewsWithIds.put(R.id.gallery, 3);
    }

    public CameraGalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots. The three IDs in sViewsWithIds fill slots 1 to 3, and slot 0
        // holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CameraGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed by the ID map. For example, R.id.camera is slot 2, so bindings[2]
        // becomes the camera row. The casts throw ClassCastException if the layout declares other
        // view types in those slots.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
