/*
 * Stand-in for the maker's device SDK (com.misfit.frameworks.buttonservice), which cannot be had:
 * the families of devices the app knows.
 */
package com.misfit.frameworks.buttonservice.enums;

public enum MFDeviceFamily {
    UNKNOWN,
    DEVICE_FAMILY_SAM,
    DEVICE_FAMILY_SAM_SLIM,
    DEVICE_FAMILY_SAM_MINI,
    DEVICE_FAMILY_SE0,
    DEVICE_FAMILY_RMM,
    DEVICE_FAMILY_Q_MOTION
}
