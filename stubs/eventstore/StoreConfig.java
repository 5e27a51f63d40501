// Stand-in for a library-internal type: datatransport EventStoreConfig. Signatures only, as the code uses them.
package eventstore;

public final class StoreConfig {
    public int loadBatchSize;
}
