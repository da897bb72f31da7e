// Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: only the members
// this app calls, and no ad is ever loaded or shown.
package com.google.android.gms.ads;

/**
 * Drops all three arguments, unlike the real class, which keeps them.
 */
public class AdError {

    public AdError(int code, String message, String domain) {
    }
}
