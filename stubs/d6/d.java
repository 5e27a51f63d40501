// Stand-in for a library-internal type: Firebase ObjectEncoder. Signatures only, as the code uses them.
package d6;

public interface d {
    void a(Object obj, Object ctx);
}
