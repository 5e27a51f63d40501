package app.scheduling;

/**
 * What a delayed step needs when it runs: the handler and the task it was posted with (so it can
 * be taken back), or the list item, its view and the listener to tell.
 */
public final class DelayedTaskHolder {
    public Object handler;
    public Object task;
    public Object item;
    public Object view;
    public Object listener;

    public DelayedTaskHolder() {
    }
}
