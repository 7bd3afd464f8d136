/*
 * Sharpens by reading all pixels into src and writing results into a separate dst, then copying
 * dst back into the bitmap, which is copied first when the input is immutable. The separate array
 * means each pixel is computed from unsharpened neighbours.
 */
package app.effects;

import android.graphics.Bitmap;

import app.editing.EditStep;

/**
 * Sharpens by the given amount: each pixel moves away from the mean of its four neighbours,
 * p + amount * (4p - up - down - left - right), clipped to 0..255. Amount 0 changes nothing.
 */
public class SharpenFilter extends EditStep {
    public final float amount;

    public SharpenFilter(float amount) {
        this.amount = amount;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] src = new int[w * h];
        out.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                // At an edge, the missing neighbour is replaced by the pixel itself, so that
                // direction adds zero to lap.
                int up = src[y > 0 ? i - w : i];
                int down = src[y < h - 1 ? i + w : i];
                int left = src[x > 0 ? i - 1 : i];
                int right = src[x < w - 1 ? i + 1 : i];
                int result = src[i] & 0xFF000000;
                // Shifts 0, 8 and 16 cover blue, green and red; alpha was already copied into
                // result above.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = (src[i] >> shift) & 0xFF;
                    int lap = 4 * c - ((up >> shift) & 0xFF) - ((down >> shift) & 0xFF)
                            - ((left >> shift) & 0xFF) - ((right >> shift) & 0xFF);
                    // Example: c 100 with all four neighbours 80 and amount 0.5 gives lap
                    // 400-320=80 and v 100+0.5*80=140.
                    int v = Math.round(c + amount * lap);
                    result |= (v < 0 ? 0 : (v > 255 ? 255 : v)) << shift;
                }
                dst[i] = result;
            }
        }
        out.setPixels(dst, 0, w, 0, 0, w, h);
        return out;
    }
}
