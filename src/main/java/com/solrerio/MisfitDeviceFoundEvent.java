package com.solrerio;

/**
 * A scan found a device. Posted on the app's event bus.
 */
public class MisfitDeviceFoundEvent {
    public final String serial;

    public MisfitDeviceFoundEvent(String serial) {
        this.serial = serial;
    }
}
