// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: only the members
// this app calls, and no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Does nothing. */
    public static void initialize(Context context) {
    }
}
