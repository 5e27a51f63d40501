package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import api.KLineDataBaseBetter;
import api.IntradayData;

import app.obvanor.MainTabFragment;
import app.obvanor.QuoteDetailFragment;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.ui.fragment.ChartFragment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import localserver.LocalServer;
import localserver.Product;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 7: the charts of the quote screen. The intraday and K-line views draw the server's points
 * and the full chart opens from them; the chart screen (the quote's chart button) builds its price,
 * volume, RSI and MACD series from the bars.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @After
    public void realClock() {
        LocalServer.setClock(null);
    }

    /** The quote page from the drawer, with the quote of the code typed in its search box. */
    private QuoteDetailFragment quote(String code) {
        app.clickItem("leftDrawerList", 3);
        app.waitFor(() -> MainTabFragment.instance != null && MainTabFragment.instance.isVisible());
        QuoteDetailFragment page = (QuoteDetailFragment) MainTabFragment.instance.fragments.get(0);
        EditText search = (EditText) Screen.find(page.getView(), "search_edittext");
        search.setText(code);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the page pads the code to five digits
        app.waitFor(() -> page.quote != null && code.replaceFirst("^0+", "").equals(page.quote.getCode().replaceFirst("^0+", "")));
        return page;
    }

    private static void draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    @Test
    public void quoteChartsDrawTheServersIntradayAndDailyPoints() {
        // after the close, so the day's minute bars are complete and stay as they are
        ZoneId hk = ZoneId.of("Asia/Hong_Kong");
        long afterClose = LocalDate.now(hk).atTime(16, 30).atZone(hk).toInstant().toEpochMilli();
        LocalServer.setClock(() -> afterClose);
        Product tencent = app.server.market().get("HKEX", "700");
        List<String[]> minutes = app.server.market().intraday(tencent);

        app.login("C001", "pass1234");
        QuoteDetailFragment page = quote("700");
        app.waitFor(() -> page.getFragmentManager().findFragmentById(R.id.newChartView) instanceof ChartFragment
                && ((ChartFragment) page.getFragmentManager().findFragmentById(R.id.newChartView)).fenshiView.pointCount > 0);
        ChartFragment chart = (ChartFragment) page.getFragmentManager().findFragmentById(R.id.newChartView);

        // the intraday line: one point a minute, the server's price and volume
        IntradayData points = chart.fenshiView.fenshiData;
        assertTrue(chart.fenshiView.isShown());
        assertEquals(minutes.size(), chart.fenshiView.pointCount);
        for (int i = 0; i < minutes.size(); i++) {
            points.setIndex(i);
            assertEquals(minutes.get(i)[0], Double.parseDouble(minutes.get(i)[1]), points.getCurrentPrice(), 0.0005);
            assertEquals(minutes.get(i)[0], Long.parseLong(minutes.get(i)[2]), points.getCurrentTotal2());
        }
        assertEquals(tencent.prevClose, chart.fenshiView.stock.getPrevClosePrice(), 0.0005);
        draw(chart.fenshiView);

        // a touch opens the full chart: the product's name and last, and its daily candles
        long now = SystemClock.uptimeMillis();
        chart.fenshiView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        LanberelChartActivity full = app.waitForActivity(LanberelChartActivity.class, AppHarness.TIMEOUT_MS);
        app.waitFor(() -> full.chartView.kLineView.hqData != null && full.chartView.kLineView.hqData.getDataSize() > 0
                && full.chartView.titleView.getText().toString().contains(String.format("%.3f", tencent.nominal)));
        String title = full.chartView.titleView.getText().toString();
        assertTrue(title, title.contains(tencent.nameTc) || title.contains(tencent.nameEn));

        KLineDataBaseBetter candles = full.chartView.kLineView.hqData;
        assertTrue(candles.getDataSize() >= tencent.daily.size());
        for (int i = 0; i < tencent.daily.size(); i++) {
            double[] day = tencent.daily.get(i);
            candles.setIndex(i);
            assertEquals((long) day[0], candles.getDate());
            // in thousandths, as the view draws them
            assertEquals(day[1] * 1000, candles.getOpenPrice(), 0.5);
            assertEquals(day[2] * 1000, candles.getMaxPrice(), 0.5);
            assertEquals(day[3] * 1000, candles.getMinPrice(), 0.5);
            assertEquals(day[4] * 1000, candles.getClosePrice(), 0.5);
        }
        // its indicators are worked out from the candles (MACD is the one shown first)
        assertTrue(candles.getMacdData().getDif(candles.getDataSize() - 1) != 0f);
        draw(full.chartView.kLineView);
    }

    @Test
    public void aShenzhenStocksChartScreenShowsThatStocksBars() {
        // after the close, so the day's minute bars are complete and stay as they are
        ZoneId cn = ZoneId.of("Asia/Shanghai");
        long afterClose = LocalDate.now(cn).atTime(16, 30).atZone(cn).toInstant().toEpochMilli();
        LocalServer.setClock(() -> afterClose);
        List<String[]> minutes = app.server.market().intraday(app.server.market().get("SZA", "000002"));

        app.login("C001", "pass1234");
        QuoteDetailFragment page = quote("000002");
        page.chartView.performClick();
        SLChartingViewController chart = app.waitForActivity(SLChartingViewController.class, AppHarness.TIMEOUT_MS);
        // it asks the chart server for the code with Shenzhen's suffix, and draws that stock's minutes
        assertEquals("000002.SZ", chart.stockInfo.stockCode + "." + chart.stockInfo.getExchCode());
        app.waitFor(() -> !chart.loading && chart.priceData != null && chart.priceData.size() > 0 && chart.priceLineSeries.getCount() > 0);
        assertEquals(minutes.size(), chart.priceLineSeries.getCount());
        for (int i = 0; i < minutes.size(); i++) {
            assertEquals(minutes.get(i)[0], Double.parseDouble(minutes.get(i)[1]), chart.priceLineSeries.getYValues().getValue(i), 1e-6);
        }
    }

    @Test
    public void chartScreenSeriesHoldTheIndicatorsOfAKnownHistory() {
        // five trading days, closes 10, 11, 10.5, 12, 12, and no trade today
        Product known = new Product("HKEX", "8888", "KNOWN HISTORY LTD", "已知歷史", "已知历史", "S", 1000, "HKD", "");
        known.nominal = 12;
        known.prevClose = 12;
        double[][] days = {
                {20250106, 10, 10.2, 9.8, 10, 1000}, {20250107, 10, 11.1, 10, 11, 3000}, {20250108, 11, 11, 10.4, 10.5, 2000},
                {20250109, 10.5, 12, 10.5, 12, 5000}, {20250110, 12, 12.2, 11.9, 12, 4000}};
        for (double[] day : days) {
            known.daily.add(day);
        }
        app.server.market().add(known);

        app.login("C001", "pass1234");
        QuoteDetailFragment page = quote("8888");
        // the quote's chart button opens the chart screen; its interval picker goes to 1 Month
        page.chartView.performClick();
        SLChartingViewController chart = app.waitForActivity(SLChartingViewController.class, AppHarness.TIMEOUT_MS);
        app.waitFor(() -> !chart.loading && chart.priceData != null && chart.priceData.size() > 0);
        app.click("reporttime");
        ListView intervals = (ListView) chart.popoverView.listContainer.findViewById(R.id.listView);
        app.waitFor(() -> intervals.getChildCount() > 2);
        intervals.getChildAt(2).performClick();
        app.waitFor(() -> chart.intervalIndex == 2 && chart.priceData.size() == days.length && chart.rsiSeries.getCount() == days.length);

        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i][4], chart.priceLineSeries.getYValues().getValue(i), 1e-6);
            assertEquals(days[i][5], chart.volumeBarSeries.getYValues().getValue(i), 1e-6);
        }
        // RSI 14 (Wilder): +1 -> 100; -0.5 -> (1*13/14) / (1*13/14 + 0.5) = 65; +1.5 -> 83.574;
        // no change keeps the ratio
        double[] rsi = {50, 100, 65, 83.574, 83.574};
        // MACD 12/26/9 from the first close: DIF = EMA12 - EMA26, signal = EMA9 of DIF
        double[] dif = {0, 0.079772, 0.101476, 0.236983, 0.340448};
        double[] signal = {0, 0.015954, 0.033059, 0.073844, 0.127165};
        for (int i = 0; i < days.length; i++) {
            assertEquals("RSI " + i, rsi[i], chart.rsiSeries.getYValues().getValue(i), 0.001);
            assertEquals("MACD " + i, dif[i], chart.macdLineSeries.getYValues().getValue(i), 0.0001);
            assertEquals("signal " + i, signal[i], chart.macdSignalSeries.getYValues().getValue(i), 0.0001);
            assertEquals("histogram " + i, dif[i] - signal[i], chart.macdHistSeries.getYValues().getValue(i), 0.0001);
        }
        // the RSI panel keeps its overbought and oversold lines
        assertEquals(70.0, chart.rsiOverboughtLine.getYValues().getValue(0), 0);
        assertEquals(30.0, chart.rsiOversoldLine.getYValues().getValue(0), 0);

        // the chart of a counter the server has no bars for opens on its "no data" view
        app.click("chartsetting");
        AppUtils.openStockChart("9999");
        app.waitFor(() -> app.current() instanceof SLChartingViewController && app.current() != chart);
        SLChartingViewController empty = (SLChartingViewController) app.current();
        app.waitFor(() -> empty.chartContainer.getChildAt(0).getVisibility() == View.INVISIBLE
                && empty.chartContainer.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(0, empty.rsiSeries.getCount());
    }
}
