/*
 * Tests walk the onboarding screens one step at a time under Robolectric, using the launcher
 * activity and test server that OnboardingTestSupport creates before each test. Most tests first
 * seed a user with signUp, start one step from the launcher and build the started screen with
 * next. They then drive its views by clicking or by setting number picker values. Each test checks
 * what the server stored and which screen starts next. Wherever a step saves over the network, the
 * result arrives asynchronously, so the test polls with waitFor before reading the server or the
 * next intent.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.profile.MFProfile;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.onboarding.FitnessOnboardingSetHeightActivity;
import com.portfolio.platform.helper.FitnessHelper;
import com.solrerio.SetupUnitLauncher;
import com.solrerio.SleepGoalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingStepsTest extends OnboardingTestSupport {

    @Test
    public void userInfoKeepsOneChoiceSelectedAndSavesTheGender() {
        // The fields are empty, so no gender is sent, and the step is expected to start with its
        // first choice selected.
        signUp("{}");
        SetupUserInfoActivity.start(launcher, true);
        SetupUserInfoActivity activity = next(launcher, SetupUserInfoActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_button).getVisibility());
        assertTrue(activity.firstChoice.isSelected());
        // Clicking the third choice and then the second checks that selection moves rather than
        // adds up: only one choice stays selected, and the second one is saved as FEMALE.
        click(activity.thirdChoice);
        click(activity.secondChoice);
        assertFalse(activity.firstChoice.isSelected());
        assertTrue(activity.secondChoice.isSelected());
        assertFalse(activity.thirdChoice.isSelected());

        click(activity.findViewById(R.id.btn_continue));
        // The update reaches the server on another thread, so the test waits until the step
        // finishes itself before reading the stored user.
        waitFor(activity::isFinishing);
        assertEquals("FEMALE", serverUser().get("gender").getAsString());
        // next asserts the class of the started intent, so this line is the check that the flow
        // goes on to the units step.
        next(activity, SetupUnitsActivity.class);
    }

    @Test
    public void unitsAreSavedAndTheHeightStepOpens() {
        signUp("{gender:'MALE'}");
        SetupUnitLauncher.start(launcher);
        SetupUnitsActivity activity = next(launcher, SetupUnitsActivity.class);
        // Metric starts selected; after imperial is clicked, the server must record IMPERIAL and
        // the height step must follow.
        assertTrue(activity.metric.isSelected());
        click(activity.imperial);
        click(activity.findViewById(R.id.btn_continue));
        waitFor(activity::isFinishing);
        assertEquals("IMPERIAL", serverUser().get("unit").getAsString());
        next(activity, FitnessOnboardingSetHeightActivity.class);
    }

    @Test
    public void aFailedUpdateKeepsTheStepOpenAndTheLeftButtonCloses() {
        signUp("{gender:'MALE'}");
        SetupUnitLauncher.start(launcher);
        SetupUnitsActivity activity = next(launcher, SetupUnitsActivity.class);
        // With the server stopped the update fails. The step must show a toast, stay open and
        // leave the local user's unit null, which shows the unit is only stored locally once the
        // server has accepted it.
        server.stop();
        click(activity.findViewById(R.id.btn_continue));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertNull(MFProfile.getInstance().getCurrentUser().getUnit());
        // The left button closes the step even though nothing was saved.
        click(activity.findViewById(R.id.left_button));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weightInEditModeIsSavedAndReturnsOk() {
        signUp("{gender:'MALE',unit:'METRIC',heightInCentimeters:180}");
        // The request code 1002 must reach startActivityForResult unchanged. With it, the screen
        // shows the toolbar and hides the continue button, so saving goes through tvSave.
        BaseFitnessOnboarding2Activity.start(launcher, 1002);
        assertEquals(1002, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
        FitnessOnboarding2Activity activity = next(launcher, FitnessOnboarding2Activity.class);
        assertEquals(View.VISIBLE, activity.rlContainerToolbar.getVisibility());
        assertEquals(View.INVISIBLE, activity.continueBtn.getVisibility());
        // With a metric user the picker starts at 70, and choosing 72 kg is stored as 72000 grams.
        assertEquals(70, activity.npWeight.getValue());
        activity.npWeight.setValue(72);
        click(activity.tvSave);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(72000, serverUser().get("weightInGrams").getAsInt());
    }

    @Test
    public void weightInPoundsContinuesToTheGoals() {
        // 68039 grams shows as 150 in imperial (68039 / 453.592 ≈ 150.0). Choosing 200 lb must be
        // stored as 90718 grams (200 × 453.592 = 90718.4).
        signUp("{gender:'MALE',unit:'IMPERIAL',heightInCentimeters:180,weightInGrams:68039}");
        BaseFitnessOnboarding2Activity.start(launcher, 1001);
        FitnessOnboarding2Activity activity = next(launcher, FitnessOnboarding2Activity.class);
        assertEquals(150, activity.npWeight.getValue());
        activity.npWeight.setValue(200);
        click(activity.continueBtn);
        // Continue saves and then starts the goals step, so the test waits for the next started
        // intent rather than for the step to finish.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(90718, serverUser().get("weightInGrams").getAsInt());
        next(activity, FitnessOnboarding3Activity.class);
    }

    @Test
    public void goalsShowABackBarAndKeepTheGoalsTheAppReads() {
        // No user is signed up here; the goals are read back through FitnessHelper and
        // SleepGoalManager, not from the server.
        FitnessOnboarding3Activity.start(launcher, false);
        FitnessOnboarding3Activity activity = next(launcher, FitnessOnboarding3Activity.class);
        assertEquals(View.VISIBLE, activity.rlContainerToolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.title.getVisibility());
        assertEquals(View.GONE, activity.tvSave.getVisibility());
        // The pickers count thousands of steps and hours of sleep: 12 becomes a goal of 12000
        // steps, and 7 becomes 7 × 60 = 420 minutes.
        assertEquals(10, activity.npSteps.getValue());
        assertEquals(8, activity.npSleep.getValue());
        activity.npSteps.setValue(12);
        activity.npSleep.setValue(7);
        click(activity.continueBtn);
        assertEquals(12000, FitnessHelper.getInstance().getStepGoal());
        assertEquals(420, SleepGoalManager.getInstance().getGoalMinutes());
        assertEquals(EmailMyProgressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTrackerChosenAndPairedGoesThroughItsCardsToTheDashboard() {
        BasePairingOnboardingActivity.startWithNewPairingFlow(launcher, false, true);
        PairingOnboardingDeviceSelectActivity select = next(launcher, PairingOnboardingDeviceSelectActivity.class);
        assertEquals(View.GONE, select.findViewById(R.id.left_button).getVisibility());
        // Choosing the tracker opens the pairing step, which shows a left button that the device
        // selection screen hides.
        click(select.findViewById(R.id.tv_tracker));
        BasePairingOnboardingActivity pairing = next(select, BasePairingOnboardingActivity.class);
        assertEquals(View.VISIBLE, pairing.findViewById(R.id.left_button).getVisibility());
        assertEquals("Keep your tracker close to your phone, then press Pair.",
                ((TextView) pairing.findViewById(R.id.tv_instructions)).getText().toString());

        click(pairing.findViewById(R.id.btn_pair));
        Intent scan = shadowOf(pairing).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // A cancelled scan result must start nothing. Only an OK result, given after an active
        // serial is set, finishes pairing and opens the device cards.
        shadowOf(pairing).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(pairing).peekNextStartedActivity());
        PortfolioApp.getInstance().setActiveSerial("RM0001");
        shadowOf(pairing).receiveResult(scan, Activity.RESULT_OK, new Intent());
        assertTrue(pairing.isFinishing());

        DeviceSpecificOnboardingCardViewPagerActivity cards = next(pairing, DeviceSpecificOnboardingCardViewPagerActivity.class);
        assertEquals("Activity Tracker", ((TextView) cards.findViewById(R.id.tv_title)).getText().toString());
        // The first click moves to the last card, whose button reads "Get started"; the second
        // opens the dashboard and finishes the cards.
        click(cards.btnNext);
        assertEquals("Get started", cards.btnNext.getText().toString());
        click(cards.btnNext);
        assertEquals(DashboardActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cards.isFinishing());
    }
}
