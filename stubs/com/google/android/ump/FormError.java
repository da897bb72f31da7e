// Stand-in for the User Messaging Platform SDK, which no registry reachable here serves: only the
// members this app calls; no consent form is needed and ads may be requested.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
