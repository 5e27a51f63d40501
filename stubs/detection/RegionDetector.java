// Stand-in for a library-internal type: ZXing WhiteRectangleDetector. Signatures only, as the code uses them.
package detection;

import matrix.BitGrid;
import scan.ScanException;

public final class RegionDetector {
    public final BitGrid image;

    public RegionDetector(BitGrid image) throws ScanException {
        this.image = image;
    }
}
