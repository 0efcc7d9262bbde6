package com.portfolio.platform.model;

/**
 * A second time zone the watch can show: a city, its zone id, and whether it is the one in use.
 */
public class SecondTimezone {
    private final String cityName;
    private final String timezoneId;
    private final boolean active;

    public SecondTimezone(String cityName, String timezoneId, boolean active) {
        this.cityName = cityName;
        this.timezoneId = timezoneId;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
