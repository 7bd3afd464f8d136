/*
 * Abstract binding for a layout with no named views; it only forwards the ViewDataBinding
 * constructor arguments.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class EmptyBinding extends ViewDataBinding {

  public EmptyBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
