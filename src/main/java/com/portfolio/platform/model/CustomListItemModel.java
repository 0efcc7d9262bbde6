package com.portfolio.platform.model;

/**
 * An entry of the dashboard's custom list: a feature of the device and where choosing it leads.
 */
public class CustomListItemModel {
    public enum FeatureNavigation {
        NOTIFICATIONS,
        ALARM,
        SECOND_TIMEZONE,
        SETTINGS,
        LINK
    }

    public String title;
    public String subTitle;
    public String value;
    public FeatureNavigation featureNavigation;

    public CustomListItemModel(String title, String subTitle, String value, FeatureNavigation featureNavigation) {
        this.title = title;
        this.subTitle = subTitle;
        this.value = value;
        this.featureNavigation = featureNavigation;
    }

    @Override
    public String toString() {
        return title;
    }
}
