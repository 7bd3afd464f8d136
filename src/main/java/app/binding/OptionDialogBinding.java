/*
 * Wraps the check_option_dialog view tree, which its own inflate method builds. It maps the title
 * and four image views (cancel, done option, cancel option and radio button) by ID into the base's
 * typed fields. The binding carries no data: invalidateAll marks 0x1 and schedules a pass,
 * executeBindings clears it, and hasPendingBindings reports whether that pass is still owed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public class OptionDialogBinding extends OptionDialogBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.doneOption, 3);
        sViewsWithIds.put(R.id.cancelOption, 4);
        sViewsWithIds.put(R.id.radioButton, 5);
    }

    public OptionDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: five IDs in slots 1 to 5, and the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private OptionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (R.id.cancel) becomes the cancel icon, slot 4 (R.id.cancelOption) the
        // cancel-option icon, and slot 3 (R.id.doneOption) the done-option icon. All four are
        // ImageViews, so a wrong order would not fail a cast.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[5],
                (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    /** Inflates check_option_dialog into its binding. */
    @NonNull
    public static OptionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The third argument is an optional parent. If attachToRoot is true, the new view is added
        // to it immediately.
        return inflateInternal(inflater, R.layout.check_option_dialog, root, attachToRoot, null);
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
