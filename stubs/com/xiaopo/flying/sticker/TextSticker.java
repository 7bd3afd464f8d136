// Stand-in for the sticker view library (com.xiaopo.flying.sticker.TextSticker, a sticker showing text in a box).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Text laid out in textRect, a 200 x 64 dp box that is the whole sticker. The caller fits the
 * text (sizes between minTextSizePixels, 12 sp, and maxTextSizePixels, 32 sp) and sets
 * staticLayout; without one the text is laid out at textPaint's size when drawn. The layout is
 * centred vertically in the box.
 */
public class TextSticker extends Sticker {
    public String text;
    public final Rect textRect;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public float maxTextSizePixels;
    public float minTextSizePixels;
    public float lineSpacingMultiplier = 1.0f;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public StaticLayout staticLayout;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, metrics));
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics));
        textRect = new Rect(0, 0, width, height);
        maxTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics);
        minTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        textPaint.setTextSize(maxTextSizePixels);
        textPaint.setColor(Color.BLACK);
    }

    /** Height of source laid out at availableWidthPixels wide with text size textSizePixels. */
    public int getTextHeightPixels(CharSequence source, int availableWidthPixels, float textSizePixels) {
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSizePixels);
        return new StaticLayout(source, paint, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, 0.0f, true).getHeight();
    }

    @Override
    public int getWidth() {
        return textRect.width();
    }

    @Override
    public int getHeight() {
        return textRect.height();
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout layout = staticLayout;
        if (layout == null) {
            layout = new StaticLayout(text == null ? "" : text, textPaint, textRect.width(), alignment,
                    lineSpacingMultiplier, 0.0f, true);
        }
        canvas.save();
        canvas.clipRect(textRect);
        canvas.translate(textRect.left, textRect.top + (textRect.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
