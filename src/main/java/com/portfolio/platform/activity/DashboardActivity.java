/*
 * Runs the main dashboard screen with four tabs (custom link, activity, sleep and goal), restyles
 * the header and tab icons whenever a tab is selected, and shows goal-reached banners with
 * localized text. The static start helpers launch it with a "currentTab" intent extra that holds a
 * tab ordinal or -1. onCreate builds the right-menu popup and the view pager, onTabsLoaded
 * installs the custom tab icons, and onResume and onDashboardTabSelected reapply the header
 * styling. Full-screen mode is kept in a static flag that onResume reads back. The device sync
 * event handlers pass each event straight to the base class.
 */
package com.portfolio.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dkny.connected.R;
import com.solrerio.CustomItem;
import com.solrerio.DashboardController;
import com.solrerio.DeviceConnectionStateChangedEvent;
import com.solrerio.DeviceSyncFailedEvent;
import com.solrerio.DeviceSyncSucceededEvent;
import com.solrerio.DeviceSyncUnAllowEvent;
import com.solrerio.DeviceSyncingEvent;
import com.squareup.otto.Subscribe;
import com.solrerio.GoalTrackingHelper;
import com.solrerio.LanguageHelper;
import com.solrerio.NumberHelper;
import com.solrerio.PreferenceHelper;
import com.solrerio.RightMenuPopup;
import com.solrerio.SleepGoalManager;
import com.solrerio.SupportDeviceFeaturesActivity;
import com.solrerio.WhatsNewHelper;
import com.solrerio.wearables.fsl.goaltracking.Frequency;
import com.misfit.chart.lib.ProcessCircle;
import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.utils.DeviceIdentityUtils;
import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.profile.MFProfile;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.enums.DashboardTab;
import com.portfolio.platform.enums.FossilBrand;
import com.portfolio.platform.helper.FitnessHelper;
import com.portfolio.platform.manager.LoadDeviceManager;
import com.portfolio.platform.model.CustomListItemModel;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends BaseDashboardActivity
        implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener,
        LoadDeviceManager.DeviceLoadListener, MFProfile.OnProfileChange {


    public static final String TAG = DashboardActivity.class.getSimpleName();

    /**
     * Unlike start(), this adds no task flags and no "currentTab" extra.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DashboardActivity.class));
    }

    public TextView tvActivityDescription;
    public ImageView btnFeature;
    public View btnCloseReachGoal;
    public View vHeaderSeparator;
    public View vTabSeparator;

    /**
     * Static, so every instance of this activity shares one value. onResume uses it to choose
     * between entering and leaving full screen, so a recreated activity returns to the last mode.
     */
    public static Boolean isFullScreen = false;

    @Override
    public void exitFullScreen() {
        super.exitFullScreen();
        isFullScreen = false;
        // The statusBarView placeholder is shown only while the window has FLAG_FULLSCREEN set,
        // and is hidden again here.
        statusBarView.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        isFullScreen = true;
        statusBarView.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    public static void start (Context context) {
        // Passes -1 as the tab index and gets the same task-clearing flags as startWithTabIndex.
        startWithTabIndex(context, -1);
    }

    public static void startFromSplash(Context context, boolean needPair) {
        Intent intent = new Intent(context, DashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task, so the dashboard becomes
        // its root. needPair travels under "key_start_from_splash_screen".
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key_start_from_splash_screen", needPair);
        intent.putExtra("currentTab", -1);
        context.startActivity(intent);
    }

    public static void startWithTab (Context context, DashboardTab tab) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Sends the enum ordinal, so the value follows the declaration order of DashboardTab, not
        // the display order set in initTabs.
        intent.putExtra("currentTab", tab.ordinal());
        context.startActivity(intent);
    }

    public static void startWithTabIndex (Context context, int tabIndex) {
        Intent intent = new Intent(context, DashboardActivity.class);
        // FLAG_ACTIVITY_NEW_TASK also lets this run from a non-Activity context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("currentTab", tabIndex);
        context.startActivity(intent);
    }

    /**
     * First syncs currentTab with the tab layout's selection and resets all four tab icons to
     * their inverse drawables. It then shows the selected tab at alpha 1 and the other three at
     * 0.5. Every branch uses the dark header. Activity, sleep and goal show the brand name at 22sp
     * in the default typeface with the right menu visible. The custom link tab gets a smaller
     * localized title in an asset font and no right menu.
     */
    public final void checkColorHeaderAndBackground () {
        MFLogger.d(TAG, "checkColorHeaderAndBackground");
        currentTab = getTabAt(tabLayout.getSelectedTabPosition());
        try {
            // Each lookup needs the tab and its custom view to exist already. Before setupTabIcons
            // has run, the resulting exception lands in the empty catch and the whole restyle is
            // skipped.
            ImageView imgTitle = (ImageView) tabLayout.getTabAt(getTabPosition(DashboardTab.TAB_ACTIVITY)).getCustomView().findViewById(R.id.tab_title);
            imgTitle.setImageResource(R.drawable.ic_footer_activity_inverse);
            ImageView imgTitleSleep = (ImageView) tabLayout.getTabAt(getTabPosition(DashboardTab.TAB_SLEEP)).getCustomView().findViewById(R.id.tab_title);
            imgTitleSleep.setImageResource(R.drawable.ic_footer_sleep_inverse);
            ImageView imgTitleCustomize = (ImageView) tabLayout.getTabAt(getTabPosition(DashboardTab.TAB_CUSTOM_LINK)).getCustomView().findViewById(R.id.tab_title);
            imgTitleCustomize.setImageResource(R.drawable.ic_footer_customize_inverse);
            ImageView imgTitleGoal = (ImageView) tabLayout.getTabAt(getTabPosition(DashboardTab.TAB_GOAL)).getCustomView().findViewById(R.id.tab_title);
            imgTitleGoal.setImageResource(R.drawable.ic_footer_goals_inverse);

            if (currentTab == DashboardTab.TAB_ACTIVITY) {
                imgTitle.setAlpha(1f);
                imgTitleSleep.setAlpha(0.5f);
                imgTitleCustomize.setAlpha(0.5f);
                imgTitleGoal.setAlpha(0.5f);

                // Set header, tab background color
                setHeaderColors(true);
                tvTitle.setTextSize(22f);
                tvTitle.setText(getResources().getString(R.string.brand_name));
                tvTitle.setTypeface(Typeface.DEFAULT);
                btnRightMenu.setVisibility(View.VISIBLE);
                return;
            }
            if (currentTab == DashboardTab.TAB_SLEEP) {
                imgTitle.setAlpha(0.5f);
                imgTitleSleep.setAlpha(1f);
                imgTitleCustomize.setAlpha(0.5f);
                imgTitleGoal.setAlpha(0.5f);

                // Set header, tab background color
                setHeaderColors(true);
                // Only the sleep tab shows the header separator. This must come after
                // setHeaderColors(true), which sets it to GONE.
                vHeaderSeparator.setVisibility(View.VISIBLE);
                tvTitle.setTextSize(22f);
                tvTitle.setText(getResources().getString(R.string.brand_name));
                tvTitle.setTypeface(Typeface.DEFAULT);
                btnRightMenu.setVisibility(View.VISIBLE);
                return ;
            }
            if (currentTab == DashboardTab.TAB_GOAL) {
                imgTitle.setAlpha(0.5f);
                imgTitleSleep.setAlpha(0.5f);
                imgTitleCustomize.setAlpha(0.5f);
                imgTitleGoal.setAlpha(1f);

                // Set header, tab background color
                setHeaderColors(true);
                tvTitle.setTextSize(22f);
                tvTitle.setText(getResources().getString(R.string.brand_name));
                tvTitle.setTypeface(Typeface.DEFAULT);
                btnRightMenu.setVisibility(View.VISIBLE);
                return;
            }
            if (currentTab == DashboardTab.TAB_CUSTOM_LINK) {
                imgTitle.setAlpha(0.5f);
                imgTitleSleep.setAlpha(0.5f);
                imgTitleCustomize.setAlpha(1f);
                imgTitleGoal.setAlpha(0.5f);

                // Set header, tab background color
                setHeaderColors(true);
                tvTitle.setTextSize(18f);
                tvTitle.setText(LanguageHelper.getString(this, R.string.customized_device));
                // The typeface is loaded from the asset file again on every call that selects this
                // tab.
                tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ITCFranklinGothicStd-MdCd.otf"));
                btnRightMenu.setVisibility(View.GONE);
                return;
            }


        } catch (Exception ignored) {
        }
    }

    public final void setupStatusBar () {
        // Applies only above API 19. The nav view is set to fit system windows, and the
        // placeholder starts hidden and sized to the system status bar height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.nav_view).setFitsSystemWindows(true);
            statusBarView.setVisibility(View.GONE);
            // The cast requires statusBarView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = getStatusBarHeight();
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * Gives each tab in tabs its custom icon view at its position. This must run after the tab
     * layout holds its tabs, which is why onTabsLoaded calls it; before that, getTabAt would find
     * nothing. Only the custom link view gets a click listener, added in createTabView.
     */
    public final void setupTabIcons () {
        View btnCustomizeTabContent = createTabView(R.drawable.ic_footer_customize, DashboardTab.TAB_CUSTOM_LINK);
        for (DashboardTab tab : tabs) {
            int position = getTabPosition(tab);
            switch (tab) {
                case TAB_ACTIVITY:
                    tabLayout.getTabAt(position).setCustomView(createTabView(R.drawable.ic_footer_activity, DashboardTab.TAB_ACTIVITY));
                    break;
                case TAB_SLEEP:
                    tabLayout.getTabAt(position).setCustomView(createTabView(R.drawable.ic_footer_sleep, DashboardTab.TAB_SLEEP));
                    break;
                case TAB_GOAL:
                    tabLayout.getTabAt(position).setCustomView(createTabView(R.drawable.ic_footer_goals, DashboardTab.TAB_GOAL));
                    break;
                case TAB_CUSTOM_LINK:
                    tabLayout.getTabAt(position).setCustomView(btnCustomizeTabContent);
                    break;
            }
        }
    }

    @Override
    public void onStartBindings() {
        super.onStartBindings();
        // Registers the full-screen listener with the controller once the base bindings are in
        // place.
        dashboardController.setListener(fullScreenListener);
    }

    @Override
    public void setupRightMenu() {
        // Starts with a default popup. updateTabHelper later replaces it to match the current tab.
        tabHelper = new RightMenuPopup(this, 1);

        btnRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For activity, sleep and goal, opens the detail view with the matching fragment's
                // selected date and summary. The custom link tab opens nothing here.
                if (currentTab == DashboardTab.TAB_ACTIVITY) {
                    openTabDetail(currentTab,
                            activityFragment.getSelectedDate(),
                            activityFragment.getSelectedSummary());
                } else if (currentTab == DashboardTab.TAB_SLEEP) {
                    openTabDetail(currentTab,
                            sleepFragment.getSelectedDate(),
                            sleepFragment.getSelectedSummary());
                } else if (currentTab == DashboardTab.TAB_GOAL) {
                    openTabDetail(currentTab,
                            goalFragment.getSelectedDate(),
                            goalFragment.getSelectedGoalSummary());
                }

                // The popup opens only when currentPosition is nonzero.
                if (currentPosition != 0) {
                    tabHelper.show(v);
                }
            }
        });
        // The view pager is set up here, so onCreate reaches it through this method.
        setupViewPager();
    }

    @Override
    public void initTabs() {
        // The insertion order is the order setupTabIcons walks: custom link first, then activity,
        // sleep and goal.
        tabs.add(DashboardTab.TAB_CUSTOM_LINK);
        tabs.add(DashboardTab.TAB_ACTIVITY);
        tabs.add(DashboardTab.TAB_SLEEP);
        tabs.add(DashboardTab.TAB_GOAL);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvActivityDescription = (TextView) findViewById(R.id.tv_activity_description);
        btnFeature = (ImageView) findViewById(R.id.bt_feature);
        btnFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportDeviceFeaturesActivity.launchFromMyDevices(DashboardActivity.this, false);
            }
        });
        btnCloseReachGoal = findViewById(R.id.btn_close_reach_goal);
        btnCloseReachGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sizes the status bar placeholder once the views are looked up.
        setupStatusBar();


        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the goal-reached banner with false.
                closeGoalReached(false);
            }
        });
    }

    @Override
    public void populateCustomList() {
        List<CustomListItemModel> listItems = new ArrayList<>();
        String serial = PortfolioApp.getInstance().getActiveSerial();
        MFDeviceFamily deviceFamily = DeviceIdentityUtils.getDeviceFamily(serial);
        switch (deviceFamily) {
            case DEVICE_FAMILY_SAM:
                listItems.add(new CustomListItemModel(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.notifications), "", "", CustomListItemModel.FeatureNavigation.NOTIFICATIONS));
                listItems.add(new CustomListItemModel(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.alarms), "", "", CustomListItemModel.FeatureNavigation.ALARM));
                listItems.add(new CustomListItemModel(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.timezones), "", "", CustomListItemModel.FeatureNavigation.SECOND_TIMEZONE));
                break;
            case DEVICE_FAMILY_SAM_SLIM:
                listItems.add(new CustomListItemModel(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.notifications), "", "", CustomListItemModel.FeatureNavigation.NOTIFICATIONS));
                listItems.add(new CustomListItemModel(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.timezones), "", "", CustomListItemModel.FeatureNavigation.SECOND_TIMEZONE));
                break;
            default:
                break;
        }

        if (FossilBrand.isSupportedCustomLinkFeature()) {
            listItems.add(new CustomListItemModel(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.settings), "", "", CustomListItemModel.FeatureNavigation.SETTINGS));
        } else if (!TextUtils.isEmpty(serial)) {
            String tempTitle = LanguageHelper.getString(PortfolioApp.getInstance(), R.string.link);
            // The link string is a format template, filled here with the brand name.
            String title = String.format(tempTitle, getString(R.string.brand_name));
            listItems.add(new CustomListItemModel(title, "", "", CustomListItemModel.FeatureNavigation.LINK));
        }
        dashboardController.setLoading(false);
        dashboardController.setItems(listItems);
    }

    @Override
    public void setTabSeparatorVisible(boolean visible) {
        super.setTabSeparatorVisible(visible);
        // GONE rather than INVISIBLE, so a hidden separator takes no space.
        findViewById(R.id.tab_separator).setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Dark mode uses the sleep background, inverse header icons, white separators with the header
     * separator hidden, a colorPrimary status bar and a white title. Light mode uses the activity
     * background, warmGrey separators, colorPrimaryDark and a black title, and leaves the header
     * separator's visibility as it was. btnFeature is hidden in both modes. In this file it is
     * only ever called with true.
     */
    public final void setHeaderColors(boolean isDarkMode) {
        if (isDarkMode) {
            rlHeader.setBackgroundColor(getResources().getColor(R.color.rl_sleep_bg));
            ((ImageView) findViewById(R.id.btn_menu)).setImageResource(R.drawable.ic_header_menu_inverse);
            ((ImageView) findViewById(R.id.bt_right_menu)).setImageResource(R.drawable.ic_header_more_inverse);
            vHeaderSeparator.setBackgroundColor(getResources().getColor(R.color.white));
            vHeaderSeparator.setVisibility(View.GONE);
            vTabSeparator.setBackgroundColor(getResources().getColor(R.color.white));
            tabLayout.setBackgroundResource(R.color.rl_sleep_bg);
            setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            btnFeature.setVisibility(View.GONE);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            rlHeader.setBackgroundColor(getResources().getColor(R.color.rl_activity_background));
            ((ImageView) findViewById(R.id.btn_menu)).setImageResource(R.drawable.ic_header_menu);
            ((ImageView) findViewById(R.id.bt_right_menu)).setImageResource(R.drawable.ic_header_more);
            vHeaderSeparator.setBackgroundColor(getResources().getColor(R.color.warmGrey));
            vTabSeparator.setBackgroundColor(getResources().getColor(R.color.warmGrey));
            tabLayout.setBackgroundResource(R.color.rl_activity_background);
            setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            btnFeature.setVisibility(View.GONE);
            tvTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension "status_bar_height" by name. When the lookup returns 0
        // (not found), the result stays 0, so the placeholder gets zero height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupRightMenu runs before the drawer is handed to the controller, and it also sets up
        // the view pager.
        setupRightMenu();
        dashboardController.setDrawerLayout(drawerLayout);
    }

    @Subscribe
    @Override
    public void onDeviceConnectionStateChanged(DeviceConnectionStateChangedEvent event) {
        // This handler and the four sync handlers below pass the event to the base implementation
        // unchanged.
        super.onDeviceConnectionStateChanged(event);
    }

    @Subscribe
    @Override
    public void onDeviceSyncUnAllow(DeviceSyncUnAllowEvent event) {
        super.onDeviceSyncUnAllow(event);
    }

    @Subscribe
    @Override
    public void onDeviceSyncedFailed(DeviceSyncFailedEvent event) {
        super.onDeviceSyncedFailed(event);
    }

    @Subscribe
    @Override
    public void onDeviceSyncedSucceeded(DeviceSyncSucceededEvent event) {
        super.onDeviceSyncedSucceeded(event);

    }

    @Subscribe
    @Override
    public void onDeviceSyncing(DeviceSyncingEvent event) {
        super.onDeviceSyncing(event);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyles the header first, then reapplies full-screen state from the static flag,
        // because a new window does not keep the flags set on the previous one.
        checkColorHeaderAndBackground();
        if (isFullScreen) {
            enterFullScreen();
        }
        else {
            exitFullScreen();
        }

        currentTab = getTabAt(tabLayout.getSelectedTabPosition());
        // Swiping is turned off while the custom link tab is selected. Nothing here turns it back
        // on.
        if (currentTab == DashboardTab.TAB_CUSTOM_LINK) {
            setPagingEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void updateTabHelper () {
        // Rebuilds the popup for the current tab, with third argument 1 for activity and goal and
        // 0 for sleep. For the custom link tab, the existing popup is kept.
        switch (currentTab) {
            case TAB_ACTIVITY:
                tabHelper = new RightMenuPopup(this, 1, 1);
                break;
            case TAB_SLEEP:
                tabHelper = new RightMenuPopup(this, 1, 0);
                break;
            case TAB_GOAL:
                tabHelper = new RightMenuPopup(this, 1, 1);
                break;
        }
    }

    @Override
    public void showGoalReachedTitle() {
        // toUpperCase() without a locale uses the device's default locale.
        tvGoalReachedTitle.setText(LanguageHelper.getString(this, R.string.goal_reached).toUpperCase());
    }

    @Override
    public void onTabsLoaded() {
        super.onTabsLoaded();
        setupTabIcons();
    }

    @Override
    public void onDashboardTabSelected(TabLayout.Tab tab) {
        super.onDashboardTabSelected(tab);
        MFLogger.d(TAG, "onDashboardTabSelected");
        checkColorHeaderAndBackground();
    }

    @Override
    public void showWhatsNewIfNeeded() {
        super.showWhatsNewIfNeeded();
        MFLogger.d(TAG, "showWhatsNewIfNeeded");
        if (!PreferenceHelper.isWhatsNewShown(this)) {
            PreferenceHelper.setWhatsNewShown(this, true);
            WhatsNewHelper.show(this, "1.0.0");
        }
    }

    @Override
    public void setGoalTextDark () {
        tvGoalReachedTitle.setTextColor(Color.BLACK);
        tvActivityCounts.setTextColor(Color.BLACK);
        rlGoalReachedContainer.setBackgroundColor(Color.WHITE);
        findViewById(R.id.rl_background).setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setGoalTextLight () {
        tvGoalReachedTitle.setTextColor(Color.WHITE);
        tvActivityCounts.setTextColor(Color.WHITE);
        rlGoalReachedContainer.setBackgroundColor(Color.BLACK);
        findViewById(R.id.rl_background).setBackgroundColor(Color.BLACK);
    }

    /**
     * Resets the banner for its next appearance. The title becomes INVISIBLE, so it keeps its
     * layout space. Text returns to black on white, and the generic goal-reached title is
     * restored.
     */
    @Override
    public void hideGoalReached () {
        tvGoalReachedTitle.setVisibility(View.INVISIBLE);
        tvGoalReachedTitle.setTextColor(Color.BLACK);
        showGoalReachedTitle();
        tvActivityCounts.setTextColor(Color.BLACK);
        tvActivityDescription.setTextColor(Color.BLACK);
        rlGoalReachedContainer.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void showSleepGoalReached(int goalType, int extra) {
        super.showSleepGoalReached(goalType, extra);
        circleGoal.setPercent(1);
        tvGoalReachedTitle.setText(LanguageHelper.getString(this, R.string.sleep_goal_reached));
        // The cast comes before the division so minutes keep their fraction. For example, 450
        // minutes gives 7.5 hours, where integer division would give 7.
        float sleepHours = (float) SleepGoalManager.getInstance().getGoalMinutes() / 60;
        int rIdText = R.string.of_hours;
        // Uses the singular string at or below one hour. For example, 60 minutes gives 1.0, which
        // picks of_hour, while 90 minutes gives 1.5 and picks of_hours.
        if (sleepHours <= 1)
            rIdText = R.string.of_hour;

        tvActivityDescription.setText(String.format(PortfolioApp.getInstance().getString(rIdText), NumberHelper.formatDecimal(sleepHours, 1)));
    }

    @Override
    public void showStepsGoalReached(int goalType, int extra) {
        super.showStepsGoalReached(goalType, extra);

        circleGoal.setPercent(1);
        tvGoalReachedTitle.setText(LanguageHelper.getString(this, R.string.activity_goal_reached));
        int steps = FitnessHelper.getInstance().getStepGoal();
        int rIdText = R.string.of_steps;
        // Uses the singular only for a goal of 0 or 1 step. A goal of 10000 uses of_steps with the
        // number formatted by NumberHelper.
        if (steps <= 1)
            rIdText = R.string.of_step;
        String formatText = LanguageHelper.getString(PortfolioApp.getInstance(), rIdText);
        tvActivityDescription.setText(String.format(formatText, NumberHelper.formatNumber(steps)));
    }

    @Override
    public void showGoalFrequencyText(int goalType, int extra, int progress) {
        super.showGoalFrequencyText(goalType, extra, progress);
        circleGoal.setPercent(1);
        String formatText;
        // extra picks the plural form and supplies the count, and the current goal's frequency
        // picks weekly or daily wording. For example, extra 3 with a weekly goal uses the weekly
        // plural string with "3". Extra 0 or 1 uses the singular string. progress is only passed
        // to the base class.
        if (extra > 1) {
            if (GoalTrackingHelper.getCurrentGoal().getFrequency() == Frequency.WEEKLY)
                formatText = LanguageHelper.getString(PortfolioApp.getInstance(), R.string.goal_tracking_frequency_week_plural);
            else
                formatText = LanguageHelper.getString(PortfolioApp.getInstance(), R.string.goal_tracking_frequency_day_plural);

            tvActivityDescription.setText(String.format(formatText, String.valueOf(extra)));
        } else {
            if (GoalTrackingHelper.getCurrentGoal().getFrequency() == Frequency.WEEKLY)
                formatText = LanguageHelper.getString(PortfolioApp.getInstance(), R.string.goal_tracking_frequency_week);
            else
                formatText = LanguageHelper.getString(PortfolioApp.getInstance(), R.string.goal_tracking_frequency_day);

            tvActivityDescription.setText(String.format(formatText, String.valueOf(extra)));
        }
    }

    @Override
    public void updateCircleColors (int goalType) {
        // Goal types other than these three leave the circle's colors unchanged.
        ProcessCircle circle = getCircle(goalType);

        // Goal types: 192 activity, 191 sleep, 193 goal tracking
        if (goalType == GOAL_TYPE_ACTIVITY) {
            circle.setNormalColor(getResources().getColor(R.color.fitness_day_progress_normal_color));
            circle.setDoneColor(getResources().getColor(R.color.fitness_day_progress_start_gradient_color));
            circle.setCelebrateColor(getResources().getColor(R.color.fitness_day_progress_start_gradient_color));
        } else if (goalType == GOAL_TYPE_SLEEP) {
            circle.setNormalColor(getResources().getColor(R.color.sleep_day_progress_normal_color));
            // Sleep uses white for its done and celebrate colors, unlike the other two goal types.
            circle.setDoneColor(getResources().getColor(R.color.white));
            circle.setCelebrateColor(getResources().getColor(R.color.white));
        } else if (goalType == GOAL_TYPE_GOAL_TRACKING) {
            circle.setNormalColor(getResources().getColor(R.color.goaltracking_day_progress_normal_color));
            circle.setDoneColor(getResources().getColor(R.color.goaltracking_day_progress_done_color));
            circle.setCelebrateColor(getResources().getColor(R.color.goaltracking_day_progress_celebrate_color));
        }
    }

    @Override
    public void onCustomItemsUpdated (List<CustomItem> customItems, final String serial, int postAction) {
        super.onCustomItemsUpdated(customItems, serial, postAction);
    }

    public View createTabView(final int resId, final DashboardTab tab) {
        // Inflating with a null parent means the root's layout_* attributes are not applied until
        // the tab layout hosts the view.
        View v = LayoutInflater.from(this).inflate(R.layout.view_dashboard_tab_item, null);
        ImageView imgTitle = (ImageView) v.findViewById(R.id.tab_title);
        imgTitle.setImageResource(resId);
        // Only the custom link view handles its own click, moving the pager to that tab's
        // position.
        if (tab == DashboardTab.TAB_CUSTOM_LINK) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(getTabPosition(tab));
                }
            });
        }

        return v;
    }


    /**
     * Acts only on true, by leaving full screen, and ignores false. The parameter shadows the
     * static isFullScreen, so the check reads the argument and not the shared flag.
     */
    public DashboardController.OnStateChangedListener fullScreenListener = new DashboardController.OnStateChangedListener() {
        @Override
        public void onStateChanged(Boolean isFullScreen) {
            if (isFullScreen) {
                exitFullScreen();
            }
        }
    };
}
