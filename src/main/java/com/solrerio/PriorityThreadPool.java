/*
 * Runs tasks on a thread pool whose work queue is a dependency-aware priority queue, with each
 * thread created at maximum priority. execute wraps any runnable that QueueTasks does not
 * recognise in a QueueFutureTask, so the queue and afterExecute can treat each entry as a Task.
 * After every run, afterExecute marks the task finished, records any error and asks the queue to
 * recycle blocked entries, so tasks that were waiting on a dependency can be considered again.
 * Core threads are started during construction.
 */
package com.solrerio;

import android.annotation.TargetApi;

import io.fabric.sdk.android.services.concurrency.Dependency;
import io.fabric.sdk.android.services.concurrency.DependencyPriorityBlockingQueue;
import io.fabric.sdk.android.services.concurrency.PriorityProvider;
import io.fabric.sdk.android.services.concurrency.Task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
    /**
     * With 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = (CPU_COUNT + 1);
    public static final int MAX_POOL_SIZE = ((CPU_COUNT * 2) + 1);

    public static final class PriorityThreadFactory implements ThreadFactory {
        public final int priority;

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setPriority(this.priority);
            // Every thread from this factory has the same name.
            thread.setName("Queue");
            return thread;
        }
    }

    public <T extends Runnable & Dependency & Task & PriorityProvider> PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, DependencyPriorityBlockingQueue<T> dependencyPriorityBlockingQueue, ThreadFactory threadFactory) {
        // The queue is passed as a raw BlockingQueue because its element type is T rather than
        // Runnable; the bound on T keeps its elements runnable.
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, (BlockingQueue) dependencyPriorityBlockingQueue, threadFactory);
        // Core threads exist before the first task arrives.
        prestartAllCoreThreads();
    }

    public static PriorityThreadPool createDefault() {
        return create(CORE_POOL_SIZE, MAX_POOL_SIZE);
    }

    public static <T extends Runnable & Dependency & Task & PriorityProvider> PriorityThreadPool create(int corePoolSize, int maximumPoolSize) {
        // Threads beyond the core count end after one idle second.
        return new PriorityThreadPool(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS, new DependencyPriorityBlockingQueue(), new PriorityThreadFactory(Thread.MAX_PRIORITY));
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable th) {
        // The cast depends on execute having wrapped plain runnables as QueueFutureTask.
        Task task = (Task) runnable;
        task.setFinished(true);
        task.setError(th);
        // Called once each task ends, so entries held back on a dependency get another chance to
        // run.
        getQueue().recycleBlockedQueue();
        super.afterExecute(runnable, th);
    }

    @Override
    @TargetApi(9)
    public void execute(Runnable runnable) {
        // Runnables already recognised as queue tasks go in unchanged; others are wrapped with a
        // null result.
        if (QueueTasks.isQueueTask(runnable)) {
            super.execute(runnable);
        } else {
            super.execute(newTaskFor(runnable, null));
        }
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
        return new QueueFutureTask(runnable, t);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new QueueFutureTask(callable);
    }

    @Override
    public DependencyPriorityBlockingQueue getQueue() {
        return (DependencyPriorityBlockingQueue) super.getQueue();
    }
}
