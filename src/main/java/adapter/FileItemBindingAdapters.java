package adapter;

import android.widget.TextView;

/**
 * What the item bindings' executeBindings call to put a bound value into a view.
 */
public class FileItemBindingAdapters {

    private FileItemBindingAdapters() {
    }

    /** Shows text; null clears the view. */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
