/*
 * Plain holder of a workout's name, its start time as text and its aggregates.
 */
package com.solrerio;

public class WorkoutImpl implements Workout {
    public String name;
    public String startTime;
    public WorkoutAggregates aggregates;
}
