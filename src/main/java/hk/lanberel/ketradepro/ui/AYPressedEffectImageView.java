package hk.lanberel.ketradepro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.ViewStyler;

/**
 * An image view used as a button on the market information screens; it dims while pressed.
 */
public class AYPressedEffectImageView extends ImageView {

    public AYPressedEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        ViewStyler.apply(this);
    }
}
