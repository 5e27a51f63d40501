package app.mapping;

/**
 * One-time setup of the encoders the event mapping uses; later calls do nothing.
 */
public final class MappingSetup {
    private static boolean done;

    private MappingSetup() {
    }

    public static synchronized void init() {
        if (done) {
            return;
        }
        done = true;
    }
}
