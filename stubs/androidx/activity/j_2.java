// Stand-in for a library-internal type: androidx.activity FullyDrawnReporter. Signatures only, as the code uses them.
package androidx.activity;

public class j_2 {
    public Runnable c;
}
