package app.gate;

/**
 * Holds a callback until its screen is attached, resumed and visible; BackgroundTask kind 2 fires
 * it then.
 */
public final class TaskGate {
    public Runnable callback;
    public boolean attached;
    public boolean resumed;
    public boolean visible;

    /**
     * Runs the callback once and forgets it.
     */
    public void fire() {
        Runnable task = callback;
        callback = null;
        if (task != null) {
            task.run();
        }
    }
}
