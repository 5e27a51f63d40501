// Stand-in for a library-internal type: androidx.startup StartupException. Signatures only, as the code uses them.
package androidx.fragment.app;

public class x_2 extends RuntimeException {
    public x_2(Throwable cause) {
        super(cause);
    }
}
