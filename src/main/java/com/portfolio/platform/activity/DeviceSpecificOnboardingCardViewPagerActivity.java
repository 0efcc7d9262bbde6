/*
 * Uses the base onboarding card pager screen unchanged, with no added behaviour.
 */
package com.portfolio.platform.activity;

import com.solrerio.BaseDeviceSpecificOnboardingCardViewPagerActivity;

public class DeviceSpecificOnboardingCardViewPagerActivity extends BaseDeviceSpecificOnboardingCardViewPagerActivity {

}
