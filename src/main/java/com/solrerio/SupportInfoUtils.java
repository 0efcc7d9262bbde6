package com.solrerio;

/**
 * What the support pages need to know about the user's device.
 */
public final class SupportInfoUtils {
    private SupportInfoUtils() {
    }

    /** The model prefix of the device the screen shows: its serial's first two letters. */
    public static String getSerialPrefix(SupportDeviceFeaturesActivity screen) {
        String serial = screen.serial;
        return serial.length() > 2 ? serial.substring(0, 2) : serial;
    }
}
