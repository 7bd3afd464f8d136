/*
 * Concrete binding for the card-list layout that looks up its views once and holds no bindable
 * data. The static id table gives each view id a slot. mapBindings fills a 21-slot array from the
 * root, using slot 0 for the root itself, and the private constructor casts chosen slots into the
 * superclass parameters. The constructor, invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the object's lock. executeBindings only clears the flag, because there
 * are no expressions to evaluate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetra.documentcardscanner.R;

public class CardListBindingImpl extends CardListBinding {

  /**
   * Slots run from 1 to 20, so the array built by mapBindings needs 21 entries. Adding a view id
   * means raising that count and adding its cast in the private constructor.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fileList, 1);
    sViewsWithIds.put(R.id.linCardFragment, 2);
    sViewsWithIds.put(R.id.card1, 3);
    sViewsWithIds.put(R.id.relCard1, 4);
    sViewsWithIds.put(R.id.img, 5);
    sViewsWithIds.put(R.id.relImage1, 6);
    sViewsWithIds.put(R.id.cardImage1, 7);
    sViewsWithIds.put(R.id.card2, 8);
    sViewsWithIds.put(R.id.relCard2, 9);
    sViewsWithIds.put(R.id.imgs, 10);
    sViewsWithIds.put(R.id.relImage2, 11);
    sViewsWithIds.put(R.id.cardImage2, 12);
    sViewsWithIds.put(R.id.lins, 13);
    sViewsWithIds.put(R.id.backBtn, 14);
    sViewsWithIds.put(R.id.rename, 15);
    sViewsWithIds.put(R.id.download, 16);
    sViewsWithIds.put(R.id.share, 17);
    sViewsWithIds.put(R.id.cardGallery, 18);
    sViewsWithIds.put(R.id.camera, 19);
    sViewsWithIds.put(R.id.gallery, 20);
  }

  public long mDirtyFlags = -1L;

  public CardListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }
  private CardListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the superclass parameter order, not slot order. For example, R.id.cardImage1
    // has slot 7, bindings[7] is the view argument named cardImage1, and the superclass stores it
    // in image1.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[14]
        , (ImageView) bindings[19]
        , (CardView) bindings[3]
        , (CardView) bindings[8]
        , (CardView) bindings[18]
        , (ImageView) bindings[7]
        , (ImageView) bindings[12]
        , (LinearLayout) bindings[16]
        , (RecyclerView) bindings[1]
        , (ImageView) bindings[20]
        , (ImageView) bindings[5]
        , (ImageView) bindings[10]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[13]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[11]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[17]
        );
    ((RelativeLayout) bindings[0]).setTag(null);
    // Tagging the root with this binding lets the data-binding library find this instance again
    // from the view.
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
