/*
 * Error page for a skipped firmware update or a required one, built from three string resources
 * passed to BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_FIRMWARE_SKIPPED and ERROR_FIRMWARE_UPDATE_REQUIRED.
 */
public class FirmwareSkippedErrorFragment extends BaseErrorFragment {

    public static FirmwareSkippedErrorFragment newInstance() {
        return new FirmwareSkippedErrorFragment();
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public FirmwareSkippedErrorFragment() {
        super(R.string.error_firmware_skipped, R.string.error_update_now, R.string.error_later);
    }
}
