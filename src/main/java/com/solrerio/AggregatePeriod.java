package com.solrerio;

/**
 * A period that user stats are aggregated over. AggregatePeriodAdapter reads it as AggregatePeriodImpl.
 */
public interface AggregatePeriod {
}
