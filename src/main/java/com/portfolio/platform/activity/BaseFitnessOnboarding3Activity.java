/*
 * Lets the user pick a daily step goal in thousands and a nightly sleep goal in hours, seeded from
 * FitnessHelper and SleepGoalManager. onCreate fills the two pickers and shows either the edit
 * toolbar or the continue button; saveGoals, called from the binding's taps, writes both goals
 * back and then either returns or moves on.
 */
package com.portfolio.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.helper.FitnessHelper;
import com.portfolio.platform.view.NumberPickerLarge;
import com.solrerio.BaseActivity;
import com.solrerio.SleepGoalManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The goals step: the daily step goal (in thousands) and the nightly sleep goal (in hours). In edit
 * mode save keeps them and returns RESULT_OK; else continue keeps them and opens the consent step.
 */
public class BaseFitnessOnboarding3Activity extends BaseActivity {
    /**
     * Read with a default of false, so an intent without it shows the onboarding layout with
     * continue.
     */
    public static final String EXTRA_EDIT_MODE = "EDIT_MODE";

    public boolean isEditMode;
    public View rlContainerToolbar;
    public TextView tvCancel;
    public View title;
    public View tvSave;
    public View continueBtn;
    public NumberPickerLarge npSteps;
    public NumberPickerLarge npSleep;
    private Unbinder unbinder;

    public static void start(Context context, boolean isEditMode) {
        context.startActivity(new Intent(context, FitnessOnboarding3Activity.class).putExtra(EXTRA_EDIT_MODE, isEditMode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_onboarding3);
        unbinder = ButterKnife.bind(this);
        isEditMode = getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
        // Goals show rounded to whole units: a 10500 step goal gives round(10.5) = 11 and 450
        // sleep minutes give round(7.5) = 8. Ranges are 1–50 thousand steps and 4–12 hours.
        setupPicker(npSteps, 1, 50, Math.round(FitnessHelper.getInstance().getStepGoal() / 1000f), R.string.steps_thousands);
        setupPicker(npSleep, 4, 12, Math.round(SleepGoalManager.getInstance().getGoalMinutes() / 60f), R.string.sleep_hours);
        setupBackToolbar();
    }

    private void setupPicker(NumberPickerLarge picker, int min, int max, int value, final int textRes) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // The string resource takes the picked number as its format argument.
                return getString(textRes, value);
            }
        });
    }

    /** The edit toolbar (cancel, save) shows in edit mode, in place of continue. */
    public void setupBackToolbar() {
        rlContainerToolbar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        continueBtn.setVisibility(isEditMode ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public void saveGoals(boolean next) {
        // Stored back as whole thousands and whole hours, so a 10500 step goal saved unchanged
        // becomes 11000 and 450 sleep minutes become 480.
        FitnessHelper.getInstance().setStepGoal(npSteps.getValue() * 1000);
        SleepGoalManager.getInstance().setGoalMinutes(npSleep.getValue() * 60);
        if (next) {
            // The consent step opens on top; this screen is not finished.
            startActivity(new Intent(this, EmailMyProgressActivity.class));
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
