// Stand-in for the colour picker library (scrambled d3.a_2, the listener of the dialog's positive button).
package d3;

import android.content.DialogInterface;

/** Told the picked colour when the dialog's positive button is tapped; does nothing unless overridden. */
public interface a_2 {
    default void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
    }
}
