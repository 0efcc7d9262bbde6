/*
 * Stand-in for the maker's device SDK (com.misfit.frameworks.buttonservice), which cannot be had:
 * an alarm of a watch (time of day, and whether it is on).
 */
package com.misfit.frameworks.buttonservice.model;

public class Alarm {
    private final int hour;
    private final int minute;
    private final boolean active;

    public Alarm(int hour, int minute, boolean active) {
        this.hour = hour;
        this.minute = minute;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
