// Stand-in for a library-internal type: ZXing GenericGF. Signatures only, as the code uses them.
package galois;

import app.dispatch.TaggedHolder;

public final class BinaryField {
    public int[] logTable = new int[0];
    public TaggedHolder zero;

    public int multiply(int a, int b) {
        return 0;
    }
}
