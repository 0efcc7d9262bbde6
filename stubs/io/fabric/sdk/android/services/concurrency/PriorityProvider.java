/*
 * Stand-in for Fabric's task priority type (io.fabric.sdk.android.services.concurrency), which
 * cannot be had.
 */
package io.fabric.sdk.android.services.concurrency;

public interface PriorityProvider {
    /** A higher priority is handed out first. */
    int getPriority();
}
