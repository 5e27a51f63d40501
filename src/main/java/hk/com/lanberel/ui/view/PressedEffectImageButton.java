/*
 * An image button whose styling, including the pressed dimming, comes entirely from
 * ViewStyler.apply when it is built.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.util.ViewStyler;

/**
 * An image button that dims while pressed.
 */
public class PressedEffectImageButton extends ImageButton {

    public PressedEffectImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewStyler.apply(this);
    }
}
