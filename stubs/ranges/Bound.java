// Stand-in for a library-internal type: Range endpoint. Signatures only, as the code uses them.
package ranges;

public final class Bound {
    public int value;
}
