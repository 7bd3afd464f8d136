/*
 * Converts an Android Bitmap into an OpenCV Mat sized to the bitmap's height and width.
 */
package app.opencv;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import org.opencv.core.Scalar;

public class BitmapToMat {

    public static Mat toMat(Bitmap bitmap) {
        Mat mat = new Mat(
                bitmap.getHeight(),
                bitmap.getWidth(),
                CvType.CV_8UC1,
                new Scalar(4.0)
        );
        // Converting through a mutable ARGB_8888 copy gives bitmapToMat a pixel format it accepts
        // and leaves the caller's bitmap unchanged.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Utils.bitmapToMat(newBitmap, mat);
        return mat;
    }
}
