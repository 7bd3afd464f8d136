// Stand-in for the androidx data-binding adapters (androidx.databinding.adapters.TextViewBindingAdapter),
// which are not served. Written from the app's callers.
package androidx.databinding.adapters;

import android.widget.TextView;

/**
 * What the item bindings' executeBindings call to put a bound value into a view.
 */
public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /** Shows text; null clears the view. */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
