// Stand-in for a library-internal type: ZXing PerspectiveTransform. Signatures only, as the code uses them.
package matrix;

public final class PerspectiveMapping {
    public static PerspectiveMapping quadToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
                                                float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p, float y3p) {
        return new PerspectiveMapping();
    }
}
