package com.solrerio.wearables.fsl.sleep;

/**
 * The sleep of one day (yyyy-MM-dd) as the server sums it up, with the goal it is measured against.
 */
public class MFSleepDay {
    private String date;
    private int sleepMinutes;
    private int goalMinutes;

    public String getDate() {
        return date;
    }

    public int getSleepMinutes() {
        return sleepMinutes;
    }

    public int getGoalMinutes() {
        return goalMinutes;
    }
}
