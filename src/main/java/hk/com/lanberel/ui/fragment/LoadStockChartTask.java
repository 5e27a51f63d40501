package hk.com.lanberel.ui.fragment;

import android.os.AsyncTask;

import app.callback.ResponseDispatcher;
import hk.com.lanberel.manager.HttpManager;
import trend.PriceVolItem;

import java.util.ArrayList;

/**
 * Loads the intraday (minute) chart of one product. The reply arrives through a
 * ResponseDispatcher with code 9, which fills items and the chart views; the task's own result is
 * not used.
 */
public final class LoadStockChartTask extends AsyncTask {
    public final ChartFragment host;
    /** The same fragment, under the name the view binding uses. */
    public final ChartFragment chartFragment;
    public final String urlTemplate;
    public final String productCode;
    public final String exchangeCode;
    /** The minute bars parsed from the reply. */
    public final ArrayList<PriceVolItem> items = new ArrayList<>();

    public LoadStockChartTask(ChartFragment host, String urlTemplate, String productCode, String exchangeCode) {
        super();
        this.host = host;
        this.chartFragment = host;
        this.urlTemplate = urlTemplate;
        this.productCode = productCode;
        this.exchangeCode = exchangeCode;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            // One-minute bars of today: list type "IntradayChart", minute 1, no history type.
            String url = this.urlTemplate.replace("[EXCHANGE_CODE]", this.exchangeCode)
                    .replace("[PRODUCT_CODE]", this.productCode)
                    .replace("[LIST_TYPE]", "IntradayChart")
                    .replace("[MIN_TYPE]", "1")
                    .replace("[HISTORY_TYPE]", "");
            // Old bars are dropped before the request is sent.
            this.items.clear();
            HttpManager.getInstance().get(url, new ResponseDispatcher(this, 9));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.FALSE;
    }
}
