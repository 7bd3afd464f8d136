/*
 * Exports a list of scanned images, either as one PDF or as separate JPEG files, then hands the
 * result to the UI thread. Output goes to a private "Share" folder for sharing, or to
 * Downloads/DocumentScanner when saving. On API 29 and later, Downloads is written through the
 * media store; otherwise files are written directly and passed to the media scanner.
 * ShareResultRunnable receives either one PDF URI or the list of image URIs.
 */
package app.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.melvetra.documentscannerpro.views.ImagePdfActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;

import com.itextpdf.text.pdf.PdfWriter;

import app.ui.MediaScanListener;
import model.ScannedFile;
import settings.QualitySettings;

public final class SaveImagesRunnable implements Runnable {
    public final boolean asPdf;
    public final Context context;
    /**
     * Items are cast to ScannedFile, and only their path is read.
     */
    public final ArrayList files;
    public final boolean saveToDownloads;
    public final String fileName;
    public final ProgressDialog progressDialog;

    /**
     * The sixth argument is accepted but not stored.
     */
    public SaveImagesRunnable(boolean asPdf, Context context, ArrayList files, boolean saveToDownloads, String fileName, boolean ignored, ProgressDialog progressDialog) {
        this.asPdf = asPdf;
        this.context = context;
        this.files = files;
        this.saveToDownloads = saveToDownloads;
        this.fileName = fileName;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // Stays empty in PDF mode, so ShareResultRunnable then gets only the single PDF URI.
        ArrayList<Uri> list = new ArrayList<>();
        Uri uri;
        if (asPdf) {
            // All pages go into a single PDF document
            com.itextpdf.text.Document document = new com.itextpdf.text.Document();
            String dirPath;
            // The media store takes a path relative to the storage root, not an absolute path.
            if (saveToDownloads && Build.VERSION.SDK_INT >= 29) {
                // Relative path for the media store
                dirPath = Environment.DIRECTORY_DOWNLOADS + File.separator + "DocumentScanner";
            } else {
                File dir;
                if (!saveToDownloads) {
                    dir = new File(context.getFilesDir(), "Share");
                } else {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "DocumentScanner");
                }
                if (!dir.exists()) {
                    // mkdir creates only the last folder level, and its result is not checked.
                    dir.mkdir();
                }
                dirPath = dir.getAbsolutePath();
            }
            String pdfName = fileName + ".pdf";
            if (Build.VERSION.SDK_INT >= 29 && saveToDownloads) {
                try {
                    // The helper is handed the still-unopened document, which is opened and filled
                    // below.
                    uri = ImagePdfActivity.Helpers.writePdfToMediaStore(context, document, pdfName, dirPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = null;
                }
            } else {
                File file = new File(dirPath, pdfName);
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    PdfWriter.getInstance(document, new FileOutputStream(file));
                    stream.close();
                    String absolutePath = file.getAbsolutePath();
                    MediaScannerConnection.scanFile(context, new String[]{absolutePath}, null,
                            MediaScanListener.instance);
                    // A content URI from the app's FileProvider lets other apps read the file once
                    // it is shared.
                    uri = FileProvider.getUriForFile(context, "com.melvetra.documentscannerpro.provider", file);
                } catch (Exception e) {
                    e.printStackTrace();
                    // No writer, no PDF: ShareResultRunnable gets no PDF URI.
                    uri = null;
                }
            }
            // Opened only after a writer has been attached above, so the pages added below are
            // written out.
            document.open();
            int size = files.size();
            for (int index = 0; index < size; index++) {
                try {
                    // A page whose bitmap fails to load is skipped without adding a blank page.
                    Bitmap bitmap = ImagePdfActivity.Helpers.loadBitmap(((ScannedFile) files.get(index)).path);
                    if (bitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(stream.toByteArray());
                        // Each page matches its image's pixel size in points, so a 1080x1440
                        // bitmap fills a 1080x1440 page with no margins.
                        Rectangle pageSize = new Rectangle(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
                        image.scaleAbsolute(bitmap.getWidth(), bitmap.getHeight());
                        // The new size must be set before newPage, because it takes effect on the
                        // next page.
                        document.setPageSize(pageSize);
                        image.setAbsolutePosition(0.0F, 0.0F);
                        document.newPage();
                        document.add(image);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            }
            // Closing finishes the PDF; the URI chosen above was fixed before any page was
            // written.
            document.close();
        } else {
            list = new ArrayList<>();
            int size = files.size();
            for (int index = 0; index < size; index++) {
                String path = ((ScannedFile) files.get(index)).path;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Turning off density scaling keeps the decoded bitmap at the file's own pixel
                // size.
                options.inScaled = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                Bitmap scaled;
                if (bitmap != null) {
                    // Limit the width to 1080 px, then shrink by the quality setting
                    int width = bitmap.getWidth();
                    // A 3000x4000 image gets width 1080 and height 1080/3000*4000 = 1440, so the
                    // aspect ratio is kept.
                    if (width > 1080) {
                        width = 1080;
                    }
                    System.gc();
                    float height = bitmap.getHeight();
                    Bitmap resized = Bitmap.createScaledBitmap(bitmap, width,
                            (int) ((float) width / bitmap.getWidth() * height), true);
                    int quality = QualitySettings.getImageQuality(context);
                    // 100 is lowered to 98 so the size factor is always below 1; with quality 80,
                    // 1080x1440 becomes 864x1152.
                    if (quality == 100) {
                        quality = 98;
                    }
                    double factor = quality / 100.0;
                    int targetWidth = (int) (resized.getWidth() * factor);
                    int targetHeight = (int) (resized.getHeight() * factor);
                    scaled = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                    float targetWidthF = targetWidth;
                    float scaleX = targetWidthF / resized.getWidth();
                    float targetHeightF = targetHeight;
                    float scaleY = targetHeightF / resized.getHeight();
                    float pivotX = targetWidthF / 2.0F;
                    float pivotY = targetHeightF / 2.0F;
                    Matrix matrix = new Matrix();
                    // Scaling about the target's centre, with the bitmap drawn centred on that
                    // point, fits the whole resized image into the smaller bitmap.
                    matrix.setScale(scaleX, scaleY, pivotX, pivotY);
                    Canvas canvas = new Canvas(scaled);
                    canvas.setMatrix(matrix);
                    canvas.drawBitmap(resized, pivotX - resized.getWidth() / 2, pivotY - resized.getHeight() / 2,
                            new Paint(2));
                } else {
                    scaled = null;
                }
                if (scaled != null) {
                    String dirPath;
                    if (saveToDownloads && Build.VERSION.SDK_INT >= 29) {
                        dirPath = Environment.DIRECTORY_DOWNLOADS + File.separator + "DocumentScanner";
                    } else {
                        File dir;
                        if (!saveToDownloads) {
                            dir = new File(context.getFilesDir(), "Share");
                        } else {
                            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                    "DocumentScanner");
                        }
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        dirPath = dir.getAbsolutePath();
                    }
                    StringBuilder nameBuilder = new StringBuilder();
                    StringBuilder builder = new StringBuilder();
                    // The name is the base name plus the loop index, e.g. "scan_2.jpg"; since
                    // index counts every input, skipped pages leave gaps in the numbering.
                    builder.append(fileName);
                    builder.append("_");
                    builder.append(index);
                    String imageName = nameBuilder.append(builder.toString()).append(".jpg").toString();
                    if (Build.VERSION.SDK_INT < 29 || !saveToDownloads) {
                        File file = new File(dirPath, imageName);
                        FileOutputStream stream;
                        try {
                            stream = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // This page is not written, so it is left out of the results.
                            scaled.recycle();
                            // Stops work on this page only; the remaining pages are still
                            // processed.
                            continue;
                        }
                        // The URI is added before compression, so it is listed even if writing the
                        // bytes fails.
                        list.add(FileProvider.getUriForFile(context, "com.melvetra.documentscannerpro.provider", file));
                        String absolutePath = file.getAbsolutePath();
                        MediaScannerConnection.scanFile(context, new String[]{absolutePath}, null,
                                MediaScanListener.instance);
                        // Compression here uses the unadjusted quality, so a setting of 100 is
                        // written at 100.
                        scaled.compress(Bitmap.CompressFormat.JPEG, QualitySettings.getImageQuality(context), stream);
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        scaled.recycle();
                    } else {
                        // On API 29 and later, Downloads is reached through the media store.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirPath);
                        // A null URI means nothing is written for this page; in this branch
                        // nothing is ever added to list, so pages saved through the media store
                        // produce no share URIs.
                        Uri imageUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                        if (imageUri != null) {
                            try (OutputStream out = context.getContentResolver().openOutputStream(imageUri)) {
                                scaled.compress(Bitmap.CompressFormat.JPEG, QualitySettings.getImageQuality(context), out);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        scaled.recycle();
                    }
                }
            }
            // Image mode never has a PDF URI.
            uri = null;
        }
        ((Activity) context).runOnUiThread(new ShareResultRunnable(progressDialog, saveToDownloads, context, uri, list));
    }
}
