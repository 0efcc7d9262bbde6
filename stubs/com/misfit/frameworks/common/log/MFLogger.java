/*
 * Stand-in for the maker's logging SDK (com.misfit.frameworks.common.log), which cannot be had:
 * each call hands on to android.util.Log.
 */
package com.misfit.frameworks.common.log;

import android.util.Log;

public final class MFLogger {
    private MFLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
