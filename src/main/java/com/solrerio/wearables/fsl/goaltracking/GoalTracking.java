package com.solrerio.wearables.fsl.goaltracking;

/**
 * A goal the user tracks by pressing the watch's button: its name, how many times it is to be done
 * in each period (day or week), and when it was created. A goal with a period (a count of days,
 * weeks or months) ends on its end date; one without (period 0) runs until it is ended.
 */
public class GoalTracking {
    private String id;
    private String name;
    private Frequency frequency;
    private int target;
    private long createdAt;
    private int period;
    private PeriodUnit periodUnit;
    private long endDate;

    public GoalTracking(String id, String name, Frequency frequency, int target, long createdAt) {
        this.id = id;
        this.name = name;
        this.frequency = frequency;
        this.target = target;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public void setFrequency(Frequency frequency) {
        this.frequency = frequency;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getPeriod() {
        return period;
    }

    public PeriodUnit getPeriodUnit() {
        return periodUnit;
    }

    /** Sets how long the goal runs from its creation, and so its end date; period 0 has no end. */
    public void setPeriod(int period, PeriodUnit periodUnit) {
        this.period = period;
        this.periodUnit = periodUnit;
        this.endDate = period > 0 ? periodUnit.addTo(createdAt, period) : 0;
    }

    /** When the goal ends, or 0 when it runs until it is ended. */
    public long getEndDate() {
        return endDate;
    }
}
