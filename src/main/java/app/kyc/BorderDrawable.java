/*
 * Paints its bounds with a fill colour, then draws each enabled edge as a solid band one
 * density-independent pixel thick in a second colour. All four edges start enabled; setEdges
 * switches them, and setFillColor and setStrokeColor replace the two colours that draw uses.
 */
package app.kyc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import hk.com.lanberel.ExtendedApplication;

public final class BorderDrawable extends Drawable {
  public final Paint fillPaint;
  public final Paint strokePaint;
  public boolean leftEdge = true;
  /**
   * Computed once when the class loads: one dp in pixels, e.g. 3.0 at density 3.0;
   * ExtendedApplication.instance must already exist by then.
   */
  public static final float borderWidth =
    1 * ExtendedApplication.instance.getApplicationContext().getResources().getDisplayMetrics().density;
  public boolean rightEdge = true;
  public boolean topEdge = true;
  public boolean bottomEdge = true;


  /**
   * Defaults are opaque white fill and opaque grey stroke; the stroke paint uses FILL style
   * because edges are drawn as rectangles.
   */
  public BorderDrawable() {
    fillPaint = new Paint();
    fillPaint.setARGB(255, 255, 255, 255);
    fillPaint.setStrokeWidth(2);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint();

    strokePaint.setARGB(255, 170, 170, 170);
    strokePaint.setStyle(Paint.Style.FILL);
  }

  public void setEdges(boolean top, boolean bottom, boolean left, boolean right) {
    topEdge = top;
    bottomEdge = bottom;
    leftEdge = left;
    rightEdge = right;
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    // The fill goes first so the edge bands land on top of it.
    canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, fillPaint);
    if (leftEdge) {
      canvas.drawRect(bounds.left, bounds.top, bounds.left + BorderDrawable.borderWidth, bounds.bottom, strokePaint);
    }
    if (topEdge) {
      canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + BorderDrawable.borderWidth, strokePaint);

    }
    if (rightEdge) {
      // Right and bottom bands are measured inward from the far edge so they stay inside the
      // bounds.
      canvas.drawRect(bounds.right - BorderDrawable.borderWidth, bounds.top, bounds.right, bounds.bottom, strokePaint);
    }
    if (bottomEdge) {
      canvas.drawRect(bounds.left, bounds.bottom - BorderDrawable.borderWidth, bounds.right, bounds.bottom, strokePaint);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    // This method is required
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    // This method is required
  }

  public void setFillColor(int borderColor) {
    int alpha = Color.alpha(borderColor);
    int red = Color.red(borderColor);
    int green = Color.green(borderColor);
    int blue = Color.blue(borderColor);

    fillPaint.setARGB(alpha, red, green, blue);
  }


  public void setStrokeColor(int borderColor) {
    int alpha = Color.alpha(borderColor);
    int red = Color.red(borderColor);
    int green = Color.green(borderColor);
    int blue = Color.blue(borderColor);

    strokePaint.setARGB(alpha, red, green, blue);
  }


  @Override
  public int getOpacity() {
    // Only the fill alpha decides opacity; setAlpha and setColorFilter leave both paints
    // untouched.
    return fillPaint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
  }


}
