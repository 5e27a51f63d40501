// Stand-in for a library-internal type: CameraX FutureCallback. Signatures only, as the code uses them.
package u;

public interface s1_2 {
    void g(Throwable t);
}
