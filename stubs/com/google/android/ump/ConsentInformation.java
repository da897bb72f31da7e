// Stand-in for the User Messaging Platform SDK, which no registry reachable here serves: only the
// members this app calls; no consent form is needed and ads may be requested.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

    /** Reports success at once: no consent form is required. */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
                                  OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    /** Always true. */
    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
