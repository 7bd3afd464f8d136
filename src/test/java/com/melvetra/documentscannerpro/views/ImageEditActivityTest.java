/*
 * Runs the page editor on a real white 400x600 JPEG at files/MyFiles/Doc1/page1.jpg, with a
 * ScannedFile for it passed as FILE_MODEL. Each test opens the activity and waits for the photo
 * view's drawable. It then triggers an action from the action bar by position, a layout button or
 * the options menu. It checks the started intent, dialog, toast, file on disk or the result sent
 * back on leaving. Results from camera, crop and signature screens are fed back through
 * receiveResult. setUp clears FileProvider's root cache so share URIs resolve inside this test's
 * data dir.
 */
package com.melvetra.documentscannerpro.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.opencv.ResourceHolder;
import model.ScannedFile;

/** Job 10: the page editor (ImageEditActivity) opened with a page's FILE_MODEL. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImageEditActivityTest {

    private Application app;
    private File page;
    private ScannedFile model;

    /**
     * The file is written before the model is made, so lastModified reflects the written page.
     * FileProvider's cache is cleared last, for share and camera URIs.
     */
    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        page = new File(app.getFilesDir(), "MyFiles/Doc1/page1.jpg");
        page.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(page)) {
            jpeg(Color.WHITE, out);
        }
        model = new ScannedFile(page.getAbsolutePath(), page.getName(), false, page.lastModified());
        Host.fileProviderRoots();
    }

    /**
     * The 400x600 size is what the share test's width check and the retake test's centre pixel
     * (200,300) rely on.
     */
    private static void jpeg(int color, OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    private ImageEditActivity open() {
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(app, ImageEditActivity.class).putExtra("FILE_MODEL", model)).setup().get();
        // The page is shown only after looper work runs, so actions are clicked once the photo
        // view has a drawable.
        await(() -> ((ImageView) activity.findViewById(R.id.photoView)).getDrawable() != null);
        return activity;
    }

    /** Clicks the action bar's item at position (camera, crop, signature, share, download, delete, print). */
    private static void bar(Activity activity, int position) {
        // Measuring 3000 px wide with an exact spec lets the bar lay out all seven items.
        // findViewHolderForAdapterPosition returns null for an item that was not laid out, and the
        // click would then throw.
        RecyclerView bar = activity.findViewById(R.id.recyclerView);
        bar.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 3000, bar.getMeasuredHeight());
        bar.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Unlike Host.idleUntil, each round advances the paused main looper's clock by 100 ms so
     * delayed posts fire. Each round also sleeps 20 ms for background threads, for up to 300
     * rounds. Interruption is rethrown unchecked so callers need not declare it.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void cameraRetakeIsCroppedAndReplacesThePageInPlace() throws Exception {
        // Granting the camera permission and registering a handler for ACTION_IMAGE_CAPTURE lets
        // the capture intent resolve to an app.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ImageEditActivity activity = open();

        bar(activity, 0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes its photo to EXTRA_OUTPUT and answers OK.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            jpeg(Color.RED, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertTrue(cropIntent.getBooleanExtra("ONLY_CROPPING", false));
        // Robolectric does not pass results between activities. The crop is built from the
        // editor's intent and run to RESULT_OK, and the editor sees that only through
        // receiveResult.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        View done = crop.findViewById(R.id.done);
        await(done::isEnabled);
        done.performClick();
        await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, null);

        // The retaken photo now sits at the page's own path.
        int center = BitmapFactory.decodeFile(page.getAbsolutePath()).getPixel(200, 300);
        assertTrue(Color.red(center) > 200 && Color.green(center) < 60);
        activity.findViewById(R.id.ivBack).performClick();
        // Leaving after a change returns RESULT_OK with IS_UPDATE and the same page path in
        // FILE_MODEL.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("IS_UPDATE", false));
        assertEquals(page.getAbsolutePath(), ((ScannedFile) result.getParcelableExtra("FILE_MODEL")).path);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropAndSignatureStartWithThePageAndCancelledOnesChangeNothing() throws Exception {
        byte[] before = Files.readAllBytes(page.toPath());
        ImageEditActivity activity = open();

        bar(activity, 1);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // Crop gets the page as a file URI string, while signature below gets the plain absolute
        // path.
        assertEquals(Uri.fromFile(page).toString(), crop.getStringExtra("URI_TAG"));
        assertTrue(crop.getBooleanExtra("ONLY_CROPPING", false));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_CANCELED, null);

        bar(activity, 2);
        Intent sign = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DocumentSignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(page.getAbsolutePath(), sign.getStringExtra("URI_TAG"));
        shadowOf(activity).receiveResult(sign, Activity.RESULT_CANCELED, null);

        // Back without a change returns nothing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        // Both screens were cancelled, so the page's bytes are unchanged and back sets no result
        // intent.
        assertArrayEquals(before, Files.readAllBytes(page.toPath()));
    }

    @Test
    public void cropResultForAPageWhoseFolderIsGoneChangesNothing() {
        ImageEditActivity activity = open();
        bar(activity, 1);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The document was deleted elsewhere while the crop screen was open.
        assertTrue(page.delete() && page.getParentFile().delete());
        // This bitmap stands as the crop's output for the OK result. It is cleared afterwards
        // because ResourceHolder is static and later tests share it.
        ResourceHolder.cachedBitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        ResourceHolder.cachedBitmap = null;
        activity.onBackPressed();
        // The result arrived, yet nothing was saved, so back still reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void shareOffersThePageThroughTheFileProvider() throws Exception {
        ImageEditActivity activity = open();
        bar(activity, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiver needs the read grant to open the content URI. Opening it here and decoding
        // a 400 px width shows the URI maps back to the page.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melvetra.documentscannerpro.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(400, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void downloadSavesThisPageNamedWithoutExtension() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageEditActivity activity = open();
        bar(activity, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        await(() -> "Saved into Download/DocumentScanner Directory!".equals(ShadowToast.getTextOfLatestToast()));
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The first MediaStore insert is named after the page with .jpg swapped for .pdf.
        assertEquals("page1.pdf", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void deleteConfirmedRemovesThePageAndReturnsIsDeleteAFailureSaysSo() {
        ImageEditActivity activity = open();
        bar(activity, 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.exists());
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // After confirmation the file is removed, and the editor finishes with IS_DELETE and the
        // deleted page's path.
        assertTrue(result.getBooleanExtra("IS_DELETE", false));
        assertEquals(page.getAbsolutePath(), ((ScannedFile) result.getParcelableExtra("FILE_MODEL")).path);

        // The menu's delete on a page that is already gone.
        ImageEditActivity again = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(app, ImageEditActivity.class).putExtra("FILE_MODEL", model)).setup().get();
        shadowOf(again).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Failed to delete!!", ShadowToast.getTextOfLatestToast());
        // The delete on a missing file fails, the failure toast shows, and the screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void layoutButtonsAndMenuReachTheActionsAndPrintRuns() {
        ImageEditActivity activity = open();
        // Camera without permission asks for it first.
        activity.findViewById(R.id.changeImage).performClick();
        // Without the camera permission, the camera button asks for it, and the test checks the
        // request code.
        assertEquals(1566, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.findViewById(R.id.cropping).performClick();
        // getNextStartedActivity removes the intent it returns, so each check below sees only the
        // latest click's intent.
        assertEquals(ImageCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.edit).performClick();
        assertEquals(DocumentSignatureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.edit);
        assertEquals(DocumentSignatureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Print hands the shown bitmap to PrintHelper (the print service is the host's part).
        activity.findViewById(R.id.print).performClick();
        bar(activity, 6);
    }
}
