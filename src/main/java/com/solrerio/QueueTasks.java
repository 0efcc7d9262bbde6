package com.solrerio;

import io.fabric.sdk.android.services.concurrency.Dependency;
import io.fabric.sdk.android.services.concurrency.PriorityProvider;
import io.fabric.sdk.android.services.concurrency.Task;

/**
 * Tells whether an object can go into PriorityThreadPool's queue as it is.
 */
public final class QueueTasks {
    private QueueTasks() {
    }

    public static boolean isQueueTask(Object object) {
        return object instanceof Dependency && object instanceof Task && object instanceof PriorityProvider;
    }
}
