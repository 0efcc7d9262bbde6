/*
 * Generic error page, built from three string resources passed to BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_GENERAL.
 */
public class GeneralErrorFragment extends BaseErrorFragment {

    public static GeneralErrorFragment newInstance() {
        return new GeneralErrorFragment();
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public GeneralErrorFragment() {
        super(R.string.error_general, R.string.error_try_again, R.string.error_close);
    }
}
