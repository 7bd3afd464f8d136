/*
 * Shows one scanned image, passed in as the FILE_MODEL extra, and lets the user recapture, crop,
 * sign, share, save, print or delete it from a horizontal action bar or the options menu. Camera
 * capture writes to a temp file whose path is kept in imagePath. Its result (1231) goes to
 * ImageCropActivity, and the crop and signature screens both answer with request code 1234. On a
 * 1234 result the bitmap in ResourceHolder.cachedBitmap is written over fileModel.path as JPEG,
 * the view is refreshed and isUpdated is set, which onBackPressed reports through the IS_UPDATE
 * and FILE_MODEL extras.
 */
package com.melvetra.documentscannerpro.views

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.print.PrintHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.melvetra.documentcardscanner.R
import app.binding.PhotoViewBinding
import filelist.EditPdfAdapter
import app.handlers.ClearGlideCacheTask
import app.handlers.DeleteFileConfirmListener
import app.handlers.DeleteFileListener
import app.handlers.ImageEditBackListener
import app.ui.IdGenerator
import helpers.ImageActionListener
import models.ImageMenuItem
import model.ScannedFile
import naming.NameSanitizer
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.opencv.ResourceHolder
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ImageEditActivity:BaseActivity(),EasyPermissions.PermissionCallbacks,ImageActionListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * Absolute path of the temp file the camera was told to write into; it is set just before
     * capture starts and read when result 1231 arrives.
     */
    var imagePath: String? = ""

    /**
     * Image being edited, read from the FILE_MODEL extra in initViews; each saved crop or
     * signature overwrites the file at its path in place.
     */
    @JvmField var fileModel: ScannedFile?= null
    /**
     * Becomes true once a 1234 result has been written to disk; onBackPressed only returns a
     * result when it is true.
     */
    var isUpdated:Boolean = false
    var binding:PhotoViewBinding? = null
    /**
     * After initViews this holds just fileModel, and it is the list the download action hands to
     * the save helper.
     */
    var fileModels:ArrayList<ScannedFile>?= null
    /**
     * Action bar entries; onItemClick indexes this list by adapter position and then switches on
     * the entry's actionId.
     */
    var menuItems:List<ImageMenuItem>?= null

    //For camera (click pic)
    @AfterPermissionGranted(1566)
    private fun methodRequiresCameraPermission() {
        // Because of the annotation, EasyPermissions runs this method again once request 1566 is
        // granted, so capture resumes without any code in onPermissionsGranted.
        val perms: Array<String> = arrayOf<String>(Manifest.permission.CAMERA)
        if (EasyPermissions.hasPermissions(this, *perms)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app handles ACTION_IMAGE_CAPTURE, nothing happens and no message is shown.
            if (intent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = TempImageFile.createImageFile(this)
                    // createImageFile returns null on IOException; the !! then throws, the catch
                    // logs it, photoFile stays null and no capture is started.
                    imagePath = photoFile!!.absolutePath
                } catch (ex: Exception) {
                    Log.i("Main", "IOException")
                }
                if (photoFile != null) {
                    // Installs a VmPolicy built with no detections, replacing any VM policy set
                    // earlier in the process.
                    val builder = StrictMode.VmPolicy.Builder()
                    StrictMode.setVmPolicy(builder.build())
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws IllegalArgumentException; shareImage uses the same
                    // authority.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "com.melvetra.documentscannerpro.provider",
                        photoFile
                    )
                    // The camera writes the full image to this content URI, so result 1231 carries
                    // no image data and the file at imagePath is read instead.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // camera capture request
                    startActivityForResult(intent, 1231)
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

    object TempImageFile {

        /**
         * The custom getter builds a new formatter on every access, so no SimpleDateFormat
         * instance is shared between calls.
         */
        private val sDateFormat: SimpleDateFormat
            get() = SimpleDateFormat("yyyyMMdd_HHmmss")

        fun createImageFile(context: Context): File? {
            // Create an image file name
            val timeStamp: String = sDateFormat.format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            var image: File? = null
            try {
                // createTempFile inserts random digits between prefix and suffix, giving names
                // like JPEG_<timestamp>_<digits>.jpg, so two captures in the same second still get
                // distinct files.
                image = File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    context.cacheDir /* directory */
                )

            } catch (e: IOException) {
                e.printStackTrace()
            }
            return image
        }
    }

    override fun initViews() {
        // initBinding must have run first, because binding and fileModels are dereferenced with !!
        // here.
        binding!!.photoContainer.setOnClickListener(ImageEditBackListener(this))
        fileModel = intent.getParcelableExtra("FILE_MODEL")
        IdGenerator.loadImageInto(this, fileModel!!.path, binding!!.photoView)
        fileModels!!.add(fileModel!!)

        // the last argument is the action id handled in onItemClick
        menuItems = arrayListOf(
            ImageMenuItem("camera.png","Camera", 3),
            ImageMenuItem("crop.png","Crop",  1),
            ImageMenuItem("signature.png","Signature", 2),
            ImageMenuItem("share.png","Share", 4),
            ImageMenuItem("save.png","Download", 5),
            ImageMenuItem("delete.png","Delete",  6),
            ImageMenuItem("print.png","Print", 0))

        // The adapter gets this activity as its ImageActionListener, so taps arrive in onItemClick
        // with the tapped position.
        val adapter = EditPdfAdapter(this, menuItems!!, this)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.adapter = adapter

    }


    fun shareImage() {
        // Get access to the URI for the image file
        val bmpUri = FileProvider.getUriForFile(
            this,
            "com.melvetra.documentscannerpro.provider",
            File(fileModel!!.path)
        )
        // Construct a ShareIntent with link to image
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // Lets the receiving app read the content URI; without this flag the target cannot open
        // the file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setDataAndType(bmpUri, "image/*")
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        // Launch sharing dialog for image
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied and rerun the method annotated with 1566.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1231 && resultCode == RESULT_OK) {
            try {
                // The captured photo goes to cropping only; its cropped output returns as 1234 and
                // replaces the current image.
                val uri = Uri.fromFile(File(imagePath))

                startActivityForResult(Intent(this,ImageCropActivity::class.java).putExtra(
                    "URI_TAG",uri.toString()).putExtra(
                    "ONLY_CROPPING",true), 1234
                )
            }
            catch (e:Exception){
                e.printStackTrace()
            }
        }

        // result of cropping or signing
        if(requestCode == 1234 && resultCode == RESULT_OK){
            // The crop and signature screens leave their output in this shared holder; when it is
            // null the result is ignored and isUpdated is unchanged.
            val cashedBitmap = ResourceHolder.cachedBitmap
            cashedBitmap?.let{bitmap->
                val oldFile = File(fileModel!!.path)
                if(oldFile.exists()){
                    oldFile.delete()
                }
                // Same path as oldFile, so the new image keeps the old file's name and fileModel
                // still points at it.
                val newFile = File(fileModel!!.path)
                var out: FileOutputStream?= null

                try {
                    out = FileOutputStream(newFile)
                }catch (e:FileNotFoundException){
                    e.printStackTrace()
                    return@let
                }
                // use closes the stream even if compress throws; 100 is the highest JPEG quality.
                out.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                fileModel!!.path = newFile.absolutePath
                // Runs ClearGlideCacheTask on a new thread, because the path stays the same while
                // the file's content has changed.
                Thread(ClearGlideCacheTask(this)).start()
                IdGenerator.loadImageInto(
                    this,
                    fileModel!!.path,
                    binding!!.photoView
                )
                isUpdated = true
            }
        }
    }

    override fun onBackPressed() {
        if(isUpdated){
            // Reuses the launching intent as the result data, so its FILE_MODEL extra is replaced
            // with the edited model.
            val intent = intent
            intent.putExtra("IS_UPDATE",isUpdated)
            intent.putExtra("FILE_MODEL", fileModel)
            setResult(RESULT_OK, intent)
        }
        // When nothing was updated no result is set, so the caller receives RESULT_CANCELED.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Dispatches on view id; the camera, crop, signature, print and share branches do the same
     * work as actionIds 3, 1, 2, 0 and 4 in onItemClick.
     */
    override fun onClick(v: View) {
        val file = File(fileModel!!.path)
        when(v.id){
            R.id.changeImage->methodRequiresCameraPermission()
            R.id.edit -> {
                startActivityForResult(Intent(this,DocumentSignatureActivity::class.java).putExtra(
                    "URI_TAG",
                    fileModel!!.path
                ),1234)
            }
            R.id.cropping -> {
                startActivityForResult(Intent(this,ImageCropActivity::class.java).putExtra(
                    "URI_TAG",Uri.fromFile(file).toString()).putExtra(
                    "ONLY_CROPPING",true), 1234
                )
            }
            R.id.print -> {
                val mPrinter = PrintHelper(this)
                mPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT)
                // The photo view's drawable must be a BitmapDrawable for this cast to succeed.
                mPrinter.printBitmap(
                    "Print Bitmap",
                    (binding!!.photoView.drawable as BitmapDrawable).bitmap
                )
            }
            R.id.share->shareImage()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.edit_image, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val file = File(fileModel!!.path)
        when(item.itemId){
            R.id.edit -> {
                startActivityForResult(Intent(this,DocumentSignatureActivity::class.java).putExtra(
                    "URI_TAG",
                    fileModel!!.path
                ),1234)
            }
            R.id.download -> {
                // If sanitizing throws, the raw name is used instead.
                val fileName = try {
                    NameSanitizer.sanitize(fileModel!!.name)
                } catch (e: Exception) {
                    e.printStackTrace(); fileModel!!.name
                }
                ImagePdfActivity.Helpers.requestStorageAndSave(this,fileModels!!, fileName!!, fileModel!!.isDirectory)
            }
            R.id.delete->{
                val dialog: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
                dialog.setTitle("Delete")
                dialog.setMessage("Are you sure want to delete")
                // This menu path confirms with DeleteFileListener, while the action bar uses
                // DeleteFileConfirmListener.
                dialog.setPositiveButton("Ok", DeleteFileListener(file, this))
                // A null listener just dismisses the dialog.
                dialog.setNeutralButton("Cancel", null)
                var alertDialog = dialog.create()
                alertDialog.show()
            }
        }
        // Returns the superclass result whichever branch ran.
        return super.onOptionsItemSelected(item)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
        // Only a permanent denial opens the settings dialog; after an ordinary denial nothing
        // happens, and the next camera tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {

    }

    override fun onItemClick(position: Int) {
        val file = File(fileModel!!.path)
        // Example: position 6 is the Print entry, whose actionId 0 selects the print branch.
        when(menuItems!![position].actionId){
            // camera
            3 -> methodRequiresCameraPermission()
            // delete
            6 -> {
                val dialog: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
                dialog.setTitle("Delete")
                dialog.setMessage("Are you sure want to delete")
                dialog.setPositiveButton("Ok", DeleteFileConfirmListener(this, file))
                dialog.setNeutralButton("Cancel", null)
                var alertDialog = dialog.create()
                alertDialog.show()
            }
            // crop
            1 -> {
                startActivityForResult(Intent(this,ImageCropActivity::class.java).putExtra(
                    "URI_TAG",Uri.fromFile(file).toString()).putExtra(
                    "ONLY_CROPPING",true), 1234
                )
            }
            // print
            0 -> {
                val mPrinter = PrintHelper(this)
                mPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT)
                mPrinter.printBitmap(
                    "Print Bitmap",
                    (binding!!.photoView.drawable as BitmapDrawable).bitmap
                )
            }
            // download
            5 -> {
                val fileName = try {
                    NameSanitizer.sanitize(fileModel!!.name)
                } catch (e: Exception) {
                    e.printStackTrace(); fileModel!!.name
                }
                // fileModels holds only the current file, so a single image is saved under the
                // sanitized name.
                ImagePdfActivity.Helpers.requestStorageAndSave(this,fileModels!!, fileName!!, fileModel!!.isDirectory)
            }
            // share
            4 -> shareImage()
            // signature
            2 -> {
                startActivityForResult(Intent(this,DocumentSignatureActivity::class.java).putExtra(
                    "URI_TAG",
                    fileModel!!.path), 1234
                )
            }

        }
    }

    override fun initBinding() {
        // The layout must be activit_image_editor, or the cast to PhotoViewBinding fails.
        binding = DataBindingUtil.setContentView<PhotoViewBinding>(this, R.layout.activit_image_editor)
        // Created here so that initViews can add fileModel to it; initViews then replaces
        // menuItems with the real list.
        fileModels = ArrayList()
        menuItems = ArrayList()
    }

}
