/*
 * Builds a daily history-chart URL for one product by filling the bracketed placeholders in the
 * template, then issues a GET through the HttpManager singleton. The response goes to a
 * ResponseDispatcher that holds this task, so results come back through that dispatcher rather
 * than through the task's return value.
 */
package hk.com.lanberel.ui.fragment;

import android.os.AsyncTask;

import app.callback.ResponseDispatcher;
import chart.ChartResponse;
import hk.com.lanberel.manager.HttpManager;
import org.json.JSONArray;

public final class HistoryChartTask extends AsyncTask {
    public ChartResponse chart;
    public String listType;
    public String historyType;
    public String minType;
    public JSONArray results;
    public final ChartFragment host;
    public final String urlTemplate;
    public final String productCode;

    public HistoryChartTask(ChartFragment host, String urlTemplate, String priceCode) {
        super();
        this.host = host;
        this.urlTemplate = urlTemplate;
        this.productCode = priceCode;
    }

    public final Object doInBackground(Object[] params) {
        ChartFragment chartFragment = this.host;
        try {
            // These type fields are set here rather than in the constructor, so they hold these
            // values only once the task has run, just before the substitution below reads them.
            this.listType = "HistChart";
            this.historyType = "d";
            this.minType = "";
            String urlTemplate = this.urlTemplate;
            // Each placeholder is replaced literally, and one missing from the template is simply
            // left out; a null exchange or product code makes replace throw, which the catch below
            // absorbs.
            String replace = urlTemplate.replace("[EXCHANGE_CODE]", chartFragment.exchangeCode)
                    .replace("[PRODUCT_CODE]", this.productCode)
                    .replace("[LIST_TYPE]", this.listType)
                    .replace("[MIN_TYPE]", this.minType)
                    .replace("[HISTORY_TYPE]", this.historyType);
            // The fragment's chart points are emptied before the request goes out, whatever the
            // request's outcome.
            chartFragment.chartData.clear();
            HttpManager.getInstance().get(replace, new ResponseDispatcher(this, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is always false, sent or not; onPostExecute casts it back to Boolean.
        return Boolean.valueOf(false);
    }

    public final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
    }

    public final void onPreExecute() {
        super.onPreExecute();
    }
}
