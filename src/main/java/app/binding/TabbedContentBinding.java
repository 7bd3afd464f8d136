/*
 * Abstract binding for a screen with a toolbar, back icon, title, tab strip and pager. It keeps
 * the root container, ivBack, tabLayout, toolBar and txtTitle as final fields, so callers reach
 * those views directly through the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedContentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolBar;
    @NonNull
    public final TextView txtTitle;

    /**
     * Receives every view of the layout in the order TabbedContentBindingImpl passes them; five of
     * them become fields.
     */
    public TabbedContentBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container, RelativeLayout frame, ImageView ivBack, LinearLayout lins, TabLayout tabLayout, Toolbar toolBar, TextView txtTitle, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.ivBack = ivBack;
        this.tabLayout = tabLayout;
        this.toolBar = toolBar;
        this.txtTitle = txtTitle;
    }
}
