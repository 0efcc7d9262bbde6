package com.portfolio.platform.manager;

import com.portfolio.platform.PortfolioApp;

/**
 * Loads the device the user wears now and hands its serial to a listener.
 */
public class LoadDeviceManager {
    public interface DeviceLoadListener {
        /** The active device's serial, "" when there is none. */
        void onDeviceLoaded(String serial);
    }

    public static void loadActiveDevice(DeviceLoadListener listener) {
        listener.onDeviceLoaded(PortfolioApp.getInstance().getActiveSerial());
    }
}
