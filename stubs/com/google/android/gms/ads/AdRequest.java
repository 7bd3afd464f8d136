// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest and its Builder): carries nothing.
package com.google.android.gms.ads;

/** An ad request; the stand-in's requests carry no targeting. */
public class AdRequest {

    private AdRequest() {
    }

    /** Builder of an ad request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
