// Stand-in for a library-internal type: CameraX ImageReaderProxy.OnImageAvailableListener. Signatures only, as the code uses them.
package x;

public interface q1_2 {
    void c(r1_2 reader);
}
