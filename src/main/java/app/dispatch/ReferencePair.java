package app.dispatch;

/**
 * Two references held together and dropped together (TaskRunnable kind 1 clears both) so neither
 * outlives the work that needed them. Nothing in this app builds one; only that branch reads it.
 */
public final class ReferencePair {
    public Object first;
    public Object second;
}
