package com.solrerio;

/**
 * A device's sync failed. Posted on the app's event bus.
 */
public class DeviceSyncFailedEvent {
    public final String serial;

    public DeviceSyncFailedEvent(String serial) {
        this.serial = serial;
    }
}
