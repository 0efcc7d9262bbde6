package com.solrerio;

/**
 * The connection to a device opened or closed. Posted on the app's event bus.
 */
public class DeviceConnectionStateChangedEvent {
    public final String serial;
    public final boolean connected;

    public DeviceConnectionStateChangedEvent(String serial, boolean connected) {
        this.serial = serial;
        this.connected = connected;
    }
}
