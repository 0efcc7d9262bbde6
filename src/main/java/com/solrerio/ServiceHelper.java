/*
 * Builds a low-importance notification titled with the app name, with an optional indeterminate
 * progress bar, and makes the given service a foreground service with it.
 */
package com.solrerio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dkny.connected.R;

/**
 * Puts a service in the foreground with the app's sync notification.
 */
public final class ServiceHelper {
    private static final String CHANNEL_ID = "sync";
    private static final int NOTIFICATION_ID = 1;

    private ServiceHelper() {
    }

    /** showProgress adds an indeterminate progress bar to the notification. */
    public static void startForeground(Context context, Service service, boolean showProgress) {
        String title = context.getString(R.string.app_name);
        // Notification channels exist from Android O on, so the channel is created before the
        // notification is built; creating it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setProgress(0, 0, showProgress)
                .build();
        // Every caller uses notification id 1, so services started through here share one
        // notification slot.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
