package com.solrerio;

import io.fabric.sdk.android.services.concurrency.PriorityProvider;

/**
 * A task of PriorityThreadPool's queue with a priority; higher runs first.
 */
public interface QueuePriority extends PriorityProvider {
}
