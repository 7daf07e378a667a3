// Stand-in for Google Mobile Ads (see MobileAds): banner callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
