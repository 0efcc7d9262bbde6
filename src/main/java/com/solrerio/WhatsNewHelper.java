package com.solrerio;

import android.app.Activity;
import android.app.AlertDialog;

import com.dkny.connected.R;

/**
 * Tells the user what a version of the app brings, in a dialog.
 */
public final class WhatsNewHelper {
    private WhatsNewHelper() {
    }

    public static void show(Activity activity, String version) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.whats_new_title, version))
                .setMessage(R.string.whats_new_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
