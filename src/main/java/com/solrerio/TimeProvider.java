package com.solrerio;

/**
 * The clock an event store reads.
 */
public interface TimeProvider {
    long getCurrentTimeMillis();
}
