package com.portfolio.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;

/**
 * The new pairing flow's first screen: the user chooses the kind of device to pair (a watch or a
 * tracker), then pairs it. The back button shows only when the flag asks for it.
 */
public class PairingOnboardingDeviceSelectActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity, boolean showBackButton) {
        activity.startActivity(new Intent(activity, PairingOnboardingDeviceSelectActivity.class)
                .putExtra(BasePairingOnboardingActivity.EXTRA_SHOW_BACK_BUTTON, showBackButton));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_device_select);
        View back = findViewById(R.id.left_button);
        back.setVisibility(getIntent().getBooleanExtra(BasePairingOnboardingActivity.EXTRA_SHOW_BACK_BUTTON, false)
                ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        findViewById(R.id.tv_watch).setOnClickListener(this);
        findViewById(R.id.tv_tracker).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            finish();
        } else {
            startActivity(new Intent(this, BasePairingOnboardingActivity.class)
                    .putExtra(BasePairingOnboardingActivity.EXTRA_SHOW_BACK_BUTTON, true)
                    .putExtra(BasePairingOnboardingActivity.EXTRA_DEVICE_KIND, ((TextView) v).getText().toString()));
        }
    }
}
