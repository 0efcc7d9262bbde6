package com.solrerio;

/**
 * A device may not sync now (another sync is running, or it is not the active device). Posted on the app's event bus.
 */
public class DeviceSyncUnAllowEvent {
    public final String serial;

    public DeviceSyncUnAllowEvent(String serial) {
        this.serial = serial;
    }
}
