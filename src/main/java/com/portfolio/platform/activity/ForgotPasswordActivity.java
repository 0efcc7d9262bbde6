/*
 * Checks the typed address locally before any network call and reports every outcome in the single
 * tvMessage line. send trims and lower-cases the input. It stops with an invalid-email message
 * when MFUserValidation rejects the address. Otherwise it passes the address to
 * MFProfile.requestPasswordReset, whose callback replaces the message with a sent or failed text.
 * The activity stays open in each case, so the user can try again.
 */
package com.portfolio.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUserValidation;
import com.solrerio.BaseActivity;
import com.solrerio.LanguageHelper;

import java.util.Locale;

/**
 * Asks the cloud API to e-mail a password reset link to the address the user gives.
 */
public class ForgotPasswordActivity extends BaseActivity {
    public EditText etEmail;
    public TextView tvMessage;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        etEmail = findViewById(R.id.et_email);
        tvMessage = findViewById(R.id.tv_message);
        findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void send() {
        String email = etEmail.getText().toString().trim().toLowerCase(Locale.US);
        if (!MFUserValidation.isEmailValid(email)) {
            LanguageHelper.setText(tvMessage, R.string.error_invalid_email);
            return;
        }
        MFProfile.getInstance().requestPasswordReset(email, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                LanguageHelper.setText(tvMessage, R.string.reset_password_sent);
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                // errorCode is not read, so every failure shows the same text.
                LanguageHelper.setText(tvMessage, R.string.error_reset_password);
            }
        });
    }
}
