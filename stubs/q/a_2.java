// Stand-in for a library-internal type: camera2 DeviceQuirks (obfuscated). Signatures only.
package q;

public final class a_2 {
    public static final Quirks a = new Quirks();

    public static final class Quirks {
        public <T> T b(Class<T> quirkClass) {
            return null;
        }
    }
}
