package event;

/**
 * A screen that takes part in the session's event and callback wiring: it registers itself for
 * responses while shown, and hears of data updates and the end of the session.
 */
public interface EventConsumer {
    boolean consumeEvent(int notifyType, int eventType, Object target);

    void registerCallbacks();

    void unregisterCallbacks();

    void onDataUpdated();

    void onSessionEnded();
}
