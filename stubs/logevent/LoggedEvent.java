// Stand-in for a library-internal type: ML Kit logged event. Signatures only, as the code uses them.
package logevent;

import event.EventBuilder;

public final class LoggedEvent {
    public final EventBuilder builder;
    public final int code;

    public LoggedEvent(EventBuilder builder, int code) {
        this.builder = builder;
        this.code = code;
    }
}
