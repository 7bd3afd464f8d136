/*
 * Drives ImagePdfActivity under Robolectric against real JPEG folders written into the app's files
 * directory. Each test builds a folder with folder() and opens the screen with open(), which polls
 * Host.idleUntil until the loaded model list matches the folder's entry count and the right
 * container is visible. Screens the activity starts are answered through
 * shadowOf(...).receiveResult with the request codes it used: 101 for the editor, 1001 for the
 * gallery and 1234 for crop. A crop's output travels through the static
 * ResourceHolder.cachedBitmap, so a test sets it before delivering the result and clears it right
 * after. Share and download flows finish on background threads, so the tests wait on dialogs,
 * toasts or MediaStore rows rather than returning values.
 */
package com.melvetra.documentscannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.test.core.app.ApplicationProvider;

import com.itextpdf.text.pdf.PdfReader;
import com.melvetra.documentcardscanner.R;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import app.opencv.ResourceHolder;
import model.ScannedFile;
import settings.QualitySettings;

/** Jobs 8 (document screen) and 9 (export) of ImagePdfActivity, on real folders and JPEGs. */
@RunWith(RobolectricTestRunner.class)
public class ImagePdfActivityTest {

    /**
     * Runs before every test. After the Host call, every io scheduler the code asks for is a fresh
     * TestScheduler that no one keeps or advances, so anything queued there stays queued.
     */
    @Before
    public void resetFileProviderRoots() throws Exception {
        Host.fileProviderRoots();
        // The lists load on the main thread, where their adapters read them; io work never runs
        // here, so a load sent back to the io thread would leave them empty.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
    }

    @After
    public void resetSchedulers() {
        // Drops the io handler installed in setup, so other tests in the same JVM get RxJava's
        // normal schedulers back.
        RxJavaPlugins.reset();
    }

    /**
     * Application context whose files and cache directories hold every folder, picked image and
     * Share output these tests create.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Test
    public void documentModeShowsPagesOpensEditorTakesResultsAndRenames() throws Exception {
        // Writes two pages: i=0 gives 1000.jpg at 1200x1600 and i=2 gives 2000.jpg at 600x400.
        File doc = folder("MyFiles/Doc1", 1200, 1600, 600, 400);
        ImagePdfActivity a = open(doc, true);
        // Document mode shows the two pages as two list items in the recycler, and the card slot
        // container stays hidden.
        assertEquals(2, a.adapter.getItemCount());
        assertEquals(View.VISIBLE, a.binding.recycler.getVisibility());
        assertEquals(View.GONE, a.binding.linearContainer.getVisibility());

        // tap the first page: the editor opens under 101 with that page
        a.binding.recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts the editor for a result. The page model it carries must point at
        // 1000.jpg inside this folder.
        IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, edit.requestCode);
        assertEquals(ImageEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        ScannedFile page = edit.intent.getParcelableExtra("FILE_MODEL");
        assertEquals(new File(doc, "1000.jpg").getAbsolutePath(), page.path);

        // the editor deleted that page
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("IS_DELETE", true).putExtra("FILE_MODEL", page));
        // An IS_DELETE result carrying the page's model removes it from fileModels, so 2000.jpg
        // moves to index 0.
        assertEquals(1, a.adapter.getItemCount());
        assertEquals("2000.jpg", a.fileModels.get(0).name);

        // rename: the folder is renamed on disk and reloaded from there
        a.findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dnsName)).setText("Taxes");
        rename.findViewById(R.id.ok).performClick();
        // The folder is renamed on disk before the click returns, but the model list reloads
        // later, so the test waits until the first path lies under the new folder.
        File renamed = new File(doc.getParentFile(), "Taxes");
        assertFalse(doc.exists());
        assertTrue(new File(renamed, "2000.jpg").exists());
        Host.idleUntil(() -> a.fileModels.get(0).path.startsWith(renamed.getAbsolutePath()));

        // Back returns RESULT_OK with both IS_DELETE and IS_UPDATE set, and the folder model under
        // its new name, so the caller can swap its entry.
        a.onBackPressed();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(result.getBooleanExtra("IS_DELETE", false) && result.getBooleanExtra("IS_UPDATE", false));
        assertEquals("Taxes", ((ScannedFile) result.getParcelableExtra("FILE_MODEL")).name);
    }

    @Test
    public void cardModeEmptySlotPicksCropsAndSavesThenFilledSlotEdits() throws Exception {
        // No sizes are given, so the loop in folder() writes nothing and the card folder starts
        // empty.
        File card = folder("CardFiles/Card1");
        ImagePdfActivity a = open(card, false);
        assertEquals(View.VISIBLE, a.binding.linearContainer.getVisibility());
        assertEquals(View.GONE, a.binding.recycler.getVisibility());
        // An empty card shows only the front slot container; container 3 stays hidden until a page
        // exists.
        assertEquals(View.VISIBLE, a.binding.relativeContainer1.getVisibility());
        assertEquals(View.GONE, a.binding.relativeContainer3.getVisibility());

        // empty front slot: pick dialog -> gallery (1001) -> crop (1234) -> JPEG in the folder
        a.binding.card1.performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        assertTrue(pick.isShowing());
        pick.findViewById(R.id.gallery).performClick();
        assertFalse(pick.isShowing());
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, gallery.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The picked file is 300 wide, so it can be told apart from the 320-wide crop result saved
        // below.
        Uri picked = Uri.fromFile(Host.jpeg(new File(ctx.getCacheDir(), "picked.jpg"), 300, 200));
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1234, crop.requestCode);
        assertEquals(picked.toString(), crop.intent.getStringExtra("URI_TAG"));
        // The crop result intent carries no image; the activity reads the static bitmap. Clearing
        // it afterwards keeps it from leaking into later tests.
        ResourceHolder.cachedBitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ResourceHolder.cachedBitmap = null;
        File[] saved = card.listFiles();
        assertEquals(1, saved.length);
        // A width of 320 proves the cropped bitmap was written, not the 300-wide picked image.
        assertEquals(320, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // With one page saved, the empty front slot hides and containers 2 and 3 appear.
        assertEquals(View.GONE, a.binding.relativeContainer1.getVisibility());
        assertEquals(View.VISIBLE, a.binding.relativeContainer3.getVisibility());
        assertEquals(View.VISIBLE, a.binding.relativeContainer2.getVisibility());

        // the filled front slot opens the editor with that page
        a.binding.card1.performClick();
        IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, edit.requestCode);
        assertEquals(saved[0].getAbsolutePath(), ((ScannedFile) edit.intent.getParcelableExtra("FILE_MODEL")).path);
        a.onBackPressed();
        // The "size" extra reports the page count, here the one saved JPEG.
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("size", -1));
    }

    @Test
    public void cropThatCannotBeWrittenSaysNotOkAndFillsNoSlot() throws Exception {
        File card = folder("CardFiles/Card1");
        ImagePdfActivity a = open(card, false);
        // Deleting the empty folder leaves the crop nowhere to be written.
        assertTrue(card.delete());   // the folder went away while the crop screen was open
        ResourceHolder.cachedBitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        // Calling onActivityResult directly needs no started request to match against.
        a.onActivityResult(1234, Activity.RESULT_OK, new Intent());
        ResourceHolder.cachedBitmap = null;
        assertEquals("Not OK", ShadowToast.getTextOfLatestToast());
        // No model is added and the front slot stays empty after the failed write.
        assertEquals(0, a.fileModels.size());
        assertEquals(View.VISIBLE, a.binding.relativeContainer1.getVisibility());
    }

    @Test
    public void pageAtAnHttpAddressIsDownloadedIntoItsPathAndDecoded() throws Exception {
        byte[] jpeg = Files.readAllBytes(Host.jpeg(new File(ctx.getCacheDir(), "remote.jpg"), 300, 200).toPath());
        // Port 0 binds a free loopback port. The handler always answers with the whole JPEG and
        // status 200.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.jpg", exchange -> {
            exchange.sendResponseHeaders(200, jpeg.length);
            exchange.getResponseBody().write(jpeg);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.jpg";
        // The download is kept at the address read as a relative path; its folders must exist.
        File local = new File(url);
        local.getParentFile().mkdirs();
        try {
            // A width of 300 shows the served bytes were saved and decoded.
            assertEquals(300, ImagePdfActivity.Helpers.loadBitmap(url).getWidth());
        } finally {
            server.stop(0);
            assertTrue(local.delete() && local.getParentFile().delete() && local.getParentFile().getParentFile().delete());
        }
    }

    @Test
    public void shareWritesPdfAndScaledImagesIntoShareAndStartsChooser() throws Exception {
        // 1500.jpg is not an image: it is skipped, in the PDF and in the image names
        File doc = folder("MyFiles/Doc1", 1200, 1600, 600, 400);
        // A one-byte file named between the two pages. Files sort 1000, 1500, 2000, so it takes
        // index 1 and its image name Doc1_1.jpg is never written.
        try (FileOutputStream out = new FileOutputStream(new File(doc, "1500.jpg"))) { out.write(1); }
        ImagePdfActivity a = open(doc, true);
        File share = new File(ctx.getFilesDir(), "Share");

        Dialog save = saveDialog(a, R.id.share);
        // Maximum is checked when no quality has been chosen yet.
        assertTrue(((RadioButton) save.findViewById(R.id.maximum)).isChecked());
        save.findViewById(R.id.save).performClick();
        Dialog confirm = awaitShareDialog(null);
        PdfReader pdf = new PdfReader(new File(share, "Doc1.pdf").getPath());
        assertEquals(2, pdf.getNumberOfPages());
        // Page 2 (600x400) keeps its size, so its height stays 400.
        assertEquals(600f, pdf.getPageSize(1).getWidth(), 0f);   // 1200x1600 sampled by 2
        assertEquals(400f, pdf.getPageSize(2).getHeight(), 0f);
        confirm.findViewById(R.id.ok).performClick();
        Intent send = chooserTarget(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The Share folder under files is exposed through this content authority, and the PDF
        // keeps the folder's name.
        assertEquals(Uri.parse("content://com.melvetra.documentscannerpro.provider/files/Share/Doc1.pdf"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // images; each quality radio is stored, low (50) last
        save = saveDialog(a, R.id.share);
        save.findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, save.findViewById(R.id.view1).getVisibility());
        assertEquals(View.GONE, save.findViewById(R.id.view).getVisibility());
        // Each pair is a radio id and the quality value a click on it must store.
        int[][] radios = {{R.id.medium, 70}, {R.id.regular, 85}, {R.id.maximum, 100}, {R.id.low, 50}};
        for (int[] radio : radios) {
            save.findViewById(radio[0]).performClick();
            assertEquals(radio[1], QualitySettings.getImageQuality(ctx));
        }
        save.findViewById(R.id.save).performClick();
        confirm = awaitShareDialog(confirm);
        // Doc1_0 comes from 1200x1600: capped to 1080x1440, then halved by quality 50. Doc1_2 is
        // 600x400 halved to 300x200.
        assertSize(new File(share, "Doc1_0.jpg"), 540, 720);    // width capped to 1080, then * 0.5
        assertFalse(new File(share, "Doc1_1.jpg").exists());
        assertSize(new File(share, "Doc1_2.jpg"), 300, 200);
        confirm.findViewById(R.id.ok).performClick();
        send = chooserTarget(a);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two images are sent because the broken index-1 page is skipped.
        assertEquals(2, uris.size());
        assertTrue(uris.get(1).toString().endsWith("/Share/Doc1_2.jpg"));

        // the stored quality is shown checked next time
        save = saveDialog(a, R.id.share);
        // Low was clicked last, so the dialog reopens with it checked.
        assertTrue(((RadioButton) save.findViewById(R.id.low)).isChecked());

        // a page whose file cannot be opened (a folder holds its name) is left out; the rest is shared
        new File(share, "Doc1_0.jpg").delete();
        // A directory now holds the first image's name, so writing that page fails and only Doc1_2
        // is sent.
        assertTrue(new File(share, "Doc1_0.jpg").mkdir());
        save.findViewById(R.id.image).performClick();
        save.findViewById(R.id.save).performClick();
        awaitShareDialog(confirm).findViewById(R.id.ok).performClick();
        uris = chooserTarget(a).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertTrue(uris.get(0).toString().endsWith("/Share/Doc1_2.jpg"));
    }

    @Test
    public void downloadAsksForStorageThenWritesPdfThroughMediaStore() throws Exception {
        // Two pages: 800x600 and 600x800.
        File doc = folder("MyFiles/Doc1", 800, 600, 600, 800);
        ImagePdfActivity a = open(doc, true);
        // Without the storage permission, tapping Download only requests it: the latest dialog
        // stays the one seen before.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.download).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertSame(before, ShadowDialog.getLatestDialog());
        // the user grants it and taps Download again; on API 29+ Downloads goes through MediaStore
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveDialog(a, R.id.download).findViewById(R.id.save).performClick();
        String message = "Saved into Download/DocumentScanner Directory!";
        // Saving runs off the main thread, so the test waits for the success toast.
        Host.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        Uri files = MediaStore.Files.getContentUri("external");
        // Looks up the PDF by display name in MediaStore's external Files table. It must sit under
        // Download/DocumentScanner and open with two pages.
        try (Cursor row = ctx.getContentResolver().query(files,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{"Doc1.pdf"}, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(1).startsWith("Download/DocumentScanner"));
            Uri pdf = ContentUris.withAppendedId(files, row.getLong(0));
            assertEquals(2, new PdfReader(ctx.getContentResolver().openInputStream(pdf)).getNumberOfPages());
        }
        // Downloading writes through MediaStore only and leaves no copy in Share.
        assertFalse(new File(ctx.getFilesDir(), "Share/Doc1.pdf").exists());

        // images go the same way, one JPEG per page
        Dialog save = saveDialog(a, R.id.download);
        save.findViewById(R.id.image).performClick();
        save.findViewById(R.id.save).performClick();
        // The second toast is the images' success message, after the PDF's.
        Host.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        try (Cursor rows = ctx.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", new String[]{"Doc1_%.jpg"}, null)) {
            // Each of the two pages gives one Doc1_N.jpg row.
            assertEquals(2, rows.getCount());
        }
    }

    // ---- helpers ----

    private File folder(String path, int... sizes) throws Exception {
        // Sizes come in width/height pairs. Pair k is written as (k+1)*1000.jpg, so the pages sort
        // in the order given. An odd count would read past the array.
        File dir = new File(ctx.getFilesDir(), path);
        dir.mkdirs();
        for (int i = 0; i < sizes.length; i += 2) {
            Host.jpeg(new File(dir, (i / 2 + 1) * 1000 + ".jpg"), sizes[i], sizes[i + 1]);
        }
        return dir;
    }

    /** Opens the screen as the Generated lists do and waits for LoadFilesTask's result. */
    private ImagePdfActivity open(File folder, boolean isDocument) throws Exception {
        // The activity is started with the same three extras its callers use.
        Intent intent = new Intent(ctx, ImagePdfActivity.class)
                .putExtra("FILE_MODEL", new ScannedFile(folder.getAbsolutePath(), folder.getName(), true, 0))
                .putExtra("POSITION", 0)
                .putExtra("isDocument", isDocument);
        ImagePdfActivity a = Robolectric.buildActivity(ImagePdfActivity.class, intent).setup().get();
        // Counts every entry in the folder, including non-image files such as the one-byte
        // 1500.jpg.
        int expected = folder.list().length;
        // Waits for both the list size and the container for the chosen mode to be visible.
        Host.idleUntil(() -> a.fileModels.size() == expected
                && (isDocument ? a.binding.recycler : a.binding.linearContainer).getVisibility() == View.VISIBLE);
        return a;
    }

    private static Dialog saveDialog(Activity a, int button) {
        a.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The radio group marks this as the save dialog and not some other dialog.
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.radioGroup) != null);
        return dialog;
    }

    /** Waits for SaveImagesRunnable's thread to hand over "Do you want to share?". */
    private static Dialog awaitShareDialog(Dialog previous) throws Exception {
        // Passing the dialog from a previous round makes the wait skip it, so a stale confirmation
        // is never returned. The first call passes null.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to share?",
                ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString());
        return dialog;
    }

    private static Intent chooserTarget(Activity a) {
        // The chooser wraps the real send intent in EXTRA_INTENT, which is returned.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSize(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image bounds without decoding pixels. Comparing "WxH" strings makes a
        // failure show both numbers.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals(width + "x" + height, options.outWidth + "x" + options.outHeight);
    }
}
