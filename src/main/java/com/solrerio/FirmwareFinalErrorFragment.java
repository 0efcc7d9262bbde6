/*
 * Error page for a final firmware failure, built from three string resources passed to
 * BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_FIRMWARE_FINAL.
 */
public class FirmwareFinalErrorFragment extends BaseErrorFragment {

    public static FirmwareFinalErrorFragment newInstance() {
        return new FirmwareFinalErrorFragment();
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public FirmwareFinalErrorFragment() {
        super(R.string.error_firmware_final, R.string.error_get_help, R.string.error_continue);
    }
}
