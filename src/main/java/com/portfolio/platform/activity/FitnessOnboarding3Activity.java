/*
 * Outside edit mode, adjusts the back toolbar after the base setup. A white back arrow replaces
 * the cancel text, the base title replaces this class's tvTitle, and save is hidden.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;

public class FitnessOnboarding3Activity extends BaseFitnessOnboarding3Activity {

    public TextView tvTitle;

    @Override
    public void setupBackToolbar() {
        super.setupBackToolbar();
        if (!isEditMode) {
            rlContainerToolbar.setVisibility(View.VISIBLE);
            // The text is emptied so only the back drawable set below shows on the cancel view.
            tvCancel.setText("");
            title.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            tvCancel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_header_back_white, 0, 0, 0);
            tvSave.setVisibility(View.GONE);
        }
    }
}
