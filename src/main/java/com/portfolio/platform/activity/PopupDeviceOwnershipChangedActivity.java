/*
 * Hosts a single fragment about a device ownership change, giving it the launching intent's extras
 * as arguments. It also implements the popup listener callbacks: finishWithOk closes the screen
 * with RESULT_OK for the caller, and page selections are ignored.
 */
package com.portfolio.platform.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;
import com.solrerio.DeviceOwnershipChangedFragment;
import android.support.v4.app.FragmentTransaction;
import com.solrerio.PopupActionListener;

public class PopupDeviceOwnershipChangedActivity extends BaseActivity implements PopupActionListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goal);
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding another here would stack a duplicate in the container.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = DeviceOwnershipChangedFragment.newInstance();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onPageSelected(int id) {

    }

    @Override
    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }
}
