package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dkny.connected.R;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.activity.SetupUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent startFor(String user) {
        app.getSharedPreferences(MFUser.PREFERENCES, 0).edit().putString(MFUser.KEY_CURRENT_USER, user + "}").commit();
        OnboardingFlow.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private String stepFor(String user) {
        return startFor(user).getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void opensTheFirstStepTheUserHasNotCompleted() {
        SetupUserInfoActivity userInfo = Robolectric.buildActivity(SetupUserInfoActivity.class, startFor("{")).setup().get();
        assertEquals(View.GONE, userInfo.findViewById(R.id.left_button).getVisibility());
        String user = "{gender:'OTHER'";
        assertEquals("SetupUnitsActivity", stepFor(user));
        user += ",unit:'METRIC'";
        assertEquals("FitnessOnboardingSetHeightActivity", stepFor(user));
        user += ",heightInCentimeters:170";
        assertEquals("FitnessOnboarding2Activity", stepFor(user));
        user += ",weightInGrams:60000";
        assertEquals("FitnessOnboarding3Activity", stepFor(user));
        assertFalse(MFUser.getCurrentUser(app).isAllOnboardingComplete());
        assertEquals("PairingOnboardingDeviceSelectActivity", stepFor(user + ",registrationComplete:true"));
        assertTrue(MFUser.getCurrentUser(app).isAllOnboardingComplete());
    }
}
