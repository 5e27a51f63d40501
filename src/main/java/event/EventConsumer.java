package event;

import app.kyc.ListActionListener;

/**
 * A screen that takes part in the session's event and callback wiring: it hears the events other
 * screens and dialogs pass to it (onEvent). Registering for responses while shown, data updates
 * and the end of the session are the BaseFragment hooks every screen fragment has
 * (resumeChildren, pauseChildren, initViews, onRequestFailed).
 */
public interface EventConsumer extends ListActionListener {
}
