/*
 * Robolectric tests that open DashboardActivity through its static start methods, then drive its
 * tabs, right menu, drawer, goal banner and bus events, checking the views and the screens it
 * starts. Each start method only records an intent on the application's shadow, so open() takes
 * that intent and builds the activity. Every check on a started screen reads the same queue. Sleep
 * data and goals live in getInstance singletons, which the tests fill before opening the screen.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dkny.connected.R;
import com.google.gson.Gson;
import com.misfit.frameworks.profile.MFProfile;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.setting.SettingSupportDeviceFeaturesActivity;
import com.portfolio.platform.enums.DashboardTab;
import com.portfolio.platform.ui.goal.edit.GoalEditActivity;
import com.portfolio.platform.ui.notification.ContactsSelectionActivity;
import com.portfolio.platform.ui.setting.profile.SettingProfileActivity;
import com.portfolio.platform.helper.FitnessHelper;
import com.solrerio.DeviceConnectionStateChangedEvent;
import com.solrerio.DeviceSyncFailedEvent;
import com.solrerio.DeviceSyncSucceededEvent;
import com.solrerio.DeviceSyncingEvent;
import com.solrerio.GoalTrackingHelper;
import com.solrerio.SleepDataHelper;
import com.solrerio.SleepGoalManager;
import com.solrerio.wearables.fsl.goaltracking.Frequency;
import com.solrerio.wearables.fsl.goaltracking.GoalTracking;
import com.solrerio.wearables.fsl.sleep.MFSleepDay;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    private PortfolioApp app;

    @Before
    public void setUp() {
        app = (PortfolioApp) RuntimeEnvironment.getApplication();
        // Every test starts with SW0001 active; deviceEventsOnTheBusReachTheScreen switches to
        // another serial partway through.
        app.setActiveSerial("SW0001");
        // Without this reset, the static flag could carry a full-screen state from an earlier test
        // into this one.
        DashboardActivity.isFullScreen = false;
    }

    private DashboardActivity open() {
        // getNextStartedActivity removes the intent from the queue, so each start call has to be
        // matched by exactly one open.
        Intent intent = shadowOf(app).getNextStartedActivity();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so the views show the loaded data
        // before the assertions.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static float iconAlpha(DashboardActivity activity, int position) {
        // The alpha of the tab_title view marks selection; the tests expect 1 on the selected tab.
        return activity.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tab_title).getAlpha();
    }

    private static List<String> customList(DashboardActivity activity) {
        List<String> titles = new ArrayList<>();
        // Collects the titles in adapter order, which is the order the list displays them.
        for (int i = 0; i < activity.dashboardController.adapter.getCount(); i++) {
            titles.add(activity.dashboardController.adapter.getItem(i).title);
        }
        return titles;
    }

    private static void storeSleepToday(int minutes, int goalMinutes) {
        // The date is today in the default zone, so the record counts as today's; for example, 480
        // and 450 produce {"date":...,"sleepMinutes":480,"goalMinutes":450}.
        SleepDataHelper.getInstance().addSleepDay(new Gson().fromJson("{\"date\":\"" + LocalDate.now()
                + "\",\"sleepMinutes\":" + minutes + ",\"goalMinutes\":" + goalMinutes + "}", MFSleepDay.class));
    }

    /** Chooses "Set goal" in the right menu and gives the screen it opens. */
    private Intent setGoal(DashboardActivity activity) {
        activity.btnRightMenu.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item's id is the string resource id of its label, so findItem uses
        // R.string.set_goal. The listener is called directly instead of tapping the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.string.set_goal));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsTheCustomLinkTabWithTheDevicesFeatures() {
        DashboardActivity.start(app);
        DashboardActivity activity = open();

        // A plain start puts the custom-link tab first of four tabs and selects it, hides the
        // right menu and turns off swiping between pages.
        assertEquals(Arrays.asList(DashboardTab.TAB_CUSTOM_LINK, DashboardTab.TAB_ACTIVITY, DashboardTab.TAB_SLEEP, DashboardTab.TAB_GOAL), activity.tabs);
        assertEquals(DashboardTab.TAB_CUSTOM_LINK, activity.currentTab);
        assertEquals("Customized device", text(activity.tvTitle));
        assertEquals(View.GONE, activity.btnRightMenu.getVisibility());
        assertFalse(activity.viewPager.pagingEnabled);
        assertEquals(1f, iconAlpha(activity, 0), 0);
        assertEquals(Arrays.asList("Notifications", "Alarms", "Time zones", "Settings"), customList(activity));

        // Positions follow customList: 1 is Alarms, which only shows a toast here; 0 is
        // Notifications and 3 is Settings.
        activity.customLinkFragment.listView.performItemClick(null, 1, 1);
        assertEquals("Alarms setting is needed", ShadowToast.getTextOfLatestToast());
        activity.customLinkFragment.listView.performItemClick(null, 0, 0);
        assertEquals(ContactsSelectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.customLinkFragment.listView.performItemClick(null, 3, 3);
        assertEquals(SettingProfileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.btnFeature.performClick();
        assertEquals(SettingSupportDeviceFeaturesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithTabSelectsItAndTheRightMenuOpensItsDetail() {
        DashboardActivity.startWithTab(app, DashboardTab.TAB_SLEEP);
        DashboardActivity activity = open();

        assertEquals(DashboardTab.TAB_SLEEP, activity.currentTab);
        assertEquals("DK", text(activity.tvTitle));
        // The header separator shows on the sleep tab and is hidden again once the activity tab is
        // selected below.
        assertEquals(View.VISIBLE, activity.vHeaderSeparator.getVisibility());
        assertEquals(1f, iconAlpha(activity, 2), 0);

        // On the sleep tab the right menu opens the day's detail screen, and that screen's title
        // is today's date.
        activity.btnRightMenu.performClick();
        idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardTabDetailActivity.class.getName(), detail.getComponent().getClassName());
        DashboardTabDetailActivity screen = Robolectric.buildActivity(DashboardTabDetailActivity.class, detail).setup().get();
        assertEquals(LocalDate.now().toString(), screen.getTitle().toString());
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The first child of the detail content shows today's sleep against the goal, here 0 of
        // 480 minutes.
        assertEquals("0 of 480 minutes of sleep", text((TextView) content.getChildAt(0)));
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());

        // Selecting tab 1 changes currentTab only after the looper has been idled.
        activity.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(DashboardTab.TAB_ACTIVITY, activity.currentTab);
        assertEquals(View.GONE, activity.vHeaderSeparator.getVisibility());
        Intent goals = setGoal(activity);
        // On the activity tab, "Set goal" opens the fitness onboarding step in edit mode.
        assertEquals(FitnessOnboarding3Activity.class.getName(), goals.getComponent().getClassName());
        assertTrue(goals.getBooleanExtra(BaseFitnessOnboarding3Activity.EXTRA_EDIT_MODE, false));

        // The index form takes the enum ordinal and must land on the goal tab, where "Set goal"
        // opens the goal editor instead.
        DashboardActivity.startWithTabIndex(app, DashboardTab.TAB_GOAL.ordinal());
        DashboardActivity goal = open();
        assertEquals(DashboardTab.TAB_GOAL, goal.currentTab);
        assertEquals(GoalEditActivity.class.getName(), setGoal(goal).getComponent().getClassName());
    }

    @Test
    public void openingTheDrawerLeavesFullScreen() {
        DashboardActivity.startFromSplash(app, false);
        DashboardActivity activity = open();
        activity.enterFullScreen();
        // enterFullScreen sets FLAG_FULLSCREEN on the window; the mask tests that bit alone.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Passing false skips the animation, so the drawer is open once the looper is idled.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        idle();

        // Opening the drawer clears both the static flag and the window bit.
        assertFalse(DashboardActivity.isFullScreen);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void aReachedGoalShowsTheBannerOfItsTypeUntilClosed() {
        // With a goal of 450 minutes and 480 minutes slept today, the goal is already reached when
        // the sleep tab opens.
        SleepGoalManager.getInstance().setGoalMinutes(450);
        storeSleepToday(480, 450);
        DashboardActivity.startWithTab(app, DashboardTab.TAB_SLEEP);
        DashboardActivity activity = open();

        assertEquals(View.VISIBLE, activity.rlGoalReachedContainer.getVisibility());
        assertEquals("Sleep goal reached", text(activity.tvGoalReachedTitle));
        // The 450-minute goal is shown as 7.5 hours (450 / 60).
        assertEquals("of 7.5 hours", text(activity.tvActivityDescription));
        assertEquals(app.getResources().getColor(R.color.sleep_day_progress_normal_color), activity.circleGoal.normalColor);

        activity.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, activity.rlGoalReachedContainer.getVisibility());
        // Closing sets the container to GONE, but the title only to INVISIBLE.
        assertEquals(View.INVISIBLE, activity.tvGoalReachedTitle.getVisibility());

        FitnessHelper.getInstance().setStepGoal(10000);
        // showGoalReached can be called directly with a goal type and two values; 10000 steps is
        // printed with a grouping comma.
        activity.showGoalReached(BaseDashboardActivity.GOAL_TYPE_ACTIVITY, 10000, 10000);
        assertEquals("Activity goal reached", text(activity.tvGoalReachedTitle));
        assertEquals("of 10,000 steps", text(activity.tvActivityDescription));
        assertEquals(app.getResources().getColor(R.color.fitness_day_progress_normal_color), activity.circleGoal.normalColor);

        GoalTrackingHelper.saveCurrentGoal(new GoalTracking("g1", "Run", Frequency.WEEKLY, 3, 0));
        activity.showGoalReached(BaseDashboardActivity.GOAL_TYPE_GOAL_TRACKING, 3, 3);
        // A weekly goal with a target of 3 is described per week, and this goal type sets the done
        // color rather than the normal one.
        assertEquals("3 times a week", text(activity.tvActivityDescription));
        assertEquals(app.getResources().getColor(R.color.goaltracking_day_progress_done_color), activity.circleGoal.doneColor);
    }

    @Test
    public void whatsNewShowsOnce() {
        DashboardActivity.start(app);
        DashboardActivity activity = open();
        // The what's-new dialog appears on the first open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("What's new in 1.0.0", shadowOf(dialog).getTitle().toString());

        // launch records its intent on the given activity's shadow, not on the application's.
        DashboardActivity.launch(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        // The latest dialog is still the first one, so the second dashboard shows no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deviceEventsOnTheBusReachTheScreen() {
        DashboardActivity.startWithTab(app, DashboardTab.TAB_SLEEP);
        DashboardActivity activity = open();

        // Events that carry the active serial update the sync label at once, without idling the
        // looper.
        app.getBus().post(new DeviceSyncingEvent("SW0001"));
        assertEquals("Syncing", text(activity.tvSyncState));
        app.getBus().post(new DeviceSyncFailedEvent("SW0001"));
        assertEquals("Sync failed", text(activity.tvSyncState));

        storeSleepToday(500, 480);
        // A successful sync, with 500 of 480 minutes now stored, shows the goal banner, so the
        // screen reads today's data again on sync.
        app.getBus().post(new DeviceSyncSucceededEvent("SW0001"));
        assertEquals("Synced", text(activity.tvSyncState));
        assertEquals(View.VISIBLE, activity.rlGoalReachedContainer.getVisibility());

        // After the active serial is switched, a disconnect event for the new serial shows
        // Disconnected, and the custom list drops Alarms for the new device.
        app.setActiveSerial("SL0001");
        app.getBus().post(new DeviceConnectionStateChangedEvent("SL0001", false));
        assertEquals("Disconnected", text(activity.tvSyncState));
        assertEquals(Arrays.asList("Notifications", "Time zones", "Settings"), customList(activity));

        MFProfile.getInstance().logout();
        // Logging out of the profile finishes the dashboard.
        assertTrue(activity.isFinishing());
    }
}
