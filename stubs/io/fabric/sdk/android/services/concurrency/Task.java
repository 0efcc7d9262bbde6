/*
 * Stand-in for Fabric's task type (io.fabric.sdk.android.services.concurrency), which cannot be
 * had: a queued task that is marked finished, with the error it ended with, once it has run.
 */
package io.fabric.sdk.android.services.concurrency;

public interface Task {
    boolean isFinished();

    void setFinished(boolean finished);

    /** The error the task ended with, or null. */
    Throwable getError();

    void setError(Throwable error);
}
