package com.solrerio;

/**
 * Aggregated values of one stat. StatsAdapter reads it as StatsImpl.
 */
public interface Stats {
}
