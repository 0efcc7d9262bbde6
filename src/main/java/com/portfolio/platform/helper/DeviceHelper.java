package com.portfolio.platform.helper;

import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.utils.DeviceIdentityUtils;

/**
 * What the app knows of a device from its serial.
 */
public class DeviceHelper {

    public static MFDeviceFamily getDeviceFamily(String serial) {
        return DeviceIdentityUtils.getDeviceFamily(serial);
    }

    /** The kind of device a serial names, as the user knows it. */
    public static String getDeviceName(String serial) {
        switch (getDeviceFamily(serial)) {
            case DEVICE_FAMILY_SAM:
                return "Hybrid Watch";
            case DEVICE_FAMILY_SAM_SLIM:
                return "Slim Hybrid Watch";
            case DEVICE_FAMILY_SAM_MINI:
                return "Mini Hybrid Watch";
            case DEVICE_FAMILY_SE0:
                return "SE Watch";
            case DEVICE_FAMILY_RMM:
            case DEVICE_FAMILY_Q_MOTION:
                return "Activity Tracker";
            default:
                return "Device";
        }
    }
}
