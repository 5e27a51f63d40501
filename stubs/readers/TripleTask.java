// Stand-in for a library-internal type: datatransport SQLiteEventStore cursor reader. Signatures only, as the code uses them.
package readers;

import java.util.ArrayList;

import eventstore.EventStore;
import transport.DeliveryContextImpl;

public final class TripleTask {
    public TripleTask(EventStore store, ArrayList events, DeliveryContextImpl context) {
    }
}
