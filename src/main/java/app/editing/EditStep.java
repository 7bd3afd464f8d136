package app.editing;

import android.graphics.Bitmap;

import app.filter.ImageFilter;

/**
 * A step of the enhance screen's edit history. The plain step changes nothing.
 */
public class EditStep implements ImageFilter {
    @Override
    public Bitmap process(Bitmap bitmap) {
        return bitmap;
    }
}
