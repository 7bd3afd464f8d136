/*
 * Abstract binding for a filter list row. It keeps a TextView for the FilterItem's name and a
 * second view, and exposes mItem as the bound item. TextItemBindingImpl supplies setItem and
 * writes item.name into textView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import model.FilterItem;

public abstract class TextItemBinding extends ViewDataBinding {
    @NonNull
    public final View view;
    @Bindable
    public FilterItem mItem;
    @NonNull
    public final TextView textView;

    public TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.view = view;
    }

    public abstract void setItem(@Nullable FilterItem item);
}
