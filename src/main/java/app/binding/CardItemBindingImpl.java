/*
 * Binds one ScannedFile to a card view. It passes four views found by ID and one expression-bound
 * text view to the base. setItem stores the item, marks flag 0x1 and schedules a rebind, while
 * invalidateAll marks flag 0x2. executeBindings takes and clears the flags under the lock and, if
 * either flag was set, formats the item's last-modified time into that text view. The flags stay
 * nonzero from a set or invalidate until the next pass runs, and that is what hasPendingBindings
 * reports.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvetra.documentcardscanner.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.databinding.adapters.TextViewBindingAdapter;
import model.ScannedFile;

public class CardItemBindingImpl extends CardItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconFolder, 2);
        sViewsWithIds.put(R.id.fileName, 3);
        sViewsWithIds.put(R.id.fileSize, 4);
        sViewsWithIds.put(R.id.edit, 5);
    }

    public CardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots. IDs fill slots 2 to 5 and slot 0 is the card root. Slot 1 has
        // no entry in the ID map; it is the date text view, marked in the layout for binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (CardView) bindings[2], (TextView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        // Clears the binding tag on the date text view, just as the root's tag was cleared.
        this.textView3.setTag(null);
        root.setTag(R.id.dataBinding,this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which drops any pending 0x1. Nothing is lost, because the 0x3 mask
                // in executeBindings rebuilds the date text for either bit.
                mDirtyFlags = 0x2L;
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
        // The item is bound through setItem.
        return false;
    }

    @Override
    public void setItem(@Nullable ScannedFile Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs rather than assigns, so a pending full-rebind bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then zeroes the flags inside the lock. A setItem that arrives during the
            // pass sets a fresh bit and requests its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScannedFile item = this.mItem;
        java.lang.String itemDateDateFormatddMMyyyyhhMma = null;
        // Example: after only setItem, dirtyFlags is 0x1 and 0x1 & 0x3 is 1, so the text is
        // rebuilt. A second pass with no new calls sees 0 and skips both blocks. A new
        // SimpleDateFormat is built on each pass, so no formatter instance is shared between
        // passes.
        if ((dirtyFlags & 0x3L) != 0) {
        // item.lastModified is read as epoch milliseconds and shown on a 12-hour clock in the
        // default time zone, e.g. 0 in UTC gives "01/01/1970 12:00 AM". A null item leaves the text
        // null, and null is still passed to setText.
        if (item != null) {
            // read SimpleDateFormat.format(item.lastModified)
            itemDateDateFormatddMMyyyyhhMma = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date(item.lastModified));
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView3, itemDateDateFormatddMMyyyyhhMma);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
