/*
 * Scan screen that keeps the base scan behaviour unchanged except for forcing a black status bar.
 */
package com.portfolio.platform.activity;

import android.graphics.Color;

import com.solrerio.BaseScanActivity;
import com.solrerio.ConnectDeviceFailEvent;
import com.solrerio.ConnectedDeviceEvent;
import com.solrerio.DeviceConnectionStateChangedEvent;
import com.squareup.otto.Subscribe;
import com.solrerio.MisfitDeviceFoundEvent;

public class ScanActivity extends BaseScanActivity {

    @Override
    @Subscribe
    public void onMisfitDeviceFound(MisfitDeviceFoundEvent event) {
        super.onMisfitDeviceFound(event);
    }

    @Override
    @Subscribe
    public void onConnectedDeviceEvent(ConnectedDeviceEvent event) {
        super.onConnectedDeviceEvent(event);
    }

    @Override
    @Subscribe
    public void onConnectDeviceFailEvent(ConnectDeviceFailEvent event) {
        super.onConnectDeviceFailEvent(event);
    }

    @Override
    @Subscribe
    public void onDeviceConnectionStateChanged(DeviceConnectionStateChangedEvent event) {
        super.onDeviceConnectionStateChanged(event);
    }

    @Override
    public void applyStatusBarColor() {
        // The base behaviour runs first, then its color is replaced with black.
        super.applyStatusBarColor();
        setStatusBarColor(Color.BLACK);
    }
}
