package charting;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import c8.BollData;
import c8.MacdData;
import c8.Series;
import hk.com.lanberel.ExtendedApplication;

/**
 * Loads the bars the chart screen shows and works out its indicators, on the worker thread.
 * The bars come from the chart data server (ExtendedApplication.quoteDataUrlTemplate: symbol
 * "00700.HK" as AppUtils.openStockChart names the product, its delay type, and the bar type:
 * "1" and "15" minute bars for the 1 day and 1 week intervals, "d" daily bars, cut to the
 * interval's length, for the others). The indicators use the periods the user set
 * (indicatorParamValues, ids 0 Bollinger, 1 SMA, 2 EMA, 200 RSI, 201 MACD) or the model's
 * defaults.
 */
public final class ChartDataLoader {
    /** Daily bars kept for the intervals 1 Month, 3 Months, 6 Months, 1 Year and 3 Year. */
    public static final int[] DAYS = {22, 66, 130, 260, 780};

    private ChartDataLoader() {
    }

    public static void load(SLChartingViewController chart) throws Exception {
        String exchange = chart.stockInfo.getExchCode();
        String code = chart.stockInfo.stockCode;
        int interval = chart.intervalIndex;
        String frequency = interval == 0 ? "1" : interval == 1 ? "15" : "d";
        // Without a delay type the quote counts as delayed.
        String delay = chart.stockInfo.getDelayType() == null ? "1" : chart.stockInfo.getDelayType();
        String symbol = (code == null ? "" : code) + "." + (exchange == null ? "" : exchange);
        String url = String.format(ExtendedApplication.quoteDataUrlTemplate,
                URLEncoder.encode(symbol, "UTF-8"), delay, frequency);
        JSONObject json = new JSONObject(fetch(url));
        JSONArray rows = json.optJSONArray("hist");
        if (rows == null) {
            rows = json.optJSONArray("ohlc");
        }
        List<HashMap> bars = new ArrayList<HashMap>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            bars.add(bar(rows.getJSONObject(i)));
        }
        if (interval >= 2) {
            int keep = DAYS[Math.min(interval - 2, DAYS.length - 1)];
            if (bars.size() > keep) {
                bars = new ArrayList<HashMap>(bars.subList(bars.size() - keep, bars.size()));
            }
        }
        chart.priceData = new ArrayList(bars);
        computeIndicators(chart);
    }

    /**
     * One bar in the form getData reads: "Time" (Date), the four prices as text, "Volume" (Long).
     */
    static HashMap bar(JSONObject row) throws Exception {
        HashMap bar = new HashMap();
        Date time;
        if (row.has("d")) {
            // Daily bars carry "yyyyMMdd", minute bars "yyyyMMddHHmm".
            String d = String.valueOf(row.getLong("d"));
            time = new SimpleDateFormat(d.length() > 8 ? "yyyyMMddHHmm" : "yyyyMMdd", Locale.ENGLISH).parse(d);
        } else {
            // Minute bars carry "yyyyMMddHHmm" or "HH:mm" of today.
            String m = row.getString("m");
            time = m.contains(":") ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                    .parse(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + " " + m)
                    : new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).parse(m);
        }
        double close = row.getDouble("c");
        bar.put("Time", time);
        bar.put("Open Price", String.valueOf(row.optDouble("o", close)));
        bar.put("High Price", String.valueOf(row.optDouble("h", close)));
        bar.put("Low Price", String.valueOf(row.optDouble("l", close)));
        bar.put("Last Price", String.valueOf(close));
        bar.put("Volume", (long) row.optDouble("to", 0));
        return bar;
    }

    static void computeIndicators(SLChartingViewController chart) {
        List data = chart.priceData;
        int n = data.size();
        float[] open = new float[n];
        float[] high = new float[n];
        float[] low = new float[n];
        float[] close = new float[n];
        float[] volume = new float[n];
        for (int i = 0; i < n; i++) {
            HashMap bar = (HashMap) data.get(i);
            open[i] = Float.parseFloat(bar.get("Open Price").toString());
            high[i] = Float.parseFloat(bar.get("High Price").toString());
            low[i] = Float.parseFloat(bar.get("Low Price").toString());
            close[i] = Float.parseFloat(bar.get("Last Price").toString());
            volume[i] = ((Long) bar.get("Volume")).floatValue();
        }

        // Bollinger: mid band and the distances of the bands from it
        int[] bollParams = {param(chart, 0, 0, 20), param(chart, 0, 1, 2)};
        int[] savedBoll = a8.IndicatorParams.getParam_BOLL();
        a8.IndicatorParams.setParam_BOLL(bollParams);
        BollData boll = new BollData(open, high, low, close, volume);
        a8.IndicatorParams.setParam_BOLL(savedBoll);
        List<HashMap> bbList = new ArrayList<HashMap>();
        for (int i = 0; i < n; i++) {
            HashMap m = new HashMap();
            double mid = boll.getMid(i);
            m.put("Mid Band", mid);
            m.put("Upper Band", boll.getUpper(i) - mid);
            m.put("Low Band", mid - boll.getLower(i));
            bbList.add(m);
        }
        chart.bollingerData = series(0, bbList);

        chart.smaData = series(0, toDoubles(Series.ma(close, param(chart, 1, 0, 20))));
        chart.emaData = series(0, toDoubles(Series.ema(close, param(chart, 2, 0, 20))));
        chart.rsiData = series(0, toDoubles(rsi(close, param(chart, 200, 0, 14))));

        int[] macdParams = {param(chart, 201, 0, 12), param(chart, 201, 1, 26), param(chart, 201, 2, 9)};
        int[] savedMacd = a8.IndicatorParams.getParam_MACD();
        a8.IndicatorParams.setParam_MACD(macdParams);
        MacdData macd = new MacdData(open, high, low, close, volume);
        a8.IndicatorParams.setParam_MACD(savedMacd);
        List<HashMap> macdList = new ArrayList<HashMap>();
        for (int i = 0; i < n; i++) {
            HashMap m = new HashMap();
            m.put("MACD", (double) macd.getDif(i));
            m.put("MACD Signal", (double) macd.getDea(i));
            m.put("MACD Hist", (double) (macd.getDif(i) - macd.getDea(i)));
            macdList.add(m);
        }
        chart.macdData = series(0, macdList);
    }

    /**
     * RSI with Wilder's smoothing over period bars; 50 before there is any change.
     */
    static float[] rsi(float[] close, int period) {
        float[] out = new float[close.length];
        double up = 0;
        double down = 0;
        for (int i = 0; i < close.length; i++) {
            if (i == 0) {
                out[i] = 50f;
                continue;
            }
            double change = close[i] - close[i - 1];
            up = (up * (period - 1) + Math.max(change, 0)) / period;
            down = (down * (period - 1) + Math.max(-change, 0)) / period;
            out[i] = up + down == 0 ? 50f : (float) (up / (up + down) * 100);
        }
        return out;
    }

    static HashMap series(int begin, List list) {
        HashMap map = new HashMap();
        map.put("Begin Index", begin);
        map.put("Data List", list);
        return map;
    }

    static List<Double> toDoubles(float[] values) {
        List<Double> list = new ArrayList<Double>(values.length);
        for (float v : values) {
            list.add((double) v);
        }
        return list;
    }

    /**
     * Parameter index of indicator id as the user set it, or def.
     */
    static int param(SLChartingViewController chart, int id, int index, int def) {
        List<String> values = chart.indicatorParamValues.get(id);
        if (values == null || index >= values.size()) {
            return def;
        }
        try {
            int v = Integer.parseInt(values.get(index));
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int r; (r = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, r);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
