/*
 * Abstract binding for a progress layout that keeps no view fields and passes only the base
 * constructor arguments on.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;

public abstract class ProgressBinding extends ViewDataBinding {
    public ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, SpinKitView progress) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
