// Stand-in for a library-internal type: datatransport SQLiteEventStore's cursor readers
// (obfuscated). Signatures only, as the code uses them.
package m3;

public final class j_2 {
    /** Reads transport contexts from a cursor (plain default: none set). */
    public static k_2 f;

    private j_2() {
    }
}
