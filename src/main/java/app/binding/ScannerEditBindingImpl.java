/*
 * Concrete binding for the edit layout. Eleven view ids get slots 1 to 11, and mapBindings fills a
 * twelve-slot array with the RelativeLayout root at slot 0. The private constructor casts each
 * slot to the superclass parameter at the same position. No variables are bound, so
 * executeBindings only clears the dirty flag that the constructor and invalidateAll set before
 * calling requestRebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.melvetra.documentcardscanner.R;
import com.xiaopo.flying.sticker.StickerView;

public class ScannerEditBindingImpl extends ScannerEditBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout, 1);
    sViewsWithIds.put(R.id.photoView, 2);
    sViewsWithIds.put(R.id.stickerView, 3);
    sViewsWithIds.put(R.id.tool, 4);
    sViewsWithIds.put(R.id.imageSticker, 5);
    sViewsWithIds.put(R.id.signature, 6);
    sViewsWithIds.put(R.id.datePicker, 7);
    sViewsWithIds.put(R.id.text, 8);
    sViewsWithIds.put(R.id.checkOption, 9);
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.ivBack, 11);
  }

  public long mDirtyFlags = -1L;

  public ScannerEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Twelve is the root slot plus the eleven table entries, so a new id needs both a table entry
    // and a larger count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }
  private ScannerEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example of the double rename: slot 11 (R.id.ivBack) is cast to ImageView and ends up in the
    // imageView field. Slot 2 (R.id.photoView) is the imageView argument and ends up in
    // signatureView.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[7]
        , (FrameLayout) bindings[1]
        , (LinearLayout) bindings[5]
        , (ImageView) bindings[11]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[6]
        , (StickerView) bindings[3]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[4]
        , (Toolbar) bindings[10]
        );
    ((RelativeLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The dirty flag is written under this object's lock, the same lock executeBindings,
    // hasPendingBindings and invalidateAll use.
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
