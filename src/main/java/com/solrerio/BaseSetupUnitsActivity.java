/*
 * Lets the user pick metric or imperial, starting from the current user's saved unit. On continue
 * it stores the pick on that user and hands on to the onboarding flow.
 */
package com.solrerio;

import android.os.Bundle;
import android.view.View;

import com.dkny.connected.R;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;

/**
 * The units step: metric or imperial, kept for the user; continue goes on to the next step.
 */
public class BaseSetupUnitsActivity extends BaseActivity implements View.OnClickListener {
    public View metric;
    public View imperial;
    public MFUser.Unit unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_units);
        initViews();
    }

    public void initViews() {
        metric = findViewById(R.id.tv_metric);
        imperial = findViewById(R.id.tv_imperial);
        metric.setOnClickListener(this);
        imperial.setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        MFUser.Unit current = MFProfile.getInstance().getCurrentUser().getUnit();
        // A user with no unit yet starts on metric.
        select(current == null ? MFUser.Unit.METRIC : current);
    }

    /**
     * Keeps exactly one of the two views selected and remembers the choice for continue.
     */
    public void select(MFUser.Unit unit) {
        this.unit = unit;
        metric.setSelected(unit == MFUser.Unit.METRIC);
        imperial.setSelected(unit == MFUser.Unit.IMPERIAL);
    }

    @Override
    public void onClick(View v) {
        if (v == metric) {
            select(MFUser.Unit.METRIC);
        } else if (v == imperial) {
            select(MFUser.Unit.IMPERIAL);
        } else {
            MFUser user = MFProfile.getInstance().getCurrentUser();
            user.setUnit(unit);
            OnboardingFlow.saveAndContinue(this, user);
        }
    }
}
