// Stand-in for a library-internal type: a CameraX merged listener (obfuscated) that PreviewView's
// surface provider hands to the surface request and to its implementation. Signatures only, as the
// code uses them.
package f0;

public final class c_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public c_2(Object owner, Object first, Object second, int kind) {
        this.a = owner;
        this.b = first;
        this.c = second;
        this.d = kind;
    }
}
