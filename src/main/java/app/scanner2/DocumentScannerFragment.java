/*
 * Keeps two shared lists, files and folders, which two FileListAdapters display, loadFolder
 * rebuilds from disk, sortItems reorders and updateEmptyState checks. The camera
 * (REQUEST_IMG_CAP), the gallery (REQUEST_GALLERY) and a shared image all lead to
 * ImageCropActivity with REQUEST_FILE_CAPTURE. That result saves ResourceHolder.cachedBitmap and
 * adds the entry. Taps handled by ScanItemListener and FolderItemListener come back through
 * REQUEST_FILE_ADAPTER, where deletions and updates are applied before a reload.
 */
package app.scanner2;

import android.Manifest;
import android.app.Activity;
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

import app.opencv.ResourceHolder;
import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.GeneratedActivity;
import com.melvetra.documentscannerpro.views.ImageCropActivity;
import com.melvetra.documentscannerpro.views.ImageEditActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import base.BaseActivity;
import filelist.FileListAdapter;
import app.binding.FileListBinding;
import app.ui.IdGenerator;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import model.ScannedFile;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows the documents and folders under the host activity's documentsPath, and starts the camera,
 * gallery and share flows that each end in a new document folder holding one JPEG. The host is
 * cast to GeneratedActivity and BaseActivity without checks.
 */
public class DocumentScannerFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Set only in onCreateView; updateEmptyState reads it, so it must not run before the view
     * exists.
     */
    public FileListBinding binding;
    /**
     * Absolute path of the temporary file the camera app writes to; the REQUEST_IMG_CAP branch
     * turns it into the crop screen's URI, and it is saved and restored across recreation.
     */
    public String cameraImagePath;
    private static final int REQUEST_IMG_CAP = 1231;
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_FILE_CAPTURE = 1234;
    /**
     * Package-private because both list listeners start the viewer with it, so its result arrives
     * in the first branch of onActivityResult.
     */
    static final int REQUEST_FILE_ADAPTER = 101;
    /**
     * Evaluates to null, since the fragment is not attached while fields initialise; onCreateView
     * assigns the activity.
     */
    public Context context = getActivity();
    /**
     * Last id passed to sortItems; each loadFolder callback and the two result branches reset it
     * to R.id.sortByDateDesc.
     */
    public int sortMode = 0;
    //File adapter
    public FileListAdapter fileAdapter;
    public ArrayList<ScannedFile> loadedItems = new ArrayList<>();
    /**
     * Document entries; the same instance is handed to fileAdapter and reassigned to its items
     * after each load, so it is cleared and refilled rather than replaced.
     */
    public final ArrayList<ScannedFile> files = new ArrayList<>();

    public ArrayList<ScannedFile> selectedItems = new ArrayList<>();
    public ArrayList<ScannedFile> pendingItems = new ArrayList<>();

    //folder adapter
    public FileListAdapter folderAdapter;
    public final ArrayList<ScannedFile> folders = new ArrayList<>();
    final int RC_CAMERA_PERM = 1566;

    /**
     * Starts the camera only when the permission is held and some activity handles
     * ACTION_IMAGE_CAPTURE; otherwise it asks for the permission, or returns with no message when
     * no camera app resolves or the temp file cannot be made.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void methodRequiresCameraPermission() {
        String[] rationale = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(context, rationale)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                File imageFile = null;
                try {
                    imageFile = ImageEditActivity.TempImageFile.INSTANCE.createImageFile(context);
                    // Stored before launch because the REQUEST_IMG_CAP branch builds its URI from
                    // this field, not from the result intent.
                    cameraImagePath = imageFile.getAbsolutePath();
                } catch (Exception ex) {
                    Log.i("Main", "IOException");
                }
                if (imageFile != null) {
                    // Installs a VM policy built with no options, replacing whatever policy the
                    // process had.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    // The authority must match a FileProvider declared for the app, and the file
                    // must lie under one of its configured paths, or getUriForFile throws.
                    Uri uriForFile = FileProvider.getUriForFile(context, "com.melvetra.documentscannerpro.provider", imageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    startActivityForResult(cameraIntent, REQUEST_IMG_CAP);
                    return;
                }
                return;
            }
            return;
        }
        EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale), RC_CAMERA_PERM, rationale);
    }

    /**
     * Each request code is tested in its own if, so a result is handled by at most one branch;
     * gallery and camera results only forward to the crop screen, and its REQUEST_FILE_CAPTURE
     * result does the saving.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_ADAPTER && data != null) {
            // POSITION is the index the list listeners found with files.indexOf; 0 is used when it
            // is absent.
            int pos = data.getIntExtra("POSITION", 0);
            boolean isDelete = data.getBooleanExtra("IS_DELETE", false);
            boolean isUpdate = data.getBooleanExtra("IS_UPDATE", false);
            boolean sizeChanged = data.getBooleanExtra("size", false);
            ScannedFile fileModel = data.getParcelableExtra("FILE_MODEL");
            if (isDelete) {
                // The entry is dropped only if the delete succeeded, and remove matches by
                // ScannedFile.equals rather than by identity.
                if (new File(fileModel.path).delete()) {
                    this.files.remove(fileModel);
                    this.fileAdapter.notifyDataSetChanged();
                }
            }
            // A document deleted above is not put back over another entry.
            if (isUpdate && new File(fileModel.path).exists()) {
                // pos must be a valid index into files, or set throws IndexOutOfBoundsException.
                this.files.set(pos, fileModel);
            }
            sortItems(R.id.sortByDateDesc);
            updateEmptyState();
            // loadFolder rebuilds both lists from disk afterwards, so the list edits above only
            // stand until its callback runs.
            loadFolder(((GeneratedActivity) getActivity()).documentsPath);
            if (sizeChanged) {
                this.fileAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            // Returning ends the method; no later branch tests this request code.
            if (data == null) {
                return;
            }
            try {
                Context context = getActivity();
                Intent intent = new Intent(this.context, ImageCropActivity.class);
                Uri selectedImage = data.getData();
                // The picked URI goes to the crop screen as a string extra; if the result has no
                // URI, toString throws and the catch only prints the trace, so nothing opens.
                intent.putExtra("URI_TAG", selectedImage.toString());
                startActivityForResult(intent, REQUEST_FILE_CAPTURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == REQUEST_FILE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The cropped image is read from the static ResourceHolder.cachedBitmap, not from the
            // result intent; if it is null, no folder is made and only the toast is shown.
            if (ResourceHolder.cachedBitmap != null) {
                try {
                    Log.i("getFile", "getFile: " + ((GeneratedActivity) getActivity()).documentsPath);
                    // Each capture makes a new folder named by IdGenerator.createDocName() under
                    // documentsPath. loadFolder lists such a folder as one document because its
                    // first child is a file.
                    File mFile = new File(((GeneratedActivity) getActivity()).documentsPath, IdGenerator.createDocName() + "");

                    if (!mFile.exists()) { // If the folder doesn't exist, create it
                        mFile.mkdirs();
                    }
                    String myDir = mFile.getAbsolutePath();
                    File file = new File(myDir, System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // Rethrown so the outer catch skips the list updates below; the new empty
                        // folder stays on disk and the next load lists it as a folder.
                        throw e;
                    }

                    // loadFolder's callback reassigns the adapter items only while search is
                    // closed, so here they may be a separate list and get the entry too.
                    if (((GeneratedActivity) getActivity()).searchExpanded) {
                        this.fileAdapter.items.add(new ScannedFile(mFile.getAbsolutePath(),
                                mFile.getName(), mFile.isDirectory(), mFile.lastModified()
                                , false, file.getAbsolutePath()));

                    }
                    // The preview path is the JPEG, the folder's only child, which matches what
                    // loadFolder builds for it; the entry is added before the bitmap is written.
                    this.files.add(new ScannedFile(mFile.getAbsolutePath(),
                            mFile.getName(), mFile.isDirectory(), mFile.lastModified()
                            , false, file.getAbsolutePath()));
                    this.fileAdapter.notifyDataSetChanged();

                    //new file
                    ResourceHolder.cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this.context, "Not OK", Toast.LENGTH_LONG).show();
            }
            sortItems(R.id.sortByDateDesc);
            updateEmptyState();
        }
        if (requestCode == REQUEST_IMG_CAP && resultCode == Activity.RESULT_OK) {
            try {
                Context context = getActivity();
                Intent intent = new Intent(this.context, ImageCropActivity.class);
                // cameraImagePath comes from methodRequiresCameraPermission or the saved state; if
                // it is null, new File throws and the catch only prints the trace.
                Uri selectedImage = Uri.fromFile(new File(this.cameraImagePath));
                intent.putExtra("URI_TAG", selectedImage.toString());
                startActivityForResult(intent, REQUEST_FILE_CAPTURE);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Order matters: context is set before the adapters that take it, and both adapters and
     * binding exist before loadFolder, whose callback sorts, notifies and touches binding.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_document_scanner, viewGroup, false, null);
        this.context = getActivity();
        this.fileAdapter = new FileListAdapter(this.files, context, new ScanItemListener(this));
        this.folderAdapter = new FileListAdapter(this.folders, this.context, new FolderItemListener(this));
        this.folderAdapter.showFolders = true;
        binding.folderRecycler.setAdapter(this.folderAdapter);
        binding.fileRecycler.setAdapter(fileAdapter);
        loadFolder(((GeneratedActivity) getActivity()).documentsPath);
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // The activity intent is unchanged when the view is recreated, so a shared image opens the
        // crop screen only on the first onCreateView, not after a restore.
        if (savedInstanceState == null && Intent.ACTION_SEND.equals(action) && type != null && type.startsWith("image/")) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                Context context = getActivity();
                Intent intent2 = new Intent(this.context, ImageCropActivity.class);
                intent2.putExtra("URI_TAG", imageUri.toString());
                startActivityForResult(intent2, REQUEST_FILE_CAPTURE);
            }
        }
        // onClick only acts on the ids R.id.camera and R.id.gallery, so these two views start a
        // flow only if they carry one of those ids.
        binding.cameraButton.setOnClickListener(this);
        binding.defaultImage.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Rebuilds files and folders from the direct children of folderPath. If the path does not
     * exist, both lists are left as they are. The Callable's result is ignored. It runs on the
     * main thread, since the adapters read these lists there.
     */
    public void loadFolder(final String folderPath) {
        ((BaseActivity) getActivity()).disposables.add(Observable.fromCallable(new Callable() {
            public final Object call() {
                DocumentScannerFragment fragment = DocumentScannerFragment.this;
                String path = folderPath;
                Objects.requireNonNull(fragment);
                Log.e("subscribe", "disposable");
                File f = new File(path);
                if (f.exists()) {
                    fragment.files.clear();
                    fragment.folders.clear();
                    // listFiles returns null when the path is not a directory or cannot be read,
                    // leaving both lists empty after the clears above.
                    File[] files = f.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            File[] insideFile = file.listFiles();
                            // an entry whose first child is a file is listed as a document, anything else as a folder
                            boolean isFolder = insideFile == null || insideFile.length <= 0 || !insideFile[0].isFile();
                            if (isFolder) {
                                fragment.folders.add(new ScannedFile(file.getAbsolutePath()
                                        , file.getName(), file.isDirectory(), file.lastModified()
                                        , true, ""));
                            } else {
                                fragment.files.add(new ScannedFile(file.getAbsolutePath(), file.getName()
                                        , file.isDirectory(), file.lastModified()
                                        , false, (insideFile != null && insideFile.length > 0 ? insideFile[0].getAbsolutePath() : "")));
                            }

                        }
                    }
                }
                return Boolean.valueOf(false);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public final void accept(Object obj) {
                DocumentScannerFragment fragment = DocumentScannerFragment.this;
                Boolean bool = (Boolean) obj;
                Objects.requireNonNull(fragment);
                Log.e("subscribe", "finish" + fragment.files.size() + ", FolderSize=" + fragment.folders.size());
                // While search is open the adapter items are left untouched.
                if (!((GeneratedActivity) fragment.getActivity()).searchExpanded) {
                    // Reattaches both adapters to the shared lists, since while search was open
                    // they may have held other lists.
                    fragment.fileAdapter.items = fragment.files;
                    fragment.folderAdapter.items = fragment.folders;
                }
                // Always sorts newest first, so a sort chosen earlier through sortItems does not
                // survive a reload.
                fragment.sortItems(R.id.sortByDateDesc);
                fragment.updateEmptyState();
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        // Only a permanent denial shows the settings dialog; any other denial ends here with no
        // message.
        boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, permissions);
        if (permanentlyDenied) {
            Context context = requireContext();
            // TextUtils.isEmpty(null) is true, so each of these four lines always takes the string
            // resource and never yields null.
            String string = TextUtils.isEmpty(null) ? context.getString(R.string.rationale_ask_again) : null;
            String positiveButton = TextUtils.isEmpty(null) ? context.getString(R.string.title_settings_dialog) : null;
            String string2 = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;

            // positiveButton holds the dialog title and string2 the OK label, in the order
            // setTitle and setPositiveButton take them.
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.dialogStyle).setRationale(string).setTitle(positiveButton).setPositiveButton(string2).setNegativeButton(negativeButton).setRequestCode(16061).build().show();
        }
    }

    /**
     * Sorts both lists by the same rule and notifies each adapter. Example for sortByDateDesc:
     * with lastModified 100 and 200, compare returns Long.compare(200, 100) = 1, so the 200 entry
     * goes first. Name orders use String.compareTo, so uppercase ASCII letters come before
     * lowercase in A to Z. An unknown id returns 0 for every pair, and since Collections.sort is
     * stable the order is kept.
     */
    public void sortItems(final int id) {
        this.sortMode = id;
        Collections.sort(this.files, new Comparator() {
            public int compare(Object obj, Object obj2) {
                ScannedFile fileModel2 = (ScannedFile) obj;
                ScannedFile fileModel = (ScannedFile) obj2;
                int sortOption = id;
                switch (sortOption) {
                    case R.id.nameAtoZ:
                        return fileModel2.name.compareTo(fileModel.name);
                    case R.id.nameZtoA:
                        return fileModel.name.compareTo(fileModel2.name);
                    case R.id.sortByDateAsc:
                        return Long.compare(fileModel2.lastModified, fileModel.lastModified);
                    case R.id.sortByDateDesc:
                        return Long.compare(fileModel.lastModified, fileModel2.lastModified);
                    default:
                        return 0;
                }
            }
        });
        this.fileAdapter.notifyDataSetChanged();
        Collections.sort(this.folders, new Comparator() {
            public int compare(Object obj, Object obj2) {
                ScannedFile fileModel2 = (ScannedFile) obj;
                ScannedFile fileModel = (ScannedFile) obj2;

                int i = id;
                switch (i) {
                    case R.id.nameAtoZ:
                        return fileModel2.name.compareTo(fileModel.name);
                    case R.id.nameZtoA:
                        return fileModel.name.compareTo(fileModel2.name);
                    case R.id.sortByDateAsc:
                        return Long.compare(fileModel2.lastModified, fileModel.lastModified);
                    case R.id.sortByDateDesc:
                        return Long.compare(fileModel.lastModified, fileModel2.lastModified);
                    default:
                        return 0;
                }
            }
        });
        this.folderAdapter.notifyDataSetChanged();
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // bundle is non-null only on recreation; the restored path lets a pending REQUEST_IMG_CAP
        // result find the photo.
        if (bundle != null) {
            cameraImagePath = bundle.getString("cameraImagePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this fragment; its photo path comes back in onCreate.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    public void updateEmptyState() {
        // Checks the shared lists, not the adapters' items, so an open search with no matches
        // still hides the empty view.
        if (folders.size() > 0 || files.size() > 0) {
            binding.galleryContainer.setVisibility(View.GONE);
        } else {
            binding.galleryContainer.setVisibility(View.VISIBLE);
        }
        ((GeneratedActivity) getActivity()).updateTitle();
    }

    @Override
    public void onClick(View view) {
        Intent pickIntent;
        switch (view.getId()) {
            case R.id.camera:
                methodRequiresCameraPermission();
                break;
            case R.id.gallery:
                pickIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, REQUEST_GALLERY);
                break;
            default:
                break;
        }
    }
}
