package com.solrerio;

/**
 * Details of a workout. Its distance is written as a plain number of meters by DistanceAdapter.
 */
public class WorkoutDetails {
    public Distance distance;

    public static class Distance {
        public double meters;

        public Distance(double meters) {
            this.meters = meters;
        }
    }
}
