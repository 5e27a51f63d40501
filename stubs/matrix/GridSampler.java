// Stand-in for a library-internal type: ZXing GridSampler. Signatures only, as the code uses them.
package matrix;

public abstract class GridSampler {
    public static GridSampler getInstance() {
        return DefaultSampler.INSTANCE;
    }
}
