package com.solrerio;

/**
 * A notification shown on the watch at an hour; it names the hand angle setting it uses by index.
 */
public class HourNotification {
    public int settingIndex;

    public HourNotification(int settingIndex) {
        this.settingIndex = settingIndex;
    }

    public int getSettingIndex() {
        return this.settingIndex;
    }
}
