// Stand-in for a library-internal type: ZXing DefaultGridSampler. Signatures only, as the code uses them.
package matrix;

import scan.ScanException;

public final class DefaultSampler extends GridSampler {
    static final DefaultSampler INSTANCE = new DefaultSampler();

    public BitGrid sample(BitGrid image, int dimensionX, int dimensionY, PerspectiveMapping transform) throws ScanException {
        return new BitGrid(dimensionX, dimensionY);
    }
}
