// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd): loads nothing, so it is never loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/** Full-screen ad as ads.AdManager uses it. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Load an ad for the request: the stand-in loads nothing. */
    public void loadAd(AdRequest request) {
    }

    /** Always false: nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing. */
    public void show() {
    }
}
