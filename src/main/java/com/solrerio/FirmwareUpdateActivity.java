/*
 * Runs one firmware update. onCreate reads the device from the intent extras and checks for a
 * network. It then registers a local-broadcast receiver and asks the ButtonService to connect and
 * update. The receiver acts only on the OTA-phase response: success shows a toast with the new
 * firmware version and finishes with RESULT_OK. Failure hands over to an error page through
 * showError, which forwards the device and the force-update flag and then finishes.
 */
package com.solrerio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.ButtonService;
import com.misfit.frameworks.buttonservice.communite.CommunicateMode;
import com.misfit.frameworks.buttonservice.enums.ServiceActionResult;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.ErrorOnboardingActivity;
import com.portfolio.platform.activity.ErrorOnboardingActivity.Error;

/**
 * Updates a watch's firmware (connecting to it first) and closes with RESULT_OK when it is done; a
 * failure opens the matching firmware error page for the same device (with the force-update flag
 * for its retry) instead. Started through FirmwareUpdateLauncher.
 */
public class FirmwareUpdateActivity extends BaseActivity {
    /**
     * Keys of the extras that FirmwareUpdateLauncher fills.
     */
    public static final String EXTRA_SERIAL = "SERIAL";
    public static final String EXTRA_MODEL = "DEVICE_MODEL";
    public static final String EXTRA_FORCE_UPDATE = "FORCE_UPDATE";

    /**
     * Kept from the intent so that showError can pass the same device and flag to the error page.
     */
    public String serial;
    public String model;
    public boolean forceUpdate;

    private final BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other BLE phases on the same action are ignored.
            if (intent.getIntExtra(ButtonService.SERVICE_BLE_PHASE, 0) == CommunicateMode.OTA.ordinal()) {
                // Unregistering on the first OTA response keeps a later response from showing a
                // second result or error.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                // A missing result defaults to -1, which matches no ordinal and so is handled as a
                // failure.
                if (intent.getIntExtra(ButtonService.SERVICE_ACTION_RESULT, -1) == ServiceActionResult.SUCCEEDED.ordinal()) {
                    Toast.makeText(context, getString(R.string.firmware_update_done,
                            PortfolioApp.getDeviceManager().getFirmwareVersion(serial)), Toast.LENGTH_LONG).show();
                    FirmwareUpdateActivity.this.setResult(RESULT_OK);
                    finish();
                } else {
                    // The error page depends on whether the device is still connected: connected
                    // gives ERROR_FIRMWARE_UPDATE, otherwise ERROR_FIRMWARE_DISCONNECTED.
                    showError(PortfolioApp.getDeviceManager().isConnected(serial)
                            ? Error.ERROR_FIRMWARE_UPDATE : Error.ERROR_FIRMWARE_DISCONNECTED);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        serial = getIntent().getStringExtra(EXTRA_SERIAL);
        model = getIntent().getStringExtra(EXTRA_MODEL);
        // Defaults to false when the launcher did not set the extra.
        forceUpdate = getIntent().getBooleanExtra(EXTRA_FORCE_UPDATE, false);
        ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.firmware_update_updating, serial));

        // The new firmware is downloaded first, which needs a network.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Without a connected network the Wi-Fi error page opens, and the return skips registering
        // the receiver and contacting the device.
        if (network == null || !network.isConnected()) {
            showError(Error.ERROR_FIRMWARE_WIFI);
            return;
        }
        // The receiver is registered before updateFirmware so the OTA response cannot arrive
        // unheard. The action is the package name followed by the service's response action.
        LocalBroadcastManager.getInstance(this).registerReceiver(responseReceiver,
                new IntentFilter(getPackageName() + ButtonService.ACTION_SERVICE_BLE_RESPONSE));
        ButtonService deviceManager = PortfolioApp.getDeviceManager();
        // connect is called only for a device that is not connected, and updateFirmware follows at
        // once without waiting for a connection result.
        if (!deviceManager.isConnected(serial)) {
            deviceManager.connect(serial);
        }
        deviceManager.updateFirmware(serial);
    }

    @Override
    protected void onDestroy() {
        // This also runs on the no-network path and after the receiver unregistered itself;
        // LocalBroadcastManager ignores a receiver that is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(responseReceiver);
        super.onDestroy();
    }

    private void showError(Error error) {
        // The error page gets the same serial, model and forceUpdate, so its retry can reopen the
        // update for this device; finish removes this screen.
        ErrorOnboardingActivity.startErrorActivityWithDeviceForceUpdate(this, error, serial, model, forceUpdate);
        finish();
    }
}
