/*
 * Display side of hand calibration, driven by a HandCalibrationPresenter: it toggles loading,
 * calibrating and per-hand enabled states, shows hand angles and presets, and reports errors,
 * dismissal or lack of support.
 */
package com.solrerio;

import com.portfolio.platform.data.HandAngles;

import java.util.List;

public interface HandCalibrationView extends BaseView<HandCalibrationPresenter> {
    void dismissDialog();

    void hideLoading();

    void setCalibrating(boolean calibrating);

    void setHandsVisible(boolean visible);

    void setHourEnabled(boolean enabled);

    void setMinuteEnabled(boolean enabled);

    void setSubEnabled(boolean enabled);

    void showError();

    void showHandAngles(HandAngles handAngles);

    void showLoading();

    void showNotSupported();

    void showPresets(List<Object> list, boolean enabled);
}
