// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a banner that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Banner ad view as the home layout and MainActivity use it; an empty frame here. */
public class AdView extends o3.h_2 {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
