/*
 * Units setup screen that keeps the base view setup and makes the left_button view finish the
 * activity.
 */
package com.portfolio.platform.activity;

import android.view.View;

import com.dkny.connected.R;
import com.solrerio.BaseSetupUnitsActivity;

public class SetupUnitsActivity extends BaseSetupUnitsActivity {
    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
