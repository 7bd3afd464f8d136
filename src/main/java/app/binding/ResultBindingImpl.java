/*
 * Locates the result layout's text view and four image views in the inflated tree and hands them
 * to ResultBinding, which keeps none of them. The layout has no variables or expressions, so the
 * dirty mask only tracks whether the first pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.melvetra.documentcardscanner.R;

public class ResultBindingImpl extends ResultBinding {
    public static final SparseIntArray mViewsWithIds;

    static {
        mViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are found by id; slot 0 is the root LinearLayout.
        mViewsWithIds.put(R.id.textRecognize, 1);
        mViewsWithIds.put(R.id.imageView, 2);
        mViewsWithIds.put(R.id.retake, 3);
        mViewsWithIds.put(R.id.copy, 4);
        mViewsWithIds.put(R.id.edit, 5);
    }

    public long mDirtyFlags = -1L;

    public ResultBindingImpl(DataBindingComponent bindingComponent,
                             View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, mViewsWithIds));
    }

    private ResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ResultBinding's parameter order, so the slots are passed out of
        // sequence: copy is slot 4, edit 5, imageView 2, retake 3 and textRecognize 1.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass; until that pass runs, hasPendingBindings
        // returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Clearing the mask is the whole pass, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
