/*
 * Builds the ERROR_REPLACE_BATTERY error page by handing three string resources to
 * BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_REPLACE_BATTERY.
 */
public class ReplaceBatteryErrorFragment extends BaseErrorFragment {

    /**
     * Each call returns a new page with no arguments set.
     */
    public static ReplaceBatteryErrorFragment newInstance() {
        return new ReplaceBatteryErrorFragment();
    }

    public ReplaceBatteryErrorFragment() {
        super(R.string.error_replace_battery, R.string.error_get_help, R.string.error_continue);
    }
}
