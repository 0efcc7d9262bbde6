package com.solrerio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateHelper {
    private DateHelper() {
    }

    /** The day of a date in this device's time zone, as yyyy-MM-dd. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
