/*
 * Abstract binding for a file-list screen that keeps five views in public final fields: a camera
 * image, a gallery container, two RecyclerViews and a default image. The constructor passes the
 * first three arguments to ViewDataBinding, then stores each view argument in the field of the
 * same name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

abstract public class FileListBinding extends ViewDataBinding {

  public final ImageView cameraButton;

  public final LinearLayout galleryContainer;

  public final RecyclerView fileRecycler;

  public final RecyclerView folderRecycler;

  public final ImageView defaultImage;

  public FileListBinding(Object bindingComponent, View root, int localFieldCount, ImageView cameraButton,
      LinearLayout galleryContainer, RecyclerView fileRecycler, RecyclerView folderRecycler,
      ImageView defaultImage) {
    super(bindingComponent, root, localFieldCount);
    this.cameraButton = cameraButton;
    this.galleryContainer = galleryContainer;
    this.fileRecycler = fileRecycler;
    this.folderRecycler = folderRecycler;
    this.defaultImage = defaultImage;
  }
}
