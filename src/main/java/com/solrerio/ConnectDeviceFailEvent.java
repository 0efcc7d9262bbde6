package com.solrerio;

/**
 * A device the user chose could not be connected. Posted on the app's event bus.
 */
public class ConnectDeviceFailEvent {
    public final String serial;

    public ConnectDeviceFailEvent(String serial) {
        this.serial = serial;
    }
}
