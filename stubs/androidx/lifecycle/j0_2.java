// Stand-in for a library-internal type: androidx.lifecycle ProcessLifecycleOwner. Signatures only, as the code uses them.
package androidx.lifecycle;

public class j0_2 {
    public int f;
    public int g;
    public boolean h = true;
    public boolean i = true;
    public final w_2 k = new w_2();
}
