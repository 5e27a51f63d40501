// Stand-in for a library-internal type: datatransport SQLiteEventStore.Function (obfuscated).
// Signatures only, as the code uses them.
package m3;

public interface k_2 {

    Object a(Object input);
}
