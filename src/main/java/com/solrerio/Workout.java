package com.solrerio;

/**
 * A recorded workout. WorkoutAdapter reads it as WorkoutImpl.
 */
public interface Workout {
}
