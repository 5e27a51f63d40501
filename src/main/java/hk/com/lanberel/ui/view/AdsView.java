/*
 * Image view that shows a banner chosen by the current app language and sends taps to
 * ClickHandler(10). Each constructor runs loadBanner, except in layout-editor previews, and then
 * applies ViewStyler. loadBanner reads the scale type and the banner switch from
 * ExtendedApplication.instance, so that instance must exist before the view is built.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.treeview.ClickHandler;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;

import app.util.ViewStyler;

public class AdsView extends AppCompatImageView {
    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            loadBanner();
        }
        ViewStyler.apply(this);
    }

    public AdsView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        if (!this.isInEditMode()) {
            loadBanner();
        }
        ViewStyler.apply(this);
    }


    /**
     * Language 1, 2 and 3 pick apps_banner, apps_banner_tc and apps_banner_sc. Any other value
     * leaves b null, which clears the image. When banners are disabled the view becomes GONE, but
     * the bitmap and listener are still set. A decode Throwable is swallowed and skips
     * setImageBitmap, while the click listener is set either way.
     */
    public void loadBanner() {
        setScaleType(ExtendedApplication.instance.getUrlbannerType());
        if (ExtendedApplication.instance.getBANNERENABLE() == false) {
            setVisibility(View.GONE);
        }
        Bitmap b = null;
        try {
            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner);
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner_tc);
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.apps_banner_sc);
            }
            this.setImageBitmap(b);
        } catch (Throwable e) {
        }
        this.setOnClickListener(new ClickHandler(10));
    }


}
