package com.solrerio;

/**
 * A device the user chose is connected. Posted on the app's event bus.
 */
public class ConnectedDeviceEvent {
    public final String serial;

    public ConnectedDeviceEvent(String serial) {
        this.serial = serial;
    }
}
