package app.worker;

/**
 * A task waiting in a TaskQueue, with the time (System.nanoTime) it was queued.
 */
public final class QueuedTask {
    public final Runnable runnable;
    public final long enqueuedAt;
    /** Earliest time (System.nanoTime) the task may run. */
    public final long runAt;

    public QueuedTask(Runnable runnable, long delayNanos) {
        this.runnable = runnable;
        this.enqueuedAt = System.nanoTime();
        this.runAt = this.enqueuedAt + Math.max(0, delayNanos);
    }
}
