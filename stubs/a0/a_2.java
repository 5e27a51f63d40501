// Stand-in for a library-internal type: CameraX futures AsyncFunction (obfuscated). Signatures
// only, as the code uses them.
package a0;

public interface a_2 {
    a6.a_2 a(Object input);
}
