package com.solrerio;

import com.misfit.frameworks.common.log.MFLogger;

/**
 * Logs errors that are handled and not shown to the user.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(String tag, String message) {
        MFLogger.e(tag, message);
    }
}
