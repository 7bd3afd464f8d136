/*
 * Builds the home screen binding and ties it to the binding of its included toolbar layout. The
 * layout has no variables of its own, so the work here is to locate views and to forward
 * invalidation, pending checks and rebinds to the toolbar binding. Bit 0x2 of the mask marks a
 * full invalidation, and bit 0x1 marks a toolbar change reported through onFieldChange.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;
import com.google.android.gms.ads.AdView;

public class HomeBindingImpl extends HomeBinding {
    public static final ViewDataBinding.IncludedLayouts mIncludes;
    public static final SparseIntArray mViewsWithIds;

    static {
        // Seven slots. Slot 1, the inner LinearLayout, includes the toolbar layout, whose binding
        // goes into slot 2.
        mIncludes = new ViewDataBinding.IncludedLayouts(7);
        mIncludes.setIncludes(1, new String[]{"toolbar"},
                new int[]{2}, new int[]{R.layout.toolbar});
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.adView, 3);
        mViewsWithIds.put(R.id.fab, 4);
        mViewsWithIds.put(R.id.cardScanner, 5);
        mViewsWithIds.put(R.id.cardGenerated, 6);
    }

    public long mDirtyFlags = -1L;

    public HomeBindingImpl(DataBindingComponent bindingComponent,
                           View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, mIncludes, mViewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the toolbar binding.
        super(bindingComponent, root, 1
                , (AdView) bindings[3]
                , (CardView) bindings[6]
                , (CardView) bindings[5]
                , (CardView) bindings[4]
                , (ToolbarBindingBase) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Registers the toolbar as the child binding, so its property changes arrive through
        // onFieldChange with local field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes the next pass rebind the toolbar's own expressions.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts too, because executeBindings runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBindingBase Toolbar, int fieldId) {
        // field id 0 means that all properties changed
        if (fieldId != 0) {
            // Other field ids are not tracked and request no rebind.
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        // The bits are cleared without being read, because this layout has no expressions of its
        // own.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings now, inside this pass.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
