/*
 * Exercises MainActivity under Robolectric: the home cards, the pick dialog, camera permission and
 * capture, saving crop results, reloading the lists after a viewer returns, the options menu, back
 * navigation and the rating prompt. The helpers chain together: pickDialog opens the card's
 * dialog, pickFromGallery answers the 1001 gallery request, cropRequest checks the 1234 crop
 * request, and cropReturns feeds a bitmap back and checks where it was saved. Crop output and the
 * rating prompt use static state, ResourceHolder.cachedBitmap and SplashActivity.rateDialogShown,
 * which outlive the activity. tearDown therefore clears both along with the RxJava plugins after
 * every test. Rating flags are read from and written to the DOCSCANN preferences.
 */
package com.melvetra.documentscannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.melvetra.documentcardscanner.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.opencv.ResourceHolder;
import app.ui.IdGenerator;
import model.ScannedFile;

/** Jobs 3, 4 and 12: the home screen, capture, saving a crop result, menu, back and rating. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetFileProviderRoots() throws Exception {
        // Same setup as the document screen tests: io work is queued on schedulers that are never
        // advanced, so list loads must run on the main thread.
        Host.fileProviderRoots();
        // The lists load on the main thread, where their adapters read them; io work never runs
        // here, so a load sent back to the io thread would leave them empty.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        ResourceHolder.cachedBitmap = null;
        SplashActivity.rateDialogShown = false;
    }

    private static MainActivity home() {
        // setup() drives the activity through create, start and resume, so its views and menu
        // exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SharedPreferences prefs(Context context) {
        // The preference file holding isRateUs, IS_RATEUS_ACTION and isNeverShowRatting.
        return context.getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE);
    }

    /** Taps a home card (fab or scanner card); the pick dialog must show. */
    private static Dialog pickDialog(MainActivity home, int card) {
        home.findViewById(card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Compresses a flat 40x30 JPEG into out, or into a new stream on file when out is null, and
     * closes the stream either way. It always returns file, so a caller passing a stream must pass
     * the file that stream writes to.
     */
    private static File writeJpeg(OutputStream out, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 120));
        try (OutputStream o = out != null ? out : new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return file;
    }

    /** Gallery pick from the given card: GET_CONTENT 1001, then the crop screen with URI_TAG via 1234. */
    private static IntentForResult pickFromGallery(MainActivity home, int card) throws Exception {
        Dialog dialog = pickDialog(home, card);
        dialog.findViewById(R.id.gallery).performClick();
        assertFalse(dialog.isShowing());
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1001, pick.requestCode);
        // The picked image lives in the cache dir and is returned as a file Uri.
        Uri picked = Uri.fromFile(writeJpeg(null, new File(home.getCacheDir(), "picked.jpg")));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop screen must receive the picked Uri as a string in URI_TAG.
        return cropRequest(home, picked);
    }

    private static IntentForResult cropRequest(MainActivity home, Uri image) {
        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1234, crop.requestCode);
        assertEquals(image.toString(), crop.intent.getStringExtra("URI_TAG"));
        return crop;
    }

    /** The crop screen hands back a page; it must land as a JPEG in one new folder under root. */
    private static void cropReturns(MainActivity home, IntentForResult crop, String root) {
        // A 60-wide page distinguishes the saved crop from the 40-wide picked image.
        Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        ResourceHolder.cachedBitmap = page;
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Exactly one folder must exist under root, so each root may be used only once per test.
        File[] folders = new File(home.getFilesDir(), root).listFiles();
        assertEquals(1, folders.length);
        assertTrue(folders[0].getName().startsWith("New Doc "));
        File[] pages = folders[0].listFiles();
        assertEquals(1, pages.length);
        assertTrue(pages[0].getName().endsWith(".jpg"));
        assertEquals(60, BitmapFactory.decodeFile(pages[0].getPath()).getWidth());
        // After saving, the activity opens GeneratedActivity.
        assertEquals(GeneratedActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsOpenGeneratedAndPickDialogAndGalleryReachesCrop() throws Exception {
        MainActivity home = home();
        assertNotNull(home.getSupportActionBar());
        home.findViewById(R.id.cardGenerated).performClick();
        assertEquals(GeneratedActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Dialog dialog = pickDialog(home, R.id.fab);
        dialog.findViewById(R.id.imgCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        pickFromGallery(home, R.id.cardScanner);
    }

    @Test
    public void cameraNeedsPermissionAndItsPhotoGoesToCrop() throws Exception {
        MainActivity home = home();
        pickDialog(home, R.id.fab).findViewById(R.id.camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // What started is the system's permission screen, not the camera.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());
        // Denied without "ask again": the app-settings dialog of EasyPermissions.
        home.onRequestPermissionsResult(1566, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity", settings.getComponent().getClassName());

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager has a handler for
        // the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        pickDialog(home, R.id.fab).findViewById(R.id.camera).performClick();
        IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1231, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.melvetra.documentscannerpro.provider", output.getAuthority());
        // The camera app writes the photo through the handed-out uri; it lands in cacheDir.
        File photo = new File(home.getCacheDir(), output.getLastPathSegment());
        writeJpeg(home.getContentResolver().openOutputStream(output), photo);
        assertTrue(photo.getName().startsWith("JPEG_") && photo.length() > 0);
        // The result intent is null; the activity must use the file it created, and it passes that
        // file's Uri to crop.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropRequest(home, Uri.fromFile(photo));
    }

    @Test
    public void cropResultIsSavedUnderTheRootOfTheTappedCard() throws Exception {
        MainActivity home = home();
        cropReturns(home, pickFromGallery(home, R.id.fab), "MyFiles");
        cropReturns(home, pickFromGallery(home, R.id.cardScanner), "CardFiles");

        // A third crop, now with no cached bitmap, must toast "Not OK", start nothing and leave
        // MyFiles at one folder.
        IntentForResult crop = pickFromGallery(home, R.id.fab);
        ResourceHolder.cachedBitmap = null;
        // Clears earlier started activities so the assertNull below checks only this result.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Not OK", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, new File(home.getFilesDir(), "MyFiles").listFiles().length);
    }

    @Test
    public void fileInThePdfListOpensWithItsOwnIndexAndTakesTheUpdate() throws Exception {
        MainActivity home = home();
        String root = home.getExternalRootPath();
        new File(root, "Doc").mkdirs();
        writeJpeg(null, new File(root, "Doc/page.jpg"));
        File note = writeJpeg(null, new File(root, "note.jpg"));
        home.loadFileList(root);
        // The folder Doc lands in imageList and the loose note.jpg in pdfList. The wait covers the
        // asynchronous load.
        Host.idleUntil(() -> home.pdfList.size() == 1 && home.imageList.size() == 1);
        home.getPdfAdapter().listener.onItemClick(home.pdfList.get(0));
        IntentForResult viewer = shadowOf(home).getNextStartedActivityForResult();
        // POSITION is the item's index in its own list, here 0.
        assertEquals(0, viewer.intent.getIntExtra("POSITION", -1));
        // The viewer renamed the file and hands back its model with IS_UPDATE.
        assertTrue(note.renameTo(new File(root, "renamed.jpg")));
        // The renamed model keeps the file's modification time.
        ScannedFile renamed = new ScannedFile(new File(root, "renamed.jpg").getPath(), "renamed.jpg", false, note.lastModified());
        shadowOf(home).receiveResult(viewer.intent, Activity.RESULT_OK,
                new Intent(viewer.intent).putExtra("IS_UPDATE", true).putExtra("FILE_MODEL", renamed));
        // The IS_UPDATE model replaces index 0 of pdfList and leaves imageList untouched.
        assertEquals("renamed.jpg", home.pdfList.get(0).name);
        assertEquals("Doc", home.imageList.get(0).name);

        // Doc's only page edited, then deleted: Doc goes and nothing takes its place
        home.getImageAdapter().listener.onItemClick(home.imageList.get(0));
        viewer = shadowOf(home).getNextStartedActivityForResult();
        assertTrue(new File(root, "Doc/page.jpg").delete());
        shadowOf(home).receiveResult(viewer.intent, Activity.RESULT_OK,
                new Intent(viewer.intent).putExtra("IS_DELETE", true).putExtra("IS_UPDATE", true));
        assertTrue(home.imageList.isEmpty() && !new File(root, "Doc").exists());
    }

    @Test
    public void optionsMenu() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        // Privacy and terms both open the same policy_url.
        for (int item : new int[] {R.id.privacy, R.id.terms}) {
            shadowOf(home).clickMenuItem(item);
            assertEquals(Uri.parse(home.getString(R.string.policy_url)), shadowOf(home).getNextStartedActivity().getData());
        }
        shadowOf(home).clickMenuItem(R.id.rateapp);
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAtRootAsksForRatingOnceThenLeaves() throws Exception {
        MainActivity home = home();
        String root = home.getExternalRootPath();
        File doc = new File(root, "Doc");
        doc.mkdirs();
        File page = writeJpeg(null, new File(doc, "page.jpg"));
        new File(root, "Empty").mkdirs();
        // Inside a subfolder back returns to the root and reloads its documents.
        home.setExternalRootPath(doc.getPath());
        home.onBackPressed();
        assertEquals(root, home.getExternalRootPath());
        Host.idleUntil(() -> !home.imageList.isEmpty());
        assertEquals(1, home.imageList.size());
        // After the reload, imageList holds Doc's page path and pdfList holds the folder Empty.
        assertEquals(page.getPath(), home.imageList.get(0).imagePath);
        assertEquals(1, home.pdfList.size());
        assertEquals("Empty", home.pdfList.get(0).name);
        // The first back only navigates: nothing starts and isRateUs stays false.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(prefs(home).getBoolean("isRateUs", false));

        // The second back, at root, stores isRateUs, opens the store page and keeps the activity.
        // The third back finishes it.
        home.onBackPressed();
        assertTrue(prefs(home).getBoolean("isRateUs", false));
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingDialogWhenDueAndItsFlags() {
        MainActivity home = home();
        // With isRateUs stored and rateDialogShown set, back shows the RatingDialog instead of
        // finishing.
        prefs(home).edit().putBoolean("isRateUs", true).commit();
        SplashActivity.rateDialogShown = true;
        home.onBackPressed();
        assertFalse(home.isFinishing());
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Below the threshold: the stars store IS_RATEUS_ACTION, the feedback form stores never-show.
        dialog.getRatingBarView().setRating(2f);
        assertTrue(prefs(home).getBoolean("IS_RATEUS_ACTION", false));
        assertFalse(prefs(home).getBoolean("isNeverShowRatting", false));
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("Fine");
        dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();
        assertTrue(prefs(home).getBoolean("isNeverShowRatting", false));
        assertFalse(dialog.isShowing());

        // Once feedback is submitted, asking again only toasts and shows no new dialog.
        IdGenerator.showRatingDialog(home);
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // With the action stored, back leaves even when a prompt is due.
        SplashActivity.rateDialogShown = true;
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingDialogAboveThresholdOpensStore() {
        MainActivity home = home();
        IdGenerator.showRatingDialog(home);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        // Five stars is above the threshold. Idling the main looper lets the store launch run
        // before it is checked.
        dialog.getRatingBarView().setRating(5f);
        ShadowLooper.idleMainLooper();
        assertTrue(prefs(home).getBoolean("IS_RATEUS_ACTION", false));
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
