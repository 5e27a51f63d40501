package app.kyc;

/**
 * Receives the actions of list rows and the events screens pass to each other: which action, the
 * row index (or a second code) and the data that goes with it (the row's model, a message, ...).
 * Returns whether the event was handled.
 */
public interface ListActionListener {
    boolean onEvent(int action, int index, Object data);
}
