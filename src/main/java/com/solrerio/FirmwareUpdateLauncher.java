package com.solrerio;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the firmware update screen for a device; resetRetry starts the retry count afresh.
 */
public final class FirmwareUpdateLauncher {

    public static void start(Activity activity, String serial, String model, boolean resetRetry) {
        startWithForceUpdate(activity, serial, model, resetRetry, false);
    }

    /** The update's error pages keep forceUpdate for their retry. */
    public static void startWithForceUpdate(Activity activity, String serial, String model, boolean resetRetry,
                                            boolean forceUpdate) {
        if (resetRetry) {
            FirmwareUpdateRetryManager.getInstance().reset();
        }
        Intent intent = new Intent(activity, FirmwareUpdateActivity.class);
        intent.putExtra(FirmwareUpdateActivity.EXTRA_SERIAL, serial);
        intent.putExtra(FirmwareUpdateActivity.EXTRA_MODEL, model);
        intent.putExtra(FirmwareUpdateActivity.EXTRA_FORCE_UPDATE, forceUpdate);
        activity.startActivity(intent);
    }
}
