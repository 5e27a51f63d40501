// Stand-in for a library-internal type: Camera2 CaptureSession state names. Signatures only, as the code uses them.
package n;

public final class x_2 {
    private x_2() {
    }

    public static int d(int state) {
        return state;
    }

    public static String f(int state) {
        return String.valueOf(state);
    }
}
