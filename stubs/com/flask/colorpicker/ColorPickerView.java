// Stand-in for the colour picker library (com.flask.colorpicker.ColorPickerView, the colour picker view): a hue/saturation wheel.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * Colour wheel: the angle picks the hue, the distance from the centre the saturation; the
 * lightness slider sets the value and the alpha slider the opacity. initialColors holds the colour
 * slots and colorSelection the selected slot, which follows the picked colour.
 */
public class ColorPickerView extends View {
    public Integer[] initialColors;
    public int colorSelection;

    private final float[] hsv = {0f, 0f, 1f};
    private float alpha = 1f;
    private boolean showBorder;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private Bitmap wheel;
    private float wheelValue = -1f;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    /** Selects color (its slot colorSelection is set to it); with updateSliders the sliders follow. */
    public void setColor(int color, boolean updateSliders) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color) / 255f;
        if (initialColors != null && colorSelection >= 0 && colorSelection < initialColors.length) {
            initialColors[colorSelection] = color;
        }
        if (updateSliders) {
            updateSliders();
        }
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setHsva(hsv, alpha);
        }
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setHsva(hsv, alpha);
        }
    }

    /** The picked colour, alpha included. */
    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255f), hsv);
    }

    /** Called by the lightness slider: value 0..1. */
    public void setLightness(float value) {
        hsv[2] = Math.max(0f, Math.min(1f, value));
        selectionChanged();
    }

    /** Called by the alpha slider: opacity 0..1. */
    public void setAlphaValue(float value) {
        alpha = Math.max(0f, Math.min(1f, value));
        selectionChanged();
    }

    private void selectionChanged() {
        if (initialColors != null && colorSelection >= 0 && colorSelection < initialColors.length) {
            initialColors[colorSelection] = getSelectedColor();
        }
        updateSliders();
        invalidate();
    }

    private void updateSliders() {
        if (lightnessSlider != null) {
            lightnessSlider.setHsva(hsv, alpha);
        }
        if (alphaSlider != null) {
            alphaSlider.setHsva(hsv, alpha);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = Math.round(250 * getResources().getDisplayMetrics().density);
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - markerPaint.getStrokeWidth() * 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        if (radius <= 0f) {
            return;
        }
        int size = (int) Math.ceil(radius * 2f);
        if (wheel == null || wheel.getWidth() != size || wheelValue != hsv[2]) {
            wheel = drawWheel(size, hsv[2]);
            wheelValue = hsv[2];
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawBitmap(wheel, cx - size / 2f, cy - size / 2f, null);
        if (showBorder) {
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
        double angle = Math.toRadians(hsv[0]);
        float mx = cx + (float) Math.cos(angle) * hsv[1] * radius;
        float my = cy + (float) Math.sin(angle) * hsv[1] * radius;
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(mx, my, markerPaint.getStrokeWidth() * 2.5f, markerPaint);
    }

    /**
     * Colours every pixel inside the circle by its own angle and distance, giving a smooth wheel;
     * the library instead draws the wheel as a set of separate colour dots.
     */
    private static Bitmap drawWheel(int size, float value) {
        int[] pixels = new int[size * size];
        float r = size / 2f;
        float[] pixelHsv = new float[3];
        pixelHsv[2] = value;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = x + 0.5f - r;
                float dy = y + 0.5f - r;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                if (d <= r) {
                    pixelHsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
                    pixelHsv[1] = d / r;
                    pixels[y * size + x] = Color.HSVToColor(pixelHsv);
                }
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float radius = radius();
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // Any touch point gives an exact hue and a saturation capped at the rim; the
                // library instead selects the nearest of its drawn dots.
                hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
                hsv[1] = radius > 0f ? Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / radius) : 0f;
                selectionChanged();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
