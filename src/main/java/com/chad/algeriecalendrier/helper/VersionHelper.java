package com.chad.algeriecalendrier.helper;

import android.os.Build;

/**
 * Static methods only; the private constructor prevents instances.
 */
public final class VersionHelper {

    private VersionHelper() {
    }

    /** The API level of the running system. */
    public static int sdk() {
        return Build.VERSION.SDK_INT;
    }
}
