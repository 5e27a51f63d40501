// Stand-in for a library-internal type: datatransport AutoValue_PersistedEvent. Signatures only, as the code uses them.
package eventstore;

import transport.DeliveryContext;
import transport.EventRecord;

/**
 * Holds a stored event's id, transport context and event, and its getters return each one as
 * given.
 */
public final class StoredEvent extends KnownSignature {
    public final long id;
    public final DeliveryContext transportContext;
    public final EventRecord event;

    public StoredEvent(long id, DeliveryContext transportContext, EventRecord event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public DeliveryContext getTransportContext() {
        return transportContext;
    }

    @Override
    public EventRecord getEvent() {
        return event;
    }
}
