/*
 * Concrete binding for the folder-list layout, built the same way as the file-list one: the same
 * five ids in slots 1 to 5, a six-slot array with a RelativeLayout root at slot 0, and no bindable
 * variables. mDirtyFlags is guarded by the object's lock. It is 1 from construction or
 * invalidateAll until executeBindings sets it to 0, and hasPendingBindings reports that state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetra.documentcardscanner.R;

public class FolderListBindingImpl extends FolderListBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.folderList, 1);
    sViewsWithIds.put(R.id.fileList, 2);
    sViewsWithIds.put(R.id.camera, 3);
    sViewsWithIds.put(R.id.gallery, 4);
    sViewsWithIds.put(R.id.defaultView, 5);
  }

  public long mDirtyFlags = -1L;

  public FolderListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private FolderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // R.id.folderList at slot 1 becomes folderRecycler, and R.id.fileList at slot 2 becomes
    // fileRecycler. Slot 5 (R.id.defaultView) is cast to LinearLayout for galleryContainer, so
    // that view must be a LinearLayout in the layout.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[5]
        , (RecyclerView) bindings[2]
        , (RecyclerView) bindings[1]
        , (ImageView) bindings[4]
        );
    ((RelativeLayout) bindings[0]).setTag(null);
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
