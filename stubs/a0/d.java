// Stand-in for a library-internal type: CameraX futures FutureChain (obfuscated). Signatures only,
// as the code uses them.
package a0;

public class d {
    /** The completer attached to the chain, set once. */
    public r0.i_2 c;
}
