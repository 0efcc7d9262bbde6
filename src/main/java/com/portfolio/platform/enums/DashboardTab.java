package com.portfolio.platform.enums;

/**
 * The dashboard's tabs. An intent's "currentTab" extra holds one's ordinal.
 */
public enum DashboardTab {
    TAB_CUSTOM_LINK,
    TAB_ACTIVITY,
    TAB_SLEEP,
    TAB_GOAL
}
