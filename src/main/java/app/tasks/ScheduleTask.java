package app.tasks;

/**
 * A scheduled piece of work; dispatch runs it.
 */
public interface ScheduleTask {
    void dispatch();
}
