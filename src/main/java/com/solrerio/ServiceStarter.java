package com.solrerio;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

/**
 * Starts the app's services. They put themselves in the foreground when they start, so they may be
 * started while the app is in the background.
 */
public final class ServiceStarter {
    public static final Companion Companion = new Companion();

    private ServiceStarter() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void startService(Context context, Intent intent) {
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
