/*
 * Drives DocumentSignatureActivity under Robolectric against a white 800x1200 JPEG page, checking
 * each annotation tool (text, signature pad, check marks, date, gallery image) and how done and
 * back merge or discard the stickers. Each test calls open(), which passes the page's absolute
 * path as the "URI_TAG" extra and waits until the photo view and sticker layer are laid out at the
 * same size. tool() clicks a tool view and returns the latest dialog. idle() and await() advance
 * the main looper so posted work runs before the assertions. setUp clears the static
 * ResourceHolder.cachedBitmap so the merged page a test reads comes from that test.
 */
package com.melvetra.documentscannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melvetra.documentcardscanner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.opencv.ResourceHolder;
import app.ui.SignatureView;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

/** Job 11: sign and annotate a page (DocumentSignatureActivity opened with the page's path). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DocumentSignatureActivityTest {

    /**
     * Application context, fetched again before every test; its files directory holds the page and
     * the saved signature.png.
     */
    private Context context;
    /**
     * The page the activity edits; its 800x1200 size is what the merge test expects back at full
     * size.
     */
    private File page;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // A white fill means any dark pixel after a merge can only come from a sticker.
        page = png(new File(context.getFilesDir(), "MyFiles/Doc1/page1.jpg"), 800, 1200, Color.WHITE);
        // cachedBitmap is static and outlives a test, so it is cleared here to keep null and size
        // checks tied to the current test.
        ResourceHolder.cachedBitmap = null;
    }

    /**
     * Creates missing parent folders, fills a bitmap with one colour and writes it as a JPEG at
     * quality 90; JPEG is lossy, so callers compare colours with thresholds rather than exact
     * values.
     */
    private static File png(File file, int width, int height, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private DocumentSignatureActivity open() {
        DocumentSignatureActivity activity = Robolectric.buildActivity(DocumentSignatureActivity.class,
                new Intent(context, DocumentSignatureActivity.class).putExtra("URI_TAG", page.getAbsolutePath())).setup().get();
        View image = activity.findViewById(R.id.photoView);
        View stickers = activity.findViewById(R.id.stickerView);
        // Stickers are placed in the sticker layer's coordinates and must land over the image, so
        // the tests only start once layout has given both views the same width and height.
        await(() -> image.getWidth() > 0 && stickers.getWidth() == image.getWidth() && stickers.getHeight() == image.getHeight());
        return activity;
    }

    /** Clicks the activity's tool (android:onClick) and returns the dialog it shows. */
    private static Dialog tool(Activity activity, int id) {
        // The click runs the view's android:onClick handler; idling lets the dialog it shows come
        // up before ShadowDialog reports it.
        activity.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Advances the main looper clock by 100 ms, running every task due in that time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void await(BooleanSupplier done) {
        // At most 300 rounds, each 100 ms of looper time plus a 20 ms real sleep, so work on other
        // threads gets real time to finish; that is about 6 s of real time before giving up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more after the loop so a timeout fails here with "timed out" instead of in
        // a later assertion.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void stroke(View pad, float x0, float y0, float x1, float y1) {
        // One stroke of a single move, all at event time 0 with meta state 0: the line from
        // (10,10) to (100,100) passes through (50,50), the pixel the signature checks read.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void textDialogRefusesEmptyCountsTo50AndAddsFittedText() {
        DocumentSignatureActivity activity = open();
        // The edit toolbar shows exactly these two texts, in this order.
        assertEquals(Arrays.asList("Back", "Sign"), Host.toolbarTexts(activity.binding.editToolbar));
        Dialog dialog = tool(activity, R.id.text);
        // With the field still empty, ok only toasts and leaves the dialog open.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Text empty!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Exactly 50 characters; typing it plus "xyz" must be cut at the limit, so the counter
        // reads 50/50 and the limit toast shows.
        String fifty = "Signed and approved by the manager of the branch 1";
        ((EditText) dialog.findViewById(R.id.dnsName)).setText(fifty + "xyz");
        assertEquals("50/50", ((TextView) dialog.findViewById(R.id.textLength)).getText().toString());
        assertEquals("Text limit completed!!", ShadowToast.getTextOfLatestToast());

        // The colour picker opens as a second dialog on top of the text dialog; its positive
        // button accepts the current colour.
        dialog.findViewById(R.id.colorPicker).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, picker);
        assertTrue(picker.isShowing());
        ((androidx.appcompat.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        dialog.findViewById(R.id.ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // handlingSticker is the sticker just added, so the text dialog's result is read from it.
        TextSticker text = (TextSticker) activity.binding.stickerView.handlingSticker;
        assertEquals(fifty, text.text);
        // Shrunk below the largest size until its lines fit the sticker's box.
        assertTrue(text.textPaint.getTextSize() < text.maxTextSizePixels);
        assertTrue(text.staticLayout.getHeight() <= text.textRect.height());

        // Text that overflows even at the smallest size is cut off with an ellipsis.
        DocumentSignatureActivity.addTextSticker(activity, fifty.replace(' ', 'W') + fifty + fifty + fifty + fifty);
        text = (TextSticker) activity.binding.stickerView.handlingSticker;
        // The text is 250 characters, the first 50 being one long word with no spaces, so it
        // cannot fit even at the smallest size: the size equals minTextSizePixels exactly (delta
        // 0) and the end is cut to a U+2026 ellipsis.
        assertEquals(text.minTextSizePixels, text.textPaint.getTextSize(), 0f);
        assertTrue(text.text.endsWith("\u2026"));
        assertTrue(text.staticLayout.getHeight() <= text.textRect.height());
    }

    @Test
    public void signaturePadSavesTransparentPngAddsItAndPreloadsIt() {
        DocumentSignatureActivity activity = open();
        Dialog dialog = tool(activity, R.id.signature);
        // The SignatureView is the first child of the dialog's signatureView container.
        SignatureView pad = (SignatureView) ((ViewGroup) dialog.findViewById(R.id.signatureView)).getChildAt(0);
        stroke(pad, 10, 10, 100, 100);
        dialog.findViewById(R.id.ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.binding.stickerView.handlingSticker instanceof BitmapSticker);

        Bitmap saved = BitmapFactory.decodeFile(new File(context.getFilesDir(), "signature.png").getAbsolutePath());
        // The signature is saved at the pad's own pixel size.
        assertEquals(pad.getWidth(), saved.getWidth());
        // A point 5 px in from the bottom-right corner lies off the stroke, so its alpha of 0
        // shows the background stays transparent, while (50,50) on the diagonal is opaque black.
        assertEquals(0, Color.alpha(saved.getPixel(pad.getWidth() - 5, pad.getHeight() - 5)));
        assertEquals(Color.BLACK, saved.getPixel(50, 50));

        // Opened again, the pad shows the saved signature; clear wipes it; the close icon closes.
        dialog = tool(activity, R.id.signature);
        pad = (SignatureView) ((ViewGroup) dialog.findViewById(R.id.signatureView)).getChildAt(0);
        // On reopening, the pad's bitmap is loaded from the saved signature.png.
        assertEquals(Color.BLACK, pad.bitmap.getPixel(50, 50));
        dialog.findViewById(R.id.clear).performClick();
        // After clear the pixel is 0, fully transparent, not white.
        assertEquals(0, pad.bitmap.getPixel(50, 50));
        // a bitmap handed to the laid-out pad takes the next strokes
        Bitmap fresh = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.set_Bitmap(fresh);
        stroke(pad, 10, 10, 100, 100);
        assertEquals(Color.BLACK, fresh.getPixel(50, 50));
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkMarksAreAddedTintedBlackAndCloseClosesTheDialog() {
        DocumentSignatureActivity activity = open();
        for (int id : new int[]{R.id.cancelOption, R.id.doneOption, R.id.radioButton}) {
            Dialog dialog = tool(activity, R.id.checkOption);
            dialog.findViewById(id).performClick();
            idle();
            assertFalse(dialog.isShowing());
            DrawableSticker mark = (DrawableSticker) activity.binding.stickerView.handlingSticker;
            // PorterDuffColorFilter compares by colour and mode, so this checks a black SRC_IN
            // tint on each of the three marks.
            assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN), mark.drawable.getColorFilter());
        }
        // Kept to prove that cancel adds no sticker: the handling sticker must stay the same
        // object.
        Object last = activity.binding.stickerView.handlingSticker;
        Dialog dialog = tool(activity, R.id.checkOption);
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertSame(last, activity.binding.stickerView.handlingSticker);
    }

    @Test
    public void dateOpensOnTodayAndAddsDayMonthYear() {
        DocumentSignatureActivity activity = open();
        DatePickerDialog dialog = (DatePickerDialog) tool(activity, R.id.datePicker);
        // Calendar.getInstance uses the default time zone and locale, the same as the picker's
        // default date.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        assertEquals(today.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
        // Months are 0-based here, so 0 is January; the sticker text is day/month/year with a
        // 1-based month and no padding, giving "5/1/2024".
        dialog.updateDate(2024, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5/1/2024", ((TextSticker) activity.binding.stickerView.handlingSticker).text);
    }

    @Test
    public void galleryPickIsAddedAsImageSticker() throws Exception {
        DocumentSignatureActivity activity = open();
        activity.findViewById(R.id.imageSticker).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File logo = png(new File(context.getCacheDir(), "logo.jpg"), 50, 30, Color.BLUE);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        // The sticker is as wide as the 50x30 logo, so the picked image is added at its own pixel
        // size.
        assertEquals(50, ((BitmapSticker) activity.binding.stickerView.handlingSticker).getWidth());
    }

    @Test
    public void doneMergesStickersOntoThePageAtFullSizeAndBackAsksDiscardOrSave() {
        DocumentSignatureActivity activity = open();
        // A done mark from the check dialog, placed in the middle of the sticker layer.
        tool(activity, R.id.checkOption).findViewById(R.id.doneOption).performClick();
        idle();
        // Done merges the stickers, leaves no sticker selected, sets RESULT_OK and finishes.
        shadowOf(activity).clickMenuItem(R.id.done);
        assertNull(activity.binding.stickerView.handlingSticker);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap merged = ResourceHolder.cachedBitmap;
        // The merged page keeps the file's 800x1200 size, not the on-screen size of the image
        // view.
        assertEquals(800, merged.getWidth());
        assertEquals(1200, merged.getHeight());
        // The mark was placed in the middle of the sticker layer, so it lands in the page's middle.
        int dark = 0;
        // Samples every second pixel of the 200x200 square centred on the page's middle (400,600):
        // 100 x 100 = 10,000 samples, of which more than 50 must be dark (red below 80), while the
        // corner at (20,20) stays near white.
        for (int y = 500; y < 700; y += 2) {
            for (int x = 300; x < 500; x += 2) {
                if (Color.red(merged.getPixel(x, y)) < 80) dark++;
            }
        }
        assertTrue(dark > 50);
        assertTrue(Color.red(merged.getPixel(20, 20)) > 240);

        // Back icon: cancel discards.
        ResourceHolder.cachedBitmap = null;
        DocumentSignatureActivity discard = open();
        tool(discard, R.id.ivBack).findViewById(R.id.cancel).performClick();
        assertTrue(discard.isFinishing());
        assertNull(ResourceHolder.cachedBitmap);
        // Back key: Ok saves as done does.
        DocumentSignatureActivity save = open();
        // The back key shows the same discard-or-save dialog as the back icon; ok on it stores a
        // full-height 1200 px page.
        save.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals(1200, ResourceHolder.cachedBitmap.getHeight());
    }
}
