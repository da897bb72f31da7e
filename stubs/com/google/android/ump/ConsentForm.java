// Stand-in for the User Messaging Platform SDK, which no registry reachable here serves: only the
// members this app calls; no consent form is needed and ads may be requested.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
