// Stand-in for a library-internal type: ZXing ResultPoint (built on the real com.google.zxing.ResultPoint). Signatures only, as the code uses them.
package scan;

import com.google.zxing.ResultPoint;

public class ScanPoint extends ResultPoint {
    public ScanPoint(float x, float y) {
        super(x, y);
    }

    public static float distance(ScanPoint a, ScanPoint b) {
        return ResultPoint.distance(a, b);
    }
}
