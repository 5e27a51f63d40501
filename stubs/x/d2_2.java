// Stand-in for a library-internal type: CameraX Config (obfuscated). Signatures only, as the code uses them.
package x;

public interface d2_2 {
    Object f(Object option);
}
