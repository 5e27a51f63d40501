// Stand-in for a library-internal type: Firebase/datatransport encoder setup (one-time registration of the event encoders).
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
