/*
 * Error page for a device permission problem, built from three string resources.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_DEVICE_PERMISSION.
 */
public class DevicePermissionErrorFragment extends BaseErrorFragment {

    public static DevicePermissionErrorFragment newInstance() {
        return new DevicePermissionErrorFragment();
    }

    public DevicePermissionErrorFragment() {
        // Hands BaseErrorFragment the device-permission message, then the continue and not-now
        // texts.
        super(R.string.error_device_permission, R.string.error_continue, R.string.error_not_now);
    }
}
