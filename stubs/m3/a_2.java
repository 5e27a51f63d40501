// Stand-in for a library-internal type: datatransport AutoValue_EventStoreConfig (obfuscated).
// Signatures only, as the code uses them.
package m3;

public final class a_2 {
    /** The age in ms after which stored events are cleaned up. */
    public long e;
}
