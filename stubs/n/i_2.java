// Stand-in for a library-internal type: camera2 request complete listener (obfuscated). Signatures
// only.
package n;

public class i_2 {
    public r0.i_2 b;
}
