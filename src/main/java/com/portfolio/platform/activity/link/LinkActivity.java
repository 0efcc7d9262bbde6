/*
 * Opens the link screen for the serial in EXTRA_SERIAL and connects a DeviceLinkPresenter to the
 * fragment that shows it. onCreate reuses the fragment already in fragment_container, as after a
 * recreation, and creates and adds a new one only when none exists. A new presenter is built on
 * each onCreate. It gets the mapping set repository, a local broadcast manager and the private
 * "link" preferences. showLoading and hideLoading toggle the loading view.
 */
package com.portfolio.platform.activity.link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.dkny.connected.R;
import com.portfolio.platform.ui.link.LinkFragment;
import com.solrerio.BaseActivity;
import com.solrerio.DataManager;
import com.solrerio.DeviceLinkPresenter;

/**
 * Link screen of one device: hosts its LinkFragment and the presenter that drives it, and shows
 * loading while the watch is being set.
 */
public class LinkActivity extends BaseActivity {
    public static final String EXTRA_SERIAL = "EXTRA_SERIAL";

    public View loadingView;
    public DeviceLinkPresenter presenter;

    public static void start(Context context, String serial) {
        context.startActivity(new Intent(context, LinkActivity.class).putExtra(EXTRA_SERIAL, serial));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);
        loadingView = findViewById(R.id.loading);
        String serial = getIntent().getStringExtra(EXTRA_SERIAL);
        LinkFragment fragment = (LinkFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Without this check a recreated activity would add a second fragment over the restored
        // one.
        if (fragment == null) {
            fragment = LinkFragment.newInstance(serial);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
        presenter = new DeviceLinkPresenter(fragment, serial, DataManager.getInstance().getMappingSetRepository(),
                LocalBroadcastManager.getInstance(this), getSharedPreferences("link", MODE_PRIVATE));
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
