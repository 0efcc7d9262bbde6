/*
 * Error page whose message, get-help button and close button come from the sync-support string
 * resources handed to BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_SYNC_SUPPORT.
 */
public class SyncSupportErrorFragment extends BaseErrorFragment {

    public static SyncSupportErrorFragment newInstance() {
        return new SyncSupportErrorFragment();
    }

    public SyncSupportErrorFragment() {
        super(R.string.error_sync_support, R.string.error_get_help, R.string.error_close);
    }
}
