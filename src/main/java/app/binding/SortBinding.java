/*
 * Wraps a view tree with a title, a cancel icon, a radio group and four sort radio buttons: date
 * ascending, date descending, name A to Z and name Z to A. They are found by ID and passed to the
 * base as typed fields. The binding carries no data, so its only state is the dirty flag that
 * invalidateAll and executeBindings handle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public class SortBinding extends SortBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.imgCancel, 2);
        sViewsWithIds.put(R.id.radioGroup, 3);
        sViewsWithIds.put(R.id.sortByDateAsc, 4);
        sViewsWithIds.put(R.id.sortByDateDesc, 5);
        sViewsWithIds.put(R.id.nameAtoZ, 6);
        sViewsWithIds.put(R.id.nameZtoA, 7);
    }

    public SortBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots. Seven IDs fill slots 1 to 7, and the LinearLayout root is in
        // slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four RadioButtons share a type, so only this order keeps them apart. Slot 6
        // (nameAtoZ) goes second, slot 7 (nameZtoA) third, slot 4 (sortByDateAsc) fifth and slot 5
        // (sortByDateDesc) sixth.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (RadioButton) bindings[6], (RadioButton) bindings[7],
                (RadioGroup) bindings[3], (RadioButton) bindings[4], (RadioButton) bindings[5],
                (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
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
        // No variable ID is accepted, so every call reports false.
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
