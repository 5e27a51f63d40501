// Stand-in for a library-internal type: datatransport PersistedEvent. Signatures only, as the code uses them.
package eventstore;

import transport.DeliveryContext;
import transport.EventRecord;

public abstract class KnownSignature {
    public abstract long getId();

    public abstract DeliveryContext getTransportContext();

    public abstract EventRecord getEvent();
}
