// Stand-in for the sticker view library (scrambled e7.c_2, a sticker showing a bitmap).
package e7;

import android.graphics.Bitmap;

import sticker.BitmapSticker;

/** The bitmap sticker under the name SignatureActionListener uses. */
public class c_2 extends BitmapSticker {

    public c_2(Bitmap bitmap) {
        super(bitmap);
    }
}
