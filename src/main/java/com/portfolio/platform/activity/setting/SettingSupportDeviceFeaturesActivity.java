package com.portfolio.platform.activity.setting;

import com.solrerio.SupportDeviceFeaturesActivity;

/**
 * The "how to" support topics screen as the app registers it.
 */
public class SettingSupportDeviceFeaturesActivity extends SupportDeviceFeaturesActivity {
}
