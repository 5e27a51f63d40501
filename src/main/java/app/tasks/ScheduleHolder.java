package app.tasks;

/**
 * The task a schedule runs, guarded by lock: BackgroundTask kind 5 dispatches it under the lock,
 * so it cannot be swapped while it runs.
 */
public final class ScheduleHolder {
    public final Object lock = new Object();
    public ScheduleTask task;
}
