package hk.com.lanberel.LanberelAuthenticator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round countdown beside a time-based code: a pie whose filled part is the share of the time
 * step still to run, so it empties as the code nears its end.
 */
public class CountdownIndicator extends View {
    // Remaining time in the token's accent colour, on a pale ring so an empty pie still shows.
    private static final int REMAINING_COLOR = Color.rgb(0x1e, 0x6f, 0xc8);
    private static final int TRACK_COLOR = Color.rgb(0xd6, 0xe4, 0xf2);

    public final Paint remainingPaint;
    public final Paint trackPaint;
    public final RectF drawingRect = new RectF();
    public double phase;

    public CountdownIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.remainingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.remainingPaint.setColor(REMAINING_COLOR);
        this.remainingPaint.setStyle(Paint.Style.FILL);
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setColor(TRACK_COLOR);
        this.trackPaint.setStyle(Paint.Style.FILL);
    }

    /** phase: the share of the step left, clamped to 0..1. */
    public void setPhase(double phase) {
        if (phase < 0) {
            phase = 0;
        } else if (phase > 1) {
            phase = 1;
        }
        this.phase = phase;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        this.drawingRect.set(left, top, left + size, top + size);
        canvas.drawOval(this.drawingRect, this.trackPaint);
        // From twelve o'clock, counter-clockwise for the time that is left.
        float sweep = (float) (this.phase * 360.0);
        canvas.drawArc(this.drawingRect, 270f, -sweep, true, this.remainingPaint);
    }
}
