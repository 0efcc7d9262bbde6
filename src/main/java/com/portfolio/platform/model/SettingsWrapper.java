package com.portfolio.platform.model;

/**
 * A row of a settings list: a header, or a setting with its title, subtitle and what a tap does.
 */
public class SettingsWrapper {
    public interface ClickListener {
        void onClick(SettingsWrapper settingsWrapper);
    }

    public String title;
    public String subTitle;
    public boolean isHeader;
    public ClickListener clickListener;

    public static SettingsWrapper buildHeader(String title) {
        SettingsWrapper header = buildTextSetting(title, "", null);
        header.isHeader = true;
        return header;
    }

    public static SettingsWrapper buildTextSetting(String title, String subTitle, ClickListener clickListener) {
        SettingsWrapper setting = new SettingsWrapper();
        setting.title = title;
        setting.subTitle = subTitle;
        setting.clickListener = clickListener;
        return setting;
    }

    @Override
    public String toString() {
        return title;
    }
}
