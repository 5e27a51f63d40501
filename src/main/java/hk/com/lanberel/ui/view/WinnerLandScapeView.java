package hk.com.lanberel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import api.KLineDataBaseBetter;
import app.callback.ResponseCallback;
import app.market.ui.HistoryLoadTask;
import app.market.ui.IndicatorClickListener;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.ui.fragment.ChartFragment;
import hk.com.lanberel.xml.model.LanberelStock;
import kline.HistoryKlineData;
import news.NewsLoadTask;

/**
 * The landscape chart of LanberelChartActivity: a header with the product's latest price, a tab
 * bar of periods (day, week, month, 5, 15, 30 and 60 minutes), the K-line chart with its
 * indicator panel, and the row of indicator buttons with the brush and refresh buttons.
 * loadStock starts it: the latest quote (NewsLoadTask mode 2) and the bars of the selected
 * period (HistoryLoadTask) come back through app.callback.ResponseCallback kinds 4 and 5.
 */
public class WinnerLandScapeView extends LinearLayout {
    /** Period names of the tab bar; tab i (1-based) shows periodType i + 1 (see HistoryLoadTask). */
    public static final String[] PERIOD_NAMES = {"Day", "Week", "Month", "5m", "15m", "30m", "60m"};
    /** Indicator buttons and their labels. */
    public static final int[] INDICATOR_IDS = {R.id.macd, R.id.kdj, R.id.rsi, R.id.vol, R.id.boll, R.id.psy, R.id.obv, R.id.dmi, R.id.wr};
    public static final String[] INDICATOR_NAMES = {"MACD", "KDJ", "RSI", "VOL", "BOLL", "PSY", "OBV", "DMI", "WR"};
    /** Prices of the bars are kept in thousandths, the scale KLineView draws. */
    public static final int PRICE_SCALE = 1000;

    public final Context context;
    public final TextView titleView;
    public final MyTabView periodTabs;
    public final KLineView kLineView;
    public final ImageView brushButton;
    public final ImageView refreshButton;
    public TextView selectedIndicator;
    public Animation refreshAnimation;
    public boolean brushEnabled;

    /** The bars of the period shown (HistoryKlineData, oldest first). */
    public final ArrayList chartData = new ArrayList();
    /** The latest quote fields ("1" last, "24"/"25" names, "66" previous close), one map. */
    public final ArrayList quoteData = new ArrayList();
    public final KLineDataBaseBetter kData = new KLineDataBaseBetter();
    public LanberelStock stock;
    public String exchangeCode = "";
    public String productCode = "";
    /** 2 day, 3 week, 4 month, 5/6/7/8 the minute bars (see HistoryLoadTask). */
    public int periodType = 2;
    public int selectedTabIndex = 1;
    /** 1 while the quote is being loaded. */
    public int loadingState;

    public WinnerLandScapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setPadding(12, 6, 12, 6);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        periodTabs = new MyTabView(context, null);
        periodTabs.addTabs(PERIOD_NAMES, 0);
        periodTabs.setOnTabSelectedListener(new ResponseCallback(this, 0));
        addView(periodTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        kLineView = new KLineView(context, null);
        kLineView.setLand(true);
        addView(kLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < INDICATOR_IDS.length; i++) {
            TextView button = new TextView(context);
            button.setId(INDICATOR_IDS[i]);
            button.setText(INDICATOR_NAMES[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            button.setPadding(8, 8, 8, 8);
            button.setOnClickListener(new IndicatorClickListener(this, 2));
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            if (i == 0) {
                selectedIndicator = button;
                button.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        }
        brushButton = new ImageView(context);
        brushButton.setImageResource(R.drawable.brush_c);
        brushButton.setOnClickListener(new IndicatorClickListener(this, 0));
        buttons.addView(brushButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshButton = new ImageView(context);
        refreshButton.setImageResource(R.drawable.chart_refresh);
        refreshButton.setOnClickListener(new IndicatorClickListener(this, 1));
        buttons.addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setExchange(String exchangeCode) {
        this.exchangeCode = exchangeCode == null ? "" : exchangeCode;
    }

    public void setProduct(String productCode) {
        this.productCode = productCode == null ? "" : productCode;
    }

    /**
     * Shows stock (its code and exchange must be set): its latest quote, then the bars of the
     * selected period. loaded is the host's count of stocks loaded so far.
     */
    public void loadStock(LanberelStock stock, int loaded) {
        this.stock = stock;
        kLineView.setStock(stock);
        updateTitle();
        loadingState = 1;
        new NewsLoadTask(this, LanberelChartActivity.buildProductUrl(), productCode, exchangeCode).execute();
        reloadChart(periodType);
    }

    /**
     * Tab index (1-based, as MyTabView tags its tabs) of the period bar was chosen.
     */
    public void selectTab(int index) {
        if (index < 1 || index > PERIOD_NAMES.length) {
            return;
        }
        selectedTabIndex = index;
        periodType = index + 1;
        reloadChart(periodType);
    }

    /**
     * Loads the bars of period again; the chart is cleared until they arrive.
     */
    public void reloadChart(int period) {
        if (productCode.length() == 0) {
            return;
        }
        new HistoryLoadTask(this, ChartFragment.historyRequest(null), productCode, period).execute();
    }

    /**
     * The bars of a HistoryLoadTask arrived: {"hist":[{"d","o","h","l","c","to"}]} (or the bare
     * array), prices turned into thousandths.
     */
    public void onHistoryLoaded(HistoryLoadTask task) {
        try {
            JSONArray rows = task.responseArray;
            if (rows == null && task.responseObject != null) {
                rows = task.responseObject.optJSONArray("hist");
            }
            chartData.clear();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                HistoryKlineData bar = new HistoryKlineData();
                bar.setDate(row.getInt("d"));
                bar.setOpenPrice((int) Math.round(row.getDouble("o") * PRICE_SCALE));
                bar.setMaxPrice((int) Math.round(row.getDouble("h") * PRICE_SCALE));
                bar.setMinPrice((int) Math.round(row.getDouble("l") * PRICE_SCALE));
                bar.setClosePrice((int) Math.round(row.getDouble("c") * PRICE_SCALE));
                bar.setTotal((long) row.optDouble("to", 0));
                chartData.add(bar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        kData.setmStockCompDayDataExList(chartData);
        if (kData.getDataSize() != 0) {
            kData.recalculate();
        }
        kLineView.setDrawLock(false);
        kLineView.setData(kData);
        kLineView.invalidate();
    }

    /**
     * The latest quote arrived ({"p":[{"d":{"1","24","25","66"}}]}): shown in the header.
     */
    public void onQuoteDataLoaded(JSONObject json) {
        quoteData.clear();
        try {
            JSONObject fields = json.getJSONArray("p").getJSONObject(0).getJSONObject("d");
            HashMap<String, String> quote = new HashMap<String, String>();
            for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                quote.put(key, fields.optString(key));
            }
            quoteData.add(quote);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateTitle();
    }

    /**
     * "code name  last  change (percent)", from the latest quote when there is one.
     */
    public void updateTitle() {
        StringBuilder title = new StringBuilder(productCode);
        if (stock != null && stock.stockName != null) {
            title.append("  ").append(stock.stockName);
        }
        if (!quoteData.isEmpty()) {
            HashMap quote = (HashMap) quoteData.get(0);
            try {
                double last = Double.parseDouble(String.valueOf(quote.get("1")));
                double prev = Double.parseDouble(String.valueOf(quote.get("66")));
                double change = last - prev;
                title.append("  ").append(String.format("%.3f", last));
                if (prev > 0) {
                    title.append("  ").append(String.format("%+.3f (%+.2f%%)", change, change / prev * 100));
                }
                titleView.setTextColor(change > 0 ? app.trade.ChartColors.RISE : change < 0 ? app.trade.ChartColors.FALL : Color.WHITE);
            } catch (NumberFormatException e) {
                // A quote without prices shows the name only.
            }
        }
        titleView.setText(title.toString());
    }
}
