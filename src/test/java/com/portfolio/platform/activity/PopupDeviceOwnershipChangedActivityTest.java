/*
 * Starts the ownership-changed popup with a serial extra and recreates it. It then checks three
 * things: exactly one fragment is present, the message contains the serial, and tapping OK
 * finishes the popup with RESULT_OK.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;
import com.solrerio.DeviceOwnershipChangedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PopupDeviceOwnershipChangedActivityTest {

    @Test
    public void showsTheMessageOnceAndOkFinishesWithOk() {
        Intent intent = new Intent(PortfolioApp.getInstance(), PopupDeviceOwnershipChangedActivity.class)
                .putExtra(DeviceOwnershipChangedFragment.EXTRA_SERIAL, "SW0001");
        ActivityController<PopupDeviceOwnershipChangedActivity> controller =
                Robolectric.buildActivity(PopupDeviceOwnershipChangedActivity.class, intent).setup();
        // Recreating restores fragments from saved state, so a count of 1 afterwards shows the
        // popup does not add its fragment a second time.
        controller.recreate();
        PopupDeviceOwnershipChangedActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("Your Hybrid Watch (SW0001) is now linked to another account.",
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());

        activity.findViewById(R.id.btn_ok).performClick();
        // The click's work is posted, so the looper is drained before checking that the popup
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
