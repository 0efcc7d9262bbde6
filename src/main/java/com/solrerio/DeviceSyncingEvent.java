package com.solrerio;

/**
 * A device started syncing. Posted on the app's event bus.
 */
public class DeviceSyncingEvent {
    public final String serial;

    public DeviceSyncingEvent(String serial) {
        this.serial = serial;
    }
}
