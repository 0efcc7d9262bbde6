/*
 * Drives a device's link screen. start reads the favourite mapping set through a use case and
 * derives the mode and ringtone to show, selectLinkMode rewrites the middle-press mapping, and the
 * switch sends a request with no set or with an empty one. Use cases run through the shared
 * UseCaseHandler, and their receivers are registered in start and unregistered in stop, so the two
 * calls must come in pairs. Preference keys carry the device id, so each device keeps its own
 * switch state and onboarding flag.
 */
package com.solrerio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.model.LinkMode;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.misfit.frameworks.common.enums.Gesture;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.data.source.MappingSetRepository;
import com.portfolio.platform.model.link.FavoriteMappingSet;
import com.solrerio.wearables.fsl.goaltracking.GoalTracking;

import java.util.ArrayList;
import java.util.UUID;

/**
 * LinkPresenter of a device: its link mode is the feature of its middle pusher in the active
 * mapping set. The switch (sending the active set, or no mappings) and whether the onboarding
 * was shown are kept per device in the given preferences.
 */
public class DeviceLinkPresenter implements LinkPresenter {
    /** The action of each link mode, by ordinal. */
    private static final int[] ACTIONS = {505, 101, 202, 1000};

    private final LinkView view;
    private final String deviceId;
    private final GetFavoriteMappingSetUseCase getMappingSetUseCase;
    private final UpdateMappingSetUseCase updateMappingSetUseCase;
    private final SetMappingSetUseCase setMappingSetUseCase;
    private final UseCaseHandler useCaseHandler = UseCaseHandler.getInstance();
    private final SharedPreferences preferences;

    public DeviceLinkPresenter(LinkView view, String deviceId, MappingSetRepository repository, LocalBroadcastManager broadcasts, SharedPreferences preferences) {
        this.view = view;
        this.deviceId = deviceId;
        this.getMappingSetUseCase = new GetFavoriteMappingSetUseCase(repository);
        this.updateMappingSetUseCase = new UpdateMappingSetUseCase(repository, broadcasts);
        this.setMappingSetUseCase = new SetMappingSetUseCase(repository, broadcasts);
        this.preferences = preferences;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        updateMappingSetUseCase.registerReceiver();
        setMappingSetUseCase.registerReceiver();
        // The switch defaults to on for a device with nothing saved.
        view.setSwitchChecked(preferences.getBoolean("enabled_" + deviceId, true));
        if (!preferences.getBoolean("onboarded_" + deviceId, false)) {
            // The flag is written before the dialog shows, so the dialog appears once per device
            // even if it is dismissed at once.
            preferences.edit().putBoolean("onboarded_" + deviceId, true).apply();
            view.showOnboardingDialog();
        }
        useCaseHandler.execute(getMappingSetUseCase, new GetFavoriteMappingSetUseCase.RequestValues(deviceId), new UseCase.UseCaseCallback<GetFavoriteMappingSetUseCase.ResponseValues, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(GetFavoriteMappingSetUseCase.ResponseValues response) {
                String ringtone = PortfolioApp.getInstance().getString(R.string.link_default_ringtone);
                // Ring-phone is the fallback when no middle-press mapping matches an entry of
                // ACTIONS.
                LinkMode mode = LinkMode.RING_PHONE;
                for (Mapping mapping : response.getFavoriteMappingSet().getMappingList()) {
                    for (int i = 0; i < ACTIONS.length; i++) {
                        // The index of the matching action picks the mode, so LinkMode's order
                        // must line up with ACTIONS; for example, a middle press with action 202
                        // gives the third mode. If several mappings match, the last one in the
                        // list wins.
                        if (mapping.getGesture() == Gesture.MIDDLE_PRESS && mapping.getAction() == ACTIONS[i]) {
                            mode = LinkMode.values()[i];
                        }
                    }
                    // Any mapping with action 505 and extra info sets the ringtone, whatever its
                    // gesture; the last such mapping wins, otherwise the default string stays.
                    if (mapping.getAction() == 505 && !TextUtils.isEmpty(mapping.getExtraInfo())) {
                        ringtone = mapping.getExtraInfo();
                    }
                }
                view.showLinkMode(mode);
                view.showRingtone(ringtone);
            }

            @Override
            public void onError(UseCase.ErrorValue error) {
                // Any failure to read the set shows the same error, with 0 as its argument.
                view.showError(0);
            }
        });
    }

    @Override
    public void stop() {
        updateMappingSetUseCase.unregisterReceiver();
        setMappingSetUseCase.unregisterReceiver();
    }

    @Override
    public void selectLinkMode(final LinkMode mode) {
        Bundle extras = new Bundle();
        GoalTracking goal = GoalTrackingHelper.getCurrentGoal();
        if (goal != null) {
            // Example: a createdAt of 1000 gives the id "235", since 1000 % 255 = 235; with no
            // current goal the extras stay empty.
            extras.putString("goalTrackingId", String.valueOf(goal.getCreatedAt() % 255));
        }
        view.showLoading();
        // ACTIONS[mode.ordinal()] is the inverse of the lookup in start. On success the view shows
        // the new mode; on failure only the failure message appears.
        useCaseHandler.execute(updateMappingSetUseCase, new UpdateMappingSetUseCase.UpdateMappingRequestValues(deviceId, ACTIONS[mode.ordinal()], Gesture.MIDDLE_PRESS, extras),
                whenDone(() -> view.showLinkMode(mode), () -> { }));
    }

    @Override
    public void onSwitchOn() {
        switchLink(true);
    }

    @Override
    public void onSwitchOff() {
        switchLink(false);
    }

    /** On success the switch is kept; on failure it is set back. */
    private void switchLink(final boolean on) {
        SetMappingSetUseCase.SetMappingSetRequestValues request = new SetMappingSetUseCase.SetMappingSetRequestValues();
        request.deviceId = deviceId;
        // Switching on leaves favoriteMappingSet unset; switching off sends a new set with a
        // random id and no mappings.
        if (!on) {
            request.favoriteMappingSet = new FavoriteMappingSet(UUID.randomUUID().toString(), deviceId, FavoriteMappingSet.MappingSetType.USER_NOT_SAVED, new ArrayList<Mapping>());
        }
        view.showLoading();
        // The saved flag changes only on success; on failure the switch is flipped back to its
        // previous state.
        useCaseHandler.execute(setMappingSetUseCase, request, whenDone(() -> preferences.edit().putBoolean("enabled_" + deviceId, on).apply(), () -> view.setSwitchChecked(!on)));
    }

    /** Hides loading, runs what the outcome asks and tells the view of it. */
    private <P> UseCase.UseCaseCallback<P, UseCase.ErrorValue> whenDone(final Runnable success, final Runnable failure) {
        // Both outcomes hide the loading shown before the call, then run the given action before
        // showing the success or failure message.
        return new UseCase.UseCaseCallback<P, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(P response) {
                view.hideLoading();
                success.run();
                view.showLinkSuccess();
            }

            @Override
            public void onError(UseCase.ErrorValue error) {
                view.hideLoading();
                failure.run();
                view.showLinkFailure();
            }
        };
    }
}
