package com.solrerio;

import java.text.NumberFormat;

/**
 * Numbers as the user reads them, in the user's locale.
 */
public final class NumberHelper {
    private NumberHelper() {
    }

    /** At most this many decimals, none when the value is whole: 7.5 gives "7.5", 8.0 gives "8". */
    public static String formatDecimal(float value, int decimals) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(decimals);
        return format.format(value);
    }

    /** A whole number with grouping: 10000 gives "10,000". */
    public static String formatNumber(float value) {
        return NumberFormat.getIntegerInstance().format(value);
    }
}
