package com.solrerio.wearables.fsl.goaltracking;

/**
 * A goal the user tracks by pressing the watch's button: its name, how many times it is to be done
 * in each period (day or week), and when it was created.
 */
public class GoalTracking {
    private String id;
    private String name;
    private Frequency frequency;
    private int target;
    private long createdAt;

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
}
