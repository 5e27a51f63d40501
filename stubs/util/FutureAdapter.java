// Stand-in for a library-internal type: concurrent-futures CallbackToFutureAdapter. Signatures only, as the code uses them.
package util;

public final class FutureAdapter {
    public static <T> T getFuture(Object resolver) {
        return null;
    }
}
