/*
 * Generic network error page, built from three string resources passed to BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_GENERAL_NETWORK.
 */
public class GeneralNetworkErrorFragment extends BaseErrorFragment {

    public static GeneralNetworkErrorFragment newInstance() {
        return new GeneralNetworkErrorFragment();
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public GeneralNetworkErrorFragment() {
        super(R.string.error_general_network, R.string.error_try_again, R.string.error_close);
    }
}
