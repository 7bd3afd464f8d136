package app.opencv;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import vision.Scalar;

public class BitmapToMat {

    public static Mat toMat(Bitmap bitmap) {
        // type 0 is CV_8UC1
        Mat mat = new Mat(
                bitmap.getHeight(),
                bitmap.getWidth(),
                0,
                new Scalar(4.0)
        );
        // Copying to ARGB_8888 hands Utils.bitmapToMat a config it accepts, whatever the source
        // bitmap uses.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Utils.bitmapToMat(newBitmap, mat);
        return mat;
    }
}
