/*
 * Runs one filter on a background thread for ItemClickListener. It reads the activity's bitmap,
 * which the click has just reset to a copy of previewBitmap, turns it into an OpenCV Mat and
 * transforms it. It then stores a new bitmap back in the activity's bitmap field, and
 * EnhanceResultCallback shows it on the main thread. The step value is the type of the clicked
 * FilterItem.
 */
package com.melvetra.documentscannerpro.views;

import android.graphics.Bitmap;

import java.util.Objects;
import java.util.concurrent.Callable;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import app.editing.EditStep;

import app.effects.SharpenFilter;

public class EnhanceTask implements Callable {
    private final ItemClickListener listener;
    private final int step;

    public EnhanceTask(ItemClickListener listener, int step) {
        this.listener = listener;
        this.step = step;
    }

    @Override
    public Object call() {
        switch (step) {
            // Original
            case 0: {
                // Original: the bitmap stays the fresh unfiltered copy, and only the recorded step
                // is reset.
                listener.adapter.activity.currentStep = new EditStep();
                break;
            }
            // Black & White
            case 1: {
                DocumentEnhanceActivity activity = listener.adapter.activity;
                Bitmap bitmap = listener.adapter.activity.bitmap;
                // Utils.bitmapToMat fills the Mat as 4-channel RGBA whatever type is given here.
                Mat img = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC1);
                Utils.bitmapToMat(bitmap, img);
                Imgproc.cvtColor(img, img, Imgproc.COLOR_BGR2GRAY);
                Imgproc.GaussianBlur(img, img, new Size(1.0d, 1.0d), 0.0d);
                // Each pixel is compared with the Gaussian-weighted mean of its 125x125
                // neighbourhood minus 9; a pixel above that becomes 240, otherwise 0. Example: a
                // local mean of 180 gives a threshold of 171, so 175 turns to 240 and 160 turns to
                // 0.
                Imgproc.adaptiveThreshold(img, img, 240.0d, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 125, (double) 9f);
                Bitmap bmp = Bitmap.createBitmap(img.cols(), img.rows(), Bitmap.Config.ARGB_8888);
                // Utils.matToBitmap accepts the single-channel result and spreads each gray value
                // over red, green and blue.
                Utils.matToBitmap(img, bmp);
                activity.bitmap = bmp;
                break;
            }
            // Brightness
            case 2: {
                // Strength works out to 120 / 100 - 1 = 0.2. This step becomes currentStep, so the
                // callback records it.
                EditStep editStep = new SharpenFilter(((float) (60 * 2) / 100.0f) + -1.0f);
                DocumentEnhanceActivity activity = listener.adapter.activity;
                Objects.requireNonNull(activity);
                activity.currentStep = editStep;
                DocumentEnhanceActivity activity2 = listener.adapter.activity;
                Bitmap bitmap2 = activity2.bitmap;
                Mat mat = new Mat(bitmap2.getHeight(), bitmap2.getWidth(), CvType.CV_8UC4);
                Mat img2 = mat.clone();
                Utils.bitmapToMat(bitmap2, img2);
                // Each channel becomes 1.9 * value - 30, clamped to 0..255. Example: 100 gives
                // 160, 150 already reaches 255, and alpha 255 stays 255.
                img2.convertTo(img2, -1, (double) 1.9f, -30.0d);
                // Premultiplies colour by alpha; with a fully opaque image the colours are
                // unchanged.
                Imgproc.cvtColor(img2, img2, Imgproc.COLOR_RGBA2mRGBA);
                Imgproc.GaussianBlur(mat, mat, new Size(1.0d, 1.0d), 0.0d);
                // mat was allocated at the bitmap's size, so bmp2 matches the source dimensions.
                Bitmap bmp2 = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(img2, bmp2);
                activity2.bitmap = bmp2;
                break;
            }
            // Color
            case 3: {
                DocumentEnhanceActivity activity3 = listener.adapter.activity;
                Bitmap bitmap3 = activity3.bitmap;
                Mat mat2 = new Mat(bitmap3.getHeight(), bitmap3.getWidth(), CvType.CV_8UC4);
                Mat img3 = mat2.clone();
                Utils.bitmapToMat(bitmap3, img3);
                // Same contrast gain with a darker offset, 1.9 * value - 80: 100 gives 110 and 40
                // drops to 0.
                img3.convertTo(img3, -1, (double) 1.9f, -80.0d);
                Imgproc.cvtColor(img3, img3, Imgproc.COLOR_RGBA2mRGBA);
                Bitmap bmp3 = Bitmap.createBitmap(mat2.cols(), mat2.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(img3, bmp3);
                activity3.bitmap = bmp3;
                break;
            }
            // Grayscale
            case 4: {
                DocumentEnhanceActivity activity6 = listener.adapter.activity;
                Bitmap bitmap6 = activity6.bitmap;
                Mat img6 = new Mat(bitmap6.getHeight(), bitmap6.getWidth(), CvType.CV_8UC1);
                Utils.bitmapToMat(bitmap6, img6);
                // Plain gray conversion with no threshold, so tones stay continuous.
                Imgproc.cvtColor(img6, img6, Imgproc.COLOR_BGR2GRAY);
                Bitmap bmp6 = Bitmap.createBitmap(img6.cols(), img6.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(img6, bmp6);
                activity6.bitmap = bmp6;
                break;
            }
            // Sharp Black
            case 5: {
                DocumentEnhanceActivity activity4 = listener.adapter.activity;
                Bitmap bitmap4 = activity4.bitmap;
                Mat mat3 = new Mat(bitmap4.getHeight(), bitmap4.getWidth(), CvType.CV_8UC1);
                Mat img4 = mat3.clone();
                Utils.bitmapToMat(bitmap4, img4);
                // Gain 1.9 with offset -60 (100 gives 130) before converting to gray.
                img4.convertTo(img4, -1, (double) 1.9f, -60.0d);
                Imgproc.cvtColor(img4, img4, Imgproc.COLOR_BGR2GRAY);
                Imgproc.GaussianBlur(mat3, mat3, new Size(1.0d, 1.0d), 0.0d);
                Bitmap bmp4 = Bitmap.createBitmap(mat3.cols(), mat3.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(img4, bmp4);
                activity4.bitmap = bmp4;
                break;
            }
            // Repeats the arithmetic of case 3: gain 1.9, offset -80, then premultiply.
            case 6: {
                DocumentEnhanceActivity activity5 = listener.adapter.activity;
                Bitmap bitmap5 = activity5.bitmap;
                Mat mat4 = new Mat(bitmap5.getHeight(), bitmap5.getWidth(), CvType.CV_8UC1);
                Mat img5 = mat4.clone();
                Utils.bitmapToMat(bitmap5, img5);
                img5.convertTo(img5, -1, (double) 1.9f, -80.0d);
                Imgproc.cvtColor(img5, img5, Imgproc.COLOR_RGBA2mRGBA);
                Bitmap bmp5 = Bitmap.createBitmap(mat4.cols(), mat4.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(img5, bmp5);
                activity5.bitmap = bmp5;
                break;
            }
            default: {
                return false;
            }
        }
        // Every path returns false. RxJava's fromCallable treats a null result as an error, so a
        // non-null value is needed even though only completion matters.
        return false;
    }
}
