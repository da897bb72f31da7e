// Stand-in for the User Messaging Platform SDK, which no registry reachable here serves: only the
// members this app calls; no consent form is needed and ads may be requested.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        /**
         * Ignores the flag, which the real builder keeps.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
