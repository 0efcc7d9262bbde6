/*
 * Lets the user pick a body weight in whole kilograms or pounds and stores it on the current
 * profile in grams. onCreate reads the unit and stored weight and sets up the picker; saveWeight,
 * called from the binding's save and continue taps, converts back to grams and sends the update,
 * and only its success callback leaves the screen.
 */
package com.portfolio.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.dkny.connected.R;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.view.NumberPickerLarge;
import com.solrerio.BaseActivity;
import com.solrerio.SetHeightPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The weight step, in kilograms or pounds by the user's units. Opened with the profile's request
 * code (EDIT_WEIGHT) it edits the weight: save returns RESULT_OK; else continue goes on to the goals.
 */
public class BaseFitnessOnboarding2Activity extends BaseActivity {
    /**
     * start puts the same request code in this extra and in startActivityForResult, so onCreate
     * can tell the edit case apart.
     */
    public static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";
    public static final float GRAMS_PER_POUND = 453.59237f;

    public boolean isEditMode;
    public View rlContainerToolbar;
    public TextView tvCancel;
    public TextView tvSave;
    public View continueBtn;
    public NumberPickerLarge npWeight;
    public boolean isImperial;
    private Unbinder unbinder;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FitnessOnboarding2Activity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_onboarding2);
        unbinder = ButterKnife.bind(this);
        // A missing extra reads as 0, which counts as editing only if EDIT_WEIGHT's value is
        // itself 0.
        isEditMode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0) == SetHeightPresenter.RequestCode.EDIT_WEIGHT.getValue();
        MFUser user = MFProfile.getInstance().getCurrentUser();
        isImperial = user.getUnit() == MFUser.Unit.IMPERIAL;
        final String unit = getString(isImperial ? R.string.pounds : R.string.kilograms);
        // Ranges are 20–300 kg or 40–660 lb; 300 kg is about 661 lb, so the two nearly match.
        npWeight.setMinValue(isImperial ? 40 : 20);
        npWeight.setMaxValue(isImperial ? 660 : 300);
        npWeight.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + " " + unit;
            }
        });
        int grams = user.getWeightInGrams();
        // A stored weight of zero or less shows 150 lb or 70 kg. Otherwise grams are rounded to
        // whole units: 68000 g in pounds is 68000 / 453.59237 ≈ 149.9, shown as 150.
        npWeight.setValue(grams <= 0 ? (isImperial ? 150 : 70) : Math.round(grams / (isImperial ? GRAMS_PER_POUND : 1000f)));
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /** Sends the weight chosen; then returns RESULT_OK (save) or opens the goals step (continue). */
    public void saveWeight(final boolean next) {
        MFUser user = MFProfile.getInstance().getCurrentUser();
        // Converts back and rounds to whole grams: 150 lb gives 150 × 453.59237 ≈ 68038.9, stored
        // as 68039 g, so saving an unchanged pick can shift the stored grams slightly.
        user.setWeightInGrams(Math.round(npWeight.getValue() * (isImperial ? GRAMS_PER_POUND : 1000f)));
        MFProfile.getInstance().updateCurrentUser(user, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                if (next) {
                    // Continue opens the goals step in its non-edit mode and leaves this screen on
                    // the back stack.
                    FitnessOnboarding3Activity.start(BaseFitnessOnboarding2Activity.this, false);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                // On failure the screen stays open with its picked value, so the user can tap
                // again.
                Toast.makeText(BaseFitnessOnboarding2Activity.this, R.string.error_save_profile, Toast.LENGTH_LONG).show();
            }
        });
    }
}
