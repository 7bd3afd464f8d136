/*
 * Abstract binding for a screen whose view model is a FilterViewModel. It keeps eight of its views
 * in public final fields and exposes a mutable viewModel field. The constructor receives fourteen
 * views after the ViewDataBinding arguments but stores only the RecyclerView, FrameLayout,
 * ImageView, PhotoView, RelativeLayout, both seek bars and the Toolbar. Subclasses implement
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import model.FilterViewModel;

abstract public class MainBinding extends ViewDataBinding {

  /**
   * Not final, unlike the view fields, and null until something assigns it.
   */
  public FilterViewModel viewModel;

  public final RecyclerView recyclerView;

  public final FrameLayout frameLayout;

  public final ImageView imageView;

  public final PhotoView photoView;

  public final RelativeLayout relativeContainer;

  public final AppCompatSeekBar seekBar1;

  public final AppCompatSeekBar seekBar2;

  public final Toolbar toolbar;

  public MainBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout brightness, LinearLayout contrast, LinearLayout filterMain,
      RecyclerView recyclerView, FrameLayout frameLayout, ImageView imageView,
      LinearLayout lutOptions, PhotoView photoView, ProgressBar progressBar,
      RelativeLayout relativeContainer, LinearLayout reset, AppCompatSeekBar seekBar1,
      AppCompatSeekBar seekBar2, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.photoView = photoView;
    this.relativeContainer = relativeContainer;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(FilterViewModel viewModel);

}
