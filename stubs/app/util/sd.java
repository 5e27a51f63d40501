// Stand-in for a library-internal type: CameraX default config key accessor (obfuscated). Signatures only, as the code uses them.
package app.util;

public final class sd {
    public static <T> T a() {
        return null;
    }
}
