package com.portfolio.platform.helper;

import com.dkny.connected.R;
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

    /** The sizes a device's picture comes in. */
    public enum ImageStyle {
        LARGE
    }

    public static boolean isWatch(String deviceId) {
        return isWatch(getDeviceFamily(deviceId));
    }

    public static boolean isWatch(MFDeviceFamily family) {
        switch (family) {
            case DEVICE_FAMILY_SAM:
            case DEVICE_FAMILY_SAM_SLIM:
            case DEVICE_FAMILY_SAM_MINI:
            case DEVICE_FAMILY_SE0:
                return true;
            default:
                return false;
        }
    }

    public static boolean isTracker(MFDeviceFamily family) {
        return family == MFDeviceFamily.DEVICE_FAMILY_RMM || family == MFDeviceFamily.DEVICE_FAMILY_Q_MOTION;
    }

    /** The picture of a watch or of a tracker, in the given size. */
    public static int getDeviceImage(String deviceId, ImageStyle style) {
        return isWatch(deviceId) ? R.drawable.device_watch_large : R.drawable.device_tracker_large;
    }
}
