/*
 * Starts SetupUnitsActivity from the given activity with an explicit intent and no extras, so the
 * units step opens on top of the caller.
 */
package com.solrerio;

import android.app.Activity;
import android.content.Intent;

import com.portfolio.platform.activity.SetupUnitsActivity;

/**
 * Opens the units step.
 */
public final class SetupUnitLauncher {

    private SetupUnitLauncher() {
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetupUnitsActivity.class));
    }
}
