/*
 * Runs GeneratedActivity under Robolectric on real folders in the app's files directory: MyFiles
 * backs the Document tab and CardFiles backs the Card tab. Each test first builds folders with
 * doc(), which writes one 1000.jpg page into root/name and then sets the folder's modification
 * time. open() then starts the activity and waits until both fragments' lists reach the expected
 * counts. Other screens are never run: the test reads the intent the activity started from its
 * shadow and answers with receiveResult, and cropReturns puts the page bitmap into
 * ResourceHolder.cachedBitmap before answering. The io scheduler is swapped in before each test
 * and RxJavaPlugins is reset after it.
 */
package com.melvetra.documentscannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.melvetra.documentcardscanner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.opencv.ResourceHolder;
import model.ScannedFile;

/** Job 7: My Generated (GeneratedActivity with its Document and Card fragments) on real folders. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedActivityTest {
    /**
     * JUnit makes a new instance per test, so these three fields are taken afresh from the
     * application each time.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private final File docs = new File(app.getFilesDir(), "MyFiles");
    private final File cards = new File(app.getFilesDir(), "CardFiles");

    @Before
    public void resetFileProviderRoots() throws Exception {
        Host.fileProviderRoots();
        // The lists load on the main thread, where their adapters read them; io work never runs
        // here, so a load sent back to the io thread would leave them empty.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
    }

    @After
    public void resetSchedulers() {
        // Drops the io scheduler handler so later tests get RxJava's normal schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void tabsListEntriesFoldersOpenAndBackReturnsToRoot() throws Exception {
        // Modification times decide the order: Group at 3000 is newer than Empty at 1000, and in
        // the card root Card1 stands alone.
        doc(docs, "Doc1", 2000);
        File group = new File(docs, "Group");
        doc(group, "Scan", 1000);
        new File(group, "Inner").mkdir();            // Group's children are folders: Group is a folder
        group.setLastModified(3000);
        new File(docs, "Empty").mkdir();
        new File(docs, "Empty").setLastModified(1000);
        doc(cards, "Card1", 1000);
        // Expected counts: one document and two folders in MyFiles, and one card in CardFiles.
        GeneratedActivity a = open(1, 2, 1);

        assertEquals("Document", label(a, 0));
        assertEquals("Card", label(a, 1));
        assertEquals(0, a.binding.tabLayout.getSelectedTabPosition());
        assertFalse(a.documentFragment.isHidden());
        assertTrue(a.cardFragment.isHidden());
        assertEquals(Arrays.asList("Doc1"), names(a.documentFragment.files));
        // Doc1, which holds a page, is expected among files, and Group and Empty among folders.
        assertEquals(Arrays.asList("Group", "Empty"), names(a.documentFragment.folders));   // newest first
        View docRow = row(a.documentFragment.binding.fileRecycler, 0);
        assertEquals("Doc1", ((TextView) docRow.findViewById(R.id.fileName)).getText().toString());
        // The size column shows the page count in brackets with a leading space: Doc1 holds one
        // page.
        assertEquals(" (1)", ((TextView) docRow.findViewById(R.id.fileSize)).getText().toString());
        // The gallery shortcut is hidden because documents exist; on an empty root it shows.
        assertEquals(View.GONE, a.documentFragment.binding.galleryContainer.getVisibility());
        assertEquals(Arrays.asList("Back", "My Generated"), Host.toolbarTexts(a.binding.toolBar));

        // open Group: tab bar hides, title and menu follow; back (toolbar icon) returns to the root
        row(a.documentFragment.binding.folderRecycler, 0).performClick();
        // Waits until Group's own contents have loaded: Scan as its only document and Inner as its
        // only folder.
        Host.idleUntil(() -> names(a.documentFragment.files).equals(Arrays.asList("Scan")));
        assertEquals(Arrays.asList("Inner"), names(a.documentFragment.folders));
        assertEquals(View.GONE, a.binding.tabLayout.getVisibility());
        assertEquals("Group", a.binding.txtTitle.getText().toString());
        // Creating folders is offered only at a root, so the item is hidden inside Group.
        assertFalse(a.optionsMenu.findItem(R.id.createFolder).isVisible());
        a.binding.ivBack.performClick();
        // Back reloads the root, so two folders again mean the root list is shown.
        Host.idleUntil(() -> a.documentFragment.folders.size() == 2);
        assertEquals(View.VISIBLE, a.binding.tabLayout.getVisibility());
        assertEquals("My Generated", a.binding.txtTitle.getText().toString());
        assertTrue(a.optionsMenu.findItem(R.id.createFolder).isVisible());
        assertFalse(a.isFinishing());

        // a document opens ImagePdfActivity in document mode; its result (renamed) reloads the list
        row(a.documentFragment.binding.fileRecycler, 0).performClick();
        IntentForResult pdf = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePdfActivity.class.getName(), pdf.intent.getComponent().getClassName());
        // The false default makes a true read prove that the extra was set.
        assertTrue(pdf.intent.getBooleanExtra("isDocument", false));
        ScannedFile model = pdf.intent.getParcelableExtra("FILE_MODEL");
        File taxes = new File(docs, "Taxes");
        // The rename on disk stands in for what the PDF screen does; the result then carries
        // IS_UPDATE, position 0 and a model pointing at the new path.
        assertTrue(new File(model.path).renameTo(taxes));
        shadowOf(a).receiveResult(pdf.intent, Activity.RESULT_OK, new Intent().putExtra("IS_UPDATE", true)
                .putExtra("POSITION", 0).putExtra("FILE_MODEL", new ScannedFile(taxes.getPath(), "Taxes", true, 5)));
        Host.idleUntil(() -> a.documentFragment.files.get(0).lastModified == taxes.lastModified());   // from disk
        assertEquals(Arrays.asList("Taxes"), names(a.documentFragment.files));

        // its only page edited, then deleted: the empty document goes and nothing takes its place
        row(a.documentFragment.binding.fileRecycler, 0).performClick();
        pdf = shadowOf(a).getNextStartedActivityForResult();
        // Deleting the only page leaves Taxes empty, and the result adds IS_DELETE to IS_UPDATE.
        assertTrue(new File(taxes, "1000.jpg").delete());
        shadowOf(a).receiveResult(pdf.intent, Activity.RESULT_OK, new Intent().putExtra("IS_DELETE", true).putExtra("IS_UPDATE", true)
                .putExtra("POSITION", 0).putExtra("FILE_MODEL", (ScannedFile) pdf.intent.getParcelableExtra("FILE_MODEL")));
        Host.idleUntil(() -> a.documentFragment.files.isEmpty());
        // The empty folder is removed from disk too, not only from the list.
        assertFalse(taxes.exists());

        // Card tab: card fragment shown, its document opens in card mode
        a.binding.tabLayout.getTabAt(1).select();
        // Idling runs the fragment transaction that hides one fragment and shows the other.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.documentFragment.isHidden());
        assertFalse(a.cardFragment.isHidden());
        assertEquals(Arrays.asList("Card1"), names(a.cardFragment.fileList));
        row(a.cardFragment.binding.fileRecycler, 0).performClick();
        IntentForResult card = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePdfActivity.class.getName(), card.intent.getComponent().getClassName());
        // Here the default is true, so a false read proves the card screen is asked for card mode.
        assertFalse(card.intent.getBooleanExtra("isDocument", true));

        // a listed document whose folder is gone from disk binds with no entries
        File card1 = new File(cards, "Card1");
        assertTrue(new File(card1, "1000.jpg").delete() && card1.delete());
        // Rebinding reads the page count from disk again, so the vanished folder shows " (0)".
        a.cardFragment.savedAdapter.notifyDataSetChanged();
        assertEquals(" (0)", ((TextView) row(a.cardFragment.binding.fileRecycler, 0).findViewById(R.id.fileSize)).getText().toString());

        // back at a root leaves
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraPhotoGoesToCropAfterTheScreenIsRecreated() throws Exception {
        GeneratedActivity a = cameraOpens(open(0, 0, 0), 0);
        IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        // Read before recreation, because the new activity instance is expected to keep this path.
        String photo = a.documentFragment.cameraImagePath;
        // The controller kept by open() rebuilds the activity, so the result goes to the new
        // instance.
        a = controller.recreate().get();
        // The camera result is sent through the activity result registry under the capture's
        // request code with null data, since the camera writes to EXTRA_OUTPUT instead.
        a.getActivityResultRegistry().dispatchResult(capture.requestCode, Activity.RESULT_OK, null);
        // The crop screen must get the file URI of the path taken before recreation.
        cropReturns(a, Uri.fromFile(new File(photo)).toString(), 200, 120);
        onlyPage(docs);
    }

    @Test
    public void sortDialogAppliesEachOrderToItsTab() throws Exception {
        for (File root : new File[]{docs, cards}) {
            // Each root gets b, a and c with times 1000, 3000 and 2000, so name and date orders
            // all differ.
            doc(root, "b", 1000);
            doc(root, "a", 3000);
            doc(root, "c", 2000);
        }
        GeneratedActivity a = open(3, 0, 3);
        int[] orders = {R.id.nameAtoZ, R.id.nameZtoA, R.id.sortByDateAsc, R.id.sortByDateDesc};
        // Worked orders: by name a,b,c and c,b,a; by date ascending b(1000), c(2000), a(3000);
        // descending a, c, b.
        String[] expected = {"[a, b, c]", "[c, b, a]", "[b, c, a]", "[a, c, b]"};
        for (int tab = 0; tab < 2; tab++) {
            a.binding.tabLayout.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            // Each tab is expected to start with date descending checked; after that the dialog is
            // expected to show the last order chosen.
            int checked = R.id.sortByDateDesc;
            for (int i = 0; i < orders.length; i++) {
                a.optionsMenu.performIdentifierAction(R.id.sort, 0);
                Dialog sort = ShadowDialog.getLatestDialog();
                assertTrue(((RadioButton) sort.findViewById(checked)).isChecked());
                sort.findViewById(orders[i]).performClick();
                // Picking an order closes the dialog at once and sorts that tab's list.
                assertFalse(sort.isShowing());
                List<ScannedFile> list = tab == 0 ? a.documentFragment.files : a.cardFragment.fileList;
                assertEquals(expected[i], names(list).toString());
                checked = orders[i];
            }
        }
    }

    @Test
    public void createFolderRefusalsAndNewFolderOnItsTabThenSearchAndCardFolderBack() throws Exception {
        doc(docs, "Doc1", 1000);
        GeneratedActivity a = open(1, 0, 0);

        // An empty name only toasts and keeps the dialog open.
        Dialog dialog = nameDialog(a, "");
        assertEquals("Name can't be empty!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Blank spaces get a snackbar instead of the toast, and no "Same folder exists" message
        // may be left from before.
        nameDialog(a, "   ");
        assertTrue(shows(a, "Folder name can't be empty"));
        assertFalse(shows(a, "Same folder exists"));
        nameDialog(a, "Doc1");
        assertTrue(shows(a, "Same folder exists"));
        // The refused names created nothing: MyFiles still holds only Doc1.
        assertEquals(1, docs.list().length);

        nameDialog(a, "Receipts");
        assertTrue(new File(docs, "Receipts").isDirectory());
        // Doc1 is a document, so Receipts is the only folder listed.
        assertEquals(Arrays.asList("Receipts"), names(a.documentFragment.folders));

        a.binding.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        nameDialog(a, "Ids");
        assertTrue(new File(cards, "Ids").isDirectory());
        // On the Card tab the folder goes under CardFiles only.
        assertFalse(new File(docs, "Ids").exists());
        assertEquals(Arrays.asList("Ids"), names(a.cardFragment.folderList));

        // search shows the search view with its hint and colours
        a.optionsMenu.performIdentifierAction(R.id.search, 0);
        // search_src_text is the text field inside the SearchView.
        TextView text = a.searchView.findViewById(R.id.search_src_text);
        assertEquals("Search", text.getHint().toString());
        assertEquals(app.getResources().getColor(R.color.white), text.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.white), text.getCurrentHintTextColor());
        assertTrue(a.optionsMenu.findItem(R.id.search).isActionViewExpanded());

        // opening a card folder collapses the search and hides the tab bar; back shows it again
        row(a.cardFragment.binding.folderRecycler, 0).performClick();
        // Ids is empty, so opening it empties the card folder list.
        Host.idleUntil(() -> a.cardFragment.folderList.isEmpty());
        assertFalse(a.optionsMenu.findItem(R.id.search).isActionViewExpanded());
        assertEquals("Ids", a.binding.txtTitle.getText().toString());
        assertEquals(View.GONE, a.binding.tabLayout.getVisibility());
        a.onBackPressed();
        // Back at the card root, Ids is listed again as its only folder.
        Host.idleUntil(() -> a.cardFragment.folderList.size() == 1);
        assertEquals(View.VISIBLE, a.binding.tabLayout.getVisibility());
        assertEquals("My Generated", a.binding.txtTitle.getText().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rowMenuDeletesRecursivelyRenamesAndShares() throws Exception {
        doc(docs, "Doc1", 2000);
        File group = new File(docs, "Group");
        doc(group, "Scan", 1000);
        new File(group, "Inner").mkdir();
        GeneratedActivity a = open(1, 1, 0);

        // delete a folder: asks, then removes it with everything inside and drops the row
        PopupMenu menu = rowMenu(row(a.documentFragment.binding.folderRecycler, 0), R.id.edit, R.id.delete);
        assertFalse(menu.getMenu().findItem(R.id.share).isVisible());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is deleted before the confirm dialog's positive button is pressed.
        assertTrue(group.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Group goes with Scan and Inner inside it, and its row leaves the folder adapter.
        assertFalse(group.exists());
        assertEquals(0, a.documentFragment.folderAdapter.getItemCount());

        // rename a document: prefilled dialog, renamed on disk, the row follows
        rowMenu(row(a.documentFragment.binding.fileRecycler, 0), R.id.more, R.id.edit);
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("Doc1", ((EditText) rename.findViewById(R.id.dnsName)).getText().toString());
        ((EditText) rename.findViewById(R.id.dnsName)).setText("Taxes");
        rename.findViewById(R.id.ok).performClick();
        File taxes = new File(docs, "Taxes");
        assertTrue(new File(taxes, "1000.jpg").exists());
        assertFalse(new File(docs, "Doc1").exists());
        // The adapter's item already points at the page inside the renamed folder before idling;
        // idling then rebinds the row with the new name.
        assertEquals(new File(taxes, "1000.jpg").getAbsolutePath(), a.documentFragment.fileAdapter.items.get(0).imagePath);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Taxes", ((TextView) row(a.documentFragment.binding.fileRecycler, 0)
                .findViewById(R.id.fileName)).getText().toString());

        // share opens the save dialog for its pages, named after the document
        rowMenu(row(a.documentFragment.binding.fileRecycler, 0), R.id.more, R.id.share);
        Dialog save = ShadowDialog.getLatestDialog();
        assertNotNull(save.findViewById(R.id.radioGroup));
        // Saving writes Share/Taxes.pdf in the files directory; the wait ends once the file has
        // content and a newer dialog has replaced the save dialog.
        save.findViewById(R.id.save).performClick();
        File pdf = new File(app.getFilesDir(), "Share/Taxes.pdf");
        Host.idleUntil(() -> pdf.length() > 0 && ShadowDialog.getLatestDialog() != save);
    }

    @Test
    public void galleryOnDocumentsAndCameraOnCardsSaveANewDocumentFolder() throws Exception {
        GeneratedActivity a = open(0, 0, 0);
        // The gallery shortcut shows because MyFiles is empty.
        assertEquals(View.VISIBLE, a.documentFragment.binding.galleryContainer.getVisibility());

        // Document tab, gallery: pick -> crop (1234, page in ResourceHolder) -> JPEG in a new folder
        a.documentFragment.binding.defaultImage.performClick();
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The picked image is 300x200 but the crop hands back 320x200, so a saved width of 320
        // shows the page is taken from cachedBitmap, not from the picked file.
        Uri picked = Uri.fromFile(Host.jpeg(new File(app.getCacheDir(), "picked.jpg"), 300, 200));
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        cropReturns(a, picked.toString(), 320, 200);
        File page = onlyPage(docs);
        assertEquals(320, BitmapFactory.decodeFile(page.getPath()).getWidth());
        assertEquals(Arrays.asList(page.getParentFile().getName()), names(a.documentFragment.files));
        // Once a document exists the gallery shortcut hides again.
        assertEquals(View.GONE, a.documentFragment.binding.galleryContainer.getVisibility());

        // Card tab, camera: permission granted, the camera writes EXTRA_OUTPUT
        cameraOpens(a, 1);
        IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Writes a 400x250 JPEG into the EXTRA_OUTPUT URI through the content resolver, as a
        // camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(
                capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data: the result carries nothing, and the photo is found through the fragment's
        // cameraImagePath.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropReturns(a, Uri.fromFile(new File(a.cardFragment.cameraImagePath)).toString(), 200, 120);
        page = onlyPage(cards);
        // Width 200 comes from the cropped bitmap, not from the 400 px photo.
        assertEquals(200, BitmapFactory.decodeFile(page.getPath()).getWidth());
        assertEquals(Arrays.asList(page.getParentFile().getName()), names(a.cardFragment.fileList));
        // The card capture went to CardFiles: MyFiles still holds only the gallery document.
        assertEquals(1, docs.list().length);
    }

    // ---- helpers ----

    private ActivityController<GeneratedActivity> controller;

    private GeneratedActivity open(int docFiles, int docFolders, int cardFiles) throws Exception {
        // setup() runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(GeneratedActivity.class).setup();
        GeneratedActivity a = controller.get();
        // Waits until the options menu exists and all three lists hold the given counts, because
        // the lists load after setup returns.
        Host.idleUntil(() -> a.optionsMenu != null && a.documentFragment.files.size() == docFiles
                && a.documentFragment.folders.size() == docFolders && a.cardFragment.fileList.size() == cardFiles);
        return a;
    }

    /** A document folder root/name holding 1000.jpg, modified at the given time. */
    private static File doc(File root, String name, long modified) throws Exception {
        File dir = new File(root, name);
        // mkdirs also creates the root when it does not exist yet.
        dir.mkdirs();
        File page = Host.jpeg(new File(dir, "1000.jpg"), 60, 80);
        // Set after the page is written, because writing into the folder changes its modification
        // time.
        dir.setLastModified(modified);
        return page;
    }

    /** With the camera permission granted and a camera app present, taps the tab's camera button. */
    private GeneratedActivity cameraOpens(GeneratedActivity a, int tab) {
        // Grants CAMERA and registers an activity for ACTION_IMAGE_CAPTURE so the package manager
        // can resolve the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        a.binding.tabLayout.getTabAt(tab).select();
        // Lets the tab switch finish before the button of the fragment now shown is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        (tab == 0 ? a.documentFragment.binding.cameraButton : a.cardFragment.binding.cameraButton).performClick();
        return a;
    }

    /** The crop screen was opened with this image and hands back its page the way it does (1234). */
    private static void cropReturns(Activity a, String uri, int width, int height) {
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The next activity started must be the crop screen, with the image's URI string as
        // URI_TAG.
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(uri, crop.intent.getStringExtra("URI_TAG"));
        // Set before the result arrives, because the caller reads the cropped page from this
        // static bitmap.
        ResourceHolder.cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Idling lets the caller save the page and reload its list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File onlyPage(File root) {
        File[] folders = root.listFiles();
        File[] pages = folders[0].listFiles();
        // Exactly one folder, named with the "New Doc " prefix, holding exactly one page.
        assertTrue(folders.length == 1 && folders[0].getName().startsWith("New Doc ") && pages.length == 1);
        assertTrue(pages[0].getName().endsWith(".jpg"));
        return pages[0];
    }

    private static Dialog nameDialog(GeneratedActivity a, String name) {
        a.optionsMenu.performIdentifierAction(R.id.createFolder, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name field starts empty every time the dialog opens.
        assertEquals("", ((EditText) dialog.findViewById(R.id.dnsName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dnsName)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        // a snackbar that replaces another shows once their animations have run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog;
    }

    /** Opens a row's menu (its button) and picks the item. */
    private static PopupMenu rowMenu(View row, int button, int item) {
        // The button shows a PopupMenu; its listener is called directly with the chosen item, and
        // the menu is returned so callers can check item visibility.
        row.findViewById(button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return menu;
    }

    private static String label(GeneratedActivity a, int tab) {
        // Tabs use a custom view, and the label is read from its nav_label text.
        return ((TextView) a.binding.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.nav_label)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Idling first lets pending layout bind rows; findViewHolderForAdapterPosition gives null
        // for a row that is not laid out, which fails with the position in the message.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static List<String> names(List<ScannedFile> files) {
        List<String> names = new ArrayList<>();
        for (ScannedFile file : files) names.add(file.name);
        return names;
    }

    /** Whether a view in the activity's window (a snackbar) shows this text. */
    private static boolean shows(Activity a, String text) {
        // Breadth-first walk over the window's view tree: children are appended to the same list
        // as it is read by index, and the search stops at the first TextView with exactly this
        // text.
        List<View> views = new ArrayList<>(Arrays.asList(a.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return false;
    }
}
