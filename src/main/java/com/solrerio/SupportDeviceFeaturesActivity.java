/*
 * Settings screen that lists help topics for a device, each opening a web page for that device.
 * onCreate resolves the serial from saved state, the intent or the active serial, and reads the
 * launch flags before the superclass is created. initDeviceInfo turns the serial into a device
 * family and category, and buildSettingsList builds one SettingsWrapper per topic, then picks
 * which to show from the family and the brand's custom link support. Each click passes a title,
 * the serial prefix, the category, a topic key and the serial to BaseWebViewActivity, reading the
 * fields at click time.
 */
package com.solrerio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.utils.DeviceIdentityUtils;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseWebViewActivity;
import com.portfolio.platform.activity.DashboardActivity;
import com.portfolio.platform.activity.setting.SettingSupportActivity;
import com.portfolio.platform.activity.setting.SettingSupportDeviceFeaturesActivity;
import com.portfolio.platform.enums.FossilBrand;
import com.portfolio.platform.model.SettingsWrapper;

import java.util.ArrayList;
import java.util.List;

public class SupportDeviceFeaturesActivity extends SettingSupportActivity {
    /**
     * serialPrefix and deviceCategory are set by initDeviceInfo and read by every click listener.
     */
    public String serialPrefix;
    public String deviceCategory;
    public MFDeviceFamily deviceFamily;
    public String serial;
    /**
     * Decides whether back returns to the dashboard; set in onCreate from the intent extras.
     */
    public boolean isStartFromMyDevices;
    /**
     * These topic entries are created by buildSettings and chosen by getSettingsForDevice, so they
     * are null until buildSettings runs.
     */
    public SettingsWrapper lowBatterySetting;
    public SettingsWrapper activitySetting;
    public SettingsWrapper linkSetting;
    public SettingsWrapper customizeDeviceSetting;
    public SettingsWrapper alarmSetting;
    public SettingsWrapper notificationsSetting;
    public SettingsWrapper secondTimeZoneSetting;
    public SettingsWrapper dateSetting;
    public SettingsWrapper headerSetting;

    /**
     * Starts SettingSupportDeviceFeaturesActivity with only the My Devices flag; no serial is
     * passed, so the active serial is used.
     */
    public static void launchFromMyDevices(Context context, boolean isStartFromMyDevices) {
        Intent intent = new Intent(context, SettingSupportDeviceFeaturesActivity.class);
        intent.putExtra("IS_START_FROM_MY_DEVICES_FLOW", isStartFromMyDevices);
        context.startActivity(intent);
    }

    /**
     * Marks a settings launch and sets the My Devices flag to false, so back goes to the
     * dashboard.
     */
    public static void launchFromSettings(Context context) {
        Intent intent = new Intent(context, SettingSupportDeviceFeaturesActivity.class);
        intent.putExtra("IS_START_FROM_SETTINGS", true);
        intent.putExtra("IS_START_FROM_MY_DEVICES_FLOW", false);
        context.startActivity(intent);
    }

    @Override
    public List<SettingsWrapper> buildSettingsList() {
        ArrayList<SettingsWrapper> arrayList = new ArrayList<>();
        // Must run before getSettingsForDevice, which adds the topic fields that buildSettings
        // assigns.
        buildSettings();
        arrayList.addAll(getSettingsForDevice(true));
        return arrayList;
    }

    @Override
    public void initDeviceInfo() {
        this.serialPrefix = SupportInfoUtils.getSerialPrefix(this);
        this.deviceFamily = DeviceIdentityUtils.getDeviceFamily(this.serial);
        // An unknown family is treated as SAM, so it gets the hybrid category.
        if (this.deviceFamily == MFDeviceFamily.UNKNOWN) {
            this.deviceFamily = MFDeviceFamily.DEVICE_FAMILY_SAM;
        }
        // Families not listed here leave deviceCategory as it was, which is null unless set
        // earlier.
        switch (this.deviceFamily) {
            case DEVICE_FAMILY_SAM_SLIM:
            case DEVICE_FAMILY_SAM_MINI:
            case DEVICE_FAMILY_SAM:
            case DEVICE_FAMILY_SE0:
                this.deviceCategory = "hybrid";
                return;
            case DEVICE_FAMILY_RMM:
            case DEVICE_FAMILY_Q_MOTION:
                this.deviceCategory = "tracker";
                return;
            default:
                return;
        }
    }

    public void buildSettings() {
        // The header entry has an empty title.
        this.headerSetting = SettingsWrapper.buildHeader("");
        // Each listener reads serialPrefix, deviceCategory and serial from the activity when
        // clicked, not when the entry is built.
        this.lowBatterySetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_low_battery), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_low_battery), activity.serialPrefix, activity.deviceCategory, "low_battery", activity.serial);
            }
        });
        this.activitySetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_activity), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_activity), activity.serialPrefix, activity.deviceCategory, "activity", activity.serial);
            }
        });
        // The brand name is formatted into the title template, both here and again when the entry
        // is clicked.
        this.linkSetting = SettingsWrapper.buildTextSetting(String.format(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_link), this.context.getString(com.dkny.connected.R.string.brand_name)), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, String.format(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_link), activity.context.getString(com.dkny.connected.R.string.brand_name)), SupportDeviceFeaturesActivity.this.serialPrefix, SupportDeviceFeaturesActivity.this.deviceCategory, "link", SupportDeviceFeaturesActivity.this.serial);
            }
        });
        // With custom link support the entry opens the customize_device topic; otherwise the same
        // field holds the using_your_watch topic.
        if (FossilBrand.isSupportedCustomLinkFeature()) {
            this.customizeDeviceSetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.customized_device), "", new SettingsWrapper.ClickListener() {

                @Override
                public void onClick(SettingsWrapper settingsWrapper) {
                    SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                    BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.customized_device), activity.serialPrefix, activity.deviceCategory, "customize_device", activity.serial);
                }
            });
        } else {
            this.customizeDeviceSetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_using_your_watch), "", new SettingsWrapper.ClickListener() {

                @Override
                public void onClick(SettingsWrapper settingsWrapper) {
                    SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                    BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_using_your_watch), activity.serialPrefix, activity.deviceCategory, "using_your_watch", SupportDeviceFeaturesActivity.this.serial);
                }
            });
        }
        this.notificationsSetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_notifications), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_notifications), activity.serialPrefix, activity.deviceCategory, "notifications", SupportDeviceFeaturesActivity.this.serial);
            }
        });
        this.secondTimeZoneSetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_second_time_zone), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_second_time_zone), activity.serialPrefix, activity.deviceCategory, "second_time_zone", activity.serial);
            }
        });
        this.alarmSetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_alarm), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_alarm), activity.serialPrefix, activity.deviceCategory, "alarm", SupportDeviceFeaturesActivity.this.serial);
            }
        });
        this.dateSetting = SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_date), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_date), activity.serialPrefix, activity.deviceCategory, "date", SupportDeviceFeaturesActivity.this.serial);
            }
        });
        SettingsWrapper.buildTextSetting(LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_24_hour_time), "", new SettingsWrapper.ClickListener() {

            @Override
            public void onClick(SettingsWrapper settingsWrapper) {
                SupportDeviceFeaturesActivity activity = SupportDeviceFeaturesActivity.this;
                BaseWebViewActivity.start(activity, LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features_24_hour_time), activity.serialPrefix, activity.deviceCategory, "24_hour_time", SupportDeviceFeaturesActivity.this.serial);
            }
        });
    }

    /**
     * Returns topic entries in display order for the current family. SAM_SLIM, and any family not
     * named below, gets eight entries: customize, low battery, header, activity, alarm, date,
     * notifications and second time zone. SAM_MINI, SAM and SE0 get the same eight plus the link
     * entry when the brand lacks custom link support.
     */
    public List<SettingsWrapper> getSettingsForDevice(boolean z) {
        ArrayList<SettingsWrapper> arrayList = new ArrayList<>();
        MFDeviceFamily family = this.deviceFamily;
        if (family == MFDeviceFamily.DEVICE_FAMILY_SAM_SLIM) {
            arrayList.add(this.customizeDeviceSetting);
            arrayList.add(this.lowBatterySetting);
            arrayList.add(this.headerSetting);
            arrayList.add(this.activitySetting);
            arrayList.add(this.alarmSetting);
            arrayList.add(this.dateSetting);
            arrayList.add(this.notificationsSetting);
            arrayList.add(this.secondTimeZoneSetting);
        } else if (family == MFDeviceFamily.DEVICE_FAMILY_SAM_MINI || family == MFDeviceFamily.DEVICE_FAMILY_SAM || family == MFDeviceFamily.DEVICE_FAMILY_SE0) {
            arrayList.add(this.customizeDeviceSetting);
            arrayList.add(this.lowBatterySetting);
            arrayList.add(this.headerSetting);
            arrayList.add(this.activitySetting);
            arrayList.add(this.alarmSetting);
            arrayList.add(this.dateSetting);
            arrayList.add(this.notificationsSetting);
            arrayList.add(this.secondTimeZoneSetting);
            if (!FossilBrand.isSupportedCustomLinkFeature()) {
                arrayList.add(this.linkSetting);
            }
        } else if (family == MFDeviceFamily.DEVICE_FAMILY_RMM || family == MFDeviceFamily.DEVICE_FAMILY_Q_MOTION) {
            if (FossilBrand.isSupportedCustomLinkFeature()) {
                arrayList.add(this.customizeDeviceSetting);
            }
            arrayList.add(this.lowBatterySetting);
            arrayList.add(this.headerSetting);
            arrayList.add(this.activitySetting);
            if (!FossilBrand.isSupportedCustomLinkFeature()) {
                arrayList.add(this.linkSetting);
            }
        } else {
            arrayList.add(this.customizeDeviceSetting);
            arrayList.add(this.lowBatterySetting);
            arrayList.add(this.headerSetting);
            arrayList.add(this.activitySetting);
            arrayList.add(this.alarmSetting);
            arrayList.add(this.dateSetting);
            arrayList.add(this.notificationsSetting);
            arrayList.add(this.secondTimeZoneSetting);
        }
        return arrayList;
    }

    @Override
    public String getScreenTitle() {
        return LanguageHelper.getString(PortfolioApp.getInstance(), com.dkny.connected.R.string.setting_support_device_features);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard unless the screen came from My Devices; either way this
        // activity then closes.
        if (!this.isStartFromMyDevices) {
            DashboardActivity.start(this);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A saved serial takes priority after recreation, with the current field as its default.
        if (bundle != null) {
            this.serial = bundle.getString("SERIAL", this.serial);
        } else {
            this.serial = getIntent().getStringExtra("SERIAL");
        }
        // A null or empty serial falls back to the app's active serial.
        if (TextUtils.isEmpty(this.serial)) {
            this.serial = PortfolioApp.getInstance().getActiveSerial();
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the extras exist but lack the flag, it defaults to true. For example,
            // launchWithSerial sends only SERIAL, so back just closes the screen; with no extras
            // at all, the field stays false and back opens the dashboard.
            this.isStartFromMyDevices = extras.getBoolean("IS_START_FROM_MY_DEVICES_FLOW", true);
            extras.getBoolean("IS_START_FROM_SETTINGS", false);
        }
        // serial and the flags are set before super.onCreate, so they are ready for anything the
        // superclass does during creation.
        super.onCreate(bundle);
        setStatusBarColor(getResources().getColor(com.dkny.connected.R.color.color_status_setting));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home/up item is handled; it behaves like back.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the analytics event on every resume, not just the first.
        AnalyticsHelper.getInstance(this).logEvent("Settings_Support_HowTo");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the serial so onCreate can restore it after recreation.
        bundle.putString("SERIAL", this.serial);
    }

    /**
     * Sends only the serial, so onCreate defaults the My Devices flag to true.
     */
    public static void launchWithSerial(Context context, String serial) {
        Intent intent = new Intent(context, SettingSupportDeviceFeaturesActivity.class);
        intent.putExtra("SERIAL", serial);
        context.startActivity(intent);
    }
}
