/*
 * Abstract binding for an edit screen with a sticker view, keeping five of its eleven view
 * arguments. Fields take arguments by position, with two renames: imageView holds the argument
 * named ivBack, and signatureView holds the argument named imageView. frameContainer, stickerView
 * and editToolbar take their like-named arguments.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.xiaopo.flying.sticker.StickerView;

abstract public class ScannerEditBinding extends ViewDataBinding {

  public final FrameLayout frameContainer;

  public final ImageView imageView;

  public final ImageView signatureView;

  public final StickerView stickerView;

  public final Toolbar editToolbar;

  public ScannerEditBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout checkOption, LinearLayout datePicker, FrameLayout frameContainer,
      LinearLayout imageSticker, ImageView ivBack, ImageView imageView, LinearLayout signature,
      StickerView stickerView, LinearLayout text, LinearLayout tool, Toolbar editToolbar) {
    super(bindingComponent, root, localFieldCount);
    this.frameContainer = frameContainer;
    this.imageView = ivBack;
    this.signatureView = imageView;
    this.stickerView = stickerView;
    this.editToolbar = editToolbar;
  }
}
