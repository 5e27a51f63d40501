// Stand-in for a library-internal type: CameraX MutableConfig (obfuscated). Signatures only, as the code uses them.
package x;

public interface x1_2 extends d2_2 {
}
