/*
 * Error page whose message, get-help button label and close button label are the set-mapping
 * string resources handed to BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_SET_MAPPING.
 */
public class SetMappingErrorFragment extends BaseErrorFragment {

    public static SetMappingErrorFragment newInstance() {
        return new SetMappingErrorFragment();
    }

    public SetMappingErrorFragment() {
        super(R.string.error_set_mapping, R.string.error_get_help, R.string.error_close);
    }
}
