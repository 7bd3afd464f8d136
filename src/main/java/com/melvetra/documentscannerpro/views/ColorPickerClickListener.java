package com.melvetra.documentscannerpro.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.binding.ColorPickerDialogBindingBase;

import com.melvetra.documentcardscanner.R;

import d3.c_2;

/**
 * Builds and shows a new color picker dialog on every click for the signature screen.
 */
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
        c_2 picker = new c_2(this.activity);

        d3.a_2 pickListener = new d3.a_2() {};
        AlertDialog.Builder dialogBuilder = picker.a;
        d3.b_2 positiveListener = new d3.b_2(picker, pickListener);

        // Positive button of the dialog
        dialogBuilder.setPositiveButton("ok", positiveListener);
        Context context = dialogBuilder.getContext();

        // Select the initial color in the picker view
        c3.c_2 pickerView = picker.c;
        Integer[] initialColors = picker.h;
        int selectedIndex = picker.c(initialColors);
        pickerView.q_3 = initialColors;
        pickerView.r = selectedIndex;
        Integer selectedColor = initialColors[selectedIndex];
        // A null color at the selected index is passed as -1.
        pickerView.c(selectedColor == null ? -1 : selectedColor, true);
        picker.c.setShowBorder(true);

        // Width -1 is MATCH_PARENT; height comes from default_slider_height.
        LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(-1, c_2.a(context, R.dimen.default_slider_height));
        picker.d = new f3.c_2(context);
        picker.d.setLayoutParams(lightnessParams);
        picker.b.addView(picker.d);
        picker.c.setLightnessSlider(picker.d);
        // Both sliders are colored from picker.h, the same array the initial selection came from.
        picker.d.setColor(picker.b(picker.h));
        picker.d.setShowBorder(true);

        LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(-1, c_2.a(context, R.dimen.default_slider_height));
        picker.e = new f3.b_2(context);
        picker.e.setLayoutParams(alphaParams);
        picker.b.addView(picker.e);
        picker.c.setAlphaSlider(picker.e);
        picker.e.setColor(picker.b(picker.h));
        picker.e.setShowBorder(true);

        // The dialog is shown only after both sliders are attached.
        picker.a.create().show();
    }
}
