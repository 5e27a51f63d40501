// Stand-in for a library-internal type: CameraX futures FutureCallback (obfuscated). Signatures
// only, as the code uses them.
package a0;

public interface c_2 {

    /** The future completed with the result. */
    void b(Object result);

    /** The future failed. */
    void g(Throwable t);
}
