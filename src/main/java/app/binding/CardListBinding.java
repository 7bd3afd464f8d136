/*
 * Abstract data-binding holder for a card-list layout. The constructor receives every view of the
 * layout, passes the binding component, root and local field count to ViewDataBinding, and keeps a
 * subset of the views in public final fields for callers to read. Subclasses must supply the views
 * in the order of the parameter list.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

abstract public class CardListBinding extends ViewDataBinding {

  public final LinearLayout rootContainer;

  public final ImageView cardImage;

  public final CardView card1;

  public final CardView card2;

  public final CardView card3;

  public final ImageView image1;

  public final ImageView image2;

  public final RecyclerView recycler;

  public final ImageView image3;

  public final LinearLayout linearContainer;

  public final RelativeLayout relativeContainer1;

  public final RelativeLayout relativeContainer2;

  public final RelativeLayout relativeContainer3;

  public final RelativeLayout relativeContainer4;

  /**
   * Fields take arguments by position, and several names differ: cardImage receives backBtn, card3
   * receives cardGalleryContainer, image1 and image2 receive cardImage1 and cardImage2, image3
   * receives image1, and linearContainer receives linContainer. Changing the parameter order
   * changes which view each field holds.
   */
  public CardListBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout rootContainer, ImageView backBtn, CardView card1, CardView card2,
      CardView cardGalleryContainer, ImageView cardImage1, ImageView cardImage2,
      LinearLayout download, RecyclerView recycler, ImageView image1, ImageView image2,
      ImageView image3, LinearLayout linContainer, LinearLayout linearContainer,
      RelativeLayout relativeContainer1, RelativeLayout relativeContainer2,
      RelativeLayout relativeContainer3, RelativeLayout relativeContainer4, LinearLayout rename,
      LinearLayout share) {
    super(bindingComponent, root, localFieldCount);
    this.rootContainer = rootContainer;
    this.cardImage = backBtn;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = cardGalleryContainer;
    this.image1 = cardImage1;
    this.image2 = cardImage2;
    this.recycler = recycler;
    this.image3 = image1;
    this.linearContainer = linContainer;
    this.relativeContainer1 = relativeContainer1;
    this.relativeContainer2 = relativeContainer2;
    this.relativeContainer3 = relativeContainer3;
    this.relativeContainer4 = relativeContainer4;
  }
}
