// Stand-in for the colour picker library (com.flask.colorpicker.slider.AlphaSlider, the alpha slider).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Sets the picked colour's opacity: transparent at the left, opaque at the right. */
public class AlphaSlider extends AbsCustomSlider {
    private final Paint checkPaint = new Paint();

    /**
     * Like the base stub, it has only a Context constructor, so it cannot be declared in a layout
     * file, unlike the library's AlphaSlider.
     */
    public AlphaSlider(Context context) {
        super(context);
        checkPaint.setColor(Color.LTGRAY);
    }

    @Override
    protected float valueOf(float[] hsv, float alpha) {
        return alpha;
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar) {
        // A checkerboard under the gradient shows the transparency.
        float cell = bar.height() / 2f;
        canvas.save();
        canvas.clipRect(bar);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; bar.left + i * cell < bar.right; i++) {
            for (int j = 0; j < 2; j++) {
                if ((i + j) % 2 == 0) {
                    float left = bar.left + i * cell;
                    canvas.drawRect(left, bar.top + j * cell, left + cell, bar.top + (j + 1) * cell, checkPaint);
                }
            }
        }
        canvas.restore();
        int opaque = Color.HSVToColor(hsv);
        barPaint.setShader(new LinearGradient(bar.left, 0f, bar.right, 0f, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(bar, barPaint);
    }

    @Override
    protected int handleColor() {
        return Color.HSVToColor(Math.round(value * 255f), hsv);
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setAlphaValue(value);
    }
}
