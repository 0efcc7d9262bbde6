package com.ua.zenvenix.sleep;

/**
 * A sleep metric resource.
 */
public interface SleepMetric {
}
