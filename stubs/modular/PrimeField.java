// Stand-in for a library-internal type: ZXing PDF417 ModulusGF. Signatures only, as the code uses them.
package modular;

import app.dispatch.TaggedHolder;

public final class PrimeField {
    public TaggedHolder zero;

    public int add(int a, int b) {
        return 0;
    }

    public int multiply(int a, int b) {
        return 0;
    }
}
