package com.solrerio;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.portfolio.platform.activity.ErrorOnboardingActivity;

/**
 * State of the Bluetooth-closed error page: whether it is showing, and the receiver (registered by
 * the error screen while resumed) that closes the screen with RESULT_OK once Bluetooth is on.
 */
public final class BluetoothErrorState {
    public static boolean isShowing;

    public static BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity screen = ErrorOnboardingActivity.currentInstance;
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON
                    && screen != null) {
                isShowing = false;
                screen.setResult(Activity.RESULT_OK);
                screen.finish();
            }
        }
    };
}
