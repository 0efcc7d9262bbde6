/*
 * Picks the onboarding screen by checking the current user's profile in a fixed order and opening
 * the screen for the first item that is missing. Because start works the step out from the user
 * each time, calling it again after a save moves on to the next step. saveAndContinue sends an
 * edited user through MFProfile. On success it opens the next step from the current one and closes
 * it. On failure it leaves the step open and shows a toast.
 */
package com.solrerio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dkny.connected.R;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BasePairingOnboardingActivity;
import com.portfolio.platform.activity.FitnessOnboarding2Activity;
import com.portfolio.platform.activity.FitnessOnboarding3Activity;
import com.portfolio.platform.activity.SetupUnitsActivity;
import com.portfolio.platform.activity.PairingOnboardingDeviceSelectActivity;
import com.portfolio.platform.activity.SetupUserInfoActivity;
import com.portfolio.platform.activity.onboarding.FitnessOnboardingSetHeightActivity;
import com.portfolio.platform.enums.FossilBrand;

/**
 * The onboarding steps in order: user info (gender), units, height, weight, goals and consent
 * (which completes the registration), then pairing.
 */
public final class OnboardingFlow {

    private OnboardingFlow() {
    }

    /** Opens the first step the current user has not completed. */
    public static void start(Context context) {
        MFUser user = MFUser.getCurrentUser(context);
        Class<?> step;
        // The checks run in order, so the first gap wins. A user with a gender and a unit but a
        // height of 0 gets the height screen, even when the weight is also 0.
        if (user.getGender() == null) {
            step = SetupUserInfoActivity.class;
        } else if (user.getUnit() == null) {
            step = SetupUnitsActivity.class;
        } else if (user.getHeightInCentimeters() <= 0) {
            // A height or weight of zero or less counts as not yet entered.
            step = FitnessOnboardingSetHeightActivity.class;
        } else if (user.getWeightInGrams() <= 0) {
            step = FitnessOnboarding2Activity.class;
        } else if (!user.isRegistrationComplete()) {
            step = FitnessOnboarding3Activity.class;
        } else if (FossilBrand.isSupportNewPairingFlow(PortfolioApp.getInstance().getBrand())) {
            step = PairingOnboardingDeviceSelectActivity.class;
        } else {
            step = BasePairingOnboardingActivity.class;
        }
        Intent intent = new Intent(context, step);
        // A context that is not an Activity has no task to join, so the new activity needs a task
        // of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sends the user's answer; once kept, the step closes and the next one opens. */
    public static void saveAndContinue(final Activity step, MFUser user) {
        MFProfile.getInstance().updateCurrentUser(user, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                // The next step opens first, then this one finishes so that Back does not return
                // to it.
                start(step);
                step.finish();
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                // The step stays open with what the user entered, so they can send it again.
                Toast.makeText(step, R.string.error_save_profile, Toast.LENGTH_LONG).show();
            }
        });
    }
}
