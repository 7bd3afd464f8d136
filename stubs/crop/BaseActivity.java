// Stand-in for the document-scanner library's crop screen base (crop.BaseActivity): shows a bitmap
// with a PolygonView on the document's corners and crops that quadrilateral to a rectangle with OpenCV.
package crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.labters.documentscanner.libraries.PolygonView;

import io.reactivex.disposables.CompositeDisposable;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of a crop screen. The subclass supplies the working bitmap, the holder frame, the image
 * view, the polygon view and the progress/error display; this class keeps the screen's
 * background work in disposables (disposed of with the screen), shows the bitmap fitted into the
 * holder with the polygon on the document's four corners, and crops the polygon's quadrilateral.
 * It loads OpenCV's native library when the class is first used.
 */
public abstract class BaseActivity extends AppCompatActivity {

    static {
        nu.pattern.OpenCV.loadLocally();
    }

    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The bitmap last shown by displayResultImage and the size it was shown at. */
    private Bitmap shownBitmap;
    private int shownWidth;
    private int shownHeight;

    public abstract Bitmap getCroppedBitmap();

    public abstract FrameLayout getHolderLayout();

    public abstract ImageView getImageView();

    public abstract PolygonView getPolygonView();

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract void showSelectionError(SelectionStatus reason);

    /** Back requested: the base leaves nothing to do and answers false (not handled). */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * bitmap scaled, aspect kept, to fit inside width x height less the room the polygon's corner
     * handles take around it; unchanged when that box is empty.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        FrameLayout.LayoutParams handles = getPolygonView().layoutFor(0, 0);
        width -= handles.width;
        height -= handles.height;
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /** bitmap turned by degrees, clockwise for positive degrees. */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shows getCroppedBitmap() fitted into the holder and puts the polygon on the document's
     * corners (the largest four-sided contour OpenCV finds), or on the image's corners when
     * there is none. Before the holder is laid out, it waits for the holder's layout.
     */
    public void displayResultImage() {
        Bitmap bitmap = getCroppedBitmap();
        final FrameLayout holder = getHolderLayout();
        if (holder.getWidth() == 0 || holder.getHeight() == 0) {
            // Not laid out yet: show the image once the holder has its size.
            holder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (holder.getWidth() > 0 && holder.getHeight() > 0) {
                        holder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        displayResultImage();
                    }
                }
            });
            return;
        }
        Bitmap scaled = scaleBitmap(bitmap, holder.getWidth(), holder.getHeight());
        shownBitmap = bitmap;
        shownWidth = scaled.getWidth();
        shownHeight = scaled.getHeight();
        ImageView imageView = getImageView();
        imageView.setImageBitmap(scaled);
        if (imageView.getParent() == holder) {
            imageView.setLayoutParams(new FrameLayout.LayoutParams(shownWidth, shownHeight, Gravity.CENTER));
        }
        PolygonView polygonView = getPolygonView();
        polygonView.setPoints(findCorners(scaled));
        polygonView.setVisibility(View.VISIBLE);
        polygonView.setLayoutParams(polygonView.layoutFor(shownWidth, shownHeight));
    }

    /**
     * The polygon's quadrilateral of the working bitmap warped to an upright rectangle (width the
     * longer of its top and bottom sides, height the longer of its left and right sides). A
     * polygon that is not a valid shape reports POINTS_INTERSECTING on the main thread and gives
     * null. May run off the main thread.
     */
    public Bitmap cropImage() {
        PolygonView polygonView = getPolygonView();
        Map<Integer, PointF> points = polygonView.getPoints();
        if (!polygonView.isValidShape(points)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSelectionError(SelectionStatus.POINTS_INTERSECTING);
                }
            });
            return null;
        }
        Bitmap source = getCroppedBitmap() != null ? getCroppedBitmap() : shownBitmap;
        float xRatio = shownWidth > 0 ? (float) source.getWidth() / shownWidth : 1f;
        float yRatio = shownHeight > 0 ? (float) source.getHeight() / shownHeight : 1f;
        Point[] corners = new Point[4];
        for (int i = 0; i < 4; i++) {
            PointF point = points.get(i);
            corners[i] = new Point(point.x * xRatio, point.y * yRatio);
        }
        int width = (int) Math.round(Math.max(distance(corners[0], corners[1]), distance(corners[3], corners[2])));
        int height = (int) Math.round(Math.max(distance(corners[0], corners[3]), distance(corners[1], corners[2])));
        width = Math.max(1, width);
        height = Math.max(1, height);
        Mat src = new Mat();
        Utils.bitmapToMat(source, src);
        MatOfPoint2f from = new MatOfPoint2f(corners);
        MatOfPoint2f to = new MatOfPoint2f(new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height));
        Mat transform = Imgproc.getPerspectiveTransform(from, to);
        Mat warped = new Mat();
        Imgproc.warpPerspective(src, warped, transform, new Size(width, height));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(warped, result);
        src.release();
        from.release();
        to.release();
        transform.release();
        warped.release();
        return result;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The document's corners in bitmap's coordinates, keyed as PolygonView's points. */
    private static Map<Integer, PointF> findCorners(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Mat rgba = new Mat();
        Utils.bitmapToMat(bitmap, rgba);
        Mat gray = new Mat();
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Mat edges = new Mat();
        Imgproc.Canny(gray, edges, 50, 150);
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3));
        Imgproc.dilate(edges, edges, kernel);
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);

        // A document smaller than a twentieth of the picture is taken for noise.
        double bestArea = width * (double) height / 20.0;
        Point[] best = null;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
            if (approx.total() == 4) {
                Point[] quad = approx.toArray();
                MatOfPoint quadInt = new MatOfPoint(quad);
                double area = Math.abs(Imgproc.contourArea(approx));
                if (area > bestArea && Imgproc.isContourConvex(quadInt)) {
                    bestArea = area;
                    best = quad;
                }
                quadInt.release();
            }
            curve.release();
            approx.release();
            contour.release();
        }
        rgba.release();
        gray.release();
        edges.release();
        kernel.release();
        hierarchy.release();

        Map<Integer, PointF> points = new HashMap<>();
        if (best == null) {
            points.put(0, new PointF(0, 0));
            points.put(1, new PointF(width, 0));
            points.put(2, new PointF(width, height));
            points.put(3, new PointF(0, height));
            return points;
        }
        // Top-left has the smallest x + y, bottom-right the largest; top-right the largest x - y,
        // bottom-left the smallest.
        Point topLeft = best[0], topRight = best[0], bottomRight = best[0], bottomLeft = best[0];
        for (Point p : best) {
            if (p.x + p.y < topLeft.x + topLeft.y) topLeft = p;
            if (p.x + p.y > bottomRight.x + bottomRight.y) bottomRight = p;
            if (p.x - p.y > topRight.x - topRight.y) topRight = p;
            if (p.x - p.y < bottomLeft.x - bottomLeft.y) bottomLeft = p;
        }
        Point[] ordered = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            float x = (float) Math.max(0, Math.min(width, ordered[i].x));
            float y = (float) Math.max(0, Math.min(height, ordered[i].y));
            points.put(i, new PointF(x, y));
        }
        return points;
    }
}
