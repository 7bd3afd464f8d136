// Stand-in for the sticker view library (com.xiaopo.flying.sticker.StickerView): a layer of stickers over its children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers and draws them over its children, later ones on top. addSticker(...) adds a
 * sticker in the middle, shrunk to fit half the view if it is larger, and selects it.
 * handlingSticker is the selected sticker: it gets a border, and with handlingSticker null the
 * view draws the stickers alone. A touch selects the topmost selectable sticker under it and
 * drags it; two fingers scale it.
 */
public class StickerView extends FrameLayout {
    public Sticker handlingSticker;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private float lastSpan;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    /** Adds sticker in the middle of the view and makes it the handling sticker. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        handlingSticker = sticker;
        invalidate();
    }

    private void place(Sticker sticker) {
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(1f, Math.max(width, height)));
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (handlingSticker != null && stickers.contains(handlingSticker)) {
            float[] c = handlingSticker.getMappedCorners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
        }
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isSelectable() && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && stickerAt(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = stickerAt(event.getX(), event.getY());
                if (handlingSticker != null) {
                    // The picked sticker comes to the top.
                    stickers.remove(handlingSticker);
                    stickers.add(handlingSticker);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    if (event.getPointerCount() >= 2) {
                        float span = span(event);
                        if (lastSpan > 0f && span > 0f) {
                            float midX = (event.getX(0) + event.getX(1)) / 2f;
                            float midY = (event.getY(0) + event.getY(1)) / 2f;
                            handlingSticker.matrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
                        }
                        lastSpan = span;
                    } else {
                        handlingSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    }
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                lastSpan = 0f;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
