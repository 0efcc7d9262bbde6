/*
 * start packs the device id and the first-sync flag into the intent. onCreate passes them to a new
 * ContactsSelectionFragment on first creation only, since a restored activity gets its fragment
 * back, and then asks for READ_CONTACTS whenever it is not granted, also after a recreation.
 */
package com.portfolio.platform.ui.notification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;

/**
 * Hosts ContactsSelectionFragment for one device, and asks for the contacts permission it needs
 * (the fragment loads the contacts again when it resumes after the answer).
 */
public class ContactsSelectionActivity extends BaseActivity {
    /**
     * Intent keys shared by start and onCreate.
     */
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_FIRST_SYNC = "isFirstSync";

    public static void start(Context context, String deviceId, boolean isFirstSync) {
        Intent intent = new Intent(context, ContactsSelectionActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_FIRST_SYNC, isFirstSync);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contacts_selection_title);
        if (savedInstanceState == null) {
            // A missing first-sync extra counts as false.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ContactsSelectionFragment.newInstance(
                    getIntent().getStringExtra(EXTRA_DEVICE_ID), getIntent().getBooleanExtra(EXTRA_FIRST_SYNC, false))).commit();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The answer is not handled in this class; request code 1 is not read anywhere here.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_CONTACTS}, 1);
        }
    }
}
