/*
 * Error page for server maintenance, handing its message, OK button and close button string
 * resources to BaseErrorFragment.
 */
package com.solrerio;

import com.dkny.connected.R;

/**
 * Page of ERROR_SERVER_MAINTENANCE.
 */
public class ServerMaintenanceErrorFragment extends BaseErrorFragment {

    public static ServerMaintenanceErrorFragment newInstance() {
        return new ServerMaintenanceErrorFragment();
    }

    public ServerMaintenanceErrorFragment() {
        super(R.string.error_server_maintenance, R.string.error_ok, R.string.error_close);
    }
}
