// Stand-in for Google Mobile Ads (play-services-ads, not served here): no ad server is reached.
// The banner AdView shows a plain "Ad" bar; loads call back at once as loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context) {
    }
}
