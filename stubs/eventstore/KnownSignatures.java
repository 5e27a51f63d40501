// Stand-in for a library-internal type: datatransport SQLiteEventStore.Function.
package eventstore;

/**
 * A step run over the event database (the datatransport store's Function): it takes what the
 * store hands it, such as the database or a cursor, and returns what it read.
 */
public interface KnownSignatures {
    Object values(Object input);
}
