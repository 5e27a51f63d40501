// Stand-in for a library-internal type: CameraX identifier (obfuscated). Signatures only, as the code uses them.
package z;

public class a_2 {
}
