/*
 * Tests the button-mapping view that the dashboard's custom link page shows for the connected
 * watch. Choosing a feature for the edited pusher sends a new mapping to the device, marks the
 * feature and reports Button updated. Features that need a setting or a connected watch answer
 * with a message or open another screen instead. Features are text views laid out in rows of
 * rowsView, and pushers are the children of gesturesView.
 */
package com.portfolio.platform.ui.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.model.Alarm;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.DashboardActivity;
import com.portfolio.platform.activity.DeviceDetailScreenActivity;
import com.portfolio.platform.model.link.FavoriteMappingSet;
import com.portfolio.platform.ui.goal.edit.GoalEditActivity;
import com.solrerio.BaseDeviceDetailScreenActivity;
import com.solrerio.DataManager;
import com.solrerio.LinkTestSupport;
import com.solrerio.wearables.fsl.countdown.CountDown;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MappingFragmentTest {
    private DashboardActivity host;
    private MappingFragment fragment;

    @Before
    public void setUp() {
        // The ringtone list offered by the Ring phone dialog is served by
        // LinkTestSupport.Ringtones under the media authority, registered before the dashboard
        // opens.
        Robolectric.setupContentProvider(LinkTestSupport.Ringtones.class, "media");
        LinkTestSupport.connect("SW0001");
        PortfolioApp.getInstance().getSharedPreferences(MFUser.PREFERENCES, 0).edit().putString(MFUser.KEY_CURRENT_USER, "{\"userId\":\"u1\"}").commit();
        // the dashboard opens on its custom link page, which shows the active device's mapping view
        host = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The mapping view is added as a child fragment and fills its rows later, so both are
        // awaited.
        LinkTestSupport.await(() -> host.customLinkFragment.getChildFragmentManager().findFragmentById(R.id.mapping_container) != null);
        fragment = (MappingFragment) host.customLinkFragment.getChildFragmentManager().findFragmentById(R.id.mapping_container);
        LinkTestSupport.await(() -> fragment.rowsView.getChildCount() > 0);
    }

    /**
     * Searches every row for a text view with exactly that title and fails the test with the title
     * when none matches.
     */
    private TextView item(String title) {
        for (int row = 0; row < fragment.rowsView.getChildCount(); row++) {
            LinearLayout line = (LinearLayout) fragment.rowsView.getChildAt(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                if (((TextView) line.getChildAt(i)).getText().toString().equals(title)) {
                    return (TextView) line.getChildAt(i);
                }
            }
        }
        throw new AssertionError(title);
    }

    /** Chooses a feature for the edited pusher and waits for the message the view gives. */
    private String choose(String title) {
        ShadowToast.reset();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // the wait below sees only a screen this click starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens started before the choice are not its answer
        }
        item(title).performClick();
        LinkTestSupport.await(() -> ShadowToast.getLatestToast() != null || shadowOf(host).peekNextStartedActivity() != null);
        // Returns null when the click only started a screen and showed no toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Chooses a feature that is then saved and marked. */
    private void save(String title) {
        assertEquals("Button updated", choose(title));
        LinkTestSupport.await(() -> item(title).isSelected());
    }

    private String onWatch() {
        return String.valueOf(PortfolioApp.getDeviceManager().getLinkMappings("SW0001"));
    }

    @Test
    public void aChosenFeatureIsSentForTheEditedPusherAndMarked() {
        // Six rows, the last holding a single feature.
        assertEquals(6, fragment.rowsView.getChildCount());
        assertEquals(1, ((LinearLayout) fragment.rowsView.getChildAt(5)).getChildCount());
        assertEquals(true, item("Control music").isSelected());

        save("Take photo");
        // Take photo now sits on TOP_PRESS, and the previously marked feature loses its mark.
        assertEquals("[MIDDLE_PRESS:505:, BOTTOM_PRESS:202:, TOP_PRESS:202:]", onWatch());
        assertEquals(false, item("Control music").isSelected());
        // Selecting the second pusher marks that pusher's feature instead.
        fragment.gesturesView.getChildAt(1).performClick();
        LinkTestSupport.await(() -> item("Ring phone").isSelected() && !item("Take photo").isSelected());
        // a set with no mapping list still gives the rows
        DataManager.getInstance().getMappingSetRepository().setActiveMappingSet(new FavoriteMappingSet("n", "SW0001", FavoriteMappingSet.MappingSetType.USER_NOT_SAVED, null), done -> { });
        fragment.gesturesView.getChildAt(0).performClick();
        LinkTestSupport.await(() -> !item("Ring phone").isSelected());
    }

    @Test
    public void ringPhoneSavesTheRingtoneChosenFromTheList() {
        item("Ring phone").performClick();
        LinkTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LinkTestSupport.await(() -> "Button updated".equals(ShadowToast.getTextOfLatestToast()));
        DataManager.getInstance().getMappingSetRepository().getActiveMappingSet("SW0001",
                set -> assertEquals("[MIDDLE_PRESS:505:, BOTTOM_PRESS:202:, TOP_PRESS:505:Bell 1]", String.valueOf(set.getMappingList())));
    }

    @Test
    public void settingFeaturesNeedTheirSettingOnceAndAConnectedWatch() {
        // Goal tracking shows no toast and opens the goal editor.
        assertEquals(null, choose("Goal tracking"));
        assertEquals(GoalEditActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Set an alarm in the alarm settings", choose("Alarm"));
        // A disabled alarm still counts as none; only an enabled one lets Alarm be saved.
        DataManager.getInstance().getAlarmRepository().saveAlarms(Collections.singletonList(new Alarm(7, 0, false)));
        assertEquals("Set an alarm in the alarm settings", choose("Alarm"));
        DataManager.getInstance().getAlarmRepository().saveAlarms(Collections.singletonList(new Alarm(7, 0, true)));
        save("Alarm");
        assertEquals("[MIDDLE_PRESS:505:, BOTTOM_PRESS:202:, TOP_PRESS:2005:]", onWatch());

        assertEquals("Set a countdown in the countdown settings", choose("Countdown"));
        DataManager.getInstance().getCountDownRepository().setActiveCountDown(new CountDown("c1", "Trip", 0));
        save("Countdown");
        // A countdown already mapped to a button is refused a second time.
        assertEquals("Your countdown is already on a button", choose("Countdown"));

        // Once the watch is no longer nearby, Notifications opens the device details for its
        // serial instead of saving.
        PortfolioApp.getDeviceManager().removeNearbyDevice("SW0001");
        assertEquals(null, choose("Notifications"));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceDetailScreenActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SW0001", detail.getStringExtra(BaseDeviceDetailScreenActivity.EXTRA_SERIAL));
    }
}
