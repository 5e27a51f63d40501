// Stand-in for a library-internal type: ML Kit image info log builder. Signatures only, as the code uses them.
package androidx.appcompat.widget;

public class e4_2 {
    public long a;
    public Object b;
    public Object c;
    public int d;
    public int e;
    public int f;
    public int g;
}
