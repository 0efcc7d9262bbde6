/*
 * Picks the hand-angle setting for an hour notification. executeUseCase reads the notification's
 * setting index; when the index falls inside the hand angles' setting list it returns that entry,
 * and otherwise it returns the vibration default. Both outcomes go to the callback's onSuccess,
 * and this method calls no other callback. The request and response classes reject null values at
 * construction.
 */
package com.solrerio;

import com.misfit.frameworks.common.log.MFLogger;
import com.portfolio.platform.data.HandAngles;
import com.portfolio.platform.data.HandAnglesDefaultSetting;
import com.portfolio.platform.data.HandAnglesSetting;

import java.util.List;

public class GetHandAnglesUseCase extends UseCase<GetHandAnglesUseCase.GetHandAnglesRequest, GetHandAnglesUseCase.GetHandAnglesResponse, UseCase.ErrorValue> {
    public static final String TAG = "GetHandAnglesUseCase";

    public static final class GetHandAnglesRequest implements UseCase.RequestValues {
        public HandAngles handAngles;
        public HourNotification hourNotification;

        /**
         * Both arguments must be non-null, or Preconditions throws with the given message.
         */
        public GetHandAnglesRequest(HandAngles handAngles, HourNotification hourNotification) {
            Preconditions.checkNotNull(handAngles, "hand angles cannot be null!");
            this.handAngles = handAngles;
            Preconditions.checkNotNull(hourNotification, "HourNotification cannot be null!");
            this.hourNotification = hourNotification;
        }

        public HandAngles getHandAngles() {
            return this.handAngles;
        }

        public HourNotification getHourNotification() {
            return this.hourNotification;
        }
    }

    public static final class GetHandAnglesResponse implements UseCase.ResponseValue {
        public final HandAnglesSetting setting;

        /**
         * The chosen setting must be non-null, including the default used on the fallback path.
         */
        public GetHandAnglesResponse(HandAnglesSetting handAnglesSetting) {
            Preconditions.checkNotNull(handAnglesSetting, "handAnglesSetting cannot be null!");
            this.setting = handAnglesSetting;
        }

        public HandAnglesSetting getSetting() {
            return this.setting;
        }
    }

    @Override
    public void executeUseCase(GetHandAnglesRequest getHandAnglesRequest) {
        MFLogger.d(TAG, "executeUseCase");
        List<HandAnglesSetting> handAnglesSettingList = getHandAnglesRequest.getHandAngles().getHandAnglesSettingList();
        int settingIndex = getHandAnglesRequest.getHourNotification().getSettingIndex();
        // For example, with three settings index 2 returns the third entry, while 3 or -1 fall
        // back to the default; an empty list always falls back.
        if (settingIndex >= 0 && settingIndex < handAnglesSettingList.size()) {
            getUseCaseCallback().onSuccess(new GetHandAnglesResponse(handAnglesSettingList.get(settingIndex)));
            return;
        }
        HandAnglesSetting handAnglesSetting = HandAnglesDefaultSetting.getVibrationDefault();
        getUseCaseCallback().onSuccess(new GetHandAnglesResponse(handAnglesSetting));
    }
}
