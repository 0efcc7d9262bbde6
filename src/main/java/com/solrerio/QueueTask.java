package com.solrerio;

import io.fabric.sdk.android.services.concurrency.Task;

/**
 * A task of PriorityThreadPool's queue; the pool marks it finished, with its error, once it has run.
 */
public interface QueueTask extends Task {
}
