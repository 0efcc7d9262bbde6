/*
 * Plain holder of a workout's distance and active-time totals and its heart-rate aggregates.
 */
package com.solrerio;

public class WorkoutAggregatesImpl implements WorkoutAggregates {
    public Double distanceTotal;
    public Double activeTimeTotal;
    public HeartRateTimesAggregates heartRate;
}
