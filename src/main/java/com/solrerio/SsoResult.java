package com.solrerio;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

/**
 * A social sign-in's answer that needs the user to act (Play services' resolvable Status).
 */
public class SsoResult {
    private final Status status;

    public SsoResult(Status status) {
        this.status = status;
    }

    public void startResolution(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        status.startResolutionForResult(activity, requestCode);
    }
}
