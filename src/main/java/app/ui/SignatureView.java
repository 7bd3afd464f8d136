/*
 * Finger-drawn signature pad. The stroke in progress lives in path and is drawn live over a
 * backing bitmap; when the finger lifts, the stroke is painted permanently into that bitmap
 * through canvas. onSizeChanged or set_Bitmap must supply bitmap and canvas before any touch or
 * draw, because both start null. getBitmap and getBytes snapshot the parent view, not just this
 * one, as a bitmap or PNG bytes.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvetra.documentcardscanner.R;

import java.io.ByteArrayOutputStream;

public class SignatureView extends View {
    public Bitmap bitmap;
    public final Paint bitmapPaint = new Paint(4);
    public Canvas canvas;
    public final Path path = new Path();
    public final Paint strokePaint = new Paint();
    /**
     * Last accepted touch point; it is the control point for the next curve and the end point when
     * the stroke finishes.
     */
    public float lastX;
    public float lastY;

    public SignatureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setColor(getResources().getColor(R.color.black));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(8.0f);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Action values 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. getAction is not
        // masked, so multi-touch pointer events fall into the other-action case.
        if (action == 0) {
            this.path.reset();
            this.path.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
        } else if (action != 1) {
            if (action != 2) {
                // Other actions, such as cancel, are consumed without changing the path or
                // redrawing.
                return true;
            }
            float abs = Math.abs(x - this.lastX);
            float abs2 = Math.abs(y - this.lastY);
            // Moves under 4 px on both axes are skipped to filter jitter. From (10,10), a move to
            // (12,13) is ignored, while a move to (15,11) adds a segment.
            if (abs >= 4.0f || abs2 >= 4.0f) {
                Path path2 = this.path;
                float f = this.lastX;
                float f2 = this.lastY;
                // The curve uses the last point as its control and ends at the midpoint, which
                // smooths corners. For example, last (10,10) and new (16,12) give a curve ending
                // at (13,11).
                path2.quadTo(f, f2, (x + f) / 2.0f, (y + f2) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        } else {
            // A path holding only the initial moveTo counts as empty, so a tap without movement
            // leaves a single dot.
            if (!this.path.isEmpty()) {
                this.path.lineTo(this.lastX, this.lastY);
                this.canvas.drawPath(this.path, this.strokePaint);
            } else {
                this.canvas.drawPoint(this.lastX, this.lastY, this.strokePaint);
            }
            // Resetting prevents onDraw from painting the stroke a second time over the bitmap
            // that now contains it.
            this.path.reset();
        }
        // Triggers onDraw so the live stroke, or the newly committed one, appears on screen.
        invalidate();
        return true;
    }

    public Bitmap getBitmap() {
        View view = (View) getParent();
        // Sized to the parent, so the snapshot includes the parent's background and its other
        // children.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap);
        canvas2.drawColor(0);
        // Re-applies the parent's current bounds so it draws at its laid-out size.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas2);
        return createBitmap;
    }

    public byte[] getBytes() {
        Bitmap bitmap2 = getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas2) {
        super.onDraw(canvas2);
        canvas2.drawColor(0);
        // Finished strokes come from the bitmap, and the stroke in progress is drawn on top. A
        // null bitmap here would fail.
        canvas2.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
        canvas2.drawPath(this.path, this.strokePaint);
    }

    @Override // android.view.View
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int bitmapHeight;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The bitmap is created only once. Later size changes keep its original size and only
        // rebuild canvas around it. A zero height falls back to the parent's height.
        if (this.bitmap == null) {
            if (height > 0) {
                bitmapHeight = height;
            } else {
                bitmapHeight = ((View) getParent()).getHeight();
            }
            this.bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        this.canvas = new Canvas(this.bitmap);
    }

    /**
     * Finished strokes go into the new bitmap from now on.
     */
    public void set_Bitmap(Bitmap bitmap2) {
        // Canvas requires a mutable bitmap. Because onSizeChanged only creates a bitmap when none
        // exists, a bitmap set before layout is kept.
        this.bitmap = bitmap2;
        this.canvas = new Canvas(bitmap2);
    }
}
