/*
 * Error page shown when notification access is off, defined only by three string resources.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_NOTIFICATION_LISTENER_NOT_ENABLED.
 */
public class NotificationListenerErrorFragment extends BaseErrorFragment {

    public static NotificationListenerErrorFragment newInstance() {
        return new NotificationListenerErrorFragment();
    }

    public NotificationListenerErrorFragment() {
        // Passes the notification-listener text and the settings and close labels to the base
        // page.
        super(R.string.error_notification_listener, R.string.error_settings, R.string.error_close);
    }
}
