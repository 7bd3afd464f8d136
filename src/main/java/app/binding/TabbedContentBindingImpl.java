/*
 * Locates the tabbed screen's views in the inflated tree and passes them to TabbedContentBinding.
 * The layout has no variables or expressions, so setVariable, onFieldChange and executeBindings do
 * no binding work, and the mask only tracks the pending first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.melvetra.documentcardscanner.R;
import com.google.android.material.tabs.TabLayout;

public class TabbedContentBindingImpl extends TabbedContentBinding {
    public static final SparseIntArray mViewsWithIds;

    static {
        // Seven views are found by id, at slots 1 to 7. Slot 0 is the root RelativeLayout, which
        // also becomes container.
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.lins, 1);
        mViewsWithIds.put(R.id.toolBar, 2);
        mViewsWithIds.put(R.id.ivBack, 3);
        mViewsWithIds.put(R.id.txtTitle, 4);
        mViewsWithIds.put(R.id.tabLayout, 5);
        mViewsWithIds.put(R.id.frame, 6);
        mViewsWithIds.put(R.id.viewPager, 7);
    }

    public long mDirtyFlags = -1L;

    public TabbedContentBindingImpl(DataBindingComponent bindingComponent,
                                    View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, mViewsWithIds));
    }

    private TabbedContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[6]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[1]
                , (TabLayout) bindings[5]
                , (Toolbar) bindings[2]
                , (TextView) bindings[4]
                , (ViewPager) bindings[7]
        );
        // Only the root needs its binding tag cleared; the other views are found by id.
        this.container.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag and means a full invalidation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting the mask ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
