// Stand-in for a library-internal type: datatransport Uploader. Signatures only, as the code uses them.
package scheduling;

import eventstore.EventStore;

public final class Uploader {
    public EventStore eventStore;
}
