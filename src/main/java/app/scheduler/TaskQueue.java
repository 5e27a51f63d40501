package app.scheduler;

import java.util.ArrayDeque;

import app.worker.QueuedTask;

/**
 * Tasks that wait for their time. BackgroundTask kind 3 is the worker: it hands a task over once
 * it is due, or when it has waited timeout nanoseconds, or when more than maxRunning are due;
 * it stops (scheduled false) when the queue is empty. Nothing in this app builds or fills one;
 * only that branch reads it.
 */
public final class TaskQueue {
    public final ArrayDeque<QueuedTask> queue = new ArrayDeque<QueuedTask>();
    public long timeout;
    public int maxRunning;
    public boolean scheduled;

    /**
     * Nanoseconds until task is due at time now; 0 or less when it is due.
     */
    public long remainingDelay(QueuedTask task, long now) {
        return task.runAt - now;
    }
}
