/*
 * Robolectric tests of DeviceDetailScreenActivity, one serial at a time. setUp makes SW0001
 * nearby, connected and active through the app's device manager, and each test builds the screen
 * from an intent that carries a serial extra. The checks cover the connection status and icon, the
 * active marker and activate button, and the sync label as it changes with button clicks and bus
 * events.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.ButtonService;
import com.portfolio.platform.PortfolioApp;
import com.solrerio.BaseDeviceDetailScreenActivity;
import com.solrerio.DeviceSyncUnAllowEvent;
import com.solrerio.DeviceSyncingEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailScreenActivityTest {
    /**
     * The device manager the app shares, kept in a field so tests can change which devices are
     * nearby.
     */
    private ButtonService watches;

    @Before
    public void setUp() {
        watches = PortfolioApp.getDeviceManager();
        watches.addNearbyDevice("SW0001");
        watches.connect("SW0001");
        PortfolioApp.getInstance().setActiveSerial("SW0001");
        // Idling lets any work posted by connecting finish before a screen is built.
        idle();
    }

    private DeviceDetailScreenActivity start(String serial) {
        // The screen is built straight from an explicit intent with the serial extra, not through
        // a start method.
        Intent intent = new Intent(PortfolioApp.getInstance(), DeviceDetailScreenActivity.class)
                .putExtra(BaseDeviceDetailScreenActivity.EXTRA_SERIAL, serial);
        return Robolectric.buildActivity(DeviceDetailScreenActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DeviceDetailScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int iconOf(DeviceDetailScreenActivity activity) {
        // Index 0 of getCompoundDrawables is the left drawable; its shadow gives the resource the
        // drawable was loaded from.
        return shadowOf(activity.connectionStatusView.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void activeConnectedDeviceShowsTheMarkerAndTheConnectedIcon() {
        DeviceDetailScreenActivity activity = start("SW0001");
        assertEquals("SW0001", text(activity, R.id.tv_device_serial));
        assertEquals("Connected", text(activity, R.id.tv_connection_status));
        assertEquals(R.drawable.symbol_connected, iconOf(activity));
        assertEquals(View.VISIBLE, activity.activeDeviceView.getVisibility());
        assertEquals(View.GONE, activity.activateButton.getVisibility());
    }

    @Test
    public void activatingAnotherDeviceMakesItTheActiveOne() {
        // SM0002 was never added or connected, so it shows as not connected.
        DeviceDetailScreenActivity activity = start("SM0002");
        assertEquals("Not connected", text(activity, R.id.tv_connection_status));
        assertEquals(R.drawable.symbol_disconnected, iconOf(activity));
        // The marker is INVISIBLE, so it keeps its space in the layout, while the activate button
        // is shown.
        assertEquals(View.INVISIBLE, activity.activeDeviceView.getVisibility());
        assertEquals(View.VISIBLE, activity.activateButton.getVisibility());

        activity.activateButton.performClick();
        // The checks run only after the looper is idled, since activation completes there.
        idle();
        assertEquals("SM0002", PortfolioApp.getInstance().getActiveDeviceSerial());
        assertEquals(View.VISIBLE, activity.activeDeviceView.getVisibility());
        assertEquals(View.GONE, activity.activateButton.getVisibility());
    }

    @Test
    public void syncEventsOfThisDeviceShowTheSyncState() {
        DeviceDetailScreenActivity activity = start("SW0001");
        View sync = activity.findViewById(R.id.btn_sync);
        sync.performClick();
        idle();
        // With the device nearby and connected, the sync ends in Synced once the looper has run.
        assertEquals("Synced", text(activity, R.id.tv_sync_status));

        PortfolioApp.getInstance().getBus().post(new DeviceSyncUnAllowEvent("SW0001"));
        assertEquals("Sync not allowed now", text(activity, R.id.tv_sync_status));
        // A syncing event for another serial leaves this screen's label unchanged.
        PortfolioApp.getInstance().getBus().post(new DeviceSyncingEvent("SM0002"));
        assertEquals("Sync not allowed now", text(activity, R.id.tv_sync_status));

        // Once the device is removed from the nearby ones, the next sync fails.
        watches.removeNearbyDevice("SW0001");
        sync.performClick();
        idle();
        assertEquals("Sync failed", text(activity, R.id.tv_sync_status));
    }
}
