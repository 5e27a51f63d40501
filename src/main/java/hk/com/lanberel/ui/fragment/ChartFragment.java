package hk.com.lanberel.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import api.AppSession;
import api.IntradayData;
import api.KLineDataBaseBetter;
import app.callback.ResponseDispatcher;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.ui.view.FenshiView;
import hk.com.lanberel.ui.view.KLineView;
import hk.com.lanberel.xml.model.LanberelStock;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.manager.HttpManager;
import trend.PriceVolItem;

/**
 * The chart of one product on the quote screens: the intraday (minute) chart, or for US products
 * the daily K-line chart, since only their history is served.
 *
 * Loading runs in steps through the app's web API client: the product request (name, close and
 * previous close) comes back to ResponseDispatcher kind 8, which fills stock and starts
 * LoadStockChartTask (intraday, parsed by ResponseDispatcher kind 9 into the minute series) or
 * HistoryChartTask (daily bars, parsed by kind 10 into klineList); the views are then bound on
 * the main thread (TaskRunnable kinds 22 and 21).
 *
 * Some data has two names because the loaders use both: fenshiView is also priceChart,
 * fenshiData is also volumeChart, and klineList is also chartData and dayDataList.
 */
public class ChartFragment extends Fragment {

    /**
     * The 330 minute bars of a Hong Kong trading day, by the minute each starts: 09:30 to 11:59
     * and 13:00 to 15:59. An intraday row is matched to its bar by these labels.
     */
    public static final String[] TIME_LABELS = buildTimeLabels();

    private static final String ARG_PRODUCT = "productCode";
    private static final String ARG_EXCHANGE = "exchangeCode";
    private static final String ARG_DELAY = "isDelay";

    public String productCode = "";
    public String exchangeCode = "";
    /** Code and exchange as the intraday view labels them. */
    public String product = "";
    public String exchange = "";
    public String stockName = "";
    /** Delayed prices: only the history is asked for. */
    public boolean isDelay = false;

    public LanberelStock stock;

    /** Daily history prices are kept in thousandths, as KLineView draws them. */
    public int priceScale = 1000;
    /** Wait before a loaded series is bound to its view, in ms. */
    public long refreshDelay = 300L;

    public FenshiView fenshiView;
    public FenshiView priceChart;
    public IntradayData fenshiData = new IntradayData();
    public IntradayData volumeChart = fenshiData;
    /** The bar being filled by the intraday parser. */
    public PriceVolItem currentItem;

    public KLineView kLineView;
    public KLineDataBaseBetter kDataWrapper = new KLineDataBaseBetter();
    public final ArrayList klineList = new ArrayList();
    public final ArrayList chartData = klineList;
    public final ArrayList dayDataList = klineList;

    public ChartFragment() {
    }

    public static ChartFragment newInstance(String productCode, String exchangeCode, boolean isDelay) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT, productCode);
        args.putString(ARG_EXCHANGE, exchangeCode);
        args.putBoolean(ARG_DELAY, isDelay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * URL of the intraday minute bars. [EXCHANGE_CODE], [PRODUCT_CODE], [LIST_TYPE], [MIN_TYPE]
     * and [HISTORY_TYPE] are filled in by the task that sends it.
     */
    public static String intradayRequest(ChartFragment fragment) {
        return chartUrl("/api/MarketData/Intraday");
    }

    /** URL of the daily history bars, with the same placeholders as intradayRequest. */
    public static String historyRequest(ChartFragment fragment) {
        return chartUrl("/api/MarketData/History");
    }

    private static String chartUrl(String path) {
        AppSession session = AppSession.INSTANCE;
        String domain = session.getUserSetting().WebAPIDataServerDomain();
        return StringUtil.buildUrl(domain, path
                + "?uid=" + DzhiPriceManager.INSTANCE.getUsername()
                + "&P=[EXCHANGE_CODE]:[PRODUCT_CODE]"
                + "&k=" + session.getUserSetting().LanberelFDServiceV2Token()
                + "&list=[LIST_TYPE]&min=[MIN_TYPE]&hist=[HISTORY_TYPE]"
                + "&fmt=j");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            productCode = args.getString(ARG_PRODUCT, "");
            exchangeCode = args.getString(ARG_EXCHANGE, "");
            isDelay = args.getBoolean(ARG_DELAY, false);
        }
        product = productCode;
        exchange = exchangeCode;
        stock = new LanberelStock(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        fenshiView = new FenshiView(inflater.getContext(), null);
        priceChart = fenshiView;
        kLineView = new KLineView(inflater.getContext(), null);
        // In a fragment the charts are previews: a touch opens the full chart (LanberelChartActivity).
        fenshiView.setMode("fragment");
        kLineView.setMode("fragment");
        root.addView(fenshiView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(kLineView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showChartFor(exchangeCode);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadProduct();
    }

    /**
     * Drops what is drawn and loads the product again, e.g. when the quote screen moves to
     * another product or its prices changed.
     */
    public void reset() {
        klineList.clear();
        fenshiData = new IntradayData();
        volumeChart = fenshiData;
        currentItem = null;
        stock = new LanberelStock(null);
        if (isAdded()) {
            loadProduct();
        }
    }

    /** One chart at a time: history for US products, the minute chart otherwise. */
    private void showChartFor(String exchangeCode) {
        boolean history = "us".equalsIgnoreCase(exchangeCode);
        if (fenshiView != null) {
            fenshiView.setVisibility(history ? View.GONE : View.VISIBLE);
        }
        if (kLineView != null) {
            kLineView.setVisibility(history ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Asks for the product's name and prices; the reply (ResponseDispatcher kind 8) starts the
     * chart load. Nothing is asked without a product.
     */
    private void loadProduct() {
        if (productCode == null || productCode.length() == 0 || exchangeCode == null || exchangeCode.length() == 0) {
            return;
        }
        showChartFor(exchangeCode);
        try {
            String url = LanberelChartActivity.buildProductUrl()
                    .replace("[EXCHANGE_CODE]", exchangeCode)
                    .replace("[PRODUCT_CODE]", productCode);
            HttpManager.getInstance().get(url, new ResponseDispatcher(this, 8));
        } catch (Exception e) {
            // No web API settings yet (not logged in): the chart stays empty.
            e.printStackTrace();
        }
    }

    private static String[] buildTimeLabels() {
        String[] labels = new String[330];
        int i = 0;
        for (int minute = 9 * 60 + 30; minute < 12 * 60; minute++) {
            labels[i++] = String.format(java.util.Locale.ENGLISH, "%02d:%02d", minute / 60, minute % 60);
        }
        for (int minute = 13 * 60; minute < 16 * 60; minute++) {
            labels[i++] = String.format(java.util.Locale.ENGLISH, "%02d:%02d", minute / 60, minute % 60);
        }
        return labels;
    }
}
