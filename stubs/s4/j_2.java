// Stand-in for a library-internal type: Play services cancellation continuation (obfuscated).
// Signatures only.
package s4;

public class j_2 {
    public o_2 a;
}
