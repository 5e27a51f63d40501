/*
 * Opens a full-screen chart view for one product and requests that product's market data on each
 * resume. onCreate reads the product and exchange codes from the intent, creates an empty stock
 * and finds the chart view. onResume builds the URL with buildProductUrl, fills in its
 * [EXCHANGE_CODE] and [PRODUCT_CODE] placeholders, and sends a GET through HttpManager with a
 * ResponseDispatcher tied to this activity and the value 20.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import api.AppSession;

import app.callback.ResponseDispatcher;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.view.WinnerLandScapeView;
import hk.com.lanberel.xml.model.LanberelStock;
import hk.com.lanberel.xml.model.StringUtil;

import hk.com.lanberel.manager.HttpManager;

public class LanberelChartActivity extends ExtendedActivity {
    public static final int initialIndex = 0;
    /**
     * Set to 1 in onCreate, right after stock is created.
     */
    public int stockLoaded = 0;
    public LanberelStock stock;
    public final int defaultCount = 150;

    public WinnerLandScapeView chartView;

    public String productCode;
    public String exchangeCode;
    public String subtitle;
    /** Wait before a loaded series is bound to the chart, in ms (as ChartFragment.refreshDelay). */
    public long refreshDelay = 300L;

    /**
     * Uses the Product path when the session supports HKEX and DelayProduct otherwise; only the
     * Product URL carries req_time, in milliseconds. The placeholders are left for the caller to
     * replace. Example without HKEX: domain plus
     * /api/MarketData/DelayProduct?uid=<user>&P=[EXCHANGE_CODE]:[PRODUCT_CODE]&k=<token>&fmt=j&f=1,16,24,25,66.
     */
    public static String buildProductUrl() {
        AppSession appSession = AppSession.INSTANCE;
        String domain = appSession.getUserSetting().WebAPIDataServerDomain();
        long currentTimeMillis = System.currentTimeMillis();

        if (appSession.isExchangeSupported("HKEX")) {
            return StringUtil.buildUrl(domain, "/api/MarketData/Product" +
                    "?uid=" + DzhiPriceManager.INSTANCE.getUsername() +
                    "&P=" + "[EXCHANGE_CODE]" + ":" + "[PRODUCT_CODE]" +
                    "&k=" + appSession.getUserSetting().LanberelFDServiceV2Token() +
                    "&fmt=j" +
                    "&f=" + "1,16,24,25,66" +
                    "&req_time=" + currentTimeMillis);
        } else {
            return StringUtil.buildUrl(domain, "/api/MarketData/DelayProduct" +
                    "?uid=" + DzhiPriceManager.INSTANCE.getUsername() +
                    "&P=" + "[EXCHANGE_CODE]" + ":" + "[PRODUCT_CODE]" +
                    "&k=" + appSession.getUserSetting().LanberelFDServiceV2Token() +
                    "&fmt=j" +
                    "&f=" + "1,16,24,25,66");
        }
    }

    @Override
    public final boolean onEvent(int target, int event, Object data) {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.land_stock_main_layout);

        productCode = getIntent().getStringExtra("mainProduct");
        exchangeCode = getIntent().getStringExtra("mainExchange");
        int lotSize = getIntent().getIntExtra("lotSize", 1000);
        // FLAG_FULLSCREEN hides the status bar while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stock = new LanberelStock(null) ;
        stockLoaded = 1;

        chartView = (WinnerLandScapeView) findViewById(R.id.colligate_landscape_chart_view);

    }


    @Override
    public final void onResume() {
        super.onResume();


        try {
            String urlString = buildProductUrl();
            // A missing "mainExchange" or "mainProduct" extra leaves its field null.
            // String.replace then throws NullPointerException, the catch prints it, and no request
            // is sent.
            urlString = urlString.replace("[EXCHANGE_CODE]", exchangeCode);
            urlString = urlString.replace("[PRODUCT_CODE]", productCode);

            HttpManager apiClient = HttpManager.getInstance();
            // The request is sent on every resume, so returning to this activity fetches the data
            // again.
            apiClient.get(urlString, new ResponseDispatcher(this, 20));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }




    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void initViews() {
    }
}
