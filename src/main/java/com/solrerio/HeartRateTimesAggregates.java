package com.solrerio;

/**
 * Heart rate aggregates over a time span. HeartRateTimesAggregatesAdapter reads it as
 * HeartRateTimesAggregatesImpl.
 */
public interface HeartRateTimesAggregates {
}
