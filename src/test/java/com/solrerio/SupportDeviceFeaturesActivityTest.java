/*
 * Tests, under Robolectric, the screen that lists a watch's how-to topics: how each launch helper
 * starts it, which topics it lists for a serial's family, what a click on a topic opens, and where
 * back and up lead. Each test launches from a plain host activity, picks the started intent off
 * with open(), and builds the screen from that intent. setUp sets the app's active serial first,
 * so launches that pass no serial use SW0001.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseWebViewActivity;
import com.portfolio.platform.activity.DashboardActivity;
import com.portfolio.platform.activity.setting.SettingSupportDeviceFeaturesActivity;
import com.portfolio.platform.model.SettingsWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportDeviceFeaturesActivityTest {
    /**
     * Blank activity used only to launch from; its shadow gives the intents that are started.
     */
    private Activity host;

    @Before
    public void setUp() {
        ((PortfolioApp) RuntimeEnvironment.getApplication()).setActiveSerial("SW0001");
        host = Robolectric.setupActivity(Activity.class);
    }

    private SupportDeviceFeaturesActivity open() {
        // Takes the oldest started intent not yet read, so each launch needs its own open() before
        // the next launch, or an older intent would be picked up.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingSupportDeviceFeaturesActivity.class.getName(), intent.getComponent().getClassName());
        // The built activity is a SettingSupportDeviceFeaturesActivity, which the assignment
        // requires to be a SupportDeviceFeaturesActivity; setup() takes it through its start so
        // the list adapter is filled.
        return Robolectric.buildActivity(SettingSupportDeviceFeaturesActivity.class, intent).setup().get();
    }

    /**
     * Reads the titles in adapter order, blank ones included, so list positions used in clicks
     * match indexes here.
     */
    private static List<String> topics(SupportDeviceFeaturesActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.listView.getAdapter().getCount(); i++) {
            titles.add(((SettingsWrapper) activity.listView.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void launchFromSettingsListsTheWatchTopicsAndOpensOne() {
        SupportDeviceFeaturesActivity.launchFromSettings(host);
        SupportDeviceFeaturesActivity activity = open();

        assertEquals("How to", activity.getTitle().toString());
        // The blank title at index 2 shifts every later topic by one, so "Activity" is at position
        // 3.
        assertEquals(Arrays.asList("Customized device", "Low battery", "", "Activity", "Alarm", "Date", "Notifications", "Second time zone"), topics(activity));
        List<String> events = AnalyticsHelper.getInstance(activity).loggedEvents;
        // Only the last logged event is checked, so events from earlier steps do not matter; an
        // empty list would throw here.
        assertEquals("Settings_Support_HowTo", events.get(events.size() - 1));

        // Position 1 is "Low battery". The expected URL joins the serial's first two letters, the
        // family "hybrid", the topic and the serial: SW0001 gives
        // SW/hybrid/low_battery?serial=SW0001.
        activity.listView.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Low battery", page.getStringExtra(BaseWebViewActivity.EXTRA_TITLE));
        assertEquals("https://support.example.com/SW/hybrid/low_battery?serial=SW0001", page.getStringExtra(BaseWebViewActivity.EXTRA_URL));
    }

    @Test
    public void topicsFollowTheSerialsDeviceFamily() {
        // RM0002 must map to the tracker family, which lists only the first four entries.
        SupportDeviceFeaturesActivity.launchWithSerial(host, "RM0002");
        SupportDeviceFeaturesActivity tracker = open();
        assertEquals("tracker", tracker.deviceCategory);
        assertEquals(Arrays.asList("Customized device", "Low battery", "", "Activity"), topics(tracker));
        // Position 3 is "Activity" after the blank entry, giving
        // RM/tracker/activity?serial=RM0002.
        tracker.listView.performItemClick(null, 3, 3);
        assertEquals("https://support.example.com/RM/tracker/activity?serial=RM0002",
                shadowOf(tracker).getNextStartedActivity().getStringExtra(BaseWebViewActivity.EXTRA_URL));

        // An unknown prefix such as XX falls back to "hybrid" with all eight entries.
        SupportDeviceFeaturesActivity.launchWithSerial(host, "XX0003");
        SupportDeviceFeaturesActivity unknown = open();
        assertEquals("hybrid", unknown.deviceCategory);
        assertEquals(8, topics(unknown).size());
    }

    @Test
    public void backOpensTheDashboardUnlessStartedFromMyDevices() {
        SupportDeviceFeaturesActivity.launchFromMyDevices(host, false);
        SupportDeviceFeaturesActivity fromDashboard = open();
        // A menu item with android.R.id.home stands in for the action bar's up button.
        fromDashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Up from a screen not opened from My Devices must start the dashboard and also finish the
        // screen.
        assertEquals(DashboardActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromDashboard.isFinishing());

        SupportDeviceFeaturesActivity.launchFromMyDevices(host, true);
        SupportDeviceFeaturesActivity fromMyDevices = open();
        fromMyDevices.onBackPressed();
        // Opened from My Devices, back only finishes the screen and starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(fromMyDevices.isFinishing());

        SupportDeviceFeaturesActivity.launchWithSerial(host, "SW0001");
        SupportDeviceFeaturesActivity withSerial = open();
        withSerial.onBackPressed();
        // A screen launched with a serial also starts nothing on back.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
