/*
 * Stand-in for Fabric's DependencyPriorityBlockingQueue (io.fabric.sdk.android.services.concurrency),
 * which cannot be had: a priority queue of tasks that hands out only tasks whose dependencies are met.
 */
package io.fabric.sdk.android.services.concurrency;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * take and poll hand out the highest-priority task whose dependencies are met. A task that is
 * still waiting for others is kept aside until recycleBlockedQueue finds its dependencies met and
 * puts it back.
 */
public class DependencyPriorityBlockingQueue<E extends Dependency & Task & PriorityProvider> extends PriorityBlockingQueue<E> {
    private final List<E> blocked = new ArrayList<>();

    public DependencyPriorityBlockingQueue() {
        super(11, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
    }

    @Override
    public E take() throws InterruptedException {
        while (true) {
            E task = super.take();
            if (ready(task)) {
                return task;
            }
        }
    }

    @Override
    public E poll() {
        while (true) {
            E task = super.poll();
            if (task == null || ready(task)) {
                return task;
            }
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (true) {
            E task = super.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (task == null || ready(task)) {
                return task;
            }
        }
    }

    /** Puts back every kept-aside task whose dependencies are now met. */
    public void recycleBlockedQueue() {
        synchronized (blocked) {
            Iterator<E> iterator = blocked.iterator();
            while (iterator.hasNext()) {
                E task = iterator.next();
                if (task.areDependenciesMet()) {
                    iterator.remove();
                    offer(task);
                }
            }
        }
    }

    /**
     * Checks the task and keeps it aside if it must wait. Check and keeping aside share the lock of
     * recycleBlockedQueue, so a dependency that finishes in between cannot leave the task behind.
     */
    private boolean ready(E task) {
        synchronized (blocked) {
            if (task.areDependenciesMet()) {
                return true;
            }
            blocked.add(task);
            return false;
        }
    }
}
