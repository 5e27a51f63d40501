/*
 * Builds a chart-history URL for one product from the view's periodType and starts an HTTP GET
 * whose reply goes to a ResponseCallback holding this task. The constructor writes periodType onto
 * the view, and doInBackground reads it back. It picks minute bars when the value is above 4, and
 * day, week or month bars otherwise. It fills listType, minType, historyType and isHistChart
 * before substituting the template placeholders.
 */
package app.market.ui;

import android.os.AsyncTask;

import api.AppSession;

import chart.ChartResponse;
import hk.com.lanberel.ui.view.WinnerLandScapeView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.ResponseCallback;

import hk.com.lanberel.manager.HttpManager;

public final class HistoryLoadTask extends AsyncTask {
    public final WinnerLandScapeView chartView;

    public String minType;

    public String historyType;

    public JSONArray responseArray;
    public JSONObject responseObject;
    public final String urlTemplate;

    public String listType;
    public String productCode;
    public ChartResponse callback;
    public boolean isHistChart;

    public HistoryLoadTask(WinnerLandScapeView winnerLandScapeView, String urlTemplate, String productCode, int periodType) {
        this.chartView = winnerLandScapeView;
        this.urlTemplate = urlTemplate;
        this.productCode = productCode;
        winnerLandScapeView.periodType = periodType;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String ep;
        String dt;
        WinnerLandScapeView chartView = this.chartView;
        try {
            String mt;
            // Minute history: 5 gives "5", 6 gives "15", 7 gives "30" and any higher value gives
            // "60", while historyType is blanked so its placeholder becomes empty.
            if (chartView.periodType > 4) {

                this.listType = "MinHist";
                if (chartView.periodType == 5) {
                    mt = "5";
                } else if (chartView.periodType == 6) {
                    mt = "15";
                } else if (chartView.periodType == 7) {
                    mt = "30";
                } else {
                    mt = "60";
                }
                this.minType = mt;
                this.historyType = "";
                this.isHistChart = false;
                // The prefix is written into the productCode field, which the URL built below
                // reads.
                if (!AppSession.instance.isKnownExchange(chartView.exchangeCode)) {
                    // An exchange that AppSession does not know gets "*" prefixed to the product
                    // code.
                    productCode = "*" + productCode;
                }
            } else {
                this.listType = "HistChart";
                // Only 2 and 3 have their own codes, so any other value of 4 or less, such as 0, 1
                // or 4, falls through to "m"; minType is blanked in this branch.
                if (chartView.periodType == 2) {
                    dt = "d";
                } else if (chartView.periodType == 3) {
                    dt = "w";
                } else {
                    dt = "m";
                }
                this.historyType = dt;
                this.minType = "";
                this.isHistChart = true;
            }
            ep = chartView.exchangeCode;
            String pc = this.productCode;
            String replace = this.urlTemplate.replace("[EXCHANGE_CODE]", ep).replace("[PRODUCT_CODE]", pc).replace("[LIST_TYPE]", this.listType).replace("[MIN_TYPE]", this.minType).replace("[HISTORY_TYPE]", this.historyType);
            // Existing chart points are cleared before the request is issued.
            chartView.chartData.clear();
            HttpManager.getInstance().get(replace, new ResponseCallback(this, 5));
            // Boolean.FALSE is returned on every path: the data arrives through the callback, not
            // through this return value, and an exception is only printed.
            return Boolean.FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        super.onPostExecute((Boolean) object);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
