/*
 * Variant of AdsView that shows the apps_banner_disclaimer image for languages 1 to 3 and sends
 * taps to ClickHandler(11). It overrides loadBanner, so the superclass constructor already runs
 * this version outside edit mode. The subclass constructor then calls it again and reapplies
 * ViewStyler.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import app.treeview.ClickHandler;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;

import app.util.ViewStyler;

public class AdsView2 extends AdsView {
    public AdsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBanner();
        ViewStyler.apply(this);
    }

    public AdsView2(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        loadBanner();
        ViewStyler.apply(this);
    }


    /**
     * Follows the same flow as AdsView.loadBanner: the scale type and GONE state come from
     * ExtendedApplication.instance, a language other than 1, 2 or 3 clears the image, and a decode
     * Throwable is swallowed. Being final, it cannot be changed by further subclasses.
     */
    @Override
    public final void loadBanner() {
        setScaleType(ExtendedApplication.instance.getUrlbannerType());
        if (ExtendedApplication.instance.getBANNERENABLE() == false) {
            setVisibility(View.GONE);
        }
        Bitmap b = null;
        try {
            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner_disclaimer);
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner_disclaimer);
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner_disclaimer);
            }
            this.setImageBitmap(b);
        } catch (Throwable e) {
        }
        this.setOnClickListener(new ClickHandler(11));
    }

}
