/*
 * Binds one ScannedFile to a file row. setItem stores the item and marks it dirty, requestRebind
 * schedules executeBindings, and executeBindings formats the item's modification time into
 * textView2. A long bit mask records what changed: 0x1 for a new item and 0x2 for a full
 * invalidation, which the constructor sets. Every read and write of the mask is synchronized, so a
 * setter on one thread and a rebind on another do not lose bits. Only textView2 receives a value
 * here; the other views are only located.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import model.ScannedFile;

import com.melvetra.documentcardscanner.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileItemBindingImpl extends FileItemBinding {
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root card, and
     * slot 1 is textView2, which is found by its binding tag rather than by id.
     */
    public static final SparseIntArray mViewsWithIds;

    static {
        mViewsWithIds = new SparseIntArray();
        mViewsWithIds.put(R.id.image, 2);
        mViewsWithIds.put(R.id.fileName, 3);
        mViewsWithIds.put(R.id.fileSize, 4);
        mViewsWithIds.put(R.id.more, 5);
    }

    /**
     * Overwritten by invalidateAll in the constructor, so the all-bits value never reaches
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public FileItemBindingImpl(DataBindingComponent bindingComponent,
                               View root) {
        // Six slots: the root card, textView2 and the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, mViewsWithIds));
    }

    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
        );
        ((CardView) bindings[0]).setTag(null);
        // Clears the binding tag that mapBindings used to locate this view.
        this.textView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first scheduled pass runs even before any item is set;
        // with no item, the date text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bit 0x2 alone stands for a full rebind.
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

    /**
     * Id 1 is the only variable; any other id returns false, which tells the caller that this
     * layout lacks that variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {

            // 1 is the id of the bound item variable
            case 1:
                setItem((ScannedFile) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ScannedFile Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR keeps a queued full invalidation if one is pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change ever requests a rebind from here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so changes made during this pass set fresh
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScannedFile item = mItem;
        String androidxDatabindingViewDataBindingSafeUnboxItemDateString = null;

        // Either bit means the item may differ. With a null item the string stays null.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {

            // item.lastModified is read as milliseconds since the epoch. It is shown on a 12-hour
            // clock with an AM/PM marker, in the default locale and time zone. Example: hour 13 is
            // shown as 01 followed by PM.
            androidxDatabindingViewDataBindingSafeUnboxItemDateString = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date(item.lastModified));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null string clears the shown text.
            TextViewBindingAdapter.setText(this.textView2, androidxDatabindingViewDataBindingSafeUnboxItemDateString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
