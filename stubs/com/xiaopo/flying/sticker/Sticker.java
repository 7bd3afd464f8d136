// Stand-in for the sticker view library (com.xiaopo.flying.sticker.Sticker, the base of every sticker).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A sticker: something of a fixed size drawn in its own coordinates (0, 0, width, height);
 * matrix places it in the sticker view. A selectable sticker can be picked and dragged by touch.
 */
public abstract class Sticker {
    public boolean selectable;
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates. */
    public abstract void draw(Canvas canvas);

    public boolean isSelectable() {
        return selectable;
    }

    /** The sticker's four corners in view coordinates: x0, y0, x1, y1, ... clockwise from top-left. */
    public float[] getMappedCorners() {
        float[] corners = {0f, 0f, getWidth(), 0f, getWidth(), getHeight(), 0f, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(0f, 0f, getWidth(), getHeight()).contains(point[0], point[1]);
    }
}
