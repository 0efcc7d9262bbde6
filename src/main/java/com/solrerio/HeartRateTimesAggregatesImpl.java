/*
 * Holds the minimum, maximum and average heart rate; the boxed types let each value stay null when
 * absent.
 */
package com.solrerio;

public class HeartRateTimesAggregatesImpl implements HeartRateTimesAggregates {
    public Integer min;
    public Integer max;
    public Double avg;
}
