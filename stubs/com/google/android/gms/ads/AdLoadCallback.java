// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: only the members
// this app calls, and no ad is ever loaded or shown.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
