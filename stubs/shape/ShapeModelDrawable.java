// Stand-in for a library-internal type: material MaterialShapeDrawable. Signatures only, as the code uses them.
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws nothing and outlines bare bounds, unlike MaterialShapeDrawable, which paints and outlines
 * its shape.
 */
public class ShapeModelDrawable extends Drawable {
    public final Object shapeModel;

    public ShapeModelDrawable(Object shapeModel) {
        this.shapeModel = shapeModel;
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRect(getBounds());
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
