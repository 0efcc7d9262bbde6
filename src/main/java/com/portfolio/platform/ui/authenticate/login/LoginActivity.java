/*
 * Shows LoginFragment in the activity's content view and connects a new LoginEmailPresenter to it
 * on every creation.
 */
package com.portfolio.platform.ui.authenticate.login;

import android.os.Bundle;

import com.solrerio.BaseActivity;

/**
 * The app's launcher: hosts LoginFragment with its presenter.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager has already restored the fragment, so
        // it is reused rather than added a second time.
        LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        // The presenter attaches itself to the fragment through setPresenter, so no reference
        // needs to be kept here.
        new LoginEmailPresenter(fragment);
    }
}
