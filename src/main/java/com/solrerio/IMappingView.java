/*
 * Contract for the view that a mapping presenter drives. The presenter uses it to show the device
 * family and the gesture rows, toggle a loading state, report whether a mapping was set, list
 * ringtones, and open or refuse the settings screen of each feature.
 */
package com.solrerio;

import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.common.enums.Gesture;
import com.portfolio.platform.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

/**
 * The button mapping view that MappingPresenter drives.
 */
public interface IMappingView extends BaseView<IMappingPresenter> {
    void setDeviceFamily(MFDeviceFamily family);

    void showFeatureItems(List<MappingRow> rows);

    void showSetResult(boolean success);

    void showLoading();

    void hideLoading();

    void showRingtones(ArrayList<Ringtone> ringtones, int selectedIndex);

    void showNoRingtones();

    void showNoGoalTracking();

    void showGoalTrackingAssigned(String goalId);

    void showNoCountDown();

    void showCountDownAssigned(String countDownUri);

    /**
     * The open-settings methods pass the Gesture being mapped; openGoalTrackingSettings is the one
     * exception and passes user and device ids.
     */
    void openCommuteTimeSettings(Gesture gesture, String extraInfo);

    void openWeatherSettings(Gesture gesture, String extraInfo);

    void showNoSecondTimezone();

    void openSecondTimezoneSettings(Gesture gesture);

    void showNoAlarms();

    void openAlarmSettings(Gesture gesture, String deviceId);

    void showNotConnected();

    void openCountDownSettings(Gesture gesture);

    void openDeviceSettings(Gesture gesture, String deviceId);

    /**
     * The only method here that takes the user id.
     */
    void openGoalTrackingSettings(String userId, String deviceId);
}
