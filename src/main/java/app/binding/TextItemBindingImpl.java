/*
 * Binds one FilterItem to a row by copying its name into textView. setItem stores the item, sets
 * bit 0x1 and schedules a pass; executeBindings then takes and clears the mask and writes the
 * name, or null when no item is set. Bit 0x2 is the full invalidation that the constructor sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import model.FilterItem;

import com.melvetra.documentcardscanner.R;

public class TextItemBindingImpl extends TextItemBinding {
    public static final SparseIntArray mViewsWithIds;

    static {
        mViewsWithIds = new SparseIntArray();
        // Only the separate view is found by id, at slot 2. textView at slot 1 is found by its
        // binding tag, and slot 0 is the root LinearLayout.
        mViewsWithIds.put(R.id.view, 2);
    }

    public long mDirtyFlags = -1L;

    public TextItemBindingImpl(DataBindingComponent bindingComponent,
                               View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, mViewsWithIds));
    }

    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (View) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any queued item bit. Bit 0x2 still falls within
            // the 0x3 mask, so the item is rebound anyway.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {

            // 1 is the id of the bound item variable
            case 1:
                // A value that is not a FilterItem throws ClassCastException.
                setItem((FilterItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable FilterItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR keeps any pending invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so bits set during binding trigger another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterItem item = mItem;
        String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null item yields null, which clears the text instead of throwing.
            itemName = ((item) != (null)) ? item.name : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, itemName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
