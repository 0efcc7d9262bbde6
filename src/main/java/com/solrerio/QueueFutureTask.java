/*
 * A FutureTask that can also hold a priority, a finished flag, an error and a list of tasks it
 * depends on, all for a priority executor to query. Dependencies are checked but never waited on:
 * areDependenciesMet looks only at each one's current isFinished. Nothing in this class changes
 * finished or error itself; they change only through their setters.
 */
package com.solrerio;

import io.fabric.sdk.android.services.concurrency.Dependency;
import io.fabric.sdk.android.services.concurrency.PriorityProvider;
import io.fabric.sdk.android.services.concurrency.Task;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask that PriorityThreadPool's queue can hold: it has a priority (0 unless set) and runs
 * only once the tasks added as its dependencies have finished.
 */
public class QueueFutureTask<V> extends FutureTask<V> implements Dependency, Task, PriorityProvider {
    /**
     * Copy-on-write, so dependencies can be added while another thread walks the list in
     * areDependenciesMet.
     */
    private final List<Task> dependencies = new CopyOnWriteArrayList<>();
    /**
     * The fields are volatile so values set on one thread are seen by pool threads without
     * locking.
     */
    private volatile int priority;
    private volatile boolean finished;
    private volatile Throwable error;

    public QueueFutureTask(Runnable runnable, V result) {
        super(runnable, result);
    }

    public QueueFutureTask(Callable<V> callable) {
        super(callable);
    }

    public void addDependency(Task task) {
        dependencies.add(task);
    }

    @Override
    public boolean areDependenciesMet() {
        // With no dependencies, the loop is skipped and the answer is true.
        for (Task task : dependencies) {
            if (!task.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public Throwable getError() {
        return error;
    }

    @Override
    public void setError(Throwable error) {
        this.error = error;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
