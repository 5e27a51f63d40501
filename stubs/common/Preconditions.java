// Stand-in for a library-internal type: GMS Preconditions. Signatures only, as the code uses them.
package common;

public final class Preconditions {
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
