package com.portfolio.platform.activity;

import android.graphics.Color;

import com.solrerio.BaseScanActivity;
import com.solrerio.ConnectDeviceFailEvent;
import com.solrerio.ConnectedDeviceEvent;
import com.solrerio.DeviceConnectionStateChangedEvent;
import com.solrerio.EventSubscriber;
import com.solrerio.MisfitDeviceFoundEvent;

public class ScanActivity extends BaseScanActivity {

    @Override
    @EventSubscriber
    public void onMisfitDeviceFound(MisfitDeviceFoundEvent event) {
        super.onMisfitDeviceFound(event);
    }

    @Override
    @EventSubscriber
    public void onConnectedDeviceEvent(ConnectedDeviceEvent event) {
        super.onConnectedDeviceEvent(event);
    }

    @Override
    @EventSubscriber
    public void onConnectDeviceFailEvent(ConnectDeviceFailEvent event) {
        super.onConnectDeviceFailEvent(event);
    }

    @Override
    @EventSubscriber
    public void onDeviceConnectionStateChanged(DeviceConnectionStateChangedEvent event) {
        super.onDeviceConnectionStateChanged(event);
    }

    @Override
    public void applyStatusBarColor() {
        super.applyStatusBarColor();
        // Applied after super so black replaces whatever colour the base class set.
        setStatusBarColor(Color.BLACK);
    }
}
