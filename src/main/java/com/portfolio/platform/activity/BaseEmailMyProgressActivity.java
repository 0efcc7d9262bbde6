package com.portfolio.platform.activity;

import android.os.Bundle;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The consent step: two consent boxes and a call-to-action to accept, or skip. Either one keeps the
 * user's e-mail choice, completes the registration and moves on to pairing.
 */
public abstract class BaseEmailMyProgressActivity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_my_progress);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract void skipEmailProgress();

    public abstract void acceptEmailProgress();
}
