package com.solrerio;

import android.content.Context;

import com.portfolio.platform.PortfolioApp;

/**
 * What the support pages need to know about the user's device.
 */
public final class SupportInfoUtils {
    private SupportInfoUtils() {
    }

    /** The active device's model prefix: its serial's first two letters ("" when there is none). */
    public static String getSerialPrefix(Context context) {
        String serial = ((PortfolioApp) context.getApplicationContext()).getActiveSerial();
        return serial.length() > 2 ? serial.substring(0, 2) : serial;
    }
}
