package app.scheduler;

import java.util.ArrayDeque;

import app.obvanor.BackgroundTask;
import app.runner.TaskRunner;
import app.worker.QueuedTask;

/**
 * Tasks that wait for their time. BackgroundTask kind 3 is the worker: it hands a task over once
 * it is due, or when it has waited timeout nanoseconds, or when more than maxRunning are due;
 * it stops (scheduled false) when the queue is empty.
 */
public final class TaskQueue {
    public final ArrayDeque<QueuedTask> queue = new ArrayDeque<QueuedTask>();
    public final long timeout;
    public final int maxRunning;
    public boolean scheduled;

    public TaskQueue(long timeoutNanos, int maxRunning) {
        this.timeout = timeoutNanos;
        this.maxRunning = maxRunning;
    }

    /**
     * Nanoseconds until task is due at time now; 0 or less when it is due.
     */
    public long remainingDelay(QueuedTask task, long now) {
        return task.runAt - now;
    }

    public void post(Runnable runnable, long delayNanos) {
        boolean start;
        synchronized (this) {
            queue.add(new QueuedTask(runnable, delayNanos));
            start = !scheduled;
            scheduled = true;
            notifyAll();
        }
        if (start) {
            TaskRunner.execute(new BackgroundTask(this, 3));
        }
    }
}
