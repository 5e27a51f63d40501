// Stand-in for a library-internal type: CameraX futures ListFuture (obfuscated). Signatures only, as
// the code uses them.
package a0;

public class r_2 {
    /** The completer attached to the future, set once. */
    public r0.i_2 g;
}
