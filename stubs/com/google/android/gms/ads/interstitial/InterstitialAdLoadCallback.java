// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: only the members
// this app calls, and no ad is ever loaded or shown.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
