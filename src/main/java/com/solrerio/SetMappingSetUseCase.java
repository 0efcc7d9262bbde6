/*
 * Sends a favorite mapping set to a device and reports the outcome once the device service
 * answers. executeUseCase either uses the set in the request or, when none is given, first fetches
 * the device's active set from the repository; either way the send goes through
 * PortfolioApp.setLinkMappings. The result arrives as a local broadcast, so registerReceiver must
 * be in effect before the response comes. resultReceiver then turns a SET_LINK_MAPPING response
 * into onSuccess or onError, each called with a null value.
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
import com.portfolio.platform.data.source.MappingSetDataSource;
import com.portfolio.platform.data.source.MappingSetRepository;
import com.portfolio.platform.model.link.FavoriteMappingSet;

public class SetMappingSetUseCase extends UseCase<SetMappingSetUseCase.SetMappingSetRequestValues, UseCase.ResponseValue, UseCase.ErrorValue> {
    public static final String TAG = "SetMappingSetUseCase";
    public LocalBroadcastManager localBroadcastManager;
    public MappingSetRepository mappingSetRepository;
    /**
     * Set before mappings are sent and cleared on the first matching response or a failed send, so
     * each execution fires at most one callback.
     */
    public boolean waitingForResult = false;

    public SetMappingSetUseCase(MappingSetRepository favoriteMappingSetRepository, LocalBroadcastManager localBroadcastManager) {
        Preconditions.checkNotNull(favoriteMappingSetRepository, "favoriteMappingSetRepository cannot be null!");
        this.mappingSetRepository = favoriteMappingSetRepository;
        Preconditions.checkNotNull(localBroadcastManager, "localBroadcastManager cannot be null!");
        this.localBroadcastManager = localBroadcastManager;
    }

    public void registerReceiver() {
        // Listens only for the BLE response action prefixed with the app's package name;
        // unregisterReceiver must be called on the same manager to stop it.
        this.localBroadcastManager.registerReceiver(this.resultReceiver, new IntentFilter(PortfolioApp.getInstance().getPackageName() + ButtonService.ACTION_SERVICE_BLE_RESPONSE));
    }

    public void unregisterReceiver() {
        this.localBroadcastManager.unregisterReceiver(this.resultReceiver);
    }

    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The phase extra is an ordinal of CommunicateMode that defaults to IDLE. Only
            // SET_LINK_MAPPING responses arriving while this use case is waiting are handled; all
            // others are ignored.
            if (CommunicateMode.values()[intent.getIntExtra(ButtonService.SERVICE_BLE_PHASE, CommunicateMode.IDLE.ordinal())] == CommunicateMode.SET_LINK_MAPPING && SetMappingSetUseCase.this.waitingForResult) {
                SetMappingSetUseCase.this.waitingForResult = false;
                MFLogger.d(SetMappingSetUseCase.TAG, "onReceive");
                // A missing result extra yields -1, which matches no ordinal, so it is reported as
                // an error.
                if (intent.getIntExtra(ButtonService.SERVICE_ACTION_RESULT, -1) == ServiceActionResult.SUCCEEDED.ordinal()) {
                    MFLogger.d(SetMappingSetUseCase.TAG, "onReceive success");
                    SetMappingSetUseCase.this.getUseCaseCallback().onSuccess(null);
                    return;
                }
                MFLogger.d(SetMappingSetUseCase.TAG, "onReceive failed");
                SetMappingSetUseCase.this.getUseCaseCallback().onError(null);
            }
        }
    };

    @Override
    public void executeUseCase(SetMappingSetUseCase.SetMappingSetRequestValues requestValues) {
        MFLogger.d(TAG, "executeUseCase");
        // Set before any send so that the receiver accepts the device's response.
        this.waitingForResult = true;
        if (requestValues.getFavoriteMappingSet() == null) {
            // The repository answers through a callback, and the fetched set is sent from inside
            // it; if building or sending it fails, the wait is cleared and an error is reported.
            this.mappingSetRepository.getActiveMappingSet(requestValues.getDeviceId(), new MappingSetDataSource.GetActiveMappingSetCallback() {
                @Override
                public void onDone(FavoriteMappingSet favoriteMappingSet) {
                    try {
                        PortfolioApp.getInstance().setLinkMappings(requestValues.getDeviceId(), MappingSetHelper.getMappings(favoriteMappingSet));
                    } catch (Exception e) {
                        e.printStackTrace();
                        SetMappingSetUseCase.this.waitingForResult = false;
                        SetMappingSetUseCase.this.getUseCaseCallback().onError(null);
                    }
                }
            });
            // Returning here keeps the request's null set from reaching the direct send below.
            return;
        }
        // A failure while building or sending the mappings is printed and reported as an error.
        try {
            PortfolioApp.getInstance().setLinkMappings(requestValues.getDeviceId(), MappingSetHelper.getMappings(requestValues.getFavoriteMappingSet()));
        } catch (Exception e) {
            e.printStackTrace();
            this.waitingForResult = false;
            getUseCaseCallback().onError(null);
        }
    }

    /**
     * These request values expose public fields and no constructor, so callers fill deviceId and
     * favoriteMappingSet directly; a null favoriteMappingSet selects the fetch path.
     */
    public static final class SetMappingSetRequestValues implements UseCase.RequestValues {
        public String deviceId;
        public FavoriteMappingSet favoriteMappingSet;

        public String getDeviceId() {
            return this.deviceId;
        }

        public FavoriteMappingSet getFavoriteMappingSet() {
            return this.favoriteMappingSet;
        }
    }
}
