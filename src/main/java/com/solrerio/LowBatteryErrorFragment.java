/*
 * Error page for a low battery, defined only by three string resources.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_LOW_BATTERY.
 */
public class LowBatteryErrorFragment extends BaseErrorFragment {

    public static LowBatteryErrorFragment newInstance() {
        return new LowBatteryErrorFragment();
    }

    public LowBatteryErrorFragment() {
        // Passes the low-battery text and the get-help and continue labels to the base page.
        super(R.string.error_low_battery, R.string.error_get_help, R.string.error_continue);
    }
}
