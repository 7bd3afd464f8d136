/*
 * Abstract binding for the home screen. It keeps three CardView fields and the binding of the
 * included toolbar layout, typed as ToolbarBindingBase, through which the toolbar's own views are
 * reached. HomeBindingImpl fills these fields from the inflated view tree.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class HomeBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardGenerated;
    @NonNull
    public final CardView cardScanner;
    @NonNull
    public final CardView fab;
    @NonNull
    public final ToolbarBindingBase toolbar;

    public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView, CardView cardGenerated, CardView cardScanner, CardView fab, ToolbarBindingBase toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardGenerated = cardGenerated;
        this.cardScanner = cardScanner;
        this.fab = fab;
        this.toolbar = toolbar;
    }
}
