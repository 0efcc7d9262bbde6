package com.solrerio;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.dkny.connected.R;

/**
 * The error dialogs of the screens: a plain dialog with the error's message, none for a screen that
 * has closed.
 */
public final class ErrorDialogs {
    private ErrorDialogs() {
    }

    public static void showConnectionError(Fragment fragment) {
        show(fragment, R.string.error_connection);
    }

    public static void showGeneralError(Fragment fragment) {
        show(fragment, R.string.error_general);
    }

    public static void showNetworkError(Fragment fragment) {
        show(fragment, R.string.error_network);
    }

    public static void showServerError(Fragment fragment) {
        show(fragment, R.string.error_server);
    }

    private static void show(Fragment fragment, int message) {
        if (!fragment.isAdded()) {
            return;
        }
        new AlertDialog.Builder(fragment.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
