/*
 * Asks the user to allow progress emails during registration, then moves on to device pairing.
 * Skip and accept both set the current user's email-progress flag, mark registration complete and
 * save through updateCurrentUser. On success they open the pairing screen the brand supports, and
 * on failure the general network error screen. onCreate wires the call-to-action to
 * acceptEmailProgress and keeps it disabled until both consent boxes are checked. The view fields
 * are used right after super.onCreate, so they must already be bound by then.
 */
package com.portfolio.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dkny.connected.R;
import com.solrerio.LanguageHelper;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.enums.FossilBrand;

public class EmailMyProgressActivity extends BaseEmailMyProgressActivity {
    /**
     * Bound by EmailMyProgressActivity_ViewBinding and set back to null on unbind.
     */
    public TextView btnCTA;
    public CheckBox cbFossil;
    public CheckBox cbBrand;

    @Override
    public void skipEmailProgress() {

        MFUser currentUser = MFProfile.getInstance().getCurrentUser();
        // Both flags are set before the single update call, so one save carries them together.
        currentUser.setIsEmailProgress(false);
        currentUser.setRegistrationComplete(true);

        MFProfile.getInstance().updateCurrentUser(currentUser, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                // The two flows differ only in the second argument to start: true on this skip
                // path, false on the accept path below.
                if (FossilBrand.isSupportNewPairingFlow 
                        (PortfolioApp.getInstance().getBrand())) {
                    PairingOnboardingDeviceSelectActivity.start(
                            EmailMyProgressActivity.this, true);
                } else {
                    BasePairingOnboardingActivity.start(EmailMyProgressActivity.this, true);
                }
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                // Every failure, whatever its error code, leads to the same general network error
                // screen.
                ErrorOnboardingActivity.startErrorActivity2
                        (EmailMyProgressActivity.this,
                        ErrorOnboardingActivity.Error.ERROR_GENERAL_NETWORK);
            }
        });
    }

    @Override
    public void acceptEmailProgress() {

        MFUser currentUser = MFProfile.getInstance().getCurrentUser();
        currentUser.setIsEmailProgress(true);
        currentUser.setRegistrationComplete(true);

        MFProfile.getInstance().updateCurrentUser(currentUser, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                if (FossilBrand.isSupportNewPairingFlow
                        (PortfolioApp.getInstance().getBrand())) {
                    PairingOnboardingDeviceSelectActivity.start(EmailMyProgressActivity.this, false);
                } else {
                    BasePairingOnboardingActivity.start(EmailMyProgressActivity.this, false);
                }
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                ErrorOnboardingActivity.startErrorActivity2(EmailMyProgressActivity.this,
                    ErrorOnboardingActivity.Error.ERROR_GENERAL_NETWORK);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btnCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptEmailProgress();
            }
        });

        // The brand name fills the placeholder in the localized consent text.
        TextView tvWhatData = (TextView) findViewById(R.id.tv_allow_brand);
        tvWhatData.setText(String.format(LanguageHelper.getString(this, R.string.txt_allow_brand),
                getString(R.string.brand_name)));
        // Starts disabled; checking the second box in either order enables it, and unchecking
        // either box disables it again.
        btnCTA.setEnabled(false);
        // The call-to-action is enabled only while both consents are checked
        cbFossil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is this box's new state, so the button follows both boxes' state.
                btnCTA.setEnabled(cbBrand.isChecked() && isChecked);
            }
        });
        cbBrand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the listener above with the boxes swapped: each listener uses its own
                // new state and reads the other box directly.
                btnCTA.setEnabled(cbFossil.isChecked() && isChecked);
            }
        });
    }
}
