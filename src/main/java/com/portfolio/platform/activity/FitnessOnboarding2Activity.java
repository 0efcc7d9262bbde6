/*
 * In edit mode, each resume restyles the fitness onboarding screen after the base setup. The
 * toolbar is shown with a dark background, white title, cancel and save text, and the continue
 * button is hidden. Outside edit mode the base screen is unchanged.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;

public class FitnessOnboarding2Activity extends BaseFitnessOnboarding2Activity {

    public TextView tvTitle;

    @Override
    public void onResume() {
        super.onResume();
        if (isEditMode) {
            rlContainerToolbar.setVisibility(View.VISIBLE);
            rlContainerToolbar.setBackgroundColor(getResources().getColor(R.color.rl_content_black));
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvCancel.setTextColor(getResources().getColor(R.color.white));
            tvSave.setTextColor(getResources().getColor(R.color.white));
            // INVISIBLE keeps the button's space, so the layout does not shift.
            continueBtn.setVisibility(View.INVISIBLE);
        }
    }
}
