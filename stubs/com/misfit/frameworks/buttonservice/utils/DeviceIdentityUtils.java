/*
 * Stand-in for the maker's device SDK (com.misfit.frameworks.buttonservice), which cannot be had:
 * tells a device's family from its serial. In this stand-in the family is the serial's first two
 * letters: SW hybrid watch (SAM), SL slim, SM mini, SE SE0, RM RMM tracker, QM Q Motion tracker.
 */
package com.misfit.frameworks.buttonservice.utils;

import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;

public class DeviceIdentityUtils {
    private static final String[] PREFIXES = {"SW", "SL", "SM", "SE", "RM", "QM"};
    private static final MFDeviceFamily[] FAMILIES = {
            MFDeviceFamily.DEVICE_FAMILY_SAM, MFDeviceFamily.DEVICE_FAMILY_SAM_SLIM,
            MFDeviceFamily.DEVICE_FAMILY_SAM_MINI, MFDeviceFamily.DEVICE_FAMILY_SE0,
            MFDeviceFamily.DEVICE_FAMILY_RMM, MFDeviceFamily.DEVICE_FAMILY_Q_MOTION};

    /** UNKNOWN for a null, empty or unknown serial. */
    public static MFDeviceFamily getDeviceFamily(String serial) {
        if (serial != null) {
            for (int i = 0; i < PREFIXES.length; i++) {
                if (serial.startsWith(PREFIXES[i])) {
                    return FAMILIES[i];
                }
            }
        }
        return MFDeviceFamily.UNKNOWN;
    }
}
