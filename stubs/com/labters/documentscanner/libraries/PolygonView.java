// Stand-in for the document-scanner library's PolygonView (com.labters.documentscanner.libraries.PolygonView).
package com.labters.documentscanner.libraries;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Four draggable corner points joined by lines (blue while they form a valid quadrilateral, red
 * otherwise). Points are keyed 0..3 clockwise from the top-left: 0 top-left, 1 top-right,
 * 2 bottom-right, 3 bottom-left. Their coordinates are in the image area, which starts half a
 * pointer in from the view's edges, so the pointers of the image's corners stay inside the view:
 * layoutFor(...) gives the view's size for an image shown at a given size.
 */
public class PolygonView extends FrameLayout {
    private final ImageView[] pointers = new ImageView[4];
    private final int inset;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        inset = Math.round(16 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f * density);
        for (int i = 0; i < 4; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0x80FFFFFF);
            circle.setStroke(Math.round(2 * density), Color.parseColor("#3F51B5"));
            ImageView pointer = new ImageView(context);
            pointer.setImageDrawable(circle);
            pointer.setOnTouchListener(new PointerDrag());
            addView(pointer, new FrameLayout.LayoutParams(2 * inset, 2 * inset));
            pointers[i] = pointer;
        }
    }

    /** Layout params that fit this view over an image shown at width x height, centred in a FrameLayout. */
    public FrameLayout.LayoutParams layoutFor(int width, int height) {
        return new FrameLayout.LayoutParams(width + 2 * inset, height + 2 * inset, Gravity.CENTER);
    }

    /** The four points in image-area coordinates, keyed 0..3 clockwise from the top-left. */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> points = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            points.put(i, new PointF(pointers[i].getX(), pointers[i].getY()));
        }
        return points;
    }

    /** Moves the four pointers to points (image-area coordinates, keyed as getPoints). */
    public void setPoints(Map<Integer, PointF> points) {
        for (int i = 0; i < 4; i++) {
            PointF point = points.get(i);
            pointers[i].setX(point.x);
            pointers[i].setY(point.y);
        }
        invalidate();
    }

    /**
     * Whether the four points, taken in key order, make a convex quadrilateral: every turn goes
     * the same way, so no two sides cross.
     */
    public boolean isValidShape(Map<Integer, PointF> points) {
        if (points.size() != 4) {
            return false;
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % 4);
            PointF c = points.get((i + 2) % 4);
            if (a == null || b == null || c == null) {
                return false;
            }
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int turn = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (turn == 0 || (sign != 0 && turn != sign)) {
                return false;
            }
            sign = turn;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Map<Integer, PointF> points = getPoints();
        linePaint.setColor(isValidShape(points) ? Color.parseColor("#3F51B5") : Color.RED);
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            PointF point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x + inset, point.y + inset);
            } else {
                path.lineTo(point.x + inset, point.y + inset);
            }
        }
        path.close();
        canvas.drawPath(path, linePaint);
        super.dispatchDraw(canvas);
    }

    /** Drags one pointer, keeping its point inside the image area. */
    private class PointerDrag implements View.OnTouchListener {
        private float downX;
        private float downY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float x = view.getX() + event.getX() - downX;
                    float y = view.getY() + event.getY() - downY;
                    view.setX(Math.max(0f, Math.min(getWidth() - 2f * inset, x)));
                    view.setY(Math.max(0f, Math.min(getHeight() - 2f * inset, y)));
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }
    }
}
