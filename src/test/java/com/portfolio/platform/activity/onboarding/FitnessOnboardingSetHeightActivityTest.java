/*
 * Tests the height step in metric and in imperial. open signs up a user with the given unit and a
 * height of 180 cm, starts the step and returns the fragment placed in the content view. The tests
 * read the pickers and unit label, change the height, and then either continue to the weight step
 * or save and return RESULT_OK. In both cases the height must reach the server in centimetres.
 */
package com.portfolio.platform.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.activity.FitnessOnboarding2Activity;
import com.portfolio.platform.activity.OnboardingTestSupport;
import com.portfolio.platform.ui.onboarding.FitnessOnboardingSetHeightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FitnessOnboardingSetHeightActivityTest extends OnboardingTestSupport {
    /**
     * open keeps the activity here so the tests can check the result code and the next started
     * intent of the same instance.
     */
    private FitnessOnboardingSetHeightActivity activity;

    private FitnessOnboardingSetHeightFragment open(String unit) {
        // The unit name goes straight into the JSON, so it must be METRIC or IMPERIAL as the
        // server stores them.
        signUp("{unit:'" + unit + "',heightInCentimeters:180}");
        FitnessOnboardingSetHeightActivity.start(launcher);
        activity = next(launcher, FitnessOnboardingSetHeightActivity.class);
        return (FitnessOnboardingSetHeightFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String unit(FitnessOnboardingSetHeightFragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.unit)).getText().toString();
    }

    @Test
    public void metricPickerContinuesToTheWeightStepWithTheRequestCode() {
        FitnessOnboardingSetHeightFragment fragment = open("METRIC");
        // In metric one picker shows centimetres, up to 300, starting at the stored 180; the
        // second picker is hidden.
        assertEquals(300, fragment.mNumberPickerOne.getMaxValue());
        assertEquals(180, fragment.mNumberPickerOne.getValue());
        assertEquals(View.GONE, fragment.mNumberPickerTwo.getVisibility());
        assertEquals("Centimeter", unit(fragment));

        fragment.mNumberPickerOne.setValue(175);
        click(fragment.mContinueBtn);
        waitFor(() -> serverUser().get("heightInCentimeters").getAsInt() == 175);
        // Continue starts the weight step for a result with code 1001, the same code the weight
        // tests use to reach the goals.
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        next(activity, FitnessOnboarding2Activity.class);
    }

    @Test
    public void imperialPickersShowFeetAndInchesAndSaveReturnsOk() {
        FitnessOnboardingSetHeightFragment fragment = open("IMPERIAL");
        // 180 cm is about 70.9 inches, shown as 5 ft 11 in.
        assertEquals(5, fragment.mNumberPickerOne.getValue());
        assertEquals(11, fragment.mNumberPickerTwo.getValue());
        assertEquals(8, fragment.mNumberPickerOne.getMaxValue());
        assertEquals("Feet", unit(fragment));

        fragment.mNumberPickerOne.setValue(6);
        // 6 ft 0 in is 72 inches, and 72 × 2.54 = 182.88, which the server must store as 183.
        fragment.mNumberPickerTwo.setValue(0);
        click(fragment.getView().findViewById(R.id.tv_save));
        // Save returns RESULT_OK and finishes straight after the click, while the stored height is
        // only polled afterwards, so the result does not wait for the upload.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        waitFor(() -> serverUser().get("heightInCentimeters").getAsInt() == 183);
    }
}
