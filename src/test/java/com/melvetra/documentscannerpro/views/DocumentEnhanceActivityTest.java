/*
 * Drives the enhance screen under Robolectric with a synthetic 120x90 page handed in through
 * ResourceHolder.cachedBitmap. open builds and launches the screen, and pick taps a filter row and
 * waits for its asynchronous result. slide drags a seek bar with real touch events, and shown
 * reads the bitmap the photo view displays. Assertions compare pixels at one paper point and one
 * ink point, so each expected colour can be recomputed by hand from PAPER and INK.
 */
package com.melvetra.documentscannerpro.views;

import static com.melvetra.documentscannerpro.views.ImageCropActivityTest.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.melvetra.documentcardscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;

import app.opencv.ResourceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentEnhanceActivityTest {
    private static final int PAPER = Color.rgb(200, 190, 170);
    private static final int INK = Color.rgb(40, 50, 70);
    // A 120x90 page: paper with an ink line in rows 20..29 (above the middle).
    private static final int BG_X = 60, BG_Y = 60, INK_X = 60, INK_Y = 24;

    @Test
    public void pickFilterSlideBrightnessAndDoneReturnsPage() throws Exception {
        DocumentEnhanceActivity activity = open();
        assertEquals(Arrays.asList("Back", "Enhance"), Host.toolbarTexts(activity.binding.toolbar));
        // Grayscale (row 4) sets the base level; brightness is then applied to this filtered page,
        // not to the original.
        Bitmap gray = pick(activity, 4);
        int level = level(gray.getPixel(BG_X, BG_Y));

        activity.findViewById(R.id.brightness).performClick();
        // Progress 150 is an offset of +50, by the same mapping that turns 50 into -50 in the
        // slider test.
        slide(activity, activity.binding.seekBar1, 150);
        shadowOf(activity).clickMenuItem(R.id.done);

        // Done finishes with RESULT_OK and leaves the edited page in ResourceHolder.cachedBitmap,
        // the same static the page came in through.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        int out = ResourceHolder.cachedBitmap.getPixel(BG_X, BG_Y);
        assertNear(Color.rgb(level + 50, level + 50, level + 50), out, 1);
    }

    @Test
    public void eachFilterChangesPixelsAsItsOpenCvCallsSay() throws Exception {
        DocumentEnhanceActivity activity = open();
        // Row 1 is Sharp Black. While it runs, the progress bar shows and rotate is disabled until
        // the result arrives.
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertFalse(activity.findViewById(R.id.rotate).isEnabled());
        Host.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        Bitmap sharpBlack = shown(activity);

        Bitmap brightness = pick(activity, 2);   // 1.9 p - 30 per channel
        // Paper gives 200*1.9-30=350, 190*1.9-30=331 and 170*1.9-30=293, which all clip to 255;
        // ink 40, 50, 70 gives 46, 65, 103.
        assertNear(Color.WHITE, brightness.getPixel(BG_X, BG_Y), 1);
        assertNear(Color.rgb(46, 65, 103), brightness.getPixel(INK_X, INK_Y), 1);
        Bitmap color = pick(activity, 3);        // 1.9 p - 80 per channel
        // Paper blue is 170*1.9-80=243. Ink red is 40*1.9-80=-4, which clips to 0, and green and
        // blue give 15 and 53.
        assertNear(Color.rgb(255, 255, 243), color.getPixel(BG_X, BG_Y), 1);
        assertNear(Color.rgb(0, 15, 53), color.getPixel(INK_X, INK_Y), 1);
        Bitmap grayscale = pick(activity, 4);
        int grayPaper = level(grayscale.getPixel(BG_X, BG_Y));
        int grayInk = level(grayscale.getPixel(INK_X, INK_Y));
        // Only ranges are checked for grayscale: paper must lie within 170..200 and ink within
        // 40..70, the spans of their own channels.
        assertTrue(grayPaper > 170 && grayPaper < 200 && grayInk > 40 && grayInk < 70);
        // Sharp Black: gray with paper lighter and ink darker than plain grayscale.
        assertTrue(level(sharpBlack.getPixel(BG_X, BG_Y)) > grayPaper + 40);
        assertTrue(level(sharpBlack.getPixel(INK_X, INK_Y)) < grayInk - 5);
        Bitmap blackWhite = pick(activity, 5);   // adaptive threshold: 240 or 0
        assertNear(Color.rgb(240, 240, 240), blackWhite.getPixel(BG_X, BG_Y), 0);
        assertNear(Color.BLACK, blackWhite.getPixel(INK_X, INK_Y), 0);
        // Original starts again from the unfiltered page (filters never stack).
        Bitmap original = pick(activity, 0);
        assertEquals(PAPER, original.getPixel(BG_X, BG_Y));
        assertEquals(INK, original.getPixel(INK_X, INK_Y));
    }

    @Test
    public void slidersMapToOffsetAndFactorRotateTurnsBothPagesBackLeaves() throws Exception {
        DocumentEnhanceActivity activity = open();
        activity.findViewById(R.id.brightness).performClick();
        slide(activity, activity.binding.seekBar1, 50);           // offset -50
        assertEquals(View.GONE, activity.binding.recyclerView.getVisibility());
        // Exact 200-50, 190-50 and 170-50, with tolerance 0.
        assertNear(Color.rgb(150, 140, 120), shown(activity).getPixel(BG_X, BG_Y), 0);

        activity.findViewById(R.id.contrats).performClick();
        slide(activity, activity.binding.seekBar2, 20);           // factor 3.0 around 128
        // Opening contrast hides the brightness slider, so only one panel shows at a time.
        assertEquals(View.GONE, activity.binding.seekBar1.getVisibility());
        // Contrast acts on the brightened page: (150-128)*3+128=194, (140-128)*3+128=164 and
        // (120-128)*3+128=104.
        assertNear(Color.rgb(194, 164, 104), shown(activity).getPixel(BG_X, BG_Y), 1);

        // 90 degrees clockwise: rows 20..29 become columns 60..69 of a 90x120 page.
        activity.findViewById(R.id.rotate).performClick();
        Bitmap turned = shown(activity);
        assertEquals(90, turned.getWidth());
        assertEquals(120, turned.getHeight());
        // (65,60) was original (60,24), inside the ink line, and is black after offset -50 and
        // factor 3. (24,60) was original (60,65), paper, which averages (194+164+104)/3=154.
        assertTrue(grayOf(turned.getPixel(65, 60)) < 60);
        assertTrue(grayOf(turned.getPixel(24, 60)) > 100);
        activity.findViewById(R.id.filter).performClick();
        // Original after rotating still has width 90, so rotation stays in the base page while
        // filters reset.
        assertEquals(90, pick(activity, 0).getWidth());

        activity.binding.imageView.performClick();   // the back icon
        assertTrue(activity.isFinishing());
    }

    private static DocumentEnhanceActivity open() {
        // Ink fills columns 10..109 of rows 20..29, so (60,24) is ink and (60,60) is paper.
        Bitmap page = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        page.eraseColor(PAPER);
        for (int y = 20; y < 30; y++) for (int x = 10; x < 110; x++) page.setPixel(x, y, INK);
        // The intent carries no page, so the static must be set before the activity is built.
        ResourceHolder.cachedBitmap = page;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DocumentEnhanceActivity.class);
        DocumentEnhanceActivity activity = Robolectric.buildActivity(DocumentEnhanceActivity.class, intent).setup().get();
        // Idling 100 ms lets work posted during setup run before the test touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static Bitmap pick(DocumentEnhanceActivity activity, int position) throws Exception {
        RecyclerView list = activity.binding.recyclerView;
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view and laid out first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Both conditions are required so the wait ends only once this pick's result is shown, not
        // on a progress bar already hidden from an earlier pick.
        Host.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE && activity.selectedPosition == position);
        return shown(activity);
    }

    /** Drags the slider's thumb to progress and lets go, as a finger would. */
    private static void slide(DocumentEnhanceActivity activity, SeekBar bar, int progress) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // x is the thumb position for progress on the track between the paddings. For example,
        // padding 10 on each side, width 420 and max 100 put progress 50 at 10+400*50/100=210.
        float x = bar.getPaddingLeft()
                + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        // The progress check catches a touch that landed a step away from the wanted value.
        assertEquals(progress, bar.getProgress());
    }

    private static Bitmap shown(DocumentEnhanceActivity activity) {
        // The photo view's drawable is cast, so a drawable that is not a BitmapDrawable throws
        // ClassCastException here.
        return ((BitmapDrawable) activity.binding.photoView.getDrawable()).getBitmap();
    }

    private static int grayOf(int pixel) {
        // Integer mean of the three channels, used once the page is no longer gray after contrast.
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
    }

    /** The level of a gray pixel (fails for a coloured one). */
    private static int level(int pixel) {
        // The pixel in hex is the failure message, so a coloured pixel is shown where gray was
        // expected.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        return Color.red(pixel);
    }
}
