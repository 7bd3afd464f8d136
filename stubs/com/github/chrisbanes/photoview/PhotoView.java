// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): a plain ImageView, without zooming.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows an image; the app only sets and reads its bitmap, as on any ImageView. */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
