// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a banner that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Banner ad view as the home layout and MainActivity use it; an empty frame here. */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load an ad for the request: the stand-in loads nothing and shows nothing. */
    public void loadAd(AdRequest request) {
    }
}
