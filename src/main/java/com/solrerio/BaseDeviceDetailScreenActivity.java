package com.solrerio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;

/**
 * Shows one device (its serial under EXTRA_SERIAL): the serial, whether it is connected and how its
 * last sync went. Activate makes it the app's active device; sync syncs it. The subclass marks the
 * event handlers for the bus.
 */
public class BaseDeviceDetailScreenActivity extends BaseActivity {
    public static final String EXTRA_SERIAL = "DEVICE_SERIAL";

    public String serial;
    public TextView deviceSerialView;
    public View activateButton;
    public TextView connectionStatusView;
    public View syncButton;
    public TextView syncStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        initializeViews();
        setUpScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateScreen();
    }

    public void initializeViews() {
        deviceSerialView = (TextView) findViewById(R.id.tv_device_serial);
        activateButton = findViewById(R.id.btn_activate);
        connectionStatusView = (TextView) findViewById(R.id.tv_connection_status);
        syncButton = findViewById(R.id.btn_sync);
        syncStatusView = (TextView) findViewById(R.id.tv_sync_status);
    }

    public void setUpScreen() {
        serial = getIntent().getStringExtra(EXTRA_SERIAL);
        deviceSerialView.setText(serial);
        activateButton.setOnClickListener(v -> {
            PortfolioApp.getInstance().setActiveSerial(serial);
            updateScreen();
        });
        syncButton.setOnClickListener(v -> refreshScreen());
    }

    /** Shows the device's state as the device manager knows it. */
    public void updateScreen() {
        updateConnectionState(PortfolioApp.getDeviceManager().isConnected(serial));
    }

    /** Syncs the device; the sync events tell how it goes. */
    public void refreshScreen() {
        PortfolioApp.getDeviceManager().sync(serial);
    }

    public void updateConnectionState(boolean isConnected) {
        connectionStatusView.setText(isConnected ? R.string.device_connected : R.string.device_not_connected);
    }

    public void onDeviceSyncUnAllow(DeviceSyncUnAllowEvent event) {
        showSyncState(event.serial, R.string.device_sync_unallowed);
    }

    public void onDeviceSyncedFailed(DeviceSyncFailedEvent event) {
        showSyncState(event.serial, R.string.device_sync_failed);
    }

    public void onDeviceSyncedSucceeded(DeviceSyncSucceededEvent event) {
        showSyncState(event.serial, R.string.device_sync_succeeded);
    }

    public void onDeviceSyncing(DeviceSyncingEvent event) {
        showSyncState(event.serial, R.string.device_syncing);
    }

    private void showSyncState(String eventSerial, int text) {
        if (eventSerial.equals(serial)) {
            syncStatusView.setText(text);
        }
    }
}
