/*
 * Asks the device to release hand control and reports the outcome asynchronously. executeUseCase
 * marks a request pending and calls the device manager; the broadcast receiver later turns the
 * matching BLE response into onSuccess or onError. registerReceiver must be called before
 * executeUseCase, or the response is never seen and the callback never fires; unregisterReceiver
 * detaches the receiver afterwards. The pending flag, shared by both paths, lets each request
 * report at most once.
 */
package com.solrerio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.misfit.frameworks.buttonservice.ButtonService;
import com.misfit.frameworks.buttonservice.communite.CommunicateMode;
import com.misfit.frameworks.buttonservice.enums.ServiceActionResult;
import com.misfit.frameworks.common.log.MFLogger;
import com.portfolio.platform.PortfolioApp;

public class ReleaseHandControlUseCase extends UseCase<ReleaseHandControlUseCase.ReleaseHandControlRequest, UseCase.ResponseValue, UseCase.ErrorValue> {
    public static final String TAG = "ReleaseHandControlUseCase";
    public LocalBroadcastManager broadcastManager;
    /**
     * True from executeUseCase until the first matching response or a failed call; broadcasts that
     * arrive while it is false are ignored.
     */
    public boolean handControlPending;
    public BroadcastReceiver releaseReceiver = new ReleaseResultReceiver();

    public static final class ReleaseHandControlRequest implements UseCase.RequestValues {
        public final String deviceAddress;

        public ReleaseHandControlRequest(String deviceAddress) {
            Preconditions.checkNotNull(deviceAddress);
            this.deviceAddress = deviceAddress;
        }

        public String getDeviceAddress() {
            return this.deviceAddress;
        }
    }

    class ReleaseResultReceiver extends BroadcastReceiver {
        ReleaseResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The phase extra is read as a CommunicateMode ordinal and defaults to IDLE when
            // absent, so only release-hand-control responses to a pending request get through.
            if (CommunicateMode.values()[intent.getIntExtra(ButtonService.SERVICE_BLE_PHASE, CommunicateMode.IDLE.ordinal())] == CommunicateMode.MICRO_APP_RELEASE_HAND_CONTROL && ReleaseHandControlUseCase.this.handControlPending) {
                ReleaseHandControlUseCase.this.handControlPending = false;
                MFLogger.d(ReleaseHandControlUseCase.TAG, "onReceive");
                // A missing result extra defaults to -1, which counts as failure; both outcomes
                // pass null to the callback.
                if (intent.getIntExtra(ButtonService.SERVICE_ACTION_RESULT, -1) == ServiceActionResult.SUCCEEDED.ordinal()) {
                    MFLogger.d(ReleaseHandControlUseCase.TAG, "onReceive success");
                    ReleaseHandControlUseCase.this.getUseCaseCallback().onSuccess(null);
                    return;
                }
                MFLogger.d(ReleaseHandControlUseCase.TAG, "onReceive failed");
                ReleaseHandControlUseCase.this.getUseCaseCallback().onError(null);
            }
        }
    }

    public ReleaseHandControlUseCase(LocalBroadcastManager broadcastManager) {
        Preconditions.checkNotNull(broadcastManager);
        this.broadcastManager = broadcastManager;
    }

    public void registerReceiver() {
        // The action is the app's package name followed by the service's response suffix, so only
        // broadcasts with exactly that action reach the receiver.
        this.broadcastManager.registerReceiver(this.releaseReceiver, new IntentFilter(PortfolioApp.getInstance().getPackageName() + ButtonService.ACTION_SERVICE_BLE_RESPONSE));
    }

    public void unregisterReceiver() {
        this.broadcastManager.unregisterReceiver(this.releaseReceiver);
    }

    @Override
    public void executeUseCase(ReleaseHandControlRequest releaseHandControlRequest) {
        // The flag is set before the device call so that the response this call triggers is
        // accepted.
        this.handControlPending = true;
        MFLogger.d(TAG, "executeUseCase");
        try {
            PortfolioApp.getDeviceManager().microAppReleaseHandControl(releaseHandControlRequest.getDeviceAddress());
        } catch (Exception e) {
            // Logged and reported as an error; the flag is cleared so no later broadcast reports.
            MFLogger.e(TAG, "Error inside " + TAG + ".microAppReleaseHandControl - e=" + e);
            this.handControlPending = false;
            getUseCaseCallback().onError(null);
        }
    }
}
