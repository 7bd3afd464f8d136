/*
 * Wraps a view tree of six LinearLayout rows: signature, setting, rate us, share, privacy policy
 * and terms of service. They are found by ID and passed to the base constructor. No data is bound,
 * and the dirty flag alone records whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

public class SettingsBinding extends SettingsBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.signature, 1);
        sViewsWithIds.put(R.id.setting, 2);
        sViewsWithIds.put(R.id.rateUs, 3);
        sViewsWithIds.put(R.id.share, 4);
        sViewsWithIds.put(R.id.privacyPolicy, 5);
        sViewsWithIds.put(R.id.termsOfService, 6);
    }

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots. Six IDs fill slots 1 to 6, and slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the rows in alphabetical order of parameter name. So slot 5
        // (R.id.privacyPolicy) goes first and slot 1 (R.id.signature) goes fifth. Every slot is a
        // LinearLayout, so a wrong order would not throw.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5], (LinearLayout) bindings[3], (LinearLayout) bindings[2],
                (LinearLayout) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[6]);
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
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock. A concurrent invalidateAll either lands first and is
            // covered by this pass, or lands after and schedules another pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
