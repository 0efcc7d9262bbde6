/*
 * Error page for a failed connect while pairing a device, built from three string resources.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_DEVICE_PAIRING_CONNECT.
 */
public class DevicePairingConnectErrorFragment extends BaseErrorFragment {

    public static DevicePairingConnectErrorFragment newInstance() {
        return new DevicePairingConnectErrorFragment();
    }

    public DevicePairingConnectErrorFragment() {
        // Hands BaseErrorFragment the pairing-connect message, then the get-help and try-again
        // texts.
        super(R.string.error_device_pairing_connect, R.string.error_get_help, R.string.error_try_again);
    }
}
