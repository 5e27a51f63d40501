// Stand-in for a library-internal type: Firebase ComponentContainer. Signatures only, as the code uses them.
package b6;

public interface w_2 {
    Object a(Class type);

    Object b(Class type);
}
