/*
 * Concrete binding for the photo layout, with no bindable variables. Eight view ids get slots 1 to
 * 8, and mapBindings fills a nine-slot array with the LinearLayout root at slot 0. The private
 * constructor passes the slots to the superclass in its parameter order. The dirty flag is 1 after
 * construction, returns to 1 on invalidateAll, and drops to 0 only in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetra.documentcardscanner.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewBindingImpl extends PhotoViewBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photoView, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.print, 4);
    sViewsWithIds.put(R.id.cropping, 5);
    sViewsWithIds.put(R.id.edit, 6);
    sViewsWithIds.put(R.id.changeImage, 7);
    sViewsWithIds.put(R.id.share, 8);
  }

  public long mDirtyFlags = -1L;

  public PhotoViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private PhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Trace of the renamed field: slot 2 is R.id.ivBack, it is passed as the fourth view argument
    // ivBack, and the superclass keeps it as photoContainer. That view must therefore be a
    // LinearLayout.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[2]
        , (PhotoView) bindings[1]
        , (LinearLayout) bindings[4]
        , (RecyclerView) bindings[3]
        , (LinearLayout) bindings[8]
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
