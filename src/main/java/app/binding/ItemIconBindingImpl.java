/*
 * Concrete binding for the icon item layout. The id table gives R.id.imgIcon slot 1 and
 * R.id.txtIcon slot 2, and mapBindings fills a three-slot array with the LinearLayout root at slot
 * 0. The constructor then casts slots 1 and 2 to ImageView and TextView. It binds no variables, so
 * onFieldChange always returns false and executeBindings only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.melvetra.documentcardscanner.R;

public class ItemIconBindingImpl extends ItemIconBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgIcon, 1);
    sViewsWithIds.put(R.id.txtIcon, 2);
  }

  public long mDirtyFlags = -1L;

  public ItemIconBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root plus the two ids in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private ItemIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
}

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0x0L;
    }
  }

  /**
   * Reports true while any dirty bit is set. The bits are set by the constructor or invalidateAll
   * and cleared only by executeBindings.
   */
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int variableId, Object variable, int fieldId) {
    switch (variableId) {
        default:
            return false;
    }
  }

}
