package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PairingOnboardingTest extends OnboardingTestSupport {

    @Test
    public void aTrackerChosenAndPairedGoesThroughItsCardsToTheDashboard() {
        BasePairingOnboardingActivity.startWithNewPairingFlow(launcher, false, true);
        PairingOnboardingDeviceSelectActivity select = next(launcher, PairingOnboardingDeviceSelectActivity.class);
        assertEquals(View.GONE, select.findViewById(R.id.left_button).getVisibility());
        click(select.findViewById(R.id.tv_tracker));
        BasePairingOnboardingActivity pairing = next(select, BasePairingOnboardingActivity.class);
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.left_button).getVisibility());
        assertEquals("Keep your tracker close to your phone, then press Pair.",
                ((TextView) pairing.findViewById(R.id.tv_instructions)).getText().toString());

        click(pairing.findViewById(R.id.btn_pair));
        Intent scan = shadowOf(pairing).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(pairing).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(pairing).peekNextStartedActivity());
        PortfolioApp.getInstance().setActiveSerial("RM0001");
        shadowOf(pairing).receiveResult(scan, Activity.RESULT_OK, new Intent());
        assertTrue(pairing.isFinishing());

        DeviceSpecificOnboardingCardViewPagerActivity cards = next(pairing, DeviceSpecificOnboardingCardViewPagerActivity.class);
        assertEquals("Activity Tracker", ((TextView) cards.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, cards.viewPager.getAdapter().getCount());
        assertEquals("Next", cards.btnNext.getText().toString());
        click(cards.btnNext);
        assertEquals(1, cards.viewPager.getCurrentItem());
        assertEquals("Get started", cards.btnNext.getText().toString());
        click(cards.btnNext);
        assertEquals(DashboardActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cards.isFinishing());
    }
}
