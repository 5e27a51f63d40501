// Stand-in for a library-internal type: datatransport SQLiteEventStore.Metadata, one key/value pair
// of an event's metadata (obfuscated). Signatures only, as the code uses them.
package m3;

public final class l_2 {
    public final String a;
    public final String b;

    public l_2(String key, String value) {
        this.a = key;
        this.b = value;
    }
}
