/*
 * Shows the host activity's cards folder as two lists and adds new scans to it. loadFiles runs
 * scanFolder, which splits the folder's entries between fileList and folderList, then sorts both
 * newest first and toggles the empty view. Images from a share intent, the gallery picker (request
 * 1001) or the camera (request 1231) all pass through ImageCropActivity under request 1234. Its
 * result is saved as a JPEG in a new subfolder and added to fileList. Results from
 * ImagePdfActivity (request 101) delete or replace entries and then trigger a rescan.
 */
package app.scanner2;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.BaseActivity;
import app.binding.FolderListBinding;
import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.GeneratedActivity;
import com.melvetra.documentscannerpro.views.ImageCropActivity;
import com.melvetra.documentscannerpro.views.ImageEditActivity;
import filelist.FileListAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import model.ScannedFile;
import app.opencv.ResourceHolder;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import app.ui.IdGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class CardScannerFragment extends Fragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Reassigned in onCreateView from getActivity(). It is the Context used for intents,
     * permission checks and toasts.
     */
    public Context context = getActivity();
    public FolderListBinding binding;

    public ArrayList<ScannedFile> pendingFiles = new ArrayList<>();

    /**
     * Shared by reference with savedAdapter, so sorts and edits made here show up there after
     * notifyDataSetChanged.
     */
    public final ArrayList<ScannedFile> fileList = new ArrayList<>();
    public FileListAdapter savedAdapter;

    public ArrayList<ScannedFile> pendingFolders = new ArrayList<>();

    public ArrayList<ScannedFile> pendingItems = new ArrayList<>();

    /**
     * Entries that scanFolder does not count as file entries. Shared by reference with
     * folderAdapter, which shows them as folders.
     */
    public final ArrayList<ScannedFile> folderList = new ArrayList<>();
    /**
     * Absolute path of the temp file the camera writes into. It is set before the capture intent
     * starts, read when request 1231 returns, and kept across recreation through
     * onSaveInstanceState.
     */
    public String cameraImagePath;
    public FileListAdapter folderAdapter;
    /**
     * Last id passed to sortFiles, one of the sort option ids; 0 until the first sort.
     */
    public int sortMode = 0;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_card_scanner, viewGroup, false, null);
        // Set here because the field initializer ran before the fragment had an activity.
        this.context = getActivity();
        if (bundle != null) {
            cameraImagePath = bundle.getString("cameraImagePath");
        }

        // The cast requires the host to be a FragmentActivity. Both lists are passed by reference,
        // so later clear and add calls in scanFolder change what the adapters show.
        savedAdapter = new FileListAdapter(fileList, (FragmentActivity) context, new PdfItemListener(this));
        folderAdapter = new FileListAdapter(folderList, context, new FileItemListener(this));
        // Marks this adapter as the folder view. Its clicks go to FileItemListener, which can open
        // a folder in place.
        folderAdapter.showFolders = true;
        binding.folderRecycler.setAdapter(folderAdapter);
        binding.fileRecycler.setAdapter(savedAdapter);

        // The host must be a GeneratedActivity; its cardsPath is the folder that gets scanned.
        loadFiles(((GeneratedActivity) getActivity()).cardsPath);

        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // An image shared into the app goes through the same crop step (request 1234) as gallery
        // and camera images, once: a restored view does not take it again.
        if(bundle == null && Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    getActivity();
                    startActivityForResult(new Intent(context, ImageCropActivity.class)
                            .putExtra("URI_TAG", imageUri.toString()), 1234);
                }
            }
        }

        // Both views share onClick, which picks an action by the clicked view's id.
        binding.cameraButton.setOnClickListener(this);
        binding.defaultImage.setOnClickListener(this);

        return binding.getRoot();
    }
    /**
     * Scans and applies the result on the main thread, where the adapters read the lists. The
     * task is tracked in the host's disposables. If the folder does not exist, the scan is
     * skipped and both lists keep their old contents.
     */
    public void loadFiles ( final String folderPath){
        ((BaseActivity)getActivity()).disposables.add(Observable.fromCallable( new Callable <Boolean> () {
            @Override
            public Boolean call() {
                File file = new File(folderPath);
                if(file.exists()){
                    scanFolder(file);
                }
                // The Boolean result carries no meaning; the subscriber ignores it.
                return false;
            }
        } ).subscribeOn ( AndroidSchedulers.mainThread() )
                .observeOn ( AndroidSchedulers.mainThread() )
                .subscribe ( new Consumer <Boolean> () {
                    @Override
                    public void accept(Boolean files) {
                        // With search open the adapters keep whatever items list they already hold.
                        if(!((GeneratedActivity)getActivity()).searchExpanded) {
                            // Outside search, the adapters are pointed back at the full lists,
                            // whatever list they held before.
                            savedAdapter.items = fileList;
                            folderAdapter.items = folderList;
                        }
                        // A reload always comes back newest first and resets sortMode to that
                        // order.
                        sortFiles(R.id.sortByDateDesc);
                        updateEmptyView();
                    }
                } ) );
    }

    /**
     * Mutates the lists shared with the adapters, so it runs on the main thread. An entry counts as
     * a file entry only if it has at least one child and the first child listed is a regular file.
     * Plain files and empty directories end up in folderList. The order of listFiles() is not
     * defined, so "first" is whatever the file system returns.
     */
    public final void scanFolder ( File folder){
        // Clearing first makes entries for files removed from disk disappear. The adapters are not
        // notified here, so callers sort or notify afterwards.
        fileList.clear();
        folderList.clear();
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                File[] fs = file.listFiles();
                // listFiles() returns null for a plain file, so isFolder is false for it. For
                // example, a directory holding a.jpg and b.jpg gives true and becomes a file
                // entry.
                boolean isFolder = fs != null && fs.length > 0 && fs[0].isFile();
                if (isFolder) {
                    // The last value is the path of the first child listed. The ternary is always
                    // true inside this branch.
                    fileList.add(new ScannedFile(file.getAbsolutePath(), file.getName(), file.isDirectory(), file.lastModified(), false, fs != null && fs.length > 0 ? fs[0].getAbsolutePath():""));
                } else {
                    // true marks the entry as a folder; FileItemListener opens such entries by
                    // making their path the new cardsPath.
                    folderList.add(new ScannedFile(file.getAbsolutePath(), file.getName(), file.isDirectory(), file.lastModified(), true, ""));
                }
            }
        }
    }



    /**
     * Sorts both lists in place with the same rule and refreshes each adapter. Name orders use
     * String.compareTo, so they are case-sensitive: "Zeta" sorts before "alpha" in A to Z. An
     * unknown id returns 0 for every pair, which keeps the current order because Collections.sort
     * is stable.
     */
    public void sortFiles(final int sortOrder) {
        sortMode = sortOrder;
        Collections.sort(fileList, new Comparator<ScannedFile>() {
            @Override
            public int compare(ScannedFile file1, ScannedFile file2) {
                switch (sortOrder) {
                    case R.id.nameAtoZ:
                        return file1.name.compareTo(file2.name);
                    case R.id.nameZtoA:
                        return file2.name.compareTo(file1.name);
                    case R.id.sortByDateDesc:
                        // Arguments swapped so the newest comes first: an entry at 2000 ms sorts
                        // before one at 1000 ms.
                        return Long.compare(file2.lastModified, file1.lastModified);
                    case R.id.sortByDateAsc:
                        return Long.compare(file1.lastModified, file2.lastModified);
                    default:
                        return 0;
                }
            }
        });

        savedAdapter.notifyDataSetChanged();

        Collections.sort(folderList, new Comparator<ScannedFile>() {
            @Override
            public int compare(ScannedFile file1, ScannedFile file2) {
                switch (sortOrder) {
                    case R.id.nameAtoZ:
                        return file1.name.compareTo(file2.name);
                    case R.id.nameZtoA:
                        return file2.name.compareTo(file1.name);
                    case R.id.sortByDateDesc:
                        return Long.compare(file2.lastModified, file1.lastModified);
                    case R.id.sortByDateAsc:
                        return Long.compare(file1.lastModified, file2.lastModified);
                    default:
                        return 0;
                }
            }
        });

        folderAdapter.notifyDataSetChanged();
    }


    /**
     * This request code must match the one passed to requestPermissions below, so that
     * EasyPermissions re-runs this method after the permission is granted.
     */
    @AfterPermissionGranted(1566)
    private void methodRequiresCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // When the permission is held, the camera writes straight into a temp file. Otherwise the
        // permission is requested with a rationale.
        if (EasyPermissions.hasPermissions(context, perms)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing happens if no installed app handles image capture.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = ImageEditActivity.TempImageFile.INSTANCE.createImageFile(context);
                    // Stored before launching so that request 1231 can find the photo, even after
                    // this fragment is recreated.
                    cameraImagePath = photoFile.getAbsolutePath(); // Store the image path
                } catch ( Exception e) {
                    // On failure photoFile stays null and no capture is started.
                    Log.i("Main", "IOException");
                }
                if (photoFile != null ) {
                    // Replaces the process's VM policy with an empty one, which turns StrictMode
                    // VM checks off for the rest of the process.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    // The camera app gets a content URI from FileProvider. The authority must
                    // match a provider declared for the app, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(context,
                            "com.melvetra.documentscannerpro.provider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // The photo is already in cameraImagePath's file when this result comes back.
                    startActivityForResult(intent, 1231);
                }
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.camera_rationale),
                    1566, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted/Denied and to the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted ( int requestCode, List<String> perms){

    }
    @Override
    public void onPermissionsDenied ( int requestCode, List<String> perms){
        // A dialog leading to the app's system settings opens only when the user chose not to be
        // asked again. A plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied( this, perms)) {
            Context context = getContext();
            // TextUtils.isEmpty(null) is true, so each of these four values takes its string
            // resource.
            String rationale = TextUtils.isEmpty(null)
                    ? context.getString(R.string.rationale_ask_again)
                    : null;
            String title = TextUtils.isEmpty(null)
                    ? context.getString(R.string.title_settings_dialog)
                    : null;
            String positiveButton = TextUtils.isEmpty(null)
                    ? context.getString(android.R.string.ok)
                    : null;
            String negativeButton = TextUtils.isEmpty(null)
                    ? context.getString(android.R.string.cancel)
                    : null;
            // The settings screen's result comes back under request code 16061.
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.dialogStyle).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(16061).build().show();
        }
    }
    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data){
        if (requestCode == 101 && data != null) {
            // POSITION is the index the item listeners sent; 0 if it is missing.
            int position = data.getIntExtra("POSITION", 0);
            boolean isDelete = data.getBooleanExtra("IS_DELETE", false);
            boolean isUpdate = data.getBooleanExtra("IS_UPDATE", false);
            boolean isSizeChanged = data.getBooleanExtra("size", false);
            ScannedFile pdfFile = data.getParcelableExtra("FILE_MODEL");
            if ( isDelete ) {
                // The entry leaves the list only if the file was actually deleted. remove matches
                // the parceled copy through ScannedFile equality.
                if(new File(pdfFile.path).delete()){
                    fileList.remove( pdfFile );
                    scanFolder( new File(pdfFile.path));
                    savedAdapter.notifyDataSetChanged();
                }
            }
            // A document deleted above is not put back over another entry.
            if ( isUpdate && new File(pdfFile.path).exists() ) {
                // position comes from fileList.indexOf when the viewer opened, so it must still be
                // an index inside fileList.
                fileList.set(position, pdfFile);
            }
            sortFiles(R.id.sortByDateDesc);
            updateEmptyView();
            // After the in-memory edits, the folder is rescanned so the lists end up matching the
            // disk, sorted newest first.
            loadFiles(((GeneratedActivity) getActivity()).cardsPath);
            Log.d("TAGS", "onActivityResult: " + fileList.size());
            if ( isSizeChanged ) {
                savedAdapter.notifyDataSetChanged();
                Log.d("SIZE", "onActivityResult: " + fileList.size());
            }
        }

        if(requestCode == 1001 &&  resultCode == RESULT_OK){
            if (data == null) {
                return;
            }
            try {
                getActivity();
                // The picked image's URI goes to the crop screen. If data.getData() is null, the
                // exception is only logged.
                startActivityForResult( new Intent( context, ImageCropActivity.class ).putExtra( "URI_TAG", data.getData().toString() ), 1234 );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        // The crop screen hands the bitmap over through ResourceHolder.cachedBitmap, not through
        // the intent. Each result gets a new directory, named by IdGenerator.createDocName(), that holds
        // one JPEG named by the current time in milliseconds.
        if(requestCode == 1234){
            if(resultCode == RESULT_OK) {
                final Bitmap bitmap = ResourceHolder.cachedBitmap;
                if (bitmap != null) {
                    try {
                        File file = null;
                        Log.i("getFile", "getFile: " + ((GeneratedActivity) getActivity()).cardsPath);
                        file = new File(((GeneratedActivity) getActivity()).cardsPath, "" + IdGenerator.createDocName());
                        if (!file.exists()) {
                            // mkdirs also creates any missing parent folders.
                            file.mkdirs();
                        }
                        // Example: a save at 1234567 ms writes 1234567.jpg inside the new
                        // directory.
                        File copyFile = new File(file, System.currentTimeMillis() + ".jpg");
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(copyFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Rethrown so the outer catch skips listing the entry and writing the
                            // image.
                            throw e;
                        }
                        // With search open the adapter's items may differ from fileList,
                        // so the entry is added there as well.
                        if (((GeneratedActivity) getActivity()).searchExpanded) {
                            savedAdapter.items.add(new ScannedFile(file.getAbsolutePath(), file.getName(), file.isDirectory(), file.lastModified(), false, copyFile.getAbsolutePath()));
                        }
                        // Like scanFolder's file entries, the last value is the image's path. The
                        // entry is listed before the JPEG is written below.
                        fileList.add(new ScannedFile(file.getAbsolutePath(), file.getName(), file.isDirectory(), file.lastModified(), false, copyFile.getAbsolutePath()));
                        savedAdapter.notifyDataSetChanged();
                        // Quality 100 is the highest JPEG setting; the stream is closed once
                        // compress returns.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null cachedBitmap means there is nothing to save, so only a toast is
                    // shown.
                    Toast.makeText(context, "Not OK", Toast.LENGTH_LONG).show();
                }
                // Runs whether or not saving worked, so a new entry lands in newest-first
                // position.
                sortFiles(R.id.sortByDateDesc);
                updateEmptyView();
                Log.d("TAGSA", "onActivityResult: " + fileList.size());

            }
        }
        if (requestCode == 1231 && resultCode == RESULT_OK) {
            try {
                getActivity();
                // cameraImagePath was set before the capture started, or restored from saved state
                // if the fragment was recreated meanwhile.
                Uri imageUri = Uri.fromFile(new File(cameraImagePath));
                startActivityForResult(new Intent(context, ImageCropActivity.class)
                        .putExtra("URI_TAG", imageUri.toString()), 1234);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this fragment; its photo path comes back in onCreateView.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    /**
     * The placeholder shows only when both lists are empty. The item listeners also call this when
     * a selection changes.
     */
    public void updateEmptyView () {
        binding.galleryContainer.setVisibility((folderList.size() > 0 || fileList.size() > 0) ? View.GONE : View.VISIBLE);
        ((GeneratedActivity)getActivity()).updateTitle();
    }

    @Override
    public void onClick ( View view){
        switch (view.getId()) {
            case R.id.camera:
                methodRequiresCameraPermission();
                break;
            case R.id.gallery:
                // The picker returns the chosen image's URI in data.getData(), and
                // onActivityResult forwards it to the crop screen.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1001);
        }
    }
}
