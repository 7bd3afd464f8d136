// Stand-in for the colour picker library (com.flask.colorpicker.slider.LightnessSlider, the lightness slider).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/** Sets the picked colour's lightness (HSV value): black at the left, the full colour at the right. */
public class LightnessSlider extends AbsCustomSlider {

    public LightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(float[] hsv, float alpha) {
        return hsv[2];
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar) {
        int full = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
        barPaint.setShader(new LinearGradient(bar.left, 0f, bar.right, 0f, Color.BLACK, full, Shader.TileMode.CLAMP));
        canvas.drawRect(bar, barPaint);
    }

    @Override
    protected int handleColor() {
        return Color.HSVToColor(new float[]{hsv[0], hsv[1], value});
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setLightness(value);
    }
}
