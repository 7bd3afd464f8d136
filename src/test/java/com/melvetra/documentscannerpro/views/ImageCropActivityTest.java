/*
 * Drives the crop screen through Robolectric. Each test writes a JPEG into the cache dir and
 * starts ImageCropActivity with the file's URI in URI_TAG, adding ONLY_CROPPING where a test needs
 * it. It then waits on the main looper until the polygon shows and the progress bar is gone. The
 * tests check the found corners, the loaded size and EXIF turn, the rotate, grayscale and reset
 * controls, the refusal of a crossed polygon, and the two error exits. The crop result is read
 * from ResourceHolder.cachedBitmap, and work off the main thread is awaited by polling
 * Host.idleUntil.
 */
package com.melvetra.documentscannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.melvetra.documentcardscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.opencv.ResourceHolder;

/**
 * A fixed 411x891 dp screen keeps the shown image's scale and the handle layout the same on every
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImageCropActivityTest {
    /**
     * The page is a dark INK quadrilateral on light PAPER, so the only strong edge in the picture
     * is the page outline the detector has to find.
     */
    private static final int PAPER = Color.rgb(225, 225, 225);
    private static final int INK = Color.rgb(40, 40, 60);
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void findsPageCornersCropsAndOpensEnhance() throws Exception {
        Bitmap page = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(PAPER);
        // Corners in order top-left, top-right, bottom-right, bottom-left. This is the same order
        // as the polygon's indices 0 to 3 checked below.
        float[] quad = {150, 100, 650, 120, 620, 500, 180, 480};
        Path path = new Path();
        path.moveTo(quad[0], quad[1]);
        for (int i = 2; i < 8; i += 2) path.lineTo(quad[i], quad[i + 1]);
        path.close();
        Paint paint = new Paint();
        paint.setColor(INK);
        canvas.drawPath(path, paint);
        ImageCropActivity activity = open(jpeg("page.jpg", page), false);

        // Polygon points are in the coordinates of the shown, scaled bitmap, so source corners are
        // multiplied by shown width / 800. If the shown image were 400 wide, (150,100) would be
        // expected near (75,50), within 6 px.
        float scale = shown(activity).getWidth() / 800f;
        Map<Integer, PointF> points = activity.polygonView.getPoints();
        for (int i = 0; i < 4; i++) {
            assertEquals("x" + i, quad[2 * i] * scale, points.get(i).x, 6);
            assertEquals("y" + i, quad[2 * i + 1] * scale, points.get(i).y, 6);
        }

        activity.doneButton.performClick();
        // Peek, not get, so the wait does not use up the intent that the next line reads.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentEnhanceActivity.class.getName(), next.getComponent().getClassName());
        // Without ONLY_CROPPING, done opens DocumentEnhanceActivity with
        // FLAG_ACTIVITY_FORWARD_RESULT and finishes. The enhance screen's result then goes
        // straight to whoever opened the crop.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(activity.isFinishing());
        // The page's sides (500/440 wide, 380 high) become an upright rectangle of ink only.
        Bitmap crop = ResourceHolder.cachedBitmap;
        // The width follows the longer horizontal side (650-150 = 500). The height follows the
        // vertical sides (480-100 = 500-120 = 380), with 12 px of slack for edge finding.
        assertEquals(500, crop.getWidth(), 12);
        assertEquals(381, crop.getHeight(), 12);
        // Four points 8 px in from each corner plus the centre must all be INK. If any PAPER
        // border had been kept, a corner sample would fail.
        for (int[] xy : new int[][]{{8, 8}, {crop.getWidth() - 8, 8}, {crop.getWidth() / 2, crop.getHeight() / 2},
                {8, crop.getHeight() - 8}, {crop.getWidth() - 8, crop.getHeight() - 8}}) {
            assertNear(INK, crop.getPixel(xy[0], xy[1]), 20);
        }
    }

    @Test
    public void loadDownscalesToLongestSide2048AndAppliesExifRotation() throws Exception {
        // Left half red, right half blue; EXIF says turn 90 degrees clockwise, so red ends on top.
        File file = jpeg("big.jpg", halves(4000, 3000));
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        ImageCropActivity activity = open(file, false);
        Bitmap loaded = activity.croppedBitmap;
        // 4000x3000 scales by 2048/4000 to 2048x1536. The 90 degree EXIF turn then makes it 1536
        // wide and 2048 tall.
        assertEquals(1536, loaded.getWidth());
        assertEquals(2048, loaded.getHeight());
        // After a clockwise turn the left (red) half lies on top, so a point 200 px from the top
        // is red and one 200 px from the bottom is blue.
        assertNear(Color.rgb(200, 30, 30), loaded.getPixel(768, 200), 25);
        assertNear(Color.rgb(30, 30, 200), loaded.getPixel(768, 1848), 25);
        // No page in the picture: the polygon sits on the shown image's corners.
        Bitmap shown = shown(activity);
        Map<Integer, PointF> points = activity.polygonView.getPoints();
        // With nothing page-like to find, corners 0 and 2 fall on the shown bitmap's top-left and
        // bottom-right.
        assertEquals(new PointF(0, 0), points.get(0));
        assertEquals(new PointF(shown.getWidth(), shown.getHeight()), points.get(2));
    }

    @Test
    public void rotateGrayscaleResetAndBack() throws Exception {
        ImageCropActivity activity = open(jpeg("halves.jpg", halves(400, 300)), false);

        activity.findViewById(R.id.ivRotate).performClick();
        // Off the main thread: progress shows and the controls are disabled until the result.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertFalse(activity.doneButton.isEnabled());
        idleUntilDone(activity);
        assertTrue(activity.doneButton.isEnabled());
        // 400x300 turned once becomes 300 wide. Red at the top confirms the turn was clockwise.
        assertEquals(300, activity.croppedBitmap.getWidth());
        assertNear(Color.rgb(200, 30, 30), activity.croppedBitmap.getPixel(150, 20), 25);
        // After a turn the polygon is reset to the new shown image's full frame, so corner 2's y
        // matches its height.
        assertEquals(shown(activity).getHeight(), activity.polygonView.getPoints().get(2).y, 1);

        activity.findViewById(R.id.ivRotateLeft).performClick();
        idleUntilDone(activity);
        activity.findViewById(R.id.ivRotateLeft).performClick();
        idleUntilDone(activity);
        // One clockwise turn then two left turns leave a net quarter turn counterclockwise. The
        // blue right half is now on top.
        assertNear(Color.rgb(30, 30, 200), activity.croppedBitmap.getPixel(150, 20), 25);

        activity.findViewById(R.id.ivInvert).performClick();
        idleUntilDone(activity);
        assertTrue(activity.isGrayscale);
        int gray = activity.croppedBitmap.getPixel(150, 20);
        // Grayscale is checked on one pixel by requiring equal red, green and blue.
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));

        activity.findViewById(R.id.ivRebase).performClick();
        // The test idles the looper once here instead of waiting on the progress bar.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isGrayscale);
        // Reset brings back the loaded picture: 400 wide again, not gray, and red on the left.
        assertEquals(400, activity.croppedBitmap.getWidth());
        assertNear(Color.rgb(200, 30, 30), activity.croppedBitmap.getPixel(20, 150), 25);

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crossedPolygonStaysThenOnlyCroppingReturnsResult() throws Exception {
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        page.eraseColor(PAPER);
        ImageCropActivity activity = open(jpeg("plain.jpg", page), true);
        // The picture and the four handles are drawn whole: no parent clips them.
        View[] shown = {activity.imageView, activity.polygonView.getChildAt(0), activity.polygonView.getChildAt(1),
                activity.polygonView.getChildAt(2), activity.polygonView.getChildAt(3)};
        for (View view : shown) {
            Rect visible = new Rect();
            assertTrue(view.getGlobalVisibleRect(visible));
            assertEquals(view.getWidth() + "x" + view.getHeight(), visible.width() + "x" + visible.height());
        }

        // Corners 1 and 2 are swapped against the clockwise order, so the sides cross like a
        // bow-tie.
        activity.polygonView.setPoints(points(10, 10, 100, 100, 100, 10, 10, 100));
        activity.doneButton.performClick();
        idleUntilDone(activity);
        assertEquals("Geçerli bir alan seçmediniz. Lütfen çizgiler mavi olana dek düzeltme yapın.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The screen stays usable: a turn and a valid polygon afterwards still crop.
        activity.findViewById(R.id.ivRotate).performClick();
        idleUntilDone(activity);
        activity.polygonView.setPoints(points(10, 10, 100, 10, 100, 100, 10, 100));
        activity.doneButton.performClick();
        Host.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With ONLY_CROPPING the crop returns RESULT_OK to its caller and opens no further screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the turn the 600x800 picture is 800 wide, so a 90 px shown square maps to 90 * 800
        // / shownWidth source pixels. A 400 px wide view gives 180.
        int side = Math.round(90f * 800 / shown(activity).getWidth());
        assertEquals(side, ResourceHolder.cachedBitmap.getWidth(), 2);
        assertEquals(side, ResourceHolder.cachedBitmap.getHeight(), 2);
    }

    @Test
    public void unreadableUriShowsMessageAndFinishes() throws Exception {
        // The URI points at a file that was never written, so loading fails and the screen gives
        // up.
        Intent intent = new Intent(context, ImageCropActivity.class)
                .putExtra("URI_TAG", Uri.fromFile(new File(context.getCacheDir(), "missing.jpg")).toString());
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        Host.idleUntil(activity::isFinishing);
        assertEquals("Görsel seçilmedi, lütfen tekrar deneyin.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undecodableImageWithTurnedExifShowsMessageAndFinishes() throws Exception {
        File file = jpeg("turned.jpg", halves(40, 30));
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Keep the start marker and the EXIF segment only, so the picture itself cannot be decoded.
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A JPEG starts with a 2-byte start marker and then a 2-byte segment marker. Bytes 4 and 5
        // are that segment's big-endian length, which counts itself but not the first 4 bytes. So
        // 4 + length keeps the first segment whole and drops everything after it.
        Files.write(file.toPath(), Arrays.copyOf(bytes, 4 + ((bytes[4] & 0xff) << 8 | (bytes[5] & 0xff))));
        Intent intent = new Intent(context, ImageCropActivity.class).putExtra("URI_TAG", Uri.fromFile(file).toString());
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        Host.idleUntil(activity::isFinishing);
        assertEquals("Görsel seçilmedi, lütfen tekrar deneyin.", ShadowToast.getTextOfLatestToast());
    }

    private ImageCropActivity open(File file, boolean onlyCropping) throws Exception {
        Intent intent = new Intent(context, ImageCropActivity.class)
                .putExtra("URI_TAG", Uri.fromFile(file).toString());
        // The extra is left out entirely when false, so the activity falls back to its default.
        if (onlyCropping) intent.putExtra("ONLY_CROPPING", true);
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        // Loading and corner finding end with the polygon made visible and the progress bar gone.
        // Tests that start here can read the loaded state.
        Host.idleUntil(() -> activity.polygonView.getVisibility() == View.VISIBLE
                && activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private File jpeg(String name, Bitmap bitmap) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 95, which is why colour checks allow 20 to 25 per
            // channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Left half red, right half blue. */
    private static Bitmap halves(int width, int height) {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.rgb(30, 30, 200));
        Canvas canvas = new Canvas(page);
        // The clip limits drawColor to the left half, width/2 with integer division (400 gives
        // 200), over the blue fill.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.rgb(200, 30, 30));
        return page;
    }

    private static Bitmap shown(ImageCropActivity activity) {
        // This is the scaled bitmap that polygon coordinates refer to, not croppedBitmap. The cast
        // expects the image view to hold a BitmapDrawable.
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    private static Map<Integer, PointF> points(float... xy) {
        Map<Integer, PointF> points = new HashMap<>();
        // Takes eight floats as x,y pairs for corners 0 to 3. Fewer than eight throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) points.put(i, new PointF(xy[2 * i], xy[2 * i + 1]));
        return points;
    }

    private static void idleUntilDone(ImageCropActivity activity) throws Exception {
        // Rotate, grayscale and done all show the progress bar while they work, so it becoming
        // GONE marks the end of one operation.
        Host.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
    }

    /**
     * Compares red, green and blue separately within the tolerance and ignores alpha. The failure
     * message shows both colours in hex.
     */
    static void assertNear(int expected, int actual, int tolerance) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), tolerance);
        assertEquals(message, Color.green(expected), Color.green(actual), tolerance);
        assertEquals(message, Color.blue(expected), Color.blue(actual), tolerance);
    }
}
