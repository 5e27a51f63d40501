package app.dispatch;

/**
 * Two references held together and dropped together (TaskRunnable kind 1 clears both) so neither
 * outlives the work that needed them.
 */
public final class ReferencePair {
    public Object first;
    public Object second;

    public ReferencePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
