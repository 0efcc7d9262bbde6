/*
 * Error page for a firmware update with no network, built from three string resources passed to
 * BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_FIRMWARE_WIFI.
 */
public class FirmwareWifiErrorFragment extends BaseErrorFragment {

    public static FirmwareWifiErrorFragment newInstance() {
        return new FirmwareWifiErrorFragment();
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public FirmwareWifiErrorFragment() {
        super(R.string.error_firmware_wifi, R.string.error_try_again, R.string.error_skip);
    }
}
