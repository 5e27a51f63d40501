// Stand-in for a library-internal type: recyclerview ViewBoundsCheck.BoundFlags. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

public class r1_2 {
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;

    public boolean a() {
        return false;
    }
}
