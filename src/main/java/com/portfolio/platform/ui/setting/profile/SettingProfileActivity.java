/*
 * Creates the profile settings fragment once, keeping the one the fragment manager restores after
 * recreation, and binds a new presenter to it on every creation. While the activity is alive it
 * listens for profile changes. When the profile reports no user, it restarts the app from its
 * launch activity in a fresh task.
 */
package com.portfolio.platform.ui.setting.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.solrerio.BaseActivity;

/**
 * Hosts SettingProfileFragment with its presenter. Hands the weight step's result (started from
 * here) on to the fragment, and opens the login screen (the launcher) once nobody is signed in.
 */
public class SettingProfileActivity extends BaseActivity implements MFProfile.OnProfileChange {
    public static final String IS_FROM_SETTING = "IS_FROM_SETTING";
    public static final int REQUEST_EDIT_WEIGHT = 1002;

    public SettingProfileFragment fragment;

    public static void start(Context context, boolean isFromSetting) {
        context.startActivity(new Intent(context, SettingProfileActivity.class).putExtra(IS_FROM_SETTING, isFromSetting));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment is restored into the content container, so
        // looking it up first keeps a second copy from being added.
        fragment = (SettingProfileFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new SettingProfileFragment();
            Bundle args = new Bundle();
            // The flag defaults to false when the activity was started without it.
            args.putBoolean(IS_FROM_SETTING, getIntent().getBooleanExtra(IS_FROM_SETTING, false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        // The presenter registers itself with the fragment in its constructor, so a new one is
        // needed on each creation, including when the fragment was restored.
        new SettingProfilePresenter(fragment);
        MFProfile.getInstance().addProfileChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed activity is not called back.
        MFProfile.getInstance().removeProfileChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_WEIGHT) {
            // Only the weight request is passed on; other results stop at the base activity.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProfileChange(MFUser user) {
        if (user == null) {
            Intent login = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Clearing the task removes this screen and every screen below it, so back cannot
            // return to a screen that needs a user.
            startActivity(login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }
}
