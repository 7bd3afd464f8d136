package app.filter;

import android.graphics.Bitmap;

/**
 * One adjustment on a bitmap's pixels. A mutable bitmap is changed in place and returned.
 */
public interface ImageFilter {
    Bitmap process(Bitmap bitmap);
}
