// Stand-in for a library-internal type: CameraX settable future (obfuscated). Signatures only.
package f0;

public class p_2 {
    public r0.i_2 p;
}
