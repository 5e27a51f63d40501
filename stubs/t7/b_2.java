// Stand-in for a library-internal type: ZXing's AlignmentPatternFinder, which the real jar keeps
// package-private. Signatures only, as the code uses them.
package t7;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import java.util.ArrayList;

public final class b_2 {
    public final BitMatrix a;
    public final ArrayList b = new ArrayList();
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final float g;

    public b_2(BitMatrix image, int startX, int startY, int width, int height, float moduleSize) {
        this.a = image;
        this.c = startX;
        this.d = startY;
        this.e = width;
        this.f = height;
        this.g = moduleSize;
    }

    public boolean a(int[] stateCount) {
        return false;
    }

    public AlignmentPattern b(int row, int column, int[] stateCount) {
        return null;
    }
}
