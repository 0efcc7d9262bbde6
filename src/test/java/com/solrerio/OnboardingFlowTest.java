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
import com.portfolio.platform.activity.FitnessOnboarding2Activity;
import com.portfolio.platform.activity.FitnessOnboarding3Activity;
import com.portfolio.platform.activity.PairingOnboardingDeviceSelectActivity;
import com.portfolio.platform.activity.SetupUnitsActivity;
import com.portfolio.platform.activity.SetupUserInfoActivity;
import com.portfolio.platform.activity.onboarding.FitnessOnboardingSetHeightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent startFor(String userJson) {
        app.getSharedPreferences(MFUser.PREFERENCES, 0).edit().putString(MFUser.KEY_CURRENT_USER, userJson).commit();
        OnboardingFlow.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    @Test
    public void opensTheFirstStepTheUserHasNotCompleted() {
        Intent userInfo = startFor("{}");
        assertEquals(SetupUserInfoActivity.class.getName(), userInfo.getComponent().getClassName());
        SetupUserInfoActivity activity = Robolectric.buildActivity(SetupUserInfoActivity.class, userInfo).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.left_button).getVisibility());

        String user = "{'gender':'OTHER'";
        assertEquals(SetupUnitsActivity.class.getName(), startFor(user + "}").getComponent().getClassName());
        user += ",'unit':'METRIC'";
        assertEquals(FitnessOnboardingSetHeightActivity.class.getName(), startFor(user + "}").getComponent().getClassName());
        user += ",'heightInCentimeters':170";
        assertEquals(FitnessOnboarding2Activity.class.getName(), startFor(user + "}").getComponent().getClassName());
        user += ",'weightInGrams':60000";
        assertEquals(FitnessOnboarding3Activity.class.getName(), startFor(user + "}").getComponent().getClassName());
        assertFalse(MFUser.getCurrentUser(app).isAllOnboardingComplete());
        assertEquals(PairingOnboardingDeviceSelectActivity.class.getName(),
                startFor(user + ",'registrationComplete':true}").getComponent().getClassName());
        assertTrue(MFUser.getCurrentUser(app).isAllOnboardingComplete());
    }
}
