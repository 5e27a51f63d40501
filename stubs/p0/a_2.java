// Stand-in for a library-internal type: cardview CardView delegate view. Signatures only, as the code uses them.
package p0;

import android.graphics.drawable.Drawable;

public interface a_2 extends b_2 {
    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void a(int left, int top, int right, int bottom);
}
