/*
 * Shows the height step in the window's content area with no layout of its own. onCreate looks for
 * a FitnessOnboardingSetHeightFragment already attached to android.R.id.content and adds a new one
 * only when none is there. A recreated activity therefore keeps its restored fragment. A presenter
 * is then built for that fragment with the ONBOARDING request code, and the activity keeps no
 * reference to it.
 */
package com.portfolio.platform.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.portfolio.platform.ui.onboarding.FitnessOnboardingSetHeightFragment;
import com.portfolio.platform.ui.onboarding.FitnessOnboardingSetHeightPresenter;
import com.solrerio.BaseActivity;
import com.solrerio.SetHeightPresenter;

/**
 * The height step: hosts FitnessOnboardingSetHeightFragment with its presenter.
 */
public class FitnessOnboardingSetHeightActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FitnessOnboardingSetHeightActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FitnessOnboardingSetHeightFragment fragment = (FitnessOnboardingSetHeightFragment)
                getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new FitnessOnboardingSetHeightFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        new FitnessOnboardingSetHeightPresenter(fragment, SetHeightPresenter.RequestCode.ONBOARDING);
    }
}
