/*
 * Serializable sleep session that keeps the values the watch recorded, fixed at construction,
 * beside edited values the user sets through setters; after construction only the date and the
 * edited fields change. objectId has no setter, so it only arrives through deserialized JSON and
 * stays null on a session built by the constructor.
 */
package com.solrerio.wearables.fsl.sleep;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One night's sleep as the watch recorded it (real values) and as the user edited it (edited
 * values). Its real start time is what identifies it, locally and on the server.
 */
public class MFSleepSession implements Serializable {
    private String objectId;
    private long date;
    /**
     * SleepDataHelper keys its stored rows by this time's epoch millis, so the value must not be
     * null when a session is stored.
     */
    private DateTime realStartTime;
    private DateTime realEndTime;
    private int realSleepMinutes;
    /** Minutes awake, in light sleep and in deep sleep. */
    private int[] realSleepStateDistInMinute;
    private DateTime editedStartTime;
    private DateTime editedEndTime;
    private int editedSleepMinutes;
    /**
     * The edited fields stay unset until their setters are called, so a session with no edits has
     * null edited times and array, and 0 edited minutes.
     */
    private int[] editedSleepStateDistInMinute;

    public MFSleepSession(long date, DateTime realStartTime, DateTime realEndTime, int realSleepMinutes, int[] realSleepStateDistInMinute) {
        this.date = date;
        this.realStartTime = realStartTime;
        this.realEndTime = realEndTime;
        this.realSleepMinutes = realSleepMinutes;
        this.realSleepStateDistInMinute = realSleepStateDistInMinute;
    }

    public String getObjectId() {
        return objectId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public DateTime getRealStartTime() {
        return realStartTime;
    }

    public DateTime getRealEndTime() {
        return realEndTime;
    }

    public int getRealSleepMinutes() {
        return realSleepMinutes;
    }

    /**
     * Returns the array itself rather than a copy, so a caller that changes it changes the
     * session.
     */
    public int[] getRealSleepStateDistInMinute() {
        return realSleepStateDistInMinute;
    }

    public void setEditedStartTime(DateTime editedStartTime) {
        this.editedStartTime = editedStartTime;
    }

    public void setEditedEndTime(DateTime editedEndTime) {
        this.editedEndTime = editedEndTime;
    }

    public void setEditedSleepMinutes(int editedSleepMinutes) {
        this.editedSleepMinutes = editedSleepMinutes;
    }

    /**
     * Stores the given array as it is; changes the caller makes to it later show up in the
     * session.
     */
    public void setEditedSleepStateDistInMinute(int[] editedSleepStateDistInMinute) {
        this.editedSleepStateDistInMinute = editedSleepStateDistInMinute;
    }

    @Override
    public String toString() {
        // Only these four fields are printed; the edited times and both distributions are left
        // out.
        return "MFSleepSession[objectId=" + objectId + ", realStartTime=" + realStartTime + ", realSleepMinutes=" + realSleepMinutes
                + ", editedSleepMinutes=" + editedSleepMinutes + "]";
    }
}
