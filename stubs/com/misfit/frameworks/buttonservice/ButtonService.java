/*
 * Stand-in for the maker's ButtonService (com.misfit.frameworks.buttonservice), the Bluetooth
 * service that talks to the watches, which cannot be had. The watches in range are a list that a
 * test or the start fills (addNearbyDevice): a scan reports them, a connect to one of them opens a
 * connection, a connect to any other serial fails. Each command posts its device events on the
 * app's bus and is answered with the response broadcast (action getPackageName() +
 * ACTION_SERVICE_BLE_RESPONSE, extras SERVICE_BLE_PHASE and SERVICE_ACTION_RESULT through
 * LocalBroadcastManager), on the main thread after the call returns. A watch keeps the link
 * mappings it is sent; a command to a watch that is not connected fails.
 */
package com.misfit.frameworks.buttonservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.misfit.frameworks.buttonservice.communite.CommunicateMode;
import com.misfit.frameworks.buttonservice.enums.ServiceActionResult;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.solrerio.ConnectDeviceFailEvent;
import com.solrerio.ConnectedDeviceEvent;
import com.solrerio.DeviceConnectionStateChangedEvent;
import com.solrerio.DeviceSyncFailedEvent;
import com.solrerio.DeviceSyncSucceededEvent;
import com.solrerio.DeviceSyncUnAllowEvent;
import com.solrerio.DeviceSyncingEvent;
import com.solrerio.MisfitDeviceFoundEvent;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ButtonService {
    public static final String ACTION_SERVICE_BLE_RESPONSE = ".ACTION_SERVICE_BLE_RESPONSE";
    public static final String SERVICE_BLE_PHASE = "SERVICE_BLE_PHASE";
    public static final String SERVICE_ACTION_RESULT = "SERVICE_ACTION_RESULT";
    public static final String FIRST_FIRMWARE = "1.0";
    public static final String LATEST_FIRMWARE = "2.0";

    private final Context context;
    private final Bus bus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> nearby = new LinkedHashSet<>();
    private final Set<String> connected = new HashSet<>();
    private final Set<String> syncing = new HashSet<>();
    private final Map<String, List<Mapping>> linkMappings = new HashMap<>();
    private final Map<CommunicateMode, Boolean> lastResults = new EnumMap<>(CommunicateMode.class);
    private final Map<String, String> firmware = new HashMap<>();

    public ButtonService(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
    }

    /** A watch comes in range. */
    public void addNearbyDevice(String serial) {
        nearby.add(serial);
    }

    /** A watch goes out of range; a connection to it drops. */
    public void removeNearbyDevice(String serial) {
        nearby.remove(serial);
        if (connected.remove(serial)) {
            post(new DeviceConnectionStateChangedEvent(serial, false));
        }
    }

    /** Reports each watch in range as found. */
    public void startScan() {
        for (String serial : nearby) {
            post(new MisfitDeviceFoundEvent(serial));
        }
    }

    /** Connects to a watch in range; fails for any other serial. */
    public void connect(String serial) {
        boolean inRange = nearby.contains(serial);
        if (inRange && connected.add(serial)) {
            post(new DeviceConnectionStateChangedEvent(serial, true));
        }
        post(inRange ? new ConnectedDeviceEvent(serial) : new ConnectDeviceFailEvent(serial));
        respond(CommunicateMode.CONNECT, inRange);
    }

    public boolean isConnected(String serial) {
        return connected.contains(serial);
    }

    /** Syncs a connected watch; it ends when the main thread next runs. A second sync meanwhile is not allowed. */
    public void sync(final String serial) {
        if (syncing.contains(serial)) {
            post(new DeviceSyncUnAllowEvent(serial));
            respond(CommunicateMode.SYNC, false);
        } else if (!connected.contains(serial)) {
            post(new DeviceSyncFailedEvent(serial));
            respond(CommunicateMode.SYNC, false);
        } else {
            syncing.add(serial);
            post(new DeviceSyncingEvent(serial));
            mainHandler.post(() -> {
                syncing.remove(serial);
                boolean ok = connected.contains(serial);
                post(ok ? new DeviceSyncSucceededEvent(serial) : new DeviceSyncFailedEvent(serial));
                respond(CommunicateMode.SYNC, ok);
            });
        }
    }

    /** Sends the button mappings to a connected watch, which keeps them. */
    public void setLinkMappings(String serial, List<Mapping> mappings) {
        boolean ok = connected.contains(serial);
        if (ok) {
            linkMappings.put(serial, new ArrayList<>(mappings));
        }
        respond(CommunicateMode.SET_LINK_MAPPING, ok);
    }

    /** The mappings a watch keeps; null when it was sent none. */
    public List<Mapping> getLinkMappings(String serial) {
        return linkMappings.get(serial);
    }

    /** Asks a connected watch to give its hands back to the time. */
    public void microAppReleaseHandControl(String serial) {
        respond(CommunicateMode.MICRO_APP_RELEASE_HAND_CONTROL, connected.contains(serial));
    }

    /** Answers again the last command of each of these kinds, for a listener that has just started. */
    public void sendCommunicateModes(List<CommunicateMode> modes) {
        for (CommunicateMode mode : modes) {
            if (lastResults.containsKey(mode)) {
                respond(mode, lastResults.get(mode));
            }
        }
    }

    /** Puts the latest firmware on a connected watch; fails when it is not connected. */
    public void updateFirmware(String serial) {
        boolean ok = connected.contains(serial);
        if (ok) {
            firmware.put(serial, LATEST_FIRMWARE);
        }
        respond(CommunicateMode.OTA, ok);
    }

    public String getFirmwareVersion(String serial) {
        return firmware.containsKey(serial) ? firmware.get(serial) : FIRST_FIRMWARE;
    }

    private void post(final Object event) {
        mainHandler.post(() -> bus.post(event));
    }

    /** Answers a command with the response broadcast. */
    private void respond(final CommunicateMode mode, final boolean succeeded) {
        mainHandler.post(() -> {
            lastResults.put(mode, succeeded);
            Intent intent = new Intent(context.getPackageName() + ACTION_SERVICE_BLE_RESPONSE);
            intent.putExtra(SERVICE_BLE_PHASE, mode.ordinal());
            intent.putExtra(SERVICE_ACTION_RESULT,
                    (succeeded ? ServiceActionResult.SUCCEEDED : ServiceActionResult.FAILED).ordinal());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }
}
