package com.solrerio.wearables.fsl.goaltracking;

import org.joda.time.DateTime;

/**
 * The unit of a goal's period (how long it is tracked): days, weeks or months.
 */
public enum PeriodUnit {
    DAYS,
    WEEKS,
    MONTHS;

    /** The time count units after millis. */
    public long addTo(long millis, int count) {
        DateTime start = new DateTime(millis);
        switch (this) {
            case DAYS:
                return start.plusDays(count).getMillis();
            case WEEKS:
                return start.plusWeeks(count).getMillis();
            default:
                return start.plusMonths(count).getMillis();
        }
    }
}
