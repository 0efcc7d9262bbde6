/*
 * Stand-in for Fabric's task dependency type (io.fabric.sdk.android.services.concurrency), which
 * cannot be had: a queued task that may have to wait for other tasks.
 */
package io.fabric.sdk.android.services.concurrency;

public interface Dependency {
    /** Whether every task this one waits for has finished. */
    boolean areDependenciesMet();
}
