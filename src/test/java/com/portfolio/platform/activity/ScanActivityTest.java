/*
 * Tests watch scanning against the device manager that PortfolioApp hands out. setUp adds two
 * nearby serials before each test. start builds ScanActivity and drains the looper so the list
 * fills. One test picks a watch and expects it to become active and connected and to be returned
 * as the result. The other checks that list labels follow connection and range, and that a failed
 * connect keeps the screen open.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.ButtonService;
import com.portfolio.platform.PortfolioApp;
import com.solrerio.BaseScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private ButtonService watches;

    @Before
    public void setUp() {
        // The nearby devices are added before the screen is built, so the first scan lists them in
        // the order added: SW0001 first, then SM0002.
        watches = PortfolioApp.getDeviceManager();
        watches.addNearbyDevice("SW0001");
        watches.addNearbyDevice("SM0002");
    }

    private ScanActivity start() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                new Intent(PortfolioApp.getInstance(), ScanActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAFoundWatchConnectsItAndMakesItActive() {
        ScanActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_devices);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("SW0001", list.getAdapter().getItem(0));
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());

        // Position 1 is the second serial added, SM0002.
        list.performItemClick(null, 1, 1);
        idle();

        assertEquals("SM0002", PortfolioApp.getInstance().getActiveDeviceSerial());
        assertTrue(watches.isConnected("SM0002"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen serial comes back in the result intent under EXTRA_SERIAL.
        assertEquals("SM0002", shadowOf(activity).getResultIntent().getStringExtra(BaseScanActivity.EXTRA_SERIAL));
    }

    @Test
    public void watchGoneOutOfRangeShowsDisconnectedAndFailsToConnect() {
        // Connecting before the screen opens makes the first label carry the " (connected)"
        // suffix.
        watches.connect("SW0001");
        idle();
        ScanActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_devices);
        assertEquals("SW0001 (connected)", list.getAdapter().getItem(0));

        // Once the watch leaves range and the looper runs, the label loses its suffix while the
        // row stays in the list.
        watches.removeNearbyDevice("SW0001");
        idle();
        assertEquals("SW0001", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Could not connect to SW0001",
                ((TextView) activity.findViewById(R.id.tv_scan_status)).getText().toString());
        // Connecting to a watch out of range fails: the status line names the serial, the active
        // serial stays empty and the screen does not finish.
        assertEquals("", PortfolioApp.getInstance().getActiveSerial());
        assertFalse(activity.isFinishing());
    }
}
