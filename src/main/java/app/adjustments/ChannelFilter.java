/*
 * Subclasses supply only the per-channel mapping. process reads every pixel into one array,
 * rebuilds each packed ARGB int, and writes the array back in a single call, so channel runs three
 * times per pixel.
 */
package app.adjustments;

import android.graphics.Bitmap;

import app.filter.ImageFilter;

/**
 * Maps the red, green and blue of every pixel through {@link #channel(int)}, clipped to 0..255;
 * alpha is kept.
 */
abstract class ChannelFilter implements ImageFilter {

    abstract int channel(int value);

    @Override
    public Bitmap process(Bitmap bitmap) {
        // An immutable input is copied to ARGB_8888 and the copy is returned, because setPixels
        // throws on an immutable bitmap; the caller's bitmap is then left unchanged.
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Example: pixel 0xFF102030 with brightness offset 250 gives red 16+250=266, green 282
            // and blue 298, which all clip to 255, while alpha 0xFF is copied as is.
            pixels[i] = (p & 0xFF000000)
                    | (clip(channel((p >> 16) & 0xFF)) << 16)
                    | (clip(channel((p >> 8) & 0xFF)) << 8)
                    | clip(channel(p & 0xFF));
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
