// Stand-in for the colour picker library (com.flask.colorpicker.builder.ColorPickerDialogBuilder, the colour picker dialog builder).
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * Builds the colour picker dialog: builder is the AlertDialog builder whose view is pickerContainer,
 * the column that holds colorPickerView and then lightnessSlider and alphaSlider; initialColor holds
 * the colour slots (empty at first).
 */
public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder builder;
    public final LinearLayout pickerContainer;
    public final ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public Integer[] initialColor = {null, null, null, null, null};

    public ColorPickerDialogBuilder(Context context) {
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        pickerContainer.setPadding(padding, padding, padding, 0);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        builder = new AlertDialog.Builder(context);
        builder.setView(pickerContainer);
    }

    /** Pixels of a dimension resource. */
    public static int getDimensionAsPx(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    /** Index of the last filled slot, 0 when none is. */
    public int getStartOffset(Integer[] colors) {
        int index = 0;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != null) {
                index = i;
            }
        }
        return index;
    }

    /** Colour of the selected slot; white when it is empty. */
    public int getStartColor(Integer[] colors) {
        Integer color = colors[getStartOffset(colors)];
        return color == null ? -1 : color;
    }

    /** The dialog's positive-button handler: hands the picker view's colour to the pick listener. */
    public static class PositiveButtonHandler implements DialogInterface.OnClickListener {
        public final ColorPickerDialogBuilder picker;
        public final ColorPickerClickListener listener;

        public PositiveButtonHandler(ColorPickerDialogBuilder picker, ColorPickerClickListener listener) {
            this.picker = picker;
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            listener.onClick(dialog, picker.colorPickerView.getSelectedColor(), picker.colorPickerView.initialColors);
        }
    }
}
