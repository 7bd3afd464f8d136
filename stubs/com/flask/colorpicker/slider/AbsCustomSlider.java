// Stand-in for the colour picker library's sliders (com.flask.colorpicker.slider.AbsCustomSlider, shared part of LightnessSlider and AlphaSlider): a horizontal bar with a handle.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

/** A bar whose handle sets a value 0..1 and reports it to the colour picker view. */
public abstract class AbsCustomSlider extends View {
    protected ColorPickerView colorPicker;
    protected final float[] hsv = {0f, 0f, 1f};
    protected float alpha = 1f;
    protected float value = 1f;
    private boolean showBorder;
    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;

    /**
     * The stub has only this Context constructor, so a slider cannot be inflated from a layout
     * file, unlike the library's sliders, which also take an AttributeSet and can be declared in
     * XML.
     */
    public AbsCustomSlider(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.GRAY);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2f * density);
        handlePaint.setColor(Color.DKGRAY);
    }

    /** Takes the slider's colour and the handle position from color. */
    public void setColor(int color) {
        float[] colorHsv = new float[3];
        Color.colorToHSV(color, colorHsv);
        setHsva(colorHsv, Color.alpha(color) / 255f);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** The picker's current hue, saturation, value and alpha. */
    public void setHsva(float[] hsv, float alpha) {
        System.arraycopy(hsv, 0, this.hsv, 0, 3);
        this.alpha = alpha;
        value = valueOf(this.hsv, alpha);
        invalidate();
    }

    protected abstract float valueOf(float[] hsv, float alpha);

    /** Paints the bar's gradient into bar. */
    protected abstract void drawBar(Canvas canvas, RectF bar);

    /** The colour under the handle. */
    protected abstract int handleColor();

    protected abstract void onValueChanged(float value);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(250 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : Math.round(40 * density);
        setMeasuredDimension(width, height);
    }

    private float handleRadius() {
        return Math.min(getHeight() / 3f, 12f * density);
    }

    /** Places the bar across the view, leaving room for the handle at both ends. */
    private void updateBar() {
        float handle = handleRadius();
        float cy = getHeight() / 2f;
        bar.set(handle + 2f * density, cy - handle / 2f, getWidth() - handle - 2f * density, cy + handle / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateBar();
        float handle = handleRadius();
        float cy = getHeight() / 2f;
        if (bar.width() <= 0f) {
            return;
        }
        drawBar(canvas, bar);
        if (showBorder) {
            canvas.drawRect(bar, borderPaint);
        }
        float x = bar.left + value * bar.width();
        handleFill.setColor(handleColor());
        canvas.drawCircle(x, cy, handle, handleFill);
        canvas.drawCircle(x, cy, handle, handlePaint);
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
                updateBar();
                if (bar.width() > 0f) {
                    value = Math.max(0f, Math.min(1f, (event.getX() - bar.left) / bar.width()));
                    invalidate();
                    if (colorPicker != null) {
                        onValueChanged(value);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
