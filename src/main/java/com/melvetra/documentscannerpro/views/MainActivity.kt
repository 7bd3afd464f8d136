/*
 * Runs the home screen of a document scanner: two lists of scanned items, buttons that start a
 * capture, and the back-button and rating flow. A capture goes from the camera or gallery to
 * ImageCropActivity. The cropped bitmap it leaves in ResourceHolder is then saved as a JPEG in a
 * new document folder and added to imageList. Request codes 1001, 1231 and 1234 link these steps
 * inside onActivityResult. Tapping an entry opens ImagePdfActivity with code 101 or 102, and its
 * reply deletes or replaces that entry before both lists are re-sorted by date descending.
 * externalRootPath tracks the folder shown in the pdf list, and onBackPressed returns to the root
 * folder before leaving.
 */
package com.melvetra.documentscannerpro.views

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import com.melvetra.documentcardscanner.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import com.codemybrainsout.ratingdialog.RatingDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import filelist.FileListAdapter

import app.binding.CameraGalleryBindingBase
import app.binding.HomeBinding

import app.handlers.DismissOrFinishListener
import app.handlers.FileSortComparator
import app.handlers.LoadFolderCallable
import app.handlers.SortByDateCallback

import app.opencv.ResourceHolder

import model.ScannedFile

import utils.AppUtils
import app.ui.IdGenerator
import app.ui.RateUsStarListener
import app.ui.RatingSubmitCallback

import ads.AdManager

import base.BaseActivity

/**
 * Implements PermissionCallbacks so EasyPermissions can report camera permission results here.
 * onClick below also serves as the click listener for the fab and the two home cards.
 */
class MainActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Set in onClick: true when the fab started the pick, false for cardScanner. The 1234 result
     * reads it to choose the save root.
     */
    var pickFromGallery = false
    /**
     * Path of the temp file the camera writes into. It is set before the camera intent starts and
     * read when result 1231 arrives.
     */
    var cameraImagePath: String? = null
    /**
     * Folder currently shown by the pdf list. It starts at the root folder and moves into a
     * subfolder when a folder entry is tapped, and fab-started captures are saved under it.
     */
    var externalRootPath = ""
    lateinit var adHelper: AdManager
    lateinit var adView: AdView
    lateinit var binding: HomeBinding
    var imageAdapter: FileListAdapter? = null
    /**
     * Root under which captures started from cardScanner are saved.
     */
    var internalRootPath = ""
    var pdfAdapter: FileListAdapter? = null
    /**
     * sortFiles and onActivityResult change these lists in place and then call
     * notifyDataSetChanged on the matching adapter.
     */
    @JvmField val imageList = ArrayList<ScannedFile>()
    @JvmField val pdfList = ArrayList<ScannedFile>()

    companion object {
        const val DEFAULT_POSITION = 0

        // Handles every option in the pick dialog. Both camera ids go through the permission
        // check, the gallery id asks for any image type, and the dialog is dismissed for any
        // tapped view, including ids not listed.
        private fun onPickOptionClick(activity: MainActivity, dialog: Dialog, view: View) {
            when (view.id) {
                R.id.camera, R.id.cardScanner -> {
                    activity.methodRequiresCameraPermission()
                }

                R.id.gallery -> {
                    val intent = Intent(
                        Intent.ACTION_GET_CONTENT,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    intent.type = "image/*"
                    // The picked image comes back in onActivityResult with code 1001 and is
                    // forwarded to cropping.
                    activity.startActivityForResult(intent, 1001)
                }

                else -> {}
            }
            dialog.dismiss()
        }
    }

    override fun initBinding() {
        // initViews reads binding (toolbar, fab, cards), so this must run before it.
        binding = DataBindingUtil.setContentView<HomeBinding>(this, R.layout.activity_main)
    }

    override fun initViews() {
        adHelper = AdManager(this)
        adHelper.loadAd()
        adView = findViewById(R.id.adView)
        adView.loadAd(AdRequest.Builder().build())
        externalRootPath = IdGenerator.getMyFilesPath(this)
        internalRootPath = IdGenerator.getCardFilesPath(this)
        setSupportActionBar(binding.toolbar.toolbar)

        // The adapter's tap opens the viewer with code 101. The list index goes along as POSITION
        // so the reply can replace the same slot; indexOf gives -1 when the item is no longer in
        // the list.
        imageAdapter = FileListAdapter(imageList, this, object : FileListAdapter.FileListListener {
            override fun onItemClick(scannedFile: ScannedFile?) {
                startActivityForResult(
                    Intent(
                        this@MainActivity,
                        ImagePdfActivity::class.java
                    ).putExtra("FILE_MODEL", scannedFile).putExtra(
                        "POSITION",
                        imageList.indexOf(scannedFile)
                    ), 101
                )
            }

            override fun onSelectionChanged() {}
        })

        pdfAdapter = FileListAdapter(pdfList, this, object : FileListAdapter.FileListListener {
            override fun onItemClick(scannedFile: ScannedFile?) {
                // The !! throws if the adapter passes a null item.
                val file = File(scannedFile!!.path)
                // A folder entry opens that folder instead of the file viewer
                if (scannedFile.isDirectory) {
                    // Moving externalRootPath off the root makes the next back press return to the
                    // root instead of leaving the activity.
                    externalRootPath = file.absolutePath
                    loadFileList(externalRootPath)
                } else {
                    startActivityForResult(
                        Intent(
                            this@MainActivity,
                            ImagePdfActivity::class.java
                        ).putExtra("FILE_MODEL", scannedFile).putExtra(
                            "POSITION",
                            pdfList.indexOf(scannedFile)
                        ), 102
                    )
                    Log.i("onClick", "onClick: " + imageList.size)
                }
            }

            override fun onSelectionChanged() {}
        }).apply { showFolders = true }
        // Works because this activity overrides onClick below, which tells the three views apart
        // by id.
        binding.fab.setOnClickListener(this)
        binding.cardGenerated.setOnClickListener(this)
        binding.cardScanner.setOnClickListener(this)
    }

    /**
     * Loads the folder at path with LoadFolderCallable and hands the result to SortByDateCallback,
     * both on the main thread, where the adapters read the lists. The pdf adapter's folder taps
     * and onBackPressed both reload through here.
     */
    fun loadFileList(path: String) {
        // The subscription is added to disposables so it is kept with the activity's other
        // subscriptions.
        disposables.add(
            Observable.fromCallable<Any?>(LoadFolderCallable(this, path)).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(SortByDateCallback(this))
        )
    }

    /**
     * 1566 is repeated in the requestPermissions call below, and the two values must stay equal.
     */
    @AfterPermissionGranted(1566)
    private fun methodRequiresCameraPermission() {
        val perms = arrayOf(Manifest.permission.CAMERA)
        // Without the permission, requestPermissions asks for it; once it is granted,
        // EasyPermissions calls this method again through the annotation, and this branch runs.
        if (EasyPermissions.hasPermissions(this, *perms)) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Only continues when some app can handle the capture intent; otherwise nothing
            // happens.
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(
                        Date()
                    )
                    try {
                        // The file goes in cacheDir with a timestamped prefix, and createTempFile
                        // adds a unique suffix before .jpg so names do not collide.
                        photoFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", cacheDir)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // If createTempFile failed, photoFile is null and the !! throws. The outer
                    // catch logs it, photoFile stays null, and the let below skips the launch.
                    cameraImagePath = photoFile!!.absolutePath
                } catch (ex: Exception) {
                    Log.i("Main", "IOException")
                }
                photoFile?.let {
                    // Replaces the VM policy with one built with no settings before the file is
                    // handed to the camera.
                    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                    // The camera app writes into the content URI from FileProvider. The authority
                    // string must match a FileProvider configured for this app, or getUriForFile
                    // throws.
                    takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            this@MainActivity, "com.melvetra.documentscannerpro.provider", it
                        )
                    )
                    startActivityForResult(takePictureIntent, 1231)
                }
            }
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.camera_rationale),
                1566,
                *perms
            )
        }
    }

    fun showPickImageDialog() {
        // setCancelable(false) means back or an outside tap will not close the dialog; only the
        // cancel icon or a pick option does.
        val mBottomSheetDialog = Dialog(this, R.style.CustomBottomSheetDialogTheme)
        val dialogBinding = CameraGalleryBindingBase.inflate(LayoutInflater.from(this))
        mBottomSheetDialog.setContentView(dialogBinding.root)
        mBottomSheetDialog.setCancelable(false)
        mBottomSheetDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A color value of 0 is fully transparent, so only the inflated layout is drawn.
        mBottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialogBinding.cancelIcon.setOnClickListener(DismissOrFinishListener(mBottomSheetDialog, 0))
        // One listener serves both buttons; onPickOptionClick decides by the tapped view's id.
        val onClickListener = View.OnClickListener { view -> onPickOptionClick(this, mBottomSheetDialog, view) }
        dialogBinding.cameraButton.setOnClickListener(onClickListener)
        dialogBinding.galleryButton.setOnClickListener(onClickListener)
        mBottomSheetDialog.show()
    }

    // --- Sorting logic ---
    class SortComparator(val sortOption: Int) : Comparator<ScannedFile> {
        override fun compare(
            fileModel: ScannedFile,
            fileModel2: ScannedFile
        ): Int {
            return when (sortOption) {
                R.id.sortByDateAsc -> fileModel.lastModified.compareTo(fileModel2.lastModified)
                R.id.sortByDateDesc -> fileModel2.lastModified.compareTo(fileModel.lastModified)
                R.id.nameAtoZ -> fileModel.name.compareTo(fileModel2.name)
                R.id.nameZtoA -> fileModel2.name.compareTo(fileModel.name)
                else -> 0
            }
        }
    }

    /**
     * imageList is ordered by FileSortComparator and pdfList by SortComparator, both with the same
     * option. Each adapter is refreshed right after its list is sorted. Both adapters must already
     * exist, so this must not run before initViews.
     */
    fun sortFiles(sortOption: Int) {
        Collections.sort(imageList, FileSortComparator(sortOption))
        imageAdapter!!.notifyDataSetChanged()
        Collections.sort(pdfList, SortComparator(sortOption))
        pdfAdapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var isUpdate: Boolean
        // Any result code is accepted here as long as the viewer returned data. 101 came from the
        // image list and 102 from the pdf list; the result goes back to that list.
        if ((requestCode == 101 || requestCode == 102) && data != null) {
            val list = if (requestCode == 101) imageList else pdfList
            // POSITION must be a valid index in the chosen list when IS_UPDATE is set, or the
            // assignment below throws.
            val position = data.getIntExtra("POSITION", DEFAULT_POSITION)
            val isDelete = data.getBooleanExtra("IS_DELETE", false)
            isUpdate = data.getBooleanExtra("IS_UPDATE", false)
            // The !! throws if the viewer returned data without FILE_MODEL.
            val file = data.getParcelableExtra<ScannedFile>("FILE_MODEL")!!
            // The entry is removed only when the file on disk was actually deleted.
            // ArrayList.remove drops the first element equal to file.
            if (isDelete && File(file.path).delete()) {
                list.remove(file)
            }
            // A document deleted above is not put back over another entry.
            if (isUpdate && File(file.path).exists()) {
                list[position] = file
            }
            sortFiles(R.id.sortByDateDesc)
        }
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            data?.let {
                try {
                    // A failure to start the crop screen is only logged; no error is shown to the
                    // user.
                    startActivityForResult(
                        Intent(this, ImageCropActivity::class.java).putExtra(
                            "URI_TAG",
                            it.data.toString()
                        ), 1234
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            // ImageCropActivity leaves its output in this shared holder rather than in the result
            // intent; a null value means there is nothing to save.
            val imageInBitmap = ResourceHolder.cachedBitmap
            if (imageInBitmap != null) {
                try {
                    var fos: FileOutputStream? = null
                    Log.i("getFile", "getFile: $externalRootPath")
                    // Each capture gets a new folder named by createDocName under either the shown
                    // folder or the card root, and the image file inside it is named by the
                    // current milliseconds.
                    val filesDir = if (pickFromGallery) File(
                        externalRootPath,
                        IdGenerator.createDocName() + ""
                    ) else File(
                        internalRootPath,
                        IdGenerator.createDocName() + ""
                    )
                    if (!filesDir.exists()) {
                        filesDir.mkdirs()
                    }
                    val image =
                        File(filesDir, System.currentTimeMillis().toString() + ".jpg")
                    try {
                        fos = FileOutputStream(image)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    // The entry points at the folder and carries the image path as its last
                    // argument. It is added and the adapter refreshed before the JPEG is written
                    // below.
                    imageList.add(
                        ScannedFile(
                            filesDir.absolutePath,
                            filesDir.name,
                            filesDir.isDirectory,
                            filesDir.lastModified(),
                            false,
                            image.absolutePath
                        )
                    )
                    imageAdapter!!.notifyDataSetChanged()
                    // The JPEG is written at quality 80. use closes the stream afterwards, and any
                    // exception here is caught and logged by the catch below.
                    fos.use { imageInBitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                // GeneratedActivity opens whether or not the save above succeeded.
                startActivity(
                    Intent(
                        this,
                        GeneratedActivity::class.java
                    )
                )
            } else {
                Toast.makeText(this, "Not OK", Toast.LENGTH_LONG).show()
            }
            sortFiles(R.id.sortByDateDesc)
        }
        if (requestCode == 1231 && resultCode == RESULT_OK) {
            try {
                // The full-size photo is already in cameraImagePath, so a file URI for it is
                // passed on to cropping, and the cropped result returns as 1234.
                val photoURI = Uri.fromFile(File(cameraImagePath))
                startActivityForResult(
                    Intent(
                        this,
                        ImageCropActivity::class.java
                    ).putExtra("URI_TAG", photoURI.toString()), 1234
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * At the root folder there are three outcomes. If isRateUs was never set, it is set and
     * rateApp runs instead of leaving. Otherwise the activity closes if IS_RATEUS_ACTION is set or
     * rateDialogShown is false. In all other cases the rating dialog is shown once and the flag is
     * cleared, so the next back press closes. Example: first press calls rateApp; a later press
     * with rateDialogShown false closes the activity.
     */
    override fun onBackPressed() {
        if (externalRootPath.equals(
                IdGenerator.getMyFilesPath(this), ignoreCase = true
            )
        ) {
            if (!this.applicationContext.getSharedPreferences("DOCSCANN", MODE_PRIVATE).getBoolean(
                    "isRateUs",
                    false
                )
            ) {
                val editor = this.applicationContext.getSharedPreferences("DOCSCANN", MODE_PRIVATE).edit()
                editor.putBoolean("isRateUs", true)
                // commit writes synchronously, so the flag is stored before rateApp starts.
                editor.commit()
                // Clearing the shared flag means the rating dialog is not shown on a later back
                // press unless something sets it again.
                SplashActivity.rateDialogShown = false
                AppUtils.rateApp(this)
            } else if (this.applicationContext.getSharedPreferences("DOCSCANN", MODE_PRIVATE).getBoolean(
                    "IS_RATEUS_ACTION", false
                ) || !SplashActivity.rateDialogShown
            ) {
                super.onBackPressed()
            } else {
                SplashActivity.rateDialogShown = false
                val ratingDialogBuilder = RatingDialog.Builder(this)
                ratingDialogBuilder.session(1)
                ratingDialogBuilder.title(
                    "Support us by giving rate and your precious review !! " + "\nIt will take few seconds only.")
                ratingDialogBuilder.threshold(5.0f)
                ratingDialogBuilder.icon(
                    resources.getDrawable(R.mipmap.ic_launcher))
                ratingDialogBuilder.titleTextColor(R.color.colorPrimaryDark)
                ratingDialogBuilder.negativeButtonText("Never")
                ratingDialogBuilder.positiveButtonTextColor(R.color.colorPrimaryDark)
                ratingDialogBuilder.negativeButtonTextColor(R.color.colorPrimaryDark)
                ratingDialogBuilder.formTitle("Submit Feedback")
                ratingDialogBuilder.formHint("Tell us where we can improve")
                ratingDialogBuilder.formSubmitText("Submit")
                ratingDialogBuilder.formCancelText("Cancel")
                ratingDialogBuilder.ratingBarBackgroundColor(R.color.ratingBarBackgroundColor)
                ratingDialogBuilder.ratingBarColor(R.color.ratingBarColor)
                ratingDialogBuilder.playstoreUrl("https://play.google.com/store/apps/details?id=$packageName")
                ratingDialogBuilder.onRatingChanged(RateUsStarListener(this))
                ratingDialogBuilder.onRatingBarFormSumbit(RatingSubmitCallback(this))
                RatingDialog(this, ratingDialogBuilder).show()
            }
        } else {
            // Inside a sub folder: go back to the root folder first
            externalRootPath = IdGenerator.getMyFilesPath(this)
            // Reloading the root folder refreshes the pdf list.
            loadFileList(externalRootPath)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Privacy and terms both open the same policy URL.
            R.id.privacy, R.id.terms -> {
                IdGenerator.openUrl(this, resources.getString(R.string.policy_url))
            }
            R.id.rateapp -> {
                AppUtils.rateApp(this)
            }
            R.id.share -> {
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    // trimIndent drops the blank first and last lines and removes the five-space
                    // indent common to the other lines, so the shared text starts flush left.
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        (
                            "\n" +
                                    "     Document Scanner - Scan ID Card, PDF Creator" +
                                    "\n" +
                                    "     - Auto Edge Detection while scanning your document will be auto edge detect" +
                                    "\n" +
                                    "     - Unlimited scans of documents allowed." +
                                    "\n" +
                                    "     - Scan high-quality documents, you just get your documents digitally original." +
                                    "\n" +
                                    "     " + "\n" +
                                    "     https://play.google.com/store/apps/details?id=" + packageName + "" +
                                    "\n" +
                                    "     "
                        ).trimIndent()
                    )
                    startActivity(Intent.createChooser(intent, "Share via"))
                } catch (e: Exception) {
                }
            }
        }
        // Every item, handled or not, still returns the superclass result.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // re-run methodRequiresCameraPermission after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Nothing is needed here because the annotated method runs again on its own after a grant.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog appears only when the user blocked the request for good; an ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val rationale = if (TextUtils.isEmpty(null as String?)) {
                getString(R.string.rationale_ask_again)
            } else {
                null
            }
            val title = if (TextUtils.isEmpty(null as String?)) {
                getString(R.string.title_settings_dialog)
            } else {
                null
            }
            val positiveButton = if (TextUtils.isEmpty(null as String?)) {
                getString(android.R.string.ok)
            } else {
                null
            }
            val negativeButton = if (TextUtils.isEmpty(null as String?)) {
                getString(android.R.string.cancel)
            } else {
                null
            }
            // The dialog sends the user to the app's system settings, where the permission can
            // still be granted.
            AppSettingsDialog.Builder(this).setThemeResId(R.style.dialogStyle).setRationale(rationale)
                .setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton)
                .setRequestCode(16061).build().show()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cardGenerated -> startActivity(Intent(this, GeneratedActivity::class.java))
            R.id.fab, R.id.cardScanner -> {
                // The fab and cardScanner open the same dialog and differ only in this flag, which
                // picks the save root in the 1234 result.
                pickFromGallery = view.id == R.id.fab
                showPickImageDialog()
            }
            else -> return
        }
        // An interstitial is shown after each handled tap; unknown ids return before reaching it.
        adHelper.showAd()
    }
}
