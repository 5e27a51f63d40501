// Stand-in for a library-internal type: ZXing GenericGF (obfuscated). Signatures only, as the code
// uses them (methods return plain defaults).
package d7;

public class a_2 {
    /** Exponent table. */
    public int[] a = new int[0];
    /** Logarithm table. */
    public int[] b = new int[0];
    /** The zero polynomial. */
    public a0.i_2 c;
    /** The one polynomial. */
    public a0.i_2 d;

    public int getGeneratorBase() {
        return 0;
    }

    public int getSize() {
        return 0;
    }

    /** Multiplicative inverse. */
    public int a(int value) {
        return 0;
    }

    /** Product of two field elements. */
    public int b(int x, int y) {
        return 0;
    }
}
