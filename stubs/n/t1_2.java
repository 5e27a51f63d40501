// Stand-in for a library-internal type: Camera2 SynchronizedCaptureSessionImpl. Signatures only, as the code uses them.
package n;

public class t1_2 extends v1_2 {
    public k1_2 b;
}
