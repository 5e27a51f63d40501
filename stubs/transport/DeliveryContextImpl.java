// Stand-in for a library-internal type: datatransport AutoValue_TransportContext. Signatures only, as the code uses them.
package transport;

public final class DeliveryContextImpl extends DeliveryContext {
}
