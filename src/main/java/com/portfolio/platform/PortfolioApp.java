package com.portfolio.platform;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.misfit.frameworks.buttonservice.ButtonService;
import com.misfit.frameworks.buttonservice.communite.CommunicateMode;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.portfolio.platform.enums.FossilBrand;
import com.squareup.otto.Bus;

import java.util.List;

/**
 * The application. Screens, services and use cases reach it through getInstance(); it holds the
 * app's event bus, the serial of the active device and the device manager that talks to the watches.
 */
public class PortfolioApp extends Application {
    public static final String PREFERENCES = "portfolio";
    public static final String KEY_ACTIVE_SERIAL = "activeSerial";

    private static PortfolioApp instance;

    private Bus bus;
    private ButtonService deviceManager;

    public static PortfolioApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        bus = new Bus();
        deviceManager = new ButtonService(this, bus);
    }

    /** The event bus; its events are posted and heard on the main thread. */
    public Bus getBus() {
        return bus;
    }

    public FossilBrand getBrand() {
        return FossilBrand.DK;
    }

    /** The serial of the device the user wears now, or "" when there is none. */
    public String getActiveSerial() {
        return getPreferences().getString(KEY_ACTIVE_SERIAL, "");
    }

    public String getActiveDeviceSerial() {
        return getActiveSerial();
    }

    public void setActiveSerial(String serial) {
        getPreferences().edit().putString(KEY_ACTIVE_SERIAL, serial).apply();
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // Devices

    /** Scans, connects and syncs the watches; posts their events on the bus. */
    public static ButtonService getDeviceManager() {
        return instance.deviceManager;
    }

    /** Sends a watch its button mappings; the answer is the SET_LINK_MAPPING response broadcast. */
    public void setLinkMappings(String serial, List<Mapping> mappings) {
        deviceManager.setLinkMappings(serial, mappings);
    }

    /** Asks for the last answer of each of these commands again. */
    public void sendCommunicateModes(List<CommunicateMode> modes) {
        deviceManager.sendCommunicateModes(modes);
    }

    /** Whether the active device is connected. */
    public boolean isDeviceConnected() {
        return deviceManager.isConnected(getActiveSerial());
    }
}
