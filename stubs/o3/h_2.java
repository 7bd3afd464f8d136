// Stand-in for Google Mobile Ads (scrambled o3.h_2, the base class of AdView): loads nothing.
package o3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base banner view: a plain empty FrameLayout. */
public class h_2 extends FrameLayout {

    public h_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load an ad for the request: the stand-in loads nothing and shows nothing. */
    public void a(e_2 request) {
    }
}
