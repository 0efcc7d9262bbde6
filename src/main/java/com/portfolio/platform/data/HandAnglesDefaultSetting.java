package com.portfolio.platform.data;

/**
 * The settings used when a notification names none of the watch's own.
 */
public final class HandAnglesDefaultSetting {
    private static final HandAnglesSetting VIBRATION_DEFAULT = new HandAnglesSetting();

    private HandAnglesDefaultSetting() {
    }

    /**
     * The setting of a notification that only vibrates.
     */
    public static HandAnglesSetting getVibrationDefault() {
        return VIBRATION_DEFAULT;
    }
}
