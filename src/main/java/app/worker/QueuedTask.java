package app.worker;

/**
 * A task waiting in a TaskQueue, with the time (System.nanoTime) it was queued. Nothing in this
 * app builds one; only BackgroundTask kind 3 reads it.
 */
public final class QueuedTask {
    public Runnable runnable;
    public long enqueuedAt;
    /** Earliest time (System.nanoTime) the task may run. */
    public long runAt;
}
