package com.solrerio;

import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.model.LinkMode;

/**
 * A device's link screen: its link mode, the ringtone of ring phone and the link switch.
 */
public interface LinkView extends BaseView<LinkPresenter> {
    boolean isActive();

    void showLoading();

    void hideLoading();

    void showError(int code);

    void showRingtone(String ringtone);

    void setSwitchChecked(boolean isChecked);

    void refreshView();

    void showLinkSuccess();

    void showLinkFailure();

    void onSerialNumberChanged(String serialNumber);

    void updateLinkMode(String deviceId, LinkMode mode);

    void showLinkMode(LinkMode mode);

    void showDeviceFamily(MFDeviceFamily deviceFamily);

    void showOnboardingDialog();
}
