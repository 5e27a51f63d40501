// Stand-in for a library-internal type: androidx.lifecycle Observer. Signatures only, as the code uses them.
package androidx.lifecycle;

public interface d0_2 {
    void b(Object value);
}
