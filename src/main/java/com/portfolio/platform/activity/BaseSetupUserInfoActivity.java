/*
 * Keeps the chosen gender in step with three choice views and saves it through OnboardingFlow.
 * onCreate preselects the current user's stored gender by its index in CHOICES. A gender not found
 * in CHOICES (indexOf gives -1) falls back to position 0, male. Every selection goes through
 * select, which records selectedPosition and lets the subclass redraw. Continue copies CHOICES at
 * that position onto the current user.
 */
package com.portfolio.platform.activity;

import android.os.Bundle;
import android.view.View;

import com.dkny.connected.R;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.solrerio.BaseActivity;
import com.solrerio.OnboardingFlow;

import java.util.Arrays;

/**
 * The user info step: the user's gender out of three choices (male, female, other). Continue keeps
 * it and goes on; the back button shows only when the SHOW_BACK_BUTTON extra asks for it.
 */
public abstract class BaseSetupUserInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";
    /**
     * The order here must match the first, second and third choice in onClick, since positions
     * index this array in both directions.
     */
    public static final MFUser.Gender[] CHOICES = {MFUser.Gender.MALE, MFUser.Gender.FEMALE, MFUser.Gender.OTHER};

    public View firstChoice;
    public View secondChoice;
    public View thirdChoice;
    public int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_user_info);
        firstChoice = findViewById(R.id.first_choice);
        secondChoice = findViewById(R.id.second_choice);
        thirdChoice = findViewById(R.id.third_choice);
        View back = findViewById(R.id.left_button);
        back.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_BACK_BUTTON, false) ? View.VISIBLE : View.GONE);
        // The continue button has no branch of its own in onClick; it is handled by the final
        // else.
        for (View view : new View[]{firstChoice, secondChoice, thirdChoice, back, findViewById(R.id.btn_continue)}) {
            view.setOnClickListener(this);
        }
        // Example: a stored FEMALE has index 1 and selects the second choice.
        select(Math.max(0, Arrays.asList(CHOICES).indexOf(MFProfile.getInstance().getCurrentUser().getGender())));
    }

    @Override
    public void onClick(View v) {
        if (v == firstChoice) {
            select(0);
        } else if (v == secondChoice) {
            select(1);
        } else if (v == thirdChoice) {
            select(2);
        } else if (v.getId() == R.id.left_button) {
            finish();
        } else {
            MFUser user = MFProfile.getInstance().getCurrentUser();
            // Within this class select is only given 0, 1 or 2, which keeps the index inside
            // CHOICES.
            user.setGender(CHOICES[selectedPosition]);
            OnboardingFlow.saveAndContinue(this, user);
        }
    }

    public void select(int position) {
        selectedPosition = position;
        updateSelection(position);
    }

    /** Marks the choice at position as the only selected one. */
    public abstract void updateSelection(int position);
}
