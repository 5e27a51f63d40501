// Stand-in for a library-internal type: CameraX ImageProxy (obfuscated). Signatures only, as the code uses them.
package u;

public interface j1_2 extends AutoCloseable {
    @Override
    void close();
}
