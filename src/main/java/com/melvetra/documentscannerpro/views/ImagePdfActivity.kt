/*
 * Shows the images of one scanned item in a two-column grid (document mode) or in two card slots,
 * and lets the user add, edit, delete, rename and export them. initViews reads the launching
 * intent and calls loadFiles, and the adapter draws from the shared fileModels list.
 * onActivityResult edits that same list as results come back. New images follow a chain of request
 * codes: gallery (1001) or camera (1231) leads to ImageCropActivity (1234), whose cached bitmap is
 * saved as a JPEG in the folder. Flags set along the way decide what onBackPressed returns to the
 * caller. The Helpers object holds the static export and bitmap helpers.
 */
package com.melvetra.documentscannerpro.views

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager

import base.BaseActivity
import naming.NameSanitizer
import app.handlers.ContextRadioListener
import app.handlers.PickImageCancelListener
import app.handlers.LoadFilesConsumer
import app.handlers.LoadFilesTask
import app.handlers.PdfOptionsClickListener
import app.handlers.PickImageClickListener
import model.ScannedFile
import app.opencv.ResourceHolder
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.pdf.PdfWriter
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import settings.QualitySettings
import io.reactivex.Observable
import app.ui.IdGenerator
import io.reactivex.android.schedulers.AndroidSchedulers

import com.melvetra.documentcardscanner.R
import app.binding.CardListBinding
import app.binding.CameraGalleryBindingBase
import app.binding.ImageQualityBindingBase

import filelist.FileGridAdapter

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Receives EasyPermissions callbacks so that the camera and storage requests can route their grant
 * or denial results back here.
 */
class ImagePdfActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    object Helpers {

        /**
         * Opens the bottom-sheet export dialog. The landscape and isDirectory values are not read
         * here; they are only passed to PdfOptionsClickListener, which handles save, cancel and
         * the PDF or image choice.
         */
        @JvmStatic
        fun showSaveDialog(
            context: Context,
            fileModels: ArrayList<ScannedFile>,
            landscape: Boolean,
            folderPath: String,
            isDirectory: Boolean
        ) {
            val dialog = Dialog(context, R.style.CustomBottomSheetDialogTheme)
            val binding = ImageQualityBindingBase.inflate(LayoutInflater.from(context))


            // Forces the dialog to full width and content height; the transparent background below
            // lets the layout's own shape show.
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.setContentView(binding.root)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Preselects the radio button that matches the stored quality. Only 50, 70, 85 and 100
            // are mapped, so any other stored value leaves every button unchecked.
            val currentMode = QualitySettings.getImageQuality(context)
            when (currentMode) {
                50 -> binding.lowButton.isChecked = true
                70 -> binding.mediumButton.isChecked = true
                85 -> binding.regularButton.isChecked = true
                100 -> binding.maximumButton.isChecked = true
            }

            // A one-element array is passed so the listener can change the flag in place, and
            // every click on the listener sees the same value.
            val options = booleanArrayOf(true)

            // One listener instance is shared by the save, PDF, image and cancel views, so they
            // all see the same options array.
            val viewListener =
                PdfOptionsClickListener(
                    options,
                    binding,
                    dialog,
                    context,
                    fileModels,
                    landscape,
                    folderPath,
                    isDirectory
                )

            // Quality changes go to ContextRadioListener; the save click itself is handled by
            // viewListener.
            binding.radioGroup.setOnCheckedChangeListener(
                ContextRadioListener(
                    context
                )
            )



            // PDF is the preselected format, which matches the initial true in options.
            binding.pdfContainer.isSelected = true
            binding.imageContainer.isSelected = false


            binding.saveButton.setOnClickListener(viewListener)
            binding.pdfContainer.setOnClickListener(viewListener)
            binding.imageContainer.setOnClickListener(viewListener)
            binding.cancelIcon.setOnClickListener(viewListener)

            dialog.show()
        }

        /**
         * Decodes a file at reduced size in two passes. The first pass reads only the bounds, and
         * the second decodes using the power-of-two sample size found between them.
         */
        fun decodeSampledBitmap(file: File): Bitmap? {
            return try {

                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }

                // Halves both sides while each half stays at least 512. A 3000x2000 image stops at
                // sample 2 (about 1500x1000), and a 4096x4096 image stops at sample 8 (512x512).
                // If the bounds are unknown, outWidth is -1, so the loop never runs and the sample
                // stays 1.
                var inSampleSize = 1
                var (width, height) = options.outWidth to options.outHeight
                while (width / 2 >= 512 && height / 2 >= 512) {
                    width /= 2
                    height /= 2
                    inSampleSize *= 2
                }

                val decodingOptions = BitmapFactory.Options().apply {
                    this.inSampleSize = inSampleSize
                }

                return FileInputStream(file).use { BitmapFactory.decodeStream(it, null, decodingOptions) }
            } catch (e: FileNotFoundException) {
                null
            }
        }

        /**
         * Treats the string first as a local path. If nothing decodes from that file, the same
         * string is opened as a URL and downloaded into that path, then decoded again. Any
         * exception, including a malformed URL, is printed and yields null.
         */
        @JvmStatic
        fun loadBitmap(url: String): Bitmap? {
            val file = File(url)

            return try {

                val bitmap = decodeSampledBitmap(file)
                bitmap ?: run {
                    val url = URL(url)
                    val connection = url.openConnection() as HttpURLConnection
                    // Connect and read each wait up to 30000 ms, and redirects are followed.
                    connection.connectTimeout = 30000
                    connection.readTimeout = 30000
                    connection.instanceFollowRedirects = true
                    connection.inputStream.use { input ->
                        val outputStream: OutputStream = FileOutputStream(file)
                        input.copyTo(outputStream)
                        outputStream.close()
                    }
                    decodeSampledBitmap(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Opens the export dialog with landscape set to true when write permission is already
         * held; otherwise it asks for it under request code 1567. Asking requires that context is
         * an Activity, because the cast throws otherwise.
         */
        fun requestStorageAndSave(
            context: Context,
            fileModels: ArrayList<ScannedFile>,
            folderPath: String,
            isDirectory: Boolean
        ) {
            val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (EasyPermissions.hasPermissions(context, *perms)) {
                showSaveDialog(context, fileModels, true, folderPath, isDirectory)
            } else {
                EasyPermissions.requestPermissions(
                    context as Activity,
                    context.getString(R.string.storage_rationale),
                    1567, *perms
                )
            }
        }

        /**
         * RELATIVE_PATH needs API 29 or later. When insert returns null, nothing is written and
         * null is returned. A DocumentException is printed and null is returned. An
         * IOException propagates to the caller.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun writePdfToMediaStore(
            context: Context,
            document: Document,
            fileName: String,
            relativePath: String

        ): Uri? {
            // Define content values for the MediaStore insertion
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }

            // Get a ContentResolver instance
            val resolver = context.contentResolver

            // Define the external content URI
            val externalContentUri: Uri = MediaStore.Files.getContentUri("external")

            // Perform the insertion
            val uri: Uri? = resolver.insert(externalContentUri, contentValues)

            if (uri != null) {
                // Open an output stream for the URI
                val outputStream: OutputStream = resolver.openOutputStream(uri)!!
                try {
                    // PdfWriter.getInstance only attaches the writer to the document through this
                    // descriptor. PDF bytes reach the file only when the caller opens, fills and
                    // closes the document.
                    val pfd = context.contentResolver.openFileDescriptor(uri, "rw")!!
                    PdfWriter.getInstance(
                        document,
                        FileOutputStream(pfd.fileDescriptor)
                    )
                } catch (e: DocumentException) {
                    e.printStackTrace()
                    return null
                } finally {
                    outputStream.close()
                }
            }

            return uri
        }
    }

    /**
     * Index of this item in the caller's list, read from the intent and sent back unchanged in
     * onBackPressed.
     */
    private var position: Int = 0
    /**
     * The item from the caller. Rename and thumbnail changes are applied to it, and it is returned
     * as FILE_MODEL.
     */
    private var fileModel: ScannedFile? = null
    /**
     * filePath and folderPath both start as the item's path, and rename sets them to the same new
     * value, so they stay equal.
     */
    private lateinit var filePath: String
    private lateinit var folderPath: String
    lateinit var binding: CardListBinding
    /**
     * The images on screen, shared by the adapter, the card slots and onActivityResult. Index 0
     * and index 1 back card1 and card2.
     */
    @JvmField val fileModels = ArrayList<ScannedFile>()
    lateinit var adapter: FileGridAdapter
    /**
     * Set before the camera starts and read when request 1231 returns, to find the captured image.
     */
    private lateinit var tempImagePath: String
    /**
     * isDeleted, isUpdated and hasNewImage decide which result extras onBackPressed sets.
     */
    private var isDeleted = false
    private var isUpdated = false
    private var hasNewImage = false
    @JvmField var isDocument = false
    /**
     * Selects which card slot the next cropped image fills: false is slot 1, true is slot 2.
     */
    private var isSecondCard = false

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Runs the camera permission flow, then closes the picker dialog; the view argument is not
         * read.
         */
        fun onCameraOptionClick(activity: ImagePdfActivity, dialog: Dialog, view: View) {
            activity.methodRequiresCameraPermission()
            dialog.dismiss()
        }
    }

    /**
     * The cast needs the generated binding for this layout to be a CardListBinding; otherwise it
     * throws at startup.
     */
    override fun initBinding() {
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activit_image_pdf
        ) as CardListBinding
    }

    /**
     * Requires a FILE_MODEL extra, because the !! on fileModel throws without it.
     */
    override fun initViews() {

        position = intent.getIntExtra("POSITION", DEFAULT_INDEX)
        fileModel = intent.getParcelableExtra("FILE_MODEL")
        isDocument = intent.getBooleanExtra("isDocument", false)

        folderPath = fileModel!!.path
        filePath = fileModel!!.path

        // Two columns with fixed size: item changes do not resize the RecyclerView itself.
        binding.recycler.layoutManager = GridLayoutManager(this, 2)
        binding.recycler.setHasFixedSize(true)

        adapter =
            FileGridAdapter(
                fileModels,
                this,
                object : FileGridAdapter.FileGridListener {
                    // Each tapped image opens the editor under code 101, whose delete or update
                    // result is handled in onActivityResult.
                    override fun onFileClick(fileModel: ScannedFile) {
                        startActivityForResult(
                            Intent(
                                this@ImagePdfActivity,
                                ImageEditActivity::class.java
                            )
                                .putExtra("FILE_MODEL", fileModel), 101
                        )
                    }
                }
            )

        binding.recycler.adapter = adapter

        // These views, and the cards below, send their clicks to onClick.
        binding.image3.setOnClickListener(this)
        binding.cardImage.setOnClickListener(this)
        binding.rootContainer.setOnClickListener(this)

        // Both paths hold the same value at this point, so either branch loads the same location.
        loadFiles(if (isDocument) folderPath else filePath)

        binding.card1.setOnClickListener(this)
        binding.card2.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Sharing uses the sanitized item name as the export folder name and falls back to the
            // raw name if sanitizing throws. It sets landscape to false, unlike download.
            R.id.share -> {

                val split = try {
                    NameSanitizer.sanitize(fileModel!!.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileModel!!.name
                }
                Helpers.showSaveDialog(
                    this,
                    fileModels,
                    false,
                    split.toString(),
                    fileModel!!.isDirectory
                )
            }

            // Download goes through the storage permission check before the same dialog opens with
            // landscape set to true.
            R.id.download -> {
                val split = try {
                    NameSanitizer.sanitize(fileModel!!.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileModel!!.name
                }
                Helpers.requestStorageAndSave(
                    this,
                    fileModels,
                    split.toString(),
                    fileModel!!.isDirectory
                )
            }

            R.id.camera -> {
                methodRequiresCameraPermission()
            }

            // Asks any app that returns content for an image; the chosen URI returns under code
            // 1001.
            R.id.gallery -> {
                val galleryIntent = Intent(
                    Intent.ACTION_GET_CONTENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ).apply { type = "image/*" }
                startActivityForResult(galleryIntent, 1001)
            }

            // With at least one image, card1 opens the first one in the editor. With none, it
            // marks slot 1 as the target and offers camera or gallery.
            R.id.card1 -> {
                if (fileModels.isNotEmpty()) {
                    startActivityForResult(
                        Intent(
                            this@ImagePdfActivity,
                            ImageEditActivity::class.java
                        ).putExtra("FILE_MODEL", fileModels[0]), 101
                    )
                } else {
                    isSecondCard = false
                    showPickImageDialog()
                }
            }

            // card2 acts only once the list is non-empty. With two images it edits the second;
            // with one it targets slot 2 for a new pick. With an empty list, a tap does nothing.
            R.id.card2 -> {
                if (fileModels.isNotEmpty()) {
                    if (fileModels.size == 2) {
                        startActivityForResult(
                            Intent(
                                this@ImagePdfActivity,
                                ImageEditActivity::class.java
                            ).putExtra("FILE_MODEL", fileModels[1]), 101
                        )
                    } else {
                        isSecondCard = true
                        showPickImageDialog()
                    }
                }
            }

            R.id.rename -> {
                val inputDialog = getString(R.string.change_group_name)
                IdGenerator.showRenameDialog(
                    this,
                    inputDialog,
                    fileModel!!.name,
                    object : IdGenerator.NameSubmitListener {
                        // Renames the folder within its parent directory. Only on success are the
                        // model, both paths and the update flag changed and the files reloaded; a
                        // failed rename changes nothing and shows no message.
                        override fun onSubmit(input: String) {
                            val folderDir = File(folderPath)
                            val renamedDir = File(folderDir.parent, input)
                            if (folderDir.renameTo(renamedDir)) {
                                fileModel!!.name = input
                                fileModel!!.path = renamedDir.absolutePath
                                isUpdated = true
                                folderPath = renamedDir.absolutePath
                                filePath = folderPath
                                loadFiles(filePath)
                            }
                        }
                    })
            }

            R.id.backBtn -> onBackPressed()
        }
    }

    fun loadFiles(path: String) {
        // The task and the consumer run on the main thread, where the adapter reads fileModels.
        // The subscription is kept in disposables.
        disposables.add(
            Observable.fromCallable(LoadFilesTask(this, path))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadFilesConsumer(this))
        )
    }

    /**
     * The picker cannot be closed by back or an outside touch; only its cancel, gallery and camera
     * buttons close it.
     */
    fun showPickImageDialog() {
        val dialog = Dialog(this, R.style.CustomBottomSheetDialogTheme)
        val binding = CameraGalleryBindingBase.inflate(LayoutInflater.from(this))
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        binding.cancelIcon.setOnClickListener(PickImageCancelListener(dialog))
        binding.galleryButton.setOnClickListener(PickImageClickListener(this, dialog))
        binding.cameraButton.setOnClickListener(View.OnClickListener { view ->
            onCameraOptionClick(
                this@ImagePdfActivity,
                dialog,
                view
            )
        })
    }

    /**
     * Because of the annotation, EasyPermissions calls this again after permission code 1566 is
     * granted, so the camera opens without another tap.
     */
    @AfterPermissionGranted(1566)
    private fun methodRequiresCameraPermission() {
        val perms = arrayOf(Manifest.permission.CAMERA)
        if (EasyPermissions.hasPermissions(this, *perms)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app can handle the capture intent, the method silently does nothing.
            if (intent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    // Create the temporary image file and remember its path
                    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                    photoFile = try {
                        // The temporary file lives in cacheDir under a timestamped name. If
                        // creation fails, photoFile is null, the !! below throws into the outer
                        // catch, and the camera is not started.
                        File.createTempFile("JPEG_${timeStamp}_", ".jpg", cacheDir)
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        null
                    }
                    tempImagePath = photoFile!!.absolutePath
                } catch (e: Exception) {
                    Log.i("Main", "IOException")
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    val builder = StrictMode.VmPolicy.Builder()
                    StrictMode.setVmPolicy(builder.build())
                    // The FileProvider URI lets the camera app write the full-size image into the
                    // temp file through EXTRA_OUTPUT.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "com.melvetra.documentscannerpro.provider",
                        photoFile
                    )
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(intent, 1231)
                }
            }
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.camera_rationale),
                1566, *perms
            )
        }
    }

    /**
     * Every request code goes through its own if, so one result can run only the block that
     * matches its code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && data != null) {

            // Result from ImageEditActivity: an image was deleted or updated
            val isDelete = data.getBooleanExtra("IS_DELETE", false)
            val isUpdate = data.getBooleanExtra("IS_UPDATE", false)
            val fileModel = data.getParcelableExtra<ScannedFile>("FILE_MODEL")

            if (isDelete) {
                // Removal matches the returned model by equals against the list entries.
                fileModels.remove(fileModel)
                adapter.notifyDataSetChanged()
                // When the last image is deleted, the screen closes immediately and reports the
                // deletion to its caller.
                if (fileModels.size == 0) {
                    isDeleted = true
                    onBackPressed()
                } else {
                    Log.d("SIZE", "onActivityResult: ${fileModels.size}")
                    isDeleted = true
                    // Document mode shows the grid. Card mode shows the two slots, and the third
                    // card stays hidden.
                    if (isDocument) {
                        binding.linearContainer.visibility = View.GONE
                        binding.recycler.visibility = View.VISIBLE
                        binding.card3.visibility = View.VISIBLE
                    } else {
                        binding.linearContainer.visibility = View.VISIBLE
                        binding.recycler.visibility = View.GONE
                        binding.card3.visibility = View.GONE


                        // With one image left, slot 1 shows it and slot 2 returns to its empty
                        // state. If card 1 of two is deleted, the former second image moves into
                        // slot 1.
                        if (fileModels.size == 1) {
                            binding.relativeContainer1.visibility = View.GONE
                            binding.relativeContainer3.visibility = View.VISIBLE

                            binding.relativeContainer2.visibility = View.VISIBLE
                            binding.relativeContainer4.visibility = View.GONE

                            val mModel = fileModels[0]
                            val path = mModel.path
                            IdGenerator.loadImageInto(this, path, binding.image1)
                        }
                    }

                    // Inside this block, fileModel is the model returned in the result and shadows
                    // the field; the field's folder model, which goes back to the caller, takes the
                    // first remaining image as its thumbnail.
                    this.fileModel!!.imagePath = fileModels[0].path
                    adapter.notifyDataSetChanged()
                }
            }

            // An edited image triggers a reload from the folder, and the item is marked updated
            // for the caller.
            if (isUpdate) {
                isUpdated = true
                loadFiles(filePath)
                fileModel!!.imagePath = fileModels[0].path
                adapter.notifyDataSetChanged()
            }
        }

        // Logic for handling new image selection from gallery
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            try {
                startActivityForResult(
                    Intent(this, ImageCropActivity::class.java)
                        .putExtra("URI_TAG", data.data.toString()),
                    1234)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Logic for handling new image selection from camera
        if (requestCode == 1231 && resultCode == RESULT_OK) {
            try {
                startActivityForResult(
                    Intent(this, ImageCropActivity::class.java)
                        .putExtra("URI_TAG", Uri.fromFile(File(tempImagePath)).toString()),
                    1234)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Processing cropped image from the ImageCropActivity
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            val bitmap = ResourceHolder.cachedBitmap
            if (bitmap != null) {
                var file: File? = null
                try {
                    Log.i("getFile", "getFile: $folderPath")
                    val imageFile: File
                    if (isDocument) {
                        // The new image is named with the current epoch milliseconds and written
                        // as a JPEG at quality 100 into the item's folder.
                        imageFile = File(folderPath, System.currentTimeMillis().toString() + ".jpg")
                    } else {
                        imageFile = File(filePath, System.currentTimeMillis().toString() + ".jpg")
                    }
                    var output: FileOutputStream? = try {
                        FileOutputStream(imageFile)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    output.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                    file = imageFile
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If the file could not be written, the user sees a toast and the method returns
                // before hasNewImage is set.
                if (file == null) {
                    Toast.makeText(this, "Not OK", Toast.LENGTH_LONG).show()
                    return
                }

                // The saved image is shown in the slot chosen by the last card tap. Its new model
                // is then appended, so in card mode the list order follows the slots.
                if (isSecondCard) {
                    binding.relativeContainer2.visibility = View.GONE
                    binding.relativeContainer4.visibility = View.VISIBLE
                    IdGenerator.loadImageInto(this, file!!.absolutePath, binding.image2)
                } else {
                    binding.relativeContainer1.visibility = View.GONE
                    binding.relativeContainer3.visibility = View.VISIBLE
                    IdGenerator.loadImageInto(this, file!!.absolutePath, binding.image1)
                }


                fileModels.add(
                    ScannedFile(
                        file!!.absolutePath,
                        file.name,
                        file.isDirectory,
                        file.lastModified()
                    )
                )
                adapter.notifyDataSetChanged()
                Log.d("SIZE", "onActivityResult: ${fileModels.size}")
            } else {
                Toast.makeText(this, "Not OK", Toast.LENGTH_LONG).show()
            }
            hasNewImage = true
            Log.d("TAG", "onActivityResult: ${fileModels.size}")
        }
    }


    /**
     * Extras are written onto this activity's launching intent, which is then returned. Changes
     * add the delete and update flags, position and the item; new images add size. Both sets can
     * end up on the same intent, and with neither, no result is set.
     */
    override fun onBackPressed() {
        if (isUpdated || isDeleted) {
            val intent: Intent = this.intent
            intent.putExtra("IS_DELETE", isDeleted)
            intent.putExtra("IS_UPDATE", isUpdated)
            intent.putExtra("POSITION",position)
            intent.putExtra("FILE_MODEL",fileModel)
            setResult(RESULT_OK, intent)
        }
        if (hasNewImage) {
            intent.putExtra("size", fileModels.size)
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into the onPermissionsGranted and
        // onPermissionsDenied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // No-op
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial leads anywhere. In that case a dialog sends the user to the
        // system app settings, since the app can no longer ask.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val rationale = if (TextUtils.isEmpty(null)) getString(R.string.rationale_ask_again) else null
            val title = if (TextUtils.isEmpty(null)) getString(R.string.title_settings_dialog) else null
            val positiveText = if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null
            val negativeText = if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null
            // Each of the four texts resolves to its named string resource. The settings dialog
            // returns under request code 16061, which nothing in this class handles.
            AppSettingsDialog.Builder(this)
                .setThemeResId(-1)
                .setRationale(rationale)
                .setTitle(title)
                .setPositiveButton(positiveText)
                .setNegativeButton(negativeText)
                .setRequestCode(16061)
                .build()
                .show()
        }
    }
}
