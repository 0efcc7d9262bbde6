/*
 * Sends the user from the pairing instructions to a scan and on to the onboarding cards once the
 * scan succeeds. The static start methods put the back-button flag on the intent, and onCreate
 * reads it with false as the default. The instructions text is filled with the EXTRA_DEVICE_KIND
 * extra, or with the watch device-kind string when that extra is absent. A pair tap starts
 * ScanActivity for a result. onActivityResult moves on only when that request comes back with
 * RESULT_OK.
 */
package com.portfolio.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;

/**
 * The pairing step: how to pair the device, then the scan screen; a device paired there goes on to
 * its onboarding cards. The back button shows only when the starter's flag asks for it.
 */
public class BasePairingOnboardingActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";
    public static final String EXTRA_DEVICE_KIND = "DEVICE_KIND";
    /**
     * Matched in onActivityResult to tell the scan's result apart from any other result this
     * activity receives.
     */
    public static final int REQUEST_SCAN = 1;

    public static void start(Activity activity) {
        // The one-argument form hides the back button.
        start(activity, false);
    }

    public static void start(Activity activity, boolean showBackButton) {
        activity.startActivity(new Intent(activity, BasePairingOnboardingActivity.class)
                .putExtra(EXTRA_SHOW_BACK_BUTTON, showBackButton));
    }

    /** With selectDevice the user first chooses the kind of device (PairingOnboardingDeviceSelectActivity). */
    public static void startWithNewPairingFlow(Activity activity, boolean showBackButton, boolean selectDevice) {
        if (selectDevice) {
            PairingOnboardingDeviceSelectActivity.start(activity, showBackButton);
        } else {
            start(activity, showBackButton);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_onboarding);
        View back = findViewById(R.id.left_button);
        back.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_BACK_BUTTON, false) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        findViewById(R.id.btn_pair).setOnClickListener(this);
        String kind = getIntent().getStringExtra(EXTRA_DEVICE_KIND);
        ((TextView) findViewById(R.id.tv_instructions)).setText(
                getString(R.string.pairing_instructions, kind == null ? getString(R.string.device_kind_watch) : kind));
    }

    @Override
    public void onClick(View v) {
        // Only the back button and btn_pair are registered with this listener, so the else branch
        // is the pair button.
        if (v.getId() == R.id.left_button) {
            finish();
        } else {
            startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled scan, keeps this screen open so the user can
        // scan again.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            startActivity(new Intent(this, DeviceSpecificOnboardingCardViewPagerActivity.class));
            // Finishing takes the pairing screen off the back stack, so going back from the cards
            // does not return here.
            finish();
        }
    }
}
