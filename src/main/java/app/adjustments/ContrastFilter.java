package app.adjustments;

import android.graphics.Bitmap;

import app.filter.ImageFilter;

/**
 * Scales the distance of red, green and blue from mid-gray (128) by a factor; 1.0 leaves the
 * pixels unchanged. Results are clipped to 0..255.
 */
public class ContrastFilter implements ImageFilter {
    public final float factor;

    public ContrastFilter(float factor) {
        this.factor = factor;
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
                    | (scale((p >> 16) & 0xFF) << 16)
                    | (scale((p >> 8) & 0xFF) << 8)
                    | scale(p & 0xFF);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    int scale(int value) {
        return BrightnessFilter.clip(Math.round((value - 128) * factor + 128));
    }
}
