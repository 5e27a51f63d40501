// Stand-in for a library-internal type: cardview RoundRectDrawable. Signatures only, as the code uses them.
package p0;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws nothing, unlike cardview's RoundRectDrawable, which paints a rounded rectangle.
 */
public class c_2 extends Drawable {
    public float e;
    public boolean f;
    public boolean g;
    public float radius;

    public void b(android.graphics.Rect bounds) {
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
