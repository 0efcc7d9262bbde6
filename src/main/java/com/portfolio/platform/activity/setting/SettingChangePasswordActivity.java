/*
 * Sends the current and new password from two fields to MFProfile.changePassword when save is
 * tapped. On success the callback shows a short toast and finishes. On failure the activity stays
 * open and shows a long toast whose text is chosen by errorCode.
 */
package com.portfolio.platform.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.dkny.connected.R;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.solrerio.BaseActivity;

/**
 * Changes the account's password on the cloud API, which first checks the current one (401 when
 * it is wrong); closes when the password is changed.
 */
public class SettingChangePasswordActivity extends BaseActivity {
    public EditText etCurrentPassword;
    public EditText etNewPassword;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingChangePasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_change_password);
        etCurrentPassword = findViewById(R.id.et_current_password);
        etNewPassword = findViewById(R.id.et_new_password);
        // Each tap sends a new request with the fields' text at that moment.
        findViewById(R.id.btn_save).setOnClickListener(v -> changePassword());
    }

    public void changePassword() {
        MFProfile.getInstance().changePassword(etCurrentPassword.getText().toString(), etNewPassword.getText().toString(),
                new MFProfile.Callback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(SettingChangePasswordActivity.this, R.string.password_changed, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFail(MFResponse response, int errorCode) {
                        // 401 gets the wrong-current-password text; any other error code gets the
                        // general change-password failure.
                        Toast.makeText(SettingChangePasswordActivity.this, errorCode == 401
                                ? R.string.error_wrong_current_password : R.string.error_change_password, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
