/*
 * Abstract binding for a photo screen that keeps three of its eight view arguments. photoContainer
 * receives the argument named ivBack, while photoView and recyclerView receive their like-named
 * arguments.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

abstract public class PhotoViewBinding extends ViewDataBinding {

  public final LinearLayout photoContainer;

  public final PhotoView photoView;

  public final RecyclerView recyclerView;

  public PhotoViewBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout changeImage, LinearLayout cropping, LinearLayout edit, LinearLayout ivBack,
      PhotoView photoView, LinearLayout print, RecyclerView recyclerView, LinearLayout share) {
    super(bindingComponent, root, localFieldCount);
    this.photoContainer = ivBack;
    this.photoView = photoView;
    this.recyclerView = recyclerView;
  }
}
