// Stand-in for a library-internal type: ZXing PDF417 BoundingBox. Signatures only, as the code uses them.
package barcode;

import matrix.BitGrid;
import scan.ScanPoint;

public final class Bounds {
    public BitGrid image;
    public ScanPoint cornerA;
    public ScanPoint cornerB;
    public ScanPoint cornerC;
    public ScanPoint cornerD;
    public int minY;
    public int maxY;

    /** Row range spanned by the corners that are set. */
    public void recompute() {
        float low = Float.MAX_VALUE;
        float high = -Float.MAX_VALUE;
        for (ScanPoint p : new ScanPoint[]{cornerA, cornerB, cornerC, cornerD}) {
            if (p != null) {
                low = Math.min(low, p.getY());
                high = Math.max(high, p.getY());
            }
        }
        if (low <= high) {
            minY = (int) low;
            maxY = (int) high;
        }
    }
}
