package com.portfolio.platform.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dkny.connected.R;
import com.misfit.chart.lib.ProcessCircle;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.activity.link.LinkActivity;
import com.portfolio.platform.enums.DashboardTab;
import com.portfolio.platform.manager.LoadDeviceManager;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.model.CustomListItemModel;
import com.portfolio.platform.ui.notification.ContactsSelectionActivity;
import com.portfolio.platform.ui.setting.profile.SettingProfileActivity;
import com.portfolio.platform.ui.dashboard.ActivityTabFragment;
import com.portfolio.platform.ui.dashboard.CustomLinkTabFragment;
import com.portfolio.platform.ui.dashboard.DashboardTabFragment;
import com.portfolio.platform.ui.dashboard.GoalTabFragment;
import com.portfolio.platform.ui.dashboard.SleepTabFragment;
import com.portfolio.platform.view.DashboardViewPager;
import com.solrerio.BaseActivity;
import com.solrerio.CustomItem;
import com.solrerio.DashboardController;
import com.solrerio.DeviceConnectionStateChangedEvent;
import com.solrerio.DeviceSyncFailedEvent;
import com.solrerio.DeviceSyncSucceededEvent;
import com.solrerio.DeviceSyncUnAllowEvent;
import com.solrerio.DeviceSyncingEvent;
import com.solrerio.NumberHelper;
import com.solrerio.RightMenuPopup;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the dashboard: the header, the tabs (in the order initTabs sets) and their pages, the
 * goal-reached banner, the menu drawer and the custom list of the active device. It hears the
 * device's connection and sync (its subclass subscribes the handlers) and the user's profile.
 */
public abstract class BaseDashboardActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        LoadDeviceManager.DeviceLoadListener, MFProfile.OnProfileChange {
    public static final int GOAL_TYPE_SLEEP = 191;
    public static final int GOAL_TYPE_ACTIVITY = 192;
    public static final int GOAL_TYPE_GOAL_TRACKING = 193;

    public View statusBarView;
    public DashboardTab currentTab;
    public TabLayout tabLayout;
    public TextView tvTitle;
    public TextView tvSyncState;
    public View btnRightMenu;
    public DashboardController dashboardController;
    public RightMenuPopup tabHelper;
    public ActivityTabFragment activityFragment = new ActivityTabFragment();
    public SleepTabFragment sleepFragment = new SleepTabFragment();
    public GoalTabFragment goalFragment = new GoalTabFragment();
    public CustomLinkTabFragment customLinkFragment = new CustomLinkTabFragment();
    public int currentPosition;
    public List<DashboardTab> tabs = new ArrayList<>();
    public DrawerLayout drawerLayout;
    public View rlHeader;
    public TextView tvGoalReachedTitle;
    public TextView tvActivityCounts;
    public View rlGoalReachedContainer;
    public ProcessCircle circleGoal;
    public DashboardViewPager viewPager;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        unbinder = ButterKnife.bind(this);
        onStartBindings();
        initTabs();
        initViews();
        MFProfile.getInstance().addProfileChangeListener(this);
        LoadDeviceManager.loadActiveDevice(this);
        showWhatsNewIfNeeded();
    }

    @Override
    protected void onDestroy() {
        MFProfile.getInstance().removeProfileChangeListener(this);
        unbinder.unbind();
        super.onDestroy();
    }

    public void onStartBindings() {
        dashboardController = new DashboardController(this);
    }

    public void initViews() {
        findViewById(R.id.btn_menu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    public abstract void initTabs();

    /** Sets up the right menu button; the dashboard's pages come with it (setupViewPager). */
    public abstract void setupRightMenu();

    public abstract void populateCustomList();

    public abstract int getStatusBarHeight();

    /** Picks the right menu of the current tab. */
    public abstract void updateTabHelper();

    public abstract void showGoalReachedTitle();

    public abstract void setGoalTextDark();

    public abstract void setGoalTextLight();

    /** Resets the banner's texts and colours once it is closed. */
    public abstract void hideGoalReached();

    public abstract void updateCircleColors(int goalType);

    /** Told when the screen leaves full screen. */
    public void exitFullScreen() {
    }

    /** Told when the screen enters full screen. */
    public void enterFullScreen() {
    }

    /** Told when the tab separator is to show or hide. */
    public void setTabSeparatorVisible(boolean visible) {
    }

    /** Told once the tabs exist, before one is selected. */
    public void onTabsLoaded() {
    }

    /** Told once the screen is created, to show what is new in this version when it should. */
    public void showWhatsNewIfNeeded() {
    }

    /** One page a tab; the tab of the intent's "currentTab" (a DashboardTab ordinal) is selected, else the first. */
    public void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                DashboardTab tab = getTabAt(position);
                return tab == DashboardTab.TAB_CUSTOM_LINK ? customLinkFragment : getTabFragment(tab);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        onTabsLoaded();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onDashboardTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int ordinal = getIntent().getIntExtra("currentTab", -1);
        int position = ordinal >= 0 && ordinal < DashboardTab.values().length ? getTabPosition(DashboardTab.values()[ordinal]) : 0;
        TabLayout.Tab tab = tabLayout.getTabAt(Math.max(position, 0));
        if (tab.isSelected()) {
            onDashboardTabSelected(tab);
        } else {
            tab.select();
        }
    }

    public void onDashboardTabSelected(TabLayout.Tab tab) {
        currentPosition = tab.getPosition();
        currentTab = getTabAt(currentPosition);
        setPagingEnabled(currentTab != DashboardTab.TAB_CUSTOM_LINK);
        updateTabHelper();
        checkGoalReached();
    }

    /** The tab at this position, null when there is none. */
    public DashboardTab getTabAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public int getTabPosition(DashboardTab tab) {
        return tabs.indexOf(tab);
    }

    /** The page of a data tab, null for the custom link tab. */
    public DashboardTabFragment getTabFragment(DashboardTab tab) {
        if (tab == DashboardTab.TAB_ACTIVITY) {
            return activityFragment;
        }
        if (tab == DashboardTab.TAB_SLEEP) {
            return sleepFragment;
        }
        return tab == DashboardTab.TAB_GOAL ? goalFragment : null;
    }

    public void setPagingEnabled(boolean enabled) {
        viewPager.pagingEnabled = enabled;
    }

    public void openTabDetail(DashboardTab tab, String date, String summary) {
        DashboardTabDetailActivity.start(this, date, summary);
    }

    /** Shows the banner when the current page's day has reached its goal, else closes it. */
    public void checkGoalReached() {
        DashboardTabFragment page = getTabFragment(currentTab);
        if (page == null || page.getGoal() <= 0 || page.getProgress() < page.getGoal()) {
            closeGoalReached(false);
        } else {
            showGoalReached(page.getGoalType(), page.getProgress(), page.getGoal());
        }
    }

    public void showGoalReached(int goalType, int progress, int goal) {
        rlGoalReachedContainer.setVisibility(View.VISIBLE);
        tvGoalReachedTitle.setVisibility(View.VISIBLE);
        showGoalReachedTitle();
        tvActivityCounts.setText(NumberHelper.formatNumber(progress));
        updateCircleColors(goalType);
        if (goalType == GOAL_TYPE_SLEEP) {
            showSleepGoalReached(goalType, goal);
        } else if (goalType == GOAL_TYPE_ACTIVITY) {
            showStepsGoalReached(goalType, goal);
        } else {
            showGoalFrequencyText(goalType, goal, progress);
        }
    }

    public void showSleepGoalReached(int goalType, int extra) {
        setGoalTextLight();
    }

    public void showStepsGoalReached(int goalType, int extra) {
        setGoalTextDark();
    }

    /** extra: the goal's count a day or week. */
    public void showGoalFrequencyText(int goalType, int extra, int progress) {
        setGoalTextDark();
    }

    public ProcessCircle getCircle(int goalType) {
        return circleGoal;
    }

    public void closeGoalReached(boolean animate) {
        if (animate) {
            rlGoalReachedContainer.animate().alpha(0).withEndAction(() -> {
                rlGoalReachedContainer.setVisibility(View.GONE);
                rlGoalReachedContainer.setAlpha(1);
            });
        } else {
            rlGoalReachedContainer.setVisibility(View.GONE);
        }
        hideGoalReached();
    }

    /**
     * Opens the screen of a custom list item's feature. A feature whose screen the app has not got
     * says which setting is needed. Each screen that joins adds its case here.
     */
    public void openFeature(CustomListItemModel item) {
        switch (item.featureNavigation) {
            case NOTIFICATIONS:
                ContactsSelectionActivity.start(this, PortfolioApp.getInstance().getActiveSerial(), false);
                break;
            case SETTINGS:
                SettingProfileActivity.start(this, true);
                break;
            case LINK:
                LinkActivity.start(this, PortfolioApp.getInstance().getActiveSerial());
                break;
            default:
                Toast.makeText(this, getString(R.string.feature_setting_needed, item.title), Toast.LENGTH_SHORT).show();
        }
    }

    public void onCustomItemsUpdated(List<CustomItem> customItems, String serial, int postAction) {
        populateCustomList();
    }

    @Override
    public void onDeviceLoaded(String serial) {
        populateCustomList();
    }

    @Override
    public void onProfileChange(MFUser user) {
        if (user == null) {
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawers();
        return true;
    }

    public void onDeviceConnectionStateChanged(DeviceConnectionStateChangedEvent event) {
        tvSyncState.setText(event.connected ? R.string.device_connected : R.string.device_disconnected);
        LoadDeviceManager.loadActiveDevice(this);
    }

    public void onDeviceSyncUnAllow(DeviceSyncUnAllowEvent event) {
        tvSyncState.setText(R.string.sync_unallowed);
    }

    public void onDeviceSyncedFailed(DeviceSyncFailedEvent event) {
        tvSyncState.setText(R.string.sync_failed);
    }

    /** The synced data may reach a goal: the pages and the banner are refreshed. */
    public void onDeviceSyncedSucceeded(DeviceSyncSucceededEvent event) {
        tvSyncState.setText(R.string.sync_succeeded);
        activityFragment.refresh();
        sleepFragment.refresh();
        goalFragment.refresh();
        checkGoalReached();
    }

    public void onDeviceSyncing(DeviceSyncingEvent event) {
        tvSyncState.setText(R.string.sync_syncing);
    }
}
