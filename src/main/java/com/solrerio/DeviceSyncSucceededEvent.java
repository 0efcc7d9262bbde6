package com.solrerio;

/**
 * A device finished syncing. Posted on the app's event bus.
 */
public class DeviceSyncSucceededEvent {
    public final String serial;

    public DeviceSyncSucceededEvent(String serial) {
        this.serial = serial;
    }
}
