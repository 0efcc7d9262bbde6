/*
 * Error page for a device that was not found, built from three string resources.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_DEVICE_NOT_FOUND.
 */
public class DeviceNotFoundErrorFragment extends BaseErrorFragment {

    public static DeviceNotFoundErrorFragment newInstance() {
        return new DeviceNotFoundErrorFragment();
    }

    public DeviceNotFoundErrorFragment() {
        // Hands BaseErrorFragment the not-found message, then the get-help and try-again texts.
        super(R.string.error_device_not_found, R.string.error_get_help, R.string.error_try_again);
    }
}
