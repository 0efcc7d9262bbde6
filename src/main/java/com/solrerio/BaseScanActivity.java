/*
 * Lists the watches a scan finds, keeping the serials list in step with the adapter's rows, so a
 * row's position also indexes its serial. Choosing a row records it as the device being connected.
 * Bus events for that serial then either make it the active device and finish the screen, or
 * report the failure. Connection-state events only rewrite the text of a row already listed. The
 * scan starts again on each resume.
 */
package com.solrerio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for watches and lists each one found with its connection state; choosing one connects to
 * it. When it connects it becomes the app's active device and the screen finishes with RESULT_OK
 * and its serial under EXTRA_SERIAL. The subclass marks the event handlers for the bus.
 */
public class BaseScanActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_SERIAL = "DEVICE_SERIAL";

    public TextView statusView;
    public ListView deviceListView;
    public ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's rows: entries are only appended together in onMisfitDeviceFound
     * and rows are replaced in place, so index i names the same device in both.
     */
    public final List<String> serials = new ArrayList<>();
    /**
     * Serial of the last row chosen; it is null before any choice and after that device's
     * connection fails, and events for other serials are ignored.
     */
    public String connectingSerial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        statusView = (TextView) findViewById(R.id.tv_scan_status);
        deviceListView = (ListView) findViewById(R.id.lv_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor();
        statusView.setText(R.string.scan_searching);
        PortfolioApp.getDeviceManager().startScan();
    }

    public void applyStatusBarColor() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    public void onMisfitDeviceFound(MisfitDeviceFoundEvent event) {
        // The same serial can be found again; only its first sighting adds a row.
        if (!serials.contains(event.serial)) {
            serials.add(event.serial);
            adapter.add(rowText(event.serial, PortfolioApp.getDeviceManager().isConnected(event.serial)));
            statusView.setText(R.string.scan_choose_device);
        }
    }

    public void onConnectedDeviceEvent(ConnectedDeviceEvent event) {
        if (event.serial.equals(connectingSerial)) {
            PortfolioApp.getInstance().setActiveSerial(event.serial);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SERIAL, event.serial));
            finish();
        }
    }

    public void onConnectDeviceFailEvent(ConnectDeviceFailEvent event) {
        if (event.serial.equals(connectingSerial)) {
            // Clearing it stops a later connected event for this serial from finishing the screen.
            connectingSerial = null;
            statusView.setText(getString(R.string.scan_connect_failed, event.serial));
        }
    }

    public void onDeviceConnectionStateChanged(DeviceConnectionStateChangedEvent event) {
        int position = serials.indexOf(event.serial);
        if (position >= 0) {
            // Removing and inserting at the same index keeps rows in the serials order; for
            // example, the device at position 2 gets only row 2 rewritten.
            adapter.remove(adapter.getItem(position));
            adapter.insert(rowText(event.serial, event.connected), position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows and serials share indices, so the clicked position is valid here.
        connectingSerial = serials.get(position);
        statusView.setText(getString(R.string.scan_connecting, connectingSerial));
        PortfolioApp.getDeviceManager().connect(connectingSerial);
    }

    private String rowText(String serial, boolean connected) {
        return getString(connected ? R.string.scan_device_connected : R.string.scan_device_not_connected, serial);
    }
}
