/*
 * Wraps a view tree of eleven views found by ID: the PDF and image rows, two dividers, a radio
 * group, four radio buttons, a save button and a cancel icon. All of them go to the base as typed
 * fields. Nothing is data-bound, so the dirty flag is the only state; invalidateAll marks it and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.helpers.RelativeRadioGroup;

public class ImageQualityBinding extends ImageQualityBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgCancel, 1);
        sViewsWithIds.put(R.id.pdf, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.view1, 5);
        sViewsWithIds.put(R.id.radioGroup, 6);
        sViewsWithIds.put(R.id.low, 7);
        sViewsWithIds.put(R.id.medium, 8);
        sViewsWithIds.put(R.id.regular, 9);
        sViewsWithIds.put(R.id.maximum, 10);
        sViewsWithIds.put(R.id.save, 11);
    }

    public ImageQualityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has twelve slots. Eleven IDs fill slots 1 to 11, and the RelativeLayout root
        // is in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ImageQualityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order. For example, slot 4 (R.id.image) comes
        // first as the image row, and slot 3 (R.id.view) comes near the end as the first divider.
        // Swapping two slots of the same type would still compile but would wire the wrong view.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4], (ImageView) bindings[1], (RadioButton) bindings[7],
                (RadioButton) bindings[10], (RadioButton) bindings[8], (LinearLayout) bindings[2],
                (RelativeRadioGroup) bindings[6], (RadioButton) bindings[9], (Button) bindings[11],
                (View) bindings[3], (View) bindings[5]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only flag this binding has.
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
