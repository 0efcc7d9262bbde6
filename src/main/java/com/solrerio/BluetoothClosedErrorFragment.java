/*
 * Error page for Bluetooth being closed, built from three string resources.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_BLUETOOTH_CLOSED.
 */
public class BluetoothClosedErrorFragment extends BaseErrorFragment {

    public static BluetoothClosedErrorFragment newInstance() {
        return new BluetoothClosedErrorFragment();
    }

    public BluetoothClosedErrorFragment() {
        // Hands BaseErrorFragment the bluetooth-closed message, then the settings and turn-on
        // texts.
        super(R.string.error_bluetooth_closed, R.string.error_settings, R.string.error_turn_on);
    }
}
