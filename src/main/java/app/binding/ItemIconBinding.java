/*
 * Abstract binding for a list item with an icon image and a text label, both kept in public final
 * fields once ViewDataBinding is initialised.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class ItemIconBinding extends ViewDataBinding {

  public final ImageView iconImage;

  public final TextView iconText;

  public ItemIconBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView iconImage, TextView iconText) {
    super(bindingComponent, root, localFieldCount);
    this.iconImage = iconImage;
    this.iconText = iconText;
  }
}
