// Stand-in for the colour picker library (com.flask.colorpicker.builder.ColorPickerClickListener, the listener of the dialog's positive button).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Told the picked colour when the dialog's positive button is tapped; does nothing unless overridden. */
public interface ColorPickerClickListener {
    default void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors) {
    }
}
