/*
 * Shows a device's detail screen on top of a shared base screen, adding an active-device marker
 * and a connection icon. initializeViews looks up the marker view. updateConnectionState compares
 * the app-wide active device serial with the serial text shown on screen, then picks either the
 * marker or the activate button. The sync event overrides carry @Subscribe so the event bus sees
 * handlers declared on this class, and each passes its event to the base handler unchanged.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.solrerio.BaseDeviceDetailScreenActivity;
import com.solrerio.DeviceSyncFailedEvent;
import com.solrerio.DeviceSyncSucceededEvent;
import com.solrerio.DeviceSyncUnAllowEvent;
import com.solrerio.DeviceSyncingEvent;
import com.squareup.otto.Subscribe;
import com.portfolio.platform.PortfolioApp;

public class DeviceDetailScreenActivity extends BaseDeviceDetailScreenActivity {
    /**
     * Shown only when this screen's device is the active one; assigned in initializeViews, so it
     * is null before that runs.
     */
    public TextView activeDeviceView;

    @Override
    public void initializeViews() {
        super.initializeViews();
        // The cast assumes ll_active_device is a TextView; any other widget type there would throw
        // ClassCastException.
        activeDeviceView = (TextView) findViewById(R.id.ll_active_device);
    }

    @Override
    public void setUpScreen() {
        super.setUpScreen();
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
    }

    @Override
    public void refreshScreen() {
        super.refreshScreen();
    }

    @Override
    public void updateConnectionState(boolean isConnect) {
        super.updateConnectionState(isConnect);
        // A null active serial becomes empty so equals below cannot throw. With no active device
        // the marker is hidden and the activate button shown, unless the displayed serial text is
        // also empty.
        String activeDeviceSerial = PortfolioApp.getInstance().getActiveDeviceSerial();
        if (activeDeviceSerial == null) {
            activeDeviceSerial = "";
        }
        // The active device shows its marker; other devices show the activate button instead
        if (activeDeviceSerial.equals(deviceSerialView.getText().toString())) {
            activeDeviceView.setVisibility(View.VISIBLE);
            activateButton.setVisibility(View.GONE);
        } else    {
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so nearby views
            // do not shift when the device changes.
            activeDeviceView.setVisibility(View.INVISIBLE);
            activateButton.setVisibility(View.VISIBLE);
        }

        // Only the left drawable is set; the zeros leave top, right and bottom empty.
        connectionStatusView.setCompoundDrawablesWithIntrinsicBounds(isConnect ? R.drawable.symbol_connected :
                R.drawable.symbol_disconnected, 0, 0, 0);
    }

    @Override
    @Subscribe
    public void onDeviceSyncUnAllow(DeviceSyncUnAllowEvent event) {
        super.onDeviceSyncUnAllow(event);
    }

    @Override
    @Subscribe
    public void onDeviceSyncedFailed(DeviceSyncFailedEvent event) {
        super.onDeviceSyncedFailed(event);
    }

    @Override
    @Subscribe
    public void onDeviceSyncedSucceeded(DeviceSyncSucceededEvent event) {
        super.onDeviceSyncedSucceeded(event);
    }

    @Override
    @Subscribe
    public void onDeviceSyncing(DeviceSyncingEvent event) {
        super.onDeviceSyncing(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so any other screen that changes the status bar colour is
        // overridden when this one comes back.
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }
}
