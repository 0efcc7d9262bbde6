package com.solrerio;

/**
 * A day of the calendar, without time or zone. LocalDateAdapter writes it as yyyy-MM-dd.
 */
public class CalendarDate {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
