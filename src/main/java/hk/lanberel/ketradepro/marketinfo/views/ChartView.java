package hk.lanberel.ketradepro.marketinfo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The intraday chart of the quote screen: the chart server draws it as an image at the size
 * asked for in the URL (ExtendedApplication.lastNotice is the URL format), and this view shows
 * that page scaled to fit.
 */
public class ChartView extends WebView {
    /** The chart last asked for; null until loadChartUrl. */
    public String chartUrl;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Shows the chart at url; the same url again reloads it, so the picture follows the market.
     */
    public void loadChartUrl(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (url.equals(chartUrl)) {
            reload();
        } else {
            chartUrl = url;
            loadUrl(url);
        }
    }
}
