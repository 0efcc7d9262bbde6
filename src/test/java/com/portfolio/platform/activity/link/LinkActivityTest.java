/*
 * Tests the link settings screen of a watch, opened the way the dashboard opens it. start sets the
 * active serial, opens the link feature from DashboardActivity and waits until the fragment has
 * loaded its settings. selected names the chosen mode, and tap waits for the watch to answer a
 * change. The tests check that a mode or the off switch only takes effect, in the UI and in the
 * device manager's link mappings, when the watch is connected.
 */
package com.portfolio.platform.activity.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.DashboardActivity;
import com.portfolio.platform.model.CustomListItemModel;
import com.portfolio.platform.ui.link.LinkFragment;
import com.solrerio.LinkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {

    /** Opens the link screen of the active device from the dashboard's link item. */
    private LinkActivity start(String serial) {
        // The dashboard opens the link screen for the active device, so the serial is set before
        // the dashboard is built.
        PortfolioApp.getInstance().setActiveSerial(serial);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.openFeature(new CustomListItemModel("DK Link", "", "", CustomListItemModel.FeatureNavigation.LINK));
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The ringtone label stays empty until the fragment has loaded, so the test waits for text
        // there before returning.
        LinkTestSupport.await(() -> fragment(activity).mRingtone.getText().length() > 0);
        return activity;
    }

    private static LinkFragment fragment(LinkActivity activity) {
        return (LinkFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String selected(LinkFragment fragment) {
        // Joins the labels of the selected mode views. With exactly one selected it is that label,
        // such as "Ring phone", and with none it is "".
        String names = "";
        for (View mode : new View[] {fragment.mRingPhone, fragment.mControlMusic, fragment.mTakePhoto, fragment.mGoalTracking}) {
            names += mode.isSelected() ? ((TextView) mode).getText() : "";
        }
        return names;
    }

    /** Taps a view and waits until the watch has answered. */
    private static void tap(LinkActivity activity, View view) {
        view.performClick();
        // The loading view must show at once. Its return to GONE is the sign that the watch has
        // answered.
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        LinkTestSupport.await(() -> activity.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void anotherModeIsSavedAndSentToTheWatch() {
        // This watch is connected before the screen opens, so the mode change below can reach it.
        LinkTestSupport.connect("SW0001");
        LinkActivity activity = start("SW0001");
        LinkFragment fragment = fragment(activity);
        assertEquals("DK Link", fragment.mTitle.getText().toString());
        assertEquals("Ring phone", selected(fragment));
        assertEquals("Default", fragment.mRingtone.getText().toString());
        assertTrue(fragment.mSwitch.isChecked());

        // On first opening, an intro dialog is shown under the tag "onboardingLink"; "get started"
        // removes it.
        Fragment dialog = fragment.getChildFragmentManager().findFragmentByTag("onboardingLink");
        assertEquals("MEET DK LINK", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        ImageView device = dialog.getView().findViewById(R.id.device);
        assertEquals(R.drawable.device_watch_large, shadowOf(device.getDrawable()).getCreatedFromResId());
        dialog.getView().findViewById(R.id.get_started).performClick();
        LinkTestSupport.await(() -> fragment.getChildFragmentManager().findFragmentByTag("onboardingLink") == null);

        tap(activity, fragment.mTakePhoto);
        assertEquals("Take photo", selected(fragment));
        // String.valueOf compares the whole mapping list, in order, against one expected text.
        assertEquals("[TOP_PRESS:101:, BOTTOM_PRESS:202:, MIDDLE_PRESS:202:]", String.valueOf(PortfolioApp.getDeviceManager().getLinkMappings("SW0001")));

        activity.findViewById(R.id.left_button).performClick();
        LinkTestSupport.await(activity::isFinishing);
    }

    @Test
    public void theSwitchTurnsTheLinkOffOnlyWhenTheWatchTakesIt() {
        LinkActivity activity = start("RM0001");
        LinkFragment fragment = fragment(activity);
        // not connected: the switch goes back on
        tap(activity, fragment.mSwitch);
        assertTrue(fragment.mSwitch.isChecked());
        assertNull(PortfolioApp.getDeviceManager().getLinkMappings("RM0001"));

        LinkTestSupport.connect("RM0001");
        tap(activity, fragment.mSwitch);
        assertFalse(fragment.mSwitch.isChecked());
        // Once connected, turning the link off stores an empty mapping list and leaves the switch
        // off.
        assertEquals("[]", String.valueOf(PortfolioApp.getDeviceManager().getLinkMappings("RM0001")));

        activity.finish();
        // A fresh screen for the same serial keeps the switch off and does not show the intro
        // dialog again, so both are kept between screen instances.
        LinkActivity again = start("RM0001");
        assertFalse(fragment(again).mSwitch.isChecked());
        assertNull(fragment(again).getChildFragmentManager().findFragmentByTag("onboardingLink"));
    }
}
