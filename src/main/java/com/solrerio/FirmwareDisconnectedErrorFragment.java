/*
 * Error page for a firmware update whose device disconnected, built entirely from three string
 * resources passed to BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_FIRMWARE_DISCONNECTED.
 */
public class FirmwareDisconnectedErrorFragment extends BaseErrorFragment {

    public static FirmwareDisconnectedErrorFragment newInstance() {
        return new FirmwareDisconnectedErrorFragment();
    }

    /**
     * Android recreates fragments through the public no-argument constructor, so the resources are
     * set here and not as arguments.
     */
    public FirmwareDisconnectedErrorFragment() {
        super(R.string.error_firmware_disconnected, R.string.error_try_again, R.string.error_skip);
    }
}
