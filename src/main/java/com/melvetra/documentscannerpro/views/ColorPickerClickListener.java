/*
 * Opens a color picker dialog when its view is clicked. onClick assembles the dialog by hand on a
 * ColorPickerDialogBuilder made for the activity. It adds an "ok" button backed by the builder's
 * PositiveButtonHandler and seeds the picker view from the builder's initialColor array. It then
 * adds a lightness slider and an alpha slider to the picker container, links both to that view,
 * and finally creates and shows the dialog.
 */
package com.melvetra.documentscannerpro.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.binding.ColorPickerDialogBindingBase;

import com.melvetra.documentcardscanner.R;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class ColorPickerClickListener implements View.OnClickListener {

    public final DocumentSignatureActivity activity;
    public final int[] colors;
    public final ColorPickerDialogBindingBase callback;

    public ColorPickerClickListener(DocumentSignatureActivity dsa, int[] colors, ColorPickerDialogBindingBase callback) {
        this.activity = dsa;
        this.colors = colors;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        ColorPickerDialogBuilder picker = new ColorPickerDialogBuilder(this.activity);

        // An anonymous listener with an empty body, so nothing in this class reacts to the color
        // chosen through the positive button.
        com.flask.colorpicker.builder.ColorPickerClickListener pickListener = new com.flask.colorpicker.builder.ColorPickerClickListener() {};
        AlertDialog.Builder dialogBuilder = picker.builder;
        ColorPickerDialogBuilder.PositiveButtonHandler positiveListener = new ColorPickerDialogBuilder.PositiveButtonHandler(picker, pickListener);

        // Positive button of the dialog
        dialogBuilder.setPositiveButton("ok", positiveListener);
        Context context = dialogBuilder.getContext();

        // Select the initial color in the picker view
        com.flask.colorpicker.ColorPickerView pickerView = picker.colorPickerView;
        Integer[] initialColors = picker.initialColor;
        // The offset indexes initialColors directly when selectedColor is read, so it must lie
        // inside that array or that read throws.
        int selectedIndex = picker.getStartOffset(initialColors);
        pickerView.initialColors = initialColors;
        pickerView.colorSelection = selectedIndex;
        Integer selectedColor = initialColors[selectedIndex];
        // A null entry falls back to -1, which as an ARGB color int is opaque white.
        pickerView.setColor(selectedColor == null ? -1 : selectedColor, true);
        picker.colorPickerView.setShowBorder(true);

        // Height comes from default_slider_height.
        LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ColorPickerDialogBuilder.getDimensionAsPx(context, R.dimen.default_slider_height));
        picker.lightnessSlider = new com.flask.colorpicker.slider.LightnessSlider(context);
        picker.lightnessSlider.setLayoutParams(lightnessParams);
        picker.pickerContainer.addView(picker.lightnessSlider);
        picker.colorPickerView.setLightnessSlider(picker.lightnessSlider);
        // Both sliders are colored from picker.initialColor, the same array the initial selection came from.
        picker.lightnessSlider.setColor(picker.getStartColor(picker.initialColor));
        picker.lightnessSlider.setShowBorder(true);

        // The alpha slider repeats the lightness steps with its own LayoutParams instance and is
        // added second, so it follows the lightness slider in the container.
        LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ColorPickerDialogBuilder.getDimensionAsPx(context, R.dimen.default_slider_height));
        picker.alphaSlider = new com.flask.colorpicker.slider.AlphaSlider(context);
        picker.alphaSlider.setLayoutParams(alphaParams);
        picker.pickerContainer.addView(picker.alphaSlider);
        picker.colorPickerView.setAlphaSlider(picker.alphaSlider);
        picker.alphaSlider.setColor(picker.getStartColor(picker.initialColor));
        picker.alphaSlider.setShowBorder(true);

        // The dialog is created only now, after both sliders are in place.
        picker.builder.create().show();
    }
}
