package app.adjustments;

import android.graphics.Bitmap;

import app.filter.ImageFilter;

/**
 * Adds an offset (-255..255) to the red, green and blue of every pixel, clipped to 0..255.
 */
public class BrightnessFilter implements ImageFilter {
    public final int offset;

    public BrightnessFilter(int offset) {
        this.offset = offset;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000)
                    | (clip(((p >> 16) & 0xFF) + offset) << 16)
                    | (clip(((p >> 8) & 0xFF) + offset) << 8)
                    | clip((p & 0xFF) + offset);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
