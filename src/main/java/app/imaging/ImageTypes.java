package app.imaging;

import org.opencv.core.CvType;

/**
 * The Mat types the enhance filters allocate: four 8-bit channels (RGBA, as bitmaps convert) and
 * one 8-bit channel.
 */
public final class ImageTypes {
    public static final int COLOR_MAT_TYPE = CvType.CV_8UC4;
    public static final int GRAY_MAT_TYPE = CvType.CV_8UC1;

    private ImageTypes() {
    }
}
