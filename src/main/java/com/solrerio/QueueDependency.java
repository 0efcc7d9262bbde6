package com.solrerio;

import io.fabric.sdk.android.services.concurrency.Dependency;

/**
 * A task of PriorityThreadPool's queue that may wait for other tasks.
 */
public interface QueueDependency extends Dependency {
}
