/*
 * Error page for a failed firmware update, built from three string resources passed to
 * BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_FIRMWARE_UPDATE.
 */
public class FirmwareUpdateErrorFragment extends BaseErrorFragment {

    public static FirmwareUpdateErrorFragment newInstance() {
        return new FirmwareUpdateErrorFragment();
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public FirmwareUpdateErrorFragment() {
        super(R.string.error_firmware_update, R.string.error_try_again, R.string.error_skip);
    }
}
