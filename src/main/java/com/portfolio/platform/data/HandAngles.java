package com.portfolio.platform.data;

import java.util.List;

/**
 * The hand angle settings of a watch, in the order the hour notifications index them.
 */
public class HandAngles {
    public List<HandAnglesSetting> handAnglesSettingList;

    public HandAngles(List<HandAnglesSetting> handAnglesSettingList) {
        this.handAnglesSettingList = handAnglesSettingList;
    }

    public List<HandAnglesSetting> getHandAnglesSettingList() {
        return this.handAnglesSettingList;
    }
}
