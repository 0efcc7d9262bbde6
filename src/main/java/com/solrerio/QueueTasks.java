package com.solrerio;

/**
 * Tells whether an object can go into PriorityThreadPool's queue as it is.
 */
public final class QueueTasks {
    private QueueTasks() {
    }

    public static boolean isQueueTask(Object object) {
        return object instanceof QueueDependency && object instanceof QueueTask && object instanceof QueuePriority;
    }
}
