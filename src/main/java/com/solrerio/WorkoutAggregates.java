package com.solrerio;

/**
 * The totals of a workout. WorkoutAggregatesAdapter reads it as WorkoutAggregatesImpl.
 */
public interface WorkoutAggregates {
}
