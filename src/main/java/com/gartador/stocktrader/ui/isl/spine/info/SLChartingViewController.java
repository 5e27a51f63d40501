/*
 * Drives a full-screen stock chart of four stacked TeeChart views (price, volume, RSI, MACD) whose
 * x axes all count bars, so bar i sits at the same x in each. onCreate styles the charts, resets
 * shared singletons, stages bundled assets and wires the controls. It then runs createSeries,
 * initOverlays and buildTechChartList before refreshChart queues work on a worker handler. getData
 * turns priceData and the indicator maps into series points and per-bar lookups that
 * updateCrosshair reads. onTouch pans and pinch-zooms by moving all four bottom axes together.
 * Interval, chart type and indicators carry over to the next instance through static fields
 * written in onPause.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import app.alert.AlertViewDialog;
import app.alert.LoadSpinnerDialog;
import app.alert.PopoverAdapter;
import alert.popoverClickListener;
import app.alert.PopoverList;
import alert.popoverPostRunnable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import app.messaging.AppController;
import messaging.appDataLoader;

import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;
import com.steema.teechart.BevelStyle;
import com.steema.teechart.DateTime;
import com.steema.teechart.Rectangle;
import com.steema.teechart.ScrollMode;
import com.steema.teechart.TChart;
import com.steema.teechart.TextShape;
import com.steema.teechart.Zoom;
import com.steema.teechart.drawing.GradientDirection;
import com.steema.teechart.styles.Area;
import com.steema.teechart.styles.Bar;
import com.steema.teechart.styles.Candle;
import com.steema.teechart.styles.HighLow;
import com.steema.teechart.styles.Line;
import com.steema.teechart.styles.PointerStyle;
import com.steema.teechart.styles.Points;
import com.steema.teechart.styles.Series;
import com.steema.teechart.tools.Annotation;

import actions.ActionClickListener;
import app.callback.ResponseCallback;
import app.trade.AppLifecycleCallback;
import app.trade.ChartConfig;
import listeners.IndexedClickListener;
import app.obvanor.NavigationDispatcher;

import charting.ChartUpdater;
import charting.controlClickListener;
import charting.layoutAddRunnable;
import charting.plusButtonListener;
import charting.pollingRunnable;
import charting.refreshCountdownTimer;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.ViewClickListener;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stock.stockInfoModel;

import techchart.techChartModelState;

import org.json.JSONObject;

import resources.fileUtils;
import resources.indicatorRegistry;
import cache.chartCacheHolder;
import session.chartSessionHolder;

/**
 * Chart screen with four TeeChart panels: price, volume, RSI and MACD.
 */
@SuppressLint("NewApi")
public class SLChartingViewController extends FragmentActivity implements View.OnTouchListener {

	// Chart settings kept across instances; -10 means "not set".
	public static ArrayList<Integer> savedIndicatorIds;
	/**
	 * onPause copies intervalIndex and chartTypeIndex here, and onCreate copies them back only
	 * when they differ from -10, so the first instance keeps its field defaults of 0.
	 */
	public static int savedIntervalIndex = -10;
	public static int savedChartType = -10;

	/**
	 * Indicator catalogue. After load(), count groups with childCounts, titles and itemMaps keyed
	 * by indicator ID feed buildTechChartList and showIndicatorAdjustment. It is final and built
	 * in the constructor, so every method can read it without a null check.
	 */
	public final techChartModelState techChartModel;

	/**
	 * Hosts for the four charts, top to bottom price, volume, RSI, MACD. updateIndicatorVisibility
	 * shows or hides the last two and rebalances all four layout weights.
	 */
	public RelativeLayout panelChart1, panelChart2, panelChart3, panelChart4;

	/**
	 * Each is created in onCreate and added to its own panel. Every pan and zoom must update the
	 * bottom axis of all four so bars stay vertically aligned.
	 */
	public TChart mainChart, volumeChart, rsiChart, macdChart;

	public Bitmap mainChartBitmap, volumeChartBitmap, rsiChartBitmap, macdChartBitmap;

	/**
	 * Rows of the loaded history, each a HashMap with Time (a Date), Open Price, High Price, Low
	 * Price, Last Price and a Long Volume. An empty list makes onTouch ignore gestures and makes
	 * getData stop right after clearing the series.
	 */
	public List priceData;

	public SparseArray chartDataCache;

	public stockInfoModel stockInfo;

	/**
	 * createSeries adds the first four to mainChart before anything else, in the order area, line,
	 * high-low, candle. applyChartType addresses them as series 0 to 3, so that order doubles as
	 * the chart-type code.
	 */
	public Series priceAreaSeries, priceLineSeries, candleSeries, highLowSeries;
	public Line bollingerMidLine, bollingerUpperLine, bollingerLowerLine;
	public Series emaSeries, smaSeries;
	public Series volumeBarSeries;
	public Series rsiSeries;
	public Series macdLineSeries, macdSignalSeries, macdHistSeries;

	/**
	 * getData gives each crosshair line two points. updateCrosshair moves the Y of both points on
	 * the H lines and the X of both points on the V lines to follow the touched bar.
	 */
	public Line priceCrosshairH, priceCrosshairV;
	public Line volumeCrosshairH, volumeCrosshairV;
	public Line rsiCrosshairH, rsiCrosshairV;
	public Line macdCrosshairH, macdCrosshairV;

	/**
	 * Floating value labels for the crosshair, plus the RSI threshold captions. initOverlays
	 * creates all of them except overboughtLabel and oversoldLabel, which onCreate builds earlier.
	 */
	public Annotation priceLabel, dateLabel, volumeLabel, rsiLabel, macdLabel;
	public Points priceCrosshairPoints, volumeCrosshairPoints, rsiCrosshairPoints, macdCrosshairPoints;
	public Annotation overboughtLabel, oversoldLabel;
	public Line rsiOverboughtLine, rsiOversoldLine;

	/**
	 * Colour lists from indicatorRegistry. Entries are hex digits without a leading '#', which
	 * callers prepend before Color.parseColor. Index 0 is the main colour; for MACD, indexes 1 and
	 * 2 colour the signal and the histogram.
	 */
	public ArrayList bollingerParams, emaParams, smaParams, rsiParams, macdParams;
	public ArrayList scatterParams, barParams, wallColors;

	/**
	 * Each map must hold 'Begin Index' (the priceData row its first value belongs to) and 'Data
	 * List'. getData reads all five maps, and a missing key or wrong type aborts it.
	 */
	public Map bollingerData, smaData, emaData, rsiData, macdData;

	/**
	 * Raw data bounds recomputed by getData on each pass. Price bounds also take in Bollinger, SMA
	 * and EMA values; MACD bounds take in line, signal and histogram.
	 */
	public double minPrice, maxPrice = 0;
	public long minVolume, maxVolume = 0;
	public double minRsi;
	public double minMacd, maxMacd = 0;
	/**
	 * Number of rows in priceData after the last getData. The bottom axes run from 0 to barCount,
	 * and every pan, zoom and label pass is bounded by it.
	 */
	public int barCount = 0;
	/**
	 * Price axis limits, padded by one eighth of the price range. clampAxes keeps the left axis
	 * inside them, and updateAxisLabels measures vertical zoom against their span.
	 */
	public double minPriceAxis, maxPriceAxis = 0;

	/**
	 * Drag anchor in pixels. 0 means no anchor yet, so the first move of a gesture only records
	 * where it started.
	 */
	public float touchStartX = 0;
	/**
	 * crosshairMode shows the readout overlays. pinchActive and dragActive mark a gesture whose
	 * end should trigger scheduleRedraw on ACTION_UP.
	 */
	public boolean crosshairMode = false;
	public boolean pinchActive = false;
	public boolean dragActive = false;
	/**
	 * Milliseconds at touch-down. ACTION_UP treats a release within 150 ms of it as a tap.
	 */
	public double lastTouchTime = 0;
	/**
	 * Bottom-axis value under the finger at the last processed position. 0 counts as unset, so a
	 * drag that sits exactly on value 0 re-reads its position once.
	 */
	public double lastTouchPosition;
	public float touchDownX;
	/**
	 * Finger distance in pixels at the previous pinch frame. 0 means the pinch has just begun.
	 */
	public float lastPinchSpan;
	public SLPopoverView popoverView;

	public boolean initialized = false;
	/**
	 * While loading is true, onTouch consumes every event without acting on it. applyChartType
	 * also switches a type 2 request to candles when zoomed in.
	 */
	public boolean loading = false;

	public ViewGroup chartContainer = null;

	/**
	 * Indicator IDs are group*100 + child, as built by buildTechChartList. IDs 0, 1 and 2 toggle
	 * the Bollinger, SMA and EMA lines; 200 and 201 show the RSI and MACD panels. onCreate may
	 * replace this with the saved list object itself, so both fields then share one list.
	 */
	public ArrayList<Integer> selectedIndicators = new ArrayList<Integer>();

	public int pendingChartIndex = 0;

	/**
	 * Current parameter values per indicator ID, as strings in parameter order. buildTechChartList
	 * seeds an entry from the item's 'n current' values only when none exists, and
	 * showIndicatorAdjustment builds its rows from it.
	 */
	public final SparseArray<List<String>> indicatorParamValues = new SparseArray<List<String>>();

	/**
	 * Per-bar lookups keyed by bar index, filled by getData for every row. rsiByIndex and
	 * macdByIndex hold 0.0 for bars outside their indicator's list, so updateCrosshair can unbox
	 * any index that priceByIndex has.
	 */
	public final SparseArray<Float> priceByIndex = new SparseArray<Float>();
	public final SparseArray<Long> volumeByIndex = new SparseArray<Long>();
	public final SparseArray<Double> rsiByIndex = new SparseArray<Double>();
	public final SparseArray<Double> macdByIndex = new SparseArray<Double>();
	public final SparseArray<Date> timeByIndex = new SparseArray<Date>();

	public int intervalIndex = 0;        // default: 1 Day
	public int chartTypeIndex = 0;

	/**
	 * Position in this array is the interval index. The popover shows these names, and getData
	 * picks date patterns from intervalIndex: 0 is hours and minutes, 1 is month-day, 2 and 3 are
	 * the full date, 4 and up is month-year.
	 */
	public final String[] intervalNames = {
			"1 Day", "1 Week", "1 Month", "3 Months", "6 Months", "1 Year", "3 Year"
	};

	/**
	 * Grouped, with up to four decimals: 12345.5 formats as 12,345.5. Used for the price, RSI and
	 * MACD crosshair labels.
	 */
	public final DecimalFormat priceFormat  = new DecimalFormat("#,##0.####");
	/**
	 * The same pattern applied to volumes, so a volume of 1234567 shows as 1,234,567.
	 */
	public final DecimalFormat volumeFormat = new DecimalFormat("#,##0.####");
	/**
	 * Patterns for android.text.format.DateFormat, chosen by getData from intervalIndex.
	 * xDateFormat feeds axis and point labels; tooltipDateFormat feeds the crosshair date label.
	 */
	public String xDateFormat = "";
	public String tooltipDateFormat = "";

	public LinearLayout techChartList = null;

	public EditText searchCounterInput = null;

	public Button clearButton;
	public ImageButton refreshButton;

	/**
	 * Built with the no-argument constructor during field initialisation, so it posts to the
	 * looper of the thread that creates the activity. onTouch uses it to schedule and cancel the
	 * long-press.
	 */
	public final Handler uiHandler = new Handler();

	// Posted on touch-down; switches to crosshair mode on a long press
	public final pollingRunnable longPressRunnable = new pollingRunnable(this);

	/**
	 * Exists only when packageSettings maps this package name to a non-zero delay. It is cancelled
	 * in onPause, and before onCreate builds a new one.
	 */
	public CountDownTimer refreshTimer;

	// Refresh interval per application package
	public final HashMap packageSettings = new HashMap<>();

	/**
	 * The indicator model is final, so it is created here. count is set to 0 so that no group is
	 * listed before load() runs.
	 */
	public SLChartingViewController() {
		techChartModel = new techChartModelState();
		techChartModel.count = 0;
	}

	/**
	 * Fills the adjustment panel of the activity held by AppController with a header for the
	 * indicator and one row per parameter. Row values come from controller.indicatorParamValues,
	 * so buildTechChartList must already have seeded an entry for indicatorId with at least as
	 * many values as rows. The spinner is shown and dismissed within this one call.
	 */
	public static void showIndicatorAdjustment(SLChartingViewController controller, int indicatorId) {
		LoadSpinnerDialog.getInstance().show();
		techChartModelState model = controller.techChartModel;
		model.load();

		AppController.getInstance().getMainActivity().findViewById(R.id.techadjusmentview).setVisibility(View.VISIBLE);
		AppController.getInstance().getMainActivity().findViewById(R.id.techadjusmentview).bringToFront();

		ViewGroup adjustmentList = (LinearLayout) AppController.getInstance().getMainActivity()
				.findViewById(R.id.techadjusmentviewlist);
		// Old rows are removed first, so reopening the panel for another indicator does not stack
		// rows.
		adjustmentList.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) AppController.getInstance()
				.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View header = (RelativeLayout) inflater.inflate(R.layout.view_techchart_headeritem, adjustmentList, false);
		// Throws if indicatorId has no entry in itemMaps or its map lacks 'title', so callers must
		// pass an ID that buildTechChartList listed.
		HashMap itemMap = (HashMap) model.itemMaps.get(indicatorId);
		((TextView) header.findViewById(R.id.textlabel_techchart_headeritem)).setText(itemMap.get("title").toString());
		adjustmentList.addView(header);

		// Number of leading parameters with a non-zero maximum
		int paramCount = 0;
		// Counts only leading parameters, because the loop stops at the first zero: maxes 20, 0, 5
		// give a count of 1. Each 'n max' must parse as an integer, or valueOf throws.
		for (int n = 1; n <= 3 && Integer.valueOf(itemMap.get(n + " max").toString()) != 0; n++) {
			paramCount++;
		}

		for (int i = 0; i < paramCount; i++) {
			View item = (RelativeLayout) inflater.inflate(R.layout.view_techchartadjusment_item, adjustmentList, false);
			View minusButton = (ImageButton) item.findViewById(R.id.minus_techchartadjusment_btn);
			View plusButton = (ImageButton) item.findViewById(R.id.plus_techchartadjusment_btn);
			TextView valueLabel = (TextView) item.findViewById(R.id.value_techchartadjusment);
			TextView titleLabel = (TextView) item.findViewById(R.id.textlabel_techchartadjusment_item);

			// Row i shows the title of parameter i+1 and the i-th stored value, so row order
			// follows parameter numbering.
			titleLabel.setText(itemMap.get((i + 1) + " title").toString());
			((TextView) item.findViewById(R.id.value_techchartadjusment))
					.setText(controller.indicatorParamValues.get(indicatorId).get(i));

			// Both buttons carry the zero-based parameter position as their tag. This is the same
			// index used into the stored value list for this row.
			minusButton.setTag(Integer.valueOf(i));
			plusButton.setTag(Integer.valueOf(i));
			minusButton.setOnClickListener(new IndexedClickListener(indicatorId, 2, controller, valueLabel));
			plusButton.setOnClickListener(new plusButtonListener(controller, indicatorId, itemMap, valueLabel));
			adjustmentList.addView(item);
		}

		((Button) AppController.getInstance().getMainActivity().findViewById(R.id.reset_techchart))
				.setOnClickListener(new controlClickListener(controller, 5));
		((Button) AppController.getInstance().getMainActivity().findViewById(R.id.adjusmentcharttypeback))
				.setOnClickListener(new controlClickListener(controller, 6));

		LoadSpinnerDialog.getInstance().dismiss();
	}

	/**
	 * Builds the whole screen. The steps run in a fixed order because later ones read fields set
	 * by earlier ones: colour lists before createSeries, overboughtLabel before initOverlays,
	 * restored selections before buildTechChartList, and all of these before refreshChart.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Passing null instead of savedInstanceState means no saved fragment or view state is
		// restored. Chart settings come only from the static fields.
		super.onCreate(null);
		// Window features must be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.chartview);

		// Restore last-used chart settings (interval, type, indicators).
		if (savedIntervalIndex != -10) intervalIndex = savedIntervalIndex;
		if (savedChartType != -10) chartTypeIndex = savedChartType;

		// The saved list is adopted by reference, so later edits to selectedIndicators also change
		// savedIndicatorIds.
		if (savedIndicatorIds != null) selectedIndicators = savedIndicatorIds;

		stockInfo = new stockInfoModel();
		stockInfo.setExchCode("SGX");
		stockInfo.setStockCode("D05");
		// The product the quote screen opened the chart for (AppUtils.openStockChart: code and
		// market suffix, "00700.HK") takes the place of the sample counter above.
		String chosenProduct = ChartConfig.getDefault().productCode;
		// Needs at least one character before the last dot. 'ABC.XY' gives code ABC and exchange
		// XY, and 'A.B.C' gives A.B and C. A null value, no dot, or a leading dot keeps the
		// defaults above.
		if (chosenProduct != null && chosenProduct.lastIndexOf('.') > 0) {
			stockInfo.setStockCode(chosenProduct.substring(0, chosenProduct.lastIndexOf('.')));
			stockInfo.setExchCode(chosenProduct.substring(chosenProduct.lastIndexOf('.') + 1));
			stockInfo.setDelayType(ChartConfig.getDefault().delayType);
		}

		priceData = new ArrayList();

		chartDataCache = new SparseArray();

		mainChart   = new TChart(this);
		volumeChart = new TChart(this);
		rsiChart    = new TChart(this);
		macdChart   = new TChart(this);

		mainChart.setDrawingCacheEnabled(true);
		volumeChart.setDrawingCacheEnabled(true);
		rsiChart.setDrawingCacheEnabled(true);
		macdChart.setDrawingCacheEnabled(true);


		// ── MAIN PRICE CHART ──────────────────────────────────────────────────
		mainChart.getPanel().setBorderRound(0);
		mainChart.getAspect().setView3D(false);
		mainChart.getPanel().setMarginBottom(3.0);
		mainChart.getPanel().setMarginRight(5.0);
		mainChart.getPanel().setMarginTop(3.0);
		mainChart.getPanel().backImageClear();
		mainChart.getPanel().getGradient().setVisible(false);
		mainChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		mainChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		mainChart.getLegend().setVisible(false);
		mainChart.getHeader().setVisible(false);
		// TeeChart's own panning is off and the view is disabled. Gestures are handled by onTouch
		// on the enclosing layout, which moves the axes itself.
		mainChart.setEnabled(false);
		mainChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		mainChart.getPanning().setAllow(ScrollMode.NONE);
		mainChart.getPanning().setActive(false);
		mainChart.getAxes().getLeft().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);
		mainChart.getAxes().getBottom().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);

		// ── VOLUME CHART ──────────────────────────────────────────────────────
		volumeChart.getPanel().setBorderRound(0);
		volumeChart.getAspect().setView3D(false);
		// The sub-charts use wider top and bottom margins (7 and 8) than the price chart's 3. Only
		// the right margin of 5 is common to all four.
		volumeChart.getPanel().setMarginBottom(8.0);
		volumeChart.getPanel().setMarginRight(5.0);
		volumeChart.getPanel().setMarginTop(7.0);
		volumeChart.getPanel().backImageClear();
		volumeChart.getPanel().getGradient().setVisible(false);
		volumeChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		volumeChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		volumeChart.getLegend().setVisible(false);
		volumeChart.getHeader().setVisible(false);
		volumeChart.setEnabled(false);
		volumeChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		volumeChart.getPanning().setAllow(ScrollMode.NONE);
		volumeChart.getPanning().setActive(false);
		volumeChart.getAxes().getLeft().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);
		volumeChart.getAxes().getBottom().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);

		// ── RSI CHART ─────────────────────────────────────────────────────────
		rsiChart.getPanel().setBorderRound(0);
		rsiChart.getAspect().setView3D(false);
		rsiChart.getPanel().setMarginBottom(8.0);
		rsiChart.getPanel().setMarginRight(5.0);
		rsiChart.getPanel().setMarginTop(7.0);
		rsiChart.getPanel().backImageClear();
		rsiChart.getPanel().getGradient().setVisible(false);
		rsiChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		rsiChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		rsiChart.getLegend().setVisible(false);
		rsiChart.getHeader().setVisible(false);
		rsiChart.setEnabled(false);
		rsiChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		rsiChart.getPanning().setAllow(ScrollMode.NONE);
		rsiChart.getPanning().setActive(false);
		rsiChart.getAxes().getLeft().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);
		rsiChart.getAxes().getBottom().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);

		// ── MACD CHART ────────────────────────────────────────────────────────
		macdChart.getPanel().setBorderRound(0);
		macdChart.getAspect().setView3D(false);
		macdChart.getPanel().setMarginBottom(8.0);
		macdChart.getPanel().setMarginRight(5.0);
		macdChart.getPanel().setMarginTop(7.0);
		macdChart.getPanel().backImageClear();
		macdChart.getPanel().getGradient().setVisible(false);
		macdChart.getPanel().setColor(com.steema.teechart.drawing.Color.TRANSPARENT);
		macdChart.getPanel().getBevel().setOuter(BevelStyle.NONE);
		macdChart.getLegend().setVisible(false);
		macdChart.getHeader().setVisible(false);
		macdChart.setEnabled(false);
		macdChart.getZoom().setZoomStyle(Zoom.ZoomStyle.INCHART);
		macdChart.getPanning().setAllow(ScrollMode.NONE);
		macdChart.getPanning().setActive(false);
		macdChart.getAxes().getLeft().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);
		macdChart.getAxes().getBottom().getAxisPen().setColor(
				com.steema.teechart.drawing.Color.WHITE);

		// ── OVERBOUGHT / OVERSOLD LABELS on RSI chart ─────────────────────────
		overboughtLabel = new Annotation(rsiChart.getChart());
		oversoldLabel   = new Annotation(rsiChart.getChart());

		((RelativeLayout) findViewById(R.id.pview))
		.setOnTouchListener(SLChartingViewController.this);

		chartContainer = (ViewGroup) this.findViewById(R.id.linearLayoutChart);
		techChartList  = (LinearLayout) this.findViewById(R.id.techchartlist);

		panelChart1 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart1);
		panelChart2 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart2);
		panelChart3 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart3);
		panelChart4 = (RelativeLayout) this.findViewById(R.id.linearLayoutTchart4);

		panelChart1.addView(mainChart);
		panelChart2.addView(volumeChart);
		panelChart3.addView(rsiChart);
		panelChart4.addView(macdChart);

		/**Clear the Cached models and session holder for a fresh start*/
		synchronized (chartCacheHolder.class) {
			// Dropping these shared instances under their class locks means the getInstance calls
			// below build fresh ones, instead of reusing objects held from an earlier screen.
			chartCacheHolder.cache = null;
		}
		chartSessionHolder.session = null;

		synchronized (AlertViewDialog.class) {
			AlertViewDialog.instance = null;
		}
		synchronized (LoadSpinnerDialog.class) {
			// The old spinner is dismissed before its reference is dropped, since nothing here
			// could reach it afterwards.
			Dialog spinner = LoadSpinnerDialog.instance;
			if (spinner != null) {
				spinner.dismiss();
			}
			LoadSpinnerDialog.instance = null;
		}
		synchronized (AppController.class) {
			AppController.instance = null;
		}
		fileUtils.resetCaches();

		//app init
		AppController.getInstance().setMainActivity(this);
		// With the singletons cleared, these getInstance calls and the setMainActivity call just
		// before them build fresh objects tied to this activity. showIndicatorAdjustment and
		// updateIndicatorVisibility later find views through that main activity.
		AlertViewDialog.getInstance();
		LoadSpinnerDialog.getInstance();

		searchCounterInput = (EditText) this.findViewById(R.id.txtsearchcounter);
		Button btnSearch = (Button)findViewById(R.id.btnChartSearch);
		btnSearch.setOnClickListener(new controlClickListener(SLChartingViewController.this,7));

		final Context context = AppController.getInstance().getContext();

		// getDir creates the private directory if needed. Both staged asset copies live inside it.
		File pvtFile = context.getDir("Org", Context.MODE_PRIVATE);

		File tempFile = new File(pvtFile.getAbsolutePath() + File.separator + "isollab");

		// When a file named isollab exists in the private directory, that directory and the whole
		// files directory are deleted recursively before assets are staged.
		if (tempFile.exists()) {
			fileUtils.deleteRecursive(pvtFile);
			fileUtils.deleteRecursive(context.getFilesDir());
		}

		// ── sl_v2 ─────────────────────────────────────────────────────────────
		File srcFile = fileUtils.extractAsset(
		        new File(context.getCacheDir(), "sl_v2"),
		        "sl_v2");

		String path3 = pvtFile.getAbsolutePath() + File.separator + "sl_v2";

		File dstFile = new File(path3);

		// A copy is needed only when extraction produced a file and isUpToDate rejects the current
		// destination. With no extracted file, the existing private copy is left as it is.
		boolean needsCopy = srcFile != null && !fileUtils.isUpToDate(srcFile, dstFile);

		if (dstFile.exists() && needsCopy) {
		    dstFile.delete();
		}
		if (srcFile != null) {
		    if (needsCopy) {
		        fileUtils.copyFile(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
		    }
		    // The extracted temporary in the cache directory is removed whether or not it was
		    // copied.
		    srcFile.delete();
		}


		// ── sl_tbc_v2 ─────────────────────────────────────────────────────────
		File srcFile2 = fileUtils.extractAsset(
		        new File(context.getCacheDir(), "sl_tbc_v2"),
		        "sl_tbc_v2");

		String path2 = pvtFile.getAbsolutePath() + File.separator + "sl_tbc_v2";
		File dstFile2 = new File(path2);

		// Same staging as sl_v2: replace the private copy only when it is out of date, then drop
		// the cache temporary.
		boolean needsCopy2 = srcFile2 != null && !fileUtils.isUpToDate(srcFile2, dstFile2);

		if (dstFile2.exists() && needsCopy2) {
		    dstFile2.delete();
		}
		if (srcFile2 != null) {
		    if (needsCopy2) {
		        fileUtils.copyFile(srcFile2.getAbsolutePath(),
		                           pvtFile.getAbsolutePath() + File.separator + "sl_tbc_v2");
		    }
		    srcFile2.delete();
		}

		// Expose to internal storage
		fileUtils.copyFile(
		        pvtFile.getAbsolutePath() + File.separator + "sl_tbc_v2",
		        AppController.getInstance().getContext().getFileStreamPath("sl_tbc_v2").getAbsolutePath());


		// Each shared lookup table is loaded only when it is null, so a controller that already
		// holds one keeps it.
		AppController controller = AppController.getInstance();

		if (controller.fidMap == null) {
			appDataLoader.getInstance();
			controller.fidMap = appDataLoader.loadMap("fidmap");
		}

		if (controller.marketSummary == null) {
			appDataLoader.getInstance();
			InputStream stream = AppController.getInstance().getContext().getResources()
					.openRawResource(AppController.getInstance().getContext().getResources()
					.getIdentifier("marketsummary", "raw", AppController.getInstance().getContext().getPackageName()));
			JSONObject summary;
			// Any failure while reading or parsing leaves marketSummary as an empty JSONObject
			// rather than null.
			try {
				byte[] buffer = new byte[stream.available()];
				stream.read(buffer);
				stream.close();
				summary = new JSONObject(new String(buffer, "utf-8"));
			} catch (Exception e) {
				summary = null;
			}
			controller.marketSummary = summary == null ? new JSONObject() : summary;
		}

		if (controller.messages == null) {
			appDataLoader.getInstance();
			controller.messages = appDataLoader.loadMap("messages");
		}


		//app init end
		int selectedIndex = intervalIndex;

		// Starts from the restored interval. A popover from an earlier build, if present, supplies
		// its own current selection instead.
		if (popoverView != null) {
		    // Capture current selection before recreating the view
		    selectedIndex = popoverView.getSelectedIndex();
		}

		// Interval popover anchored on the report time toggle
		ToggleButton anchorButton = (ToggleButton) findViewById(R.id.reporttime);
		// Popover listing intervalNames, anchored on the reporttime toggle, whose text shows the
		// chosen name.
		SLPopoverView popover = new SLPopoverView(AppController.getInstance().getContext());
		popover.items = intervalNames;

		PopoverList listContainer = new PopoverList(AppController.getInstance().getContext());
		((LayoutInflater) AppController.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popoverview, listContainer, true);
		ListView listView = (ListView) listContainer.findViewById(R.id.listView);

		Context adapterContext = AppController.getInstance().getContext();
		PopoverAdapter adapter = new PopoverAdapter(adapterContext, 0, intervalNames);
		// The adapter first gets no selected row and the first name as selected item.
		// setSelectedPosition below then marks the restored interval.
		adapter.selectedPosition = -1;
		adapter.selectedItem = "";
		adapter.context = adapterContext;
		adapter.items = intervalNames;
		adapter.selectedItem = intervalNames[0];
		listContainer.adapter = adapter;
		listView.setAdapter(adapter);
		listContainer.adapter.setOnItemClickListener(new NavigationDispatcher(listContainer, 5));

		popover.listContainer = listContainer;
		popover.displayMode = 1;
		popover.selectedIndex = selectedIndex;
		popover.listContainer.adapter.setSelectedPosition(selectedIndex);
		popover.anchorButton = anchorButton;
		anchorButton.setTextOff(null);
		popover.anchorButton.setTextOn(null);
		popover.anchorButton.setBackgroundResource(R.drawable.popup_border);
		// Left padding is 5 density-independent pixels converted to pixels, so 10 px at density
		// 2.0. The other three sides are raw pixels.
		popover.anchorButton.setPadding((int) (popover.getResources().getDisplayMetrics().density * 5.0F), 2, 2, 0);
		popover.anchorButton.setSingleLine(true);
		popover.anchorButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				AppController.getInstance().getContext().getResources()
				.getDrawable(R.drawable.expand_tab_selector), null);
		// selectedIndex must lie in 0–6, the bounds of intervalNames, or this lookup throws.
		popover.anchorButton.setText(intervalNames[popover.selectedIndex.intValue()]);
		popover.overlayLayout = new RelativeLayout(AppController.getInstance().getContext());
		popover.anchorButton.setOnClickListener(new popoverClickListener(popover, 0));
		popover.overlayLayout.setOnClickListener(new popoverClickListener(popover, 1));
		popover.listContainer.setOnSelectListener(new NavigationDispatcher(popover, 6));
		// Queued on AppController's UI handler rather than run inside onCreate.
		AppController.getHandlerUI().post(new popoverPostRunnable(popover, 0));

		popoverView = popover;
		popover.setOnSelectListener(new ResponseCallback(this, 13));


		ImageButton btnBackTradeScreen = (ImageButton)this.findViewById(R.id.chartsetting);
		// These controls all share controlClickListener and differ only by the integer code passed
		// along with this activity.
		btnBackTradeScreen.setOnClickListener(new controlClickListener(SLChartingViewController.this,8));

	    refreshButton = (ImageButton) this.findViewById(R.id.refresh);
		refreshButton.setOnClickListener(new controlClickListener(SLChartingViewController.this,9));

		Button fullScreen = (Button)findViewById(R.id.fullscreen);
		fullScreen.setOnClickListener(new controlClickListener(SLChartingViewController.this,10));
		clearButton = (Button)findViewById(R.id.clear);
		clearButton.setOnClickListener(new controlClickListener(SLChartingViewController.this,11));
		Button closeChartType = (Button)findViewById(R.id.closecharttypeview);
		closeChartType.setOnClickListener(new controlClickListener(SLChartingViewController.this,12));
		TextView closeChartList = (TextView)findViewById(R.id.selectchart);
		closeChartList.setOnClickListener(new controlClickListener(SLChartingViewController.this,13));
		TextView closeTechChartList = (TextView)findViewById(R.id.selecttechchart);
		closeTechChartList.setOnClickListener(new controlClickListener(SLChartingViewController.this,0));


		// One listener instance serves both back arrows of the chart-type view and of the
		// technical-chart view.
		View.OnClickListener backClickListener = new ActionClickListener(13);
		findViewById(R.id.charttypeback).setOnClickListener(backClickListener);
		findViewById(R.id.arrow_charttypeback).setOnClickListener(backClickListener);

		View.OnClickListener chartTypeClickListener = new controlClickListener(SLChartingViewController.this,1);
		findViewById(R.id.charttypeitem0).setOnClickListener(chartTypeClickListener);
		findViewById(R.id.charttypeitem1).setOnClickListener(chartTypeClickListener);
		findViewById(R.id.charttypeitem2).setOnClickListener(chartTypeClickListener);


		//legend click
		View.OnClickListener indicatorClickListener = new controlClickListener(SLChartingViewController.this,2);

		Button clearBTN = (Button)findViewById(R.id.clearbutton_techchart);
		clearBTN.setOnClickListener(new controlClickListener(SLChartingViewController.this,3));

		findViewById(R.id.techcharttypeback).setOnClickListener(backClickListener);
		findViewById(R.id.arrow_techcharttypeback).setOnClickListener(backClickListener);

		// Series colors per indicator
		indicatorRegistry.getInstance();
		// Each colorsFor lookup is preceded by a getInstance call. createSeries, getData and the
		// legend text below all read these lists, so this block must run before them.
		bollingerParams = indicatorRegistry.colorsFor("SLBollingerBand");
		indicatorRegistry.getInstance();
		emaParams  = indicatorRegistry.colorsFor("SLExpoMovAvg");
		indicatorRegistry.getInstance();
		smaParams  = indicatorRegistry.colorsFor("SLSimpleMovAvg");
		indicatorRegistry.getInstance();
		rsiParams  = indicatorRegistry.colorsFor("SLRelativeStrIndex");
		indicatorRegistry.getInstance();
		macdParams = indicatorRegistry.colorsFor("SLMovingAvgConvDiverg");
		indicatorRegistry.getInstance();
		scatterParams = indicatorRegistry.colorsFor("SLMainStockScatter");
		indicatorRegistry.getInstance();
		barParams     = indicatorRegistry.colorsFor("SLMainStockBar");
		indicatorRegistry.getInstance();
		indicatorRegistry.colorsFor("SLMainStockOHLC"); // value not retained
		indicatorRegistry.getInstance();
		wallColors  = indicatorRegistry.colorsFor("SLMainChartWall");

		mainChart.getWalls().getBack().getGradient().setVisible(false);
		// All four back walls take wallColors entry 0. ACTION_UP repaints them with the same
		// colour after a tap.
		mainChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));

		volumeChart.getWalls().getBack().getGradient().setVisible(false);
		volumeChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));

		rsiChart.getWalls().getBack().getGradient().setVisible(false);
		rsiChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));

		macdChart.getWalls().getBack().getGradient().setVisible(false);
		macdChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));

		TextView closeBband = (TextView) findViewById(R.id.close_bband);
		closeBband.setOnClickListener(indicatorClickListener);
		// Legend caption in the indicator's colour, followed by a grey X. Tapping it goes to the
		// shared indicator listener.
		closeBband.setText(Html.fromHtml("<font color=\"#" + bollingerParams.get(0) + "\">Bollinger Band</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;"));

		TextView closeEma = (TextView) findViewById(R.id.close_ema);
		closeEma.setOnClickListener(indicatorClickListener); 
		closeEma.setText(Html.fromHtml("<font color=\"#" + emaParams.get(0) + "\">EMA</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;"));

		TextView closeSma = (TextView) findViewById(R.id.close_sma);
		closeSma.setOnClickListener(indicatorClickListener); 
		closeSma.setText(Html.fromHtml("<font color=\"#" + smaParams.get(0) + "\">SMA</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;&nbsp;"));

		TextView closeRsi = (TextView) findViewById(R.id.close_rsi);
		closeRsi.setOnClickListener(indicatorClickListener); 
		closeRsi.setText(Html.fromHtml("<font color=\"#" + rsiParams.get(0) + "\">RSI</font><font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;"));

		TextView closeMacd = (TextView) findViewById(R.id.close_macd);
		closeMacd.setOnClickListener(indicatorClickListener); 
		// The MACD legend names its three series in colours 0, 1 and 2, matching the line, signal
		// and histogram colours that getData sets.
		closeMacd.setText(Html.fromHtml("<font color=\"#" + macdParams.get(0) + "\">MACD</font>&nbsp;&nbsp;" +
				"<font color=\"#" + macdParams.get(1) + "\">    Signal</font>&nbsp;&nbsp;" +
				"<font color=\"#" + macdParams.get(2) + "\">Difference</font>" +
				"<font color=\"#C0C0C0\">X</font>&nbsp;&nbsp;"));


		//init series
		createSeries();

		//init overlays
		initOverlays();

		// Needs selectedIndicators already restored, since it marks the chosen items and seeds
		// indicatorParamValues.
		buildTechChartList();


		// Replays a click on the saved chart-type item so its listener applies the type, then
		// hides the picker. Saved values other than 0–2 only hide it.
		if (savedChartType != -10) {
			if (savedChartType == 0) {
				findViewById(R.id.charttypeitem0).performClick();
			} else if (savedChartType == 1) {
				findViewById(R.id.charttypeitem1).performClick();
			} else if (savedChartType == 2) {
				findViewById(R.id.charttypeitem2).performClick();
			}
			findViewById(R.id.charttypeView).setVisibility(View.GONE);
		}


		// Runs after every control and series exists, since it may leave crosshair mode and
		// touches the overlay labels.
		refreshChart(); 

		// The clear button appears when any indicator was restored.
		if(selectedIndicators != null && selectedIndicators.size()>0){
			clearButton.setVisibility(View.VISIBLE);
		}

		if (stockInfo == null) {
			stockInfo = new stockInfoModel();
		} else {
			// Rebuilds the model through its (0) constructor and carries over each listed field.
			// The new object replaces stockInfo, so any reference taken to the old one no longer
			// tracks this field.
			stockInfoModel copy = new stockInfoModel(0);
			copy.recordID = stockInfo.getRecordID();
			copy.fromLG = stockInfo.isFromLG();
			copy.stockCode = stockInfo.stockCode;
			copy.dayHigh = stockInfo.getDayHigh();
			copy.dayLow = stockInfo.getDayLow();
			copy.remark = stockInfo.getRemark();
			copy.ind = stockInfo.getInd();
			copy.buyVol = stockInfo.getBuyVol();
			copy.stockName = stockInfo.getStockName();
			copy.exchCode = stockInfo.getExchCode();
			copy.buyValue = stockInfo.getBuyValue();
			copy.sellValue = stockInfo.getSellValue();
			copy.sellVol = stockInfo.getSellVol();
			copy.lastDone = stockInfo.getLastDone();
			copy.absChange = stockInfo.getAbsChange();
			copy.open = stockInfo.getOpen();
			copy.percChange = stockInfo.getPercChange();
			copy.previous = stockInfo.getPrevious();
			copy.volume = stockInfo.getVolume();
			copy.valid = stockInfo.isValid();
			copy.ccy = stockInfo.getCcy();
			copy.updown = stockInfo.getUpdown();
			copy.lotSize = stockInfo.getLotSize();
			copy.delayType = stockInfo.getDelayType();
			copy.counterID = stockInfo.getCounterID();
			copy.refPrice = stockInfo.getRefPrice();
			copy.upperLimitPrice = stockInfo.getUpperLimitPrice();
			copy.lowerLimitPrice = stockInfo.getLowerLimitPrice();
			copy.cbStartDate = stockInfo.getCbStartDate();
			copy.cbStartTime = stockInfo.getCbStartTime();
			copy.cbEndDate = stockInfo.getCbEndDate();
			copy.cbEndTime = stockInfo.getCbEndTime();
			copy.freq = stockInfo.getFreq();
			copy.value = stockInfo.getValue();
			stockInfo = copy;
		}

		// Any earlier timer is cancelled before deciding whether a new one is needed.
		if (refreshTimer != null) {
		    refreshTimer.cancel();
		}

		if (packageSettings.containsKey(getApplication().getPackageName())) {

		    int delayMillis = (Integer) packageSettings.get(getApplication().getPackageName());

		    if (delayMillis != 0) {

		        // Total length is one delay plus 100 ms, with a tick every delay: a delay of 5000
		        // gives a timer that runs 5100 ms.
		        refreshTimer = new refreshCountdownTimer(
		                this,
		                delayMillis + 100,   // total time
		                delayMillis          // tick interval
		        );

		        refreshTimer.start();
		    }
		}


	}




	/**
	 * Any failure in the lifecycle notification, including a failed cast of the Application, is
	 * swallowed so resuming continues.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		try {
		    ((ExtendedApplication) (AppLifecycleCallback) getApplication()).onActivityResumed(this);
		} catch (Throwable t) {
		}

	}

	/**
	 * Saves the live selections into the statics that onCreate restores, notifies the application,
	 * and stops the refresh timer so it does not keep firing while paused.
	 */
	@Override
	public final void onPause() {

	    super.onPause();

	    // Save chart selections
	    savedIntervalIndex = intervalIndex;
	    savedChartType     = chartTypeIndex;
	    savedIndicatorIds  = selectedIndicators;

	    try {
	        ((ExtendedApplication) (AppLifecycleCallback) getApplication()).recordSendToBackground();
	    } catch (Throwable t) {
	    }

	    if (refreshTimer != null) {
	        refreshTimer.cancel();
	    }
	}

	/**
	 * Shows the spinner, leaves crosshair mode with the chart type reapplied, and queues a
	 * ChartUpdater three seconds later on a handler of the calling thread.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {

	    // Show loading dialog
	    LoadSpinnerDialog.getInstance().show();

	    super.onConfigurationChanged(newConfig);

	    // Leave crosshair mode if needed
	    if (crosshairMode) {
	        setCrosshairMode(false);
	        applyChartType(chartTypeIndex);

	        // Backgrounds are made transparent only if the main chart has one. The RSI and MACD
	        // backgrounds change only when those panels are selected (200 and 201).
	        if (mainChart.getBackground() != null) {
	            mainChart.getBackground().setAlpha(0);
	            volumeChart.getBackground().setAlpha(0);
	            if (selectedIndicators.contains(200))
	                rsiChart.getBackground().setAlpha(0);
	            if (selectedIndicators.contains(201))
	                macdChart.getBackground().setAlpha(0);
	        }
	    }

	    new Handler().postDelayed(new ChartUpdater(this, 3), 3000L);
	}


	/**
	 * Handles gestures on the chart layout. Touch-down arms a 200 ms long-press and a second
	 * finger zooms. A move in crosshair mode tracks the readout, and any other move pans. Release
	 * either treats a short touch as a tap or ends the gesture.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {

	    // Asks the parent chain not to intercept this gesture. ACTION_UP releases that request;
	    // the early returns and ACTION_CANCEL do not.
	    v.getParent().requestDisallowInterceptTouchEvent(true);

	    // While loading, every event is consumed and ignored.
	    if (loading) {
	        return true;
	    }

	    // With no data there is nothing to pan or read, so events pass through.
	    if (priceData == null || priceData.size() == 0 || event == null) {
	        return false;
	    }

	    try {
	        switch (event.getAction()) {

	            case MotionEvent.ACTION_DOWN:
	                // The long-press runnable runs unless removed within 200 ms; a drag or the
	                // finger lifting removes it.
	                if (!crosshairMode) uiHandler.postDelayed(longPressRunnable, 200L);

	                // The touch-down time and the bar under the finger seed the tap test and the
	                // first drag step.
	                lastTouchTime = DateTime.getNow().getTimeInMillis();
	                lastTouchPosition = mainChart.getAxes().getBottom().internalCalcPosPoint((int) event.getX());
	                touchDownX = event.getX();
	                return false;

	            case MotionEvent.ACTION_MOVE:

	                // A second pointer always means pinch: crosshair mode ends and the chart type
	                // is reapplied before zooming.
	                if (event.getPointerCount() > 1) {
	                    setCrosshairMode(false);
	                    pinchActive = true;
	                    if (mainChart.getBackground() != null) {
	                        mainChart.getBackground().setAlpha(0);
	                        volumeChart.getBackground().setAlpha(0);
	                        if (selectedIndicators.contains(200))
	                            rsiChart.getBackground().setAlpha(0);
	                        if (selectedIndicators.contains(201))
	                            macdChart.getBackground().setAlpha(0);
	                    }
	                    applyChartType(chartTypeIndex);
	                    // Absolute horizontal distance between the two fingers: x values of 300
	                    // and 100 give 200.
	                    float span = (event.getX(1) - event.getX(0) > 0) ? (event.getX(1) - event.getX(0)) : (event.getX(0) - event.getX(1));
	                    float previousSpan = lastPinchSpan;
	                    // The first pinch frame only records the span; zooming starts with the
	                    // next frame.
	                    if (previousSpan == 0f) {
	                        lastPinchSpan = span;
	                        return false;
	                    }
	                    lastPinchSpan = span;

	                    // --- ZOOM ---
	                    int left   = mainChart.getAxes().getBottom().calcXPosValue(mainChart.getAxes().getBottom().getMinimum());
	                    int top    = mainChart.getAxes().getLeft().calcYPosValue(mainChart.getAxes().getLeft().getMaximum());
	                    int height = mainChart.getAxes().getLeft().calcYPosValue(mainChart.getAxes().getLeft().getMinimum())
	                               - mainChart.getAxes().getLeft().calcYPosValue(mainChart.getAxes().getLeft().getMaximum());
	                    int width  = mainChart.getAxes().getBottom().calcXPosValue(mainChart.getAxes().getBottom().getMaximum())
	                               - mainChart.getAxes().getBottom().calcXPosValue(mainChart.getAxes().getBottom().getMinimum())
	                               - (int)(span - previousSpan);

	                    // The zoom rectangle keeps the plot's left and top edges and full height,
	                    // and narrows its width by the growth in span. A 600 px plot with the span
	                    // going from 200 to 260 px gives width 540, so fewer bars fill the plot. A
	                    // shrinking span widens it and zooms out.
	                    Rectangle zoomRect = new Rectangle(left, top, width, height);
	                    mainChart.getZoom().zoomRect(zoomRect);

	                    // Sync subcharts
	                    volumeChart.getAxes().getBottom().setMinMax(mainChart.getAxes().getBottom().getMinimum(), mainChart.getAxes().getBottom().getMaximum());
	                    rsiChart.getAxes().getBottom().setMinMax(mainChart.getAxes().getBottom().getMinimum(), mainChart.getAxes().getBottom().getMaximum());
	                    macdChart.getAxes().getBottom().setMinMax(mainChart.getAxes().getBottom().getMinimum(), mainChart.getAxes().getBottom().getMaximum());

	                    // Only the high-low and candle types (2 and 3) swap with zoom. Candles
	                    // show while less than 70% of the bars are in view, high-low bars
	                    // otherwise.
	                    if (chartTypeIndex > 1) {
	                        if (isZoomedIn()) applyChartType(3);
	                        else applyChartType(2);
	                    }
	                    // Zooming can overshoot the data, so the axes are pulled back inside the
	                    // bar range and the padded price range before the labels are rebuilt.
	                    clampAxes();
	                    updateAxisLabels();
	                    return false;
	                }

	                // In crosshair mode a move only relocates the readout to the finger's x.
	                if (crosshairMode) {
	                    setCrosshairMode(true);
	                    updateCrosshair(event.getX());
	                    return false;
	                }

	                // --- DRAG ---
	                if (touchStartX == 0f) {
	                    // The first move of a drag only records the anchor and consumes the event.
	                    touchStartX = event.getX();
	                    return true;
	                }

	                // Moves of 3 px or less are ignored. From an anchor at 100, x 103 does
	                // nothing, while x 104 pans and re-anchors at 104. Panning also cancels the
	                // pending long-press.
	                if ((event.getX() - touchStartX > 3) || (event.getX() - touchStartX < -3)) {
	                    touchStartX = event.getX();
	                    dragActive = true;
	                    uiHandler.removeCallbacks(longPressRunnable);

	                    // If no axis position is stored, this move only stores one.
	                    if (lastTouchPosition == 0) {
	                        lastTouchPosition = mainChart.getAxes().getBottom().internalCalcPosPoint((int) event.getX());
	                        return true;
	                    }

	                    double position = mainChart.getAxes().getBottom().internalCalcPosPoint((int) event.getX());
	                    mainChart.getAxes().getLeft().internalCalcPosPoint((int) event.getY());
	                    // The shift is in bar units. A finger moving right across 5 bars gives +5,
	                    // and subtracting that from both limits brings earlier bars into view at
	                    // the same zoom.
	                    double xShift = position - lastTouchPosition;

	                    lastTouchPosition = position;

	                    double newMin = mainChart.getAxes().getBottom().getMinimum() - xShift;
	                    double newMax = mainChart.getAxes().getBottom().getMaximum() - xShift;

	                    // A pan that would cross either end is not applied; that end is pinned
	                    // instead. A range of 2–52 with shift +5 gives newMin -3, so only the
	                    // minimum is set to 0 and the maximum stays 52.
	                    if (newMin < 0) {
	                        mainChart.getAxes().getBottom().setMinimum(0);
	                        volumeChart.getAxes().getBottom().setMinimum(0);
	                        rsiChart.getAxes().getBottom().setMinimum(0);
	                        macdChart.getAxes().getBottom().setMinimum(0);
	                    } else if (newMax > barCount) {
	                        mainChart.getAxes().getBottom().setMaximum(barCount);
	                        volumeChart.getAxes().getBottom().setMaximum(barCount);
	                        rsiChart.getAxes().getBottom().setMaximum(barCount);
	                        macdChart.getAxes().getBottom().setMaximum(barCount);
	                    } else {
	                        mainChart.getAxes().getBottom().setMinimum(newMin);
	                        mainChart.getAxes().getBottom().setMaximum(newMax);
	                        volumeChart.getAxes().getBottom().setMinimum(newMin);
	                        volumeChart.getAxes().getBottom().setMaximum(newMax);
	                        rsiChart.getAxes().getBottom().setMinimum(newMin);
	                        rsiChart.getAxes().getBottom().setMaximum(newMax);
	                        macdChart.getAxes().getBottom().setMinimum(newMin);
	                        macdChart.getAxes().getBottom().setMaximum(newMax);
	                    }

	                    updateAxisLabels();
	                }

	                return false;

	            case MotionEvent.ACTION_UP:

	                // Release clears the pinch and position state and cancels any pending
	                // long-press.
	                lastPinchSpan = 0f;
	                lastTouchPosition = 0;
	                uiHandler.removeCallbacks(longPressRunnable);

	                // The clear button is shown whenever the release happens in crosshair mode.
	                if (crosshairMode) clearButton.setVisibility(View.VISIBLE);

	                // Quick tap: leave crosshair mode and restore the charts
	                if ((DateTime.getNow().getTimeInMillis() - lastTouchTime) < 150) {

	                    // A release under 150 ms after lastTouchTime counts as a tap. Besides the
	                    // crosshair, it resets the clear button, the indicator overlays and the
	                    // wall colours.
	                    if (crosshairMode) {
	                        if (mainChart.getBackground() != null) {
	                            mainChart.getBackground().setAlpha(0);
	                            volumeChart.getBackground().setAlpha(0);
	                            if (selectedIndicators.contains(200))
	                                rsiChart.getBackground().setAlpha(0);
	                            if (selectedIndicators.contains(201))
	                                macdChart.getBackground().setAlpha(0);
	                        }
	                        uiHandler.removeCallbacks(longPressRunnable);
	                    }

	                    setCrosshairMode(false);
	                    clearButton.setVisibility(View.GONE);
	                    applyChartType(chartTypeIndex);
	                    updateIndicatorVisibility();

	                    mainChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));
	                    volumeChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));
	                    rsiChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));
	                    macdChart.getWalls().getBack().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + wallColors.get(0))));
	                }

	                // A finished pinch or drag each queues one redraw through scheduleRedraw.
	                if (pinchActive) {
	                    pinchActive = false;
	                    scheduleRedraw();
	                }

	                if (dragActive) {
	                    dragActive = false;
	                    scheduleRedraw();
	                }

	                // Setting lastTouchTime ten seconds ahead makes now minus lastTouchTime
	                // negative. For roughly the next ten seconds, an ACTION_CANCEL therefore
	                // passes the under-150 ms test and leaves crosshair mode, until the next
	                // touch-down resets the time.
	                lastTouchTime = DateTime.getNow().getTimeInMillis() + 10000L;
	                touchStartX = 0;
	                v.getParent().requestDisallowInterceptTouchEvent(false);
	                return false;

	            case MotionEvent.ACTION_CANCEL:

	            	lastPinchSpan = 0f;
	                lastTouchPosition = 0;

	                // Cancel reuses the tap timing: if it arrives within 150 ms of lastTouchTime,
	                // crosshair mode ends and the clear button hides.
	                if ((DateTime.getNow().getTimeInMillis() - lastTouchTime) < 150) {
	                    setCrosshairMode(false);
	                    clearButton.setVisibility(View.GONE);
	                }

	                pinchActive = false;
	                dragActive = false;
	                touchStartX = 0;

	                // The clear button reappears when crosshair mode survived the cancel.
	                if (crosshairMode) {
	                    clearButton.setVisibility(View.VISIBLE);
	                }
	                return false;

	            default:
	                return false;
	        }
	    } catch (Exception e) {
	        // Any exception while handling an event consumes that event, and the gesture state
	        // stays as it was at the point of failure.
	        return true;
	    }
	}

	/**
	 * True when less than 70% of the bars are in view: 100 bars with the axis at 0–60 gives 0.6.
	 * With barCount 0 and a non-negative range, the division yields infinity or NaN, and both
	 * compare false.
	 */
	public final boolean isZoomedIn() {
	    double left = mainChart.getAxes().getBottom().getMinimum();
	    double right = mainChart.getAxes().getBottom().getMaximum();

	    double range = right - left;

	    // Share of all bars currently shown
	    double ratio = range / barCount;

	    return ratio < 0.7;
	}


	/**
	 * Posts to a new Handler on the calling thread's looper, so the redraw runs after the current
	 * event handler returns.
	 */
	public final void scheduleRedraw() {
	    new Handler().post(new ChartUpdater(this, 0));
	}


	/**
	 * The flag is stored even without data; only the overlay toggling is skipped in that case.
	 */
	public final void setCrosshairMode(boolean enabled) {

	    crosshairMode = enabled;

	    if (priceData == null || priceData.size() == 0) {
	        return;
	    }

	    priceCrosshairH.setVisible(enabled);
	    priceCrosshairV.setVisible(enabled);
	    volumeCrosshairH.setVisible(enabled);
	    volumeCrosshairV.setVisible(enabled);
	    rsiCrosshairH.setVisible(enabled);
	    rsiCrosshairV.setVisible(enabled);
	    macdCrosshairH.setVisible(enabled);
	    macdCrosshairV.setVisible(enabled);

	    priceLabel.setActive(enabled);
	    dateLabel.setActive(enabled);
	    volumeLabel.setActive(enabled);
	    rsiLabel.setActive(enabled);
	    macdLabel.setActive(enabled);

	    priceCrosshairPoints.setVisible(enabled);
	    volumeCrosshairPoints.setVisible(enabled);
	    rsiCrosshairPoints.setVisible(enabled);
	    macdCrosshairPoints.setVisible(enabled);
	}


	/**
	 * Shows one price series among mainChart series 0–3 and forces the sub-chart series visible.
	 * chartTypeIndex keeps the type as passed, before the swaps below, so a request for 3 stays
	 * recorded as 3 even while high-low bars are drawn.
	 */
	public final void applyChartType(int type) {

	    // Hide all price series
	    for (int i = 0; i < 4; i++) {
	        mainChart.getSeries(i).setVisible(false);
	    }

	    this.chartTypeIndex = type;

	    // During loading, a high-low request turns into candles when zoomed in.
	    if (loading && isZoomedIn() && type == 2) {
	    	type = 3;
	    }

	    // Candles only when zoomed in; otherwise fall back to hi-lo bars
	    if (type == 3 && !isZoomedIn()) {
	    	type = 2;
	    }

	    // Show selected type
	    mainChart.getSeries(type).setVisible(true);

	    // Always keep volume visible
	    volumeChart.getSeries(0).setVisible(true);

	    // RSI line and overbought/oversold lines
	    rsiChart.getSeries(0).setVisible(true);

	    // By the order of the addSeries calls, RSI series 4 and 5 are the overbought and oversold
	    // lines. getData adds them after rsiSeries and the three RSI crosshair series.
	    rsiChart.getSeries(4).setVisible(true);
	    rsiChart.getSeries(5).setVisible(true);

	    // Keep all MACD series visible
	    for (int i = 0; i < 3; i++) {
	        macdChart.getSeries(i).setVisible(true);
	    }
	}


	/**
	 * Creates the crosshair overlays: five value labels, plus one marker series and two lines per
	 * chart. It also styles the RSI threshold captions and lines. Everything starts hidden;
	 * setCrosshairMode toggles the overlays together and updateCrosshair positions them. The lines
	 * stay empty until getData seeds them.
	 */
	public final void initOverlays() {

	    // Floating labels
	    priceLabel = new Annotation(mainChart.getChart());
	    priceLabel.getShape().setCustomPosition(true);
	    priceLabel.getShape().getFont().setSize(22);
	    priceLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	    priceLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);

	    dateLabel = new Annotation(mainChart.getChart());
	    dateLabel.getShape().setCustomPosition(true);
	    dateLabel.getShape().getFont().setSize(22);
	    dateLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	    dateLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);

	    volumeLabel = new Annotation(volumeChart.getChart());
	    volumeLabel.getShape().setCustomPosition(true);
	    volumeLabel.getShape().getFont().setSize(22);
	    volumeLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	    volumeLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);

	    rsiLabel = new Annotation(rsiChart.getChart());
	    rsiLabel.getShape().setCustomPosition(true);
	    rsiLabel.getShape().getFont().setSize(22);
	    rsiLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	    rsiLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);

	    macdLabel = new Annotation(macdChart.getChart());
	    macdLabel.getShape().setCustomPosition(true);
	    macdLabel.getShape().getFont().setSize(22);
	    macdLabel.getShape().getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	    macdLabel.getShape().getBrush().setColor(com.steema.teechart.drawing.Color.BLACK);

	    // Points — add a dummy point first so series has one to hold
	    priceCrosshairPoints = new Points(mainChart.getChart());
	    priceCrosshairPoints.add(0.0, 0.0);
	    priceCrosshairPoints.getPointer().setStyle(PointerStyle.CIRCLE);
	    priceCrosshairPoints.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
	    priceCrosshairPoints.getPointer().setHorizSize(5);
	    priceCrosshairPoints.getPointer().setVertSize(5);
	    mainChart.addSeries(priceCrosshairPoints);

	    volumeCrosshairPoints = new Points(volumeChart.getChart());
	    volumeCrosshairPoints.add(0.0, 0.0);
	    volumeCrosshairPoints.getPointer().setStyle(PointerStyle.RECTANGLE);
	    volumeCrosshairPoints.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
	    volumeCrosshairPoints.getPointer().setHorizSize(5);
	    volumeCrosshairPoints.getPointer().setVertSize(5);
	    volumeChart.addSeries(volumeCrosshairPoints);

	    rsiCrosshairPoints = new Points(rsiChart.getChart());
	    rsiCrosshairPoints.add(0.0, 0.0);
	    rsiCrosshairPoints.getPointer().setStyle(PointerStyle.RECTANGLE);
	    rsiCrosshairPoints.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
	    rsiCrosshairPoints.getPointer().setHorizSize(5);
	    rsiCrosshairPoints.getPointer().setVertSize(5);
	    rsiChart.addSeries(rsiCrosshairPoints);

	    macdCrosshairPoints = new Points(macdChart.getChart());
	    macdCrosshairPoints.add(0.0, 0.0);
	    macdCrosshairPoints.getPointer().setStyle(PointerStyle.RECTANGLE);
	    macdCrosshairPoints.getPointer().getBrush().setColor(com.steema.teechart.drawing.Color.RED);
	    macdCrosshairPoints.getPointer().setHorizSize(5);
	    macdCrosshairPoints.getPointer().setVertSize(5);
	    macdChart.addSeries(macdCrosshairPoints);

	    // Crosshair lines
	    priceCrosshairH = new Line(mainChart.getChart());
	    priceCrosshairH.getLinePen().setWidth(1);
	    priceCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    mainChart.addSeries(priceCrosshairH);

	    priceCrosshairV = new Line(mainChart.getChart());
	    priceCrosshairV.getLinePen().setWidth(1);
	    priceCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    mainChart.addSeries(priceCrosshairV);

	    volumeCrosshairH = new Line(volumeChart.getChart());
	    volumeCrosshairH.getLinePen().setWidth(1);
	    volumeCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    volumeChart.addSeries(volumeCrosshairH);

	    volumeCrosshairV = new Line(volumeChart.getChart());
	    volumeCrosshairV.getLinePen().setWidth(1);
	    volumeCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    volumeChart.addSeries(volumeCrosshairV);

	    rsiCrosshairH = new Line(rsiChart.getChart());
	    rsiCrosshairH.getLinePen().setWidth(1);
	    rsiCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    rsiChart.addSeries(rsiCrosshairH);

	    rsiCrosshairV = new Line(rsiChart.getChart());
	    rsiCrosshairV.getLinePen().setWidth(1);
	    rsiCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    rsiChart.addSeries(rsiCrosshairV);

	    macdCrosshairH = new Line(macdChart.getChart());
	    macdCrosshairH.getLinePen().setWidth(1);
	    macdCrosshairH.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    macdChart.addSeries(macdCrosshairH);

	    macdCrosshairV = new Line(macdChart.getChart());
	    macdCrosshairV.getLinePen().setWidth(1);
	    macdCrosshairV.getBrush().setColor(com.steema.teechart.drawing.Color.WHITE);
	    macdChart.addSeries(macdCrosshairV);

	    // Overbought / oversold labels + lines
	    overboughtLabel.setText("Overbought (RSI:70)");
	    overboughtLabel.getShape().getFont().setSize(22);
	    overboughtLabel.getShape().getFont().setColor(
	            com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#409708")));
	    overboughtLabel.getShape().setCustomPosition(true);
	    overboughtLabel.getShape().setTransparent(true);

	    // The caption values match the 70 and 30 levels that getData draws, so changing one means
	    // changing the other.
	    oversoldLabel.setText("Oversold (RSI:30)");
	    oversoldLabel.getShape().getFont().setSize(22);
	    oversoldLabel.getShape().getFont().setColor(
	            com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#BC0C00")));
	    oversoldLabel.getShape().setCustomPosition(true);
	    oversoldLabel.getShape().setTransparent(true);

	    overboughtLabel.setActive(false);
	    oversoldLabel.setActive(false);

	    // The threshold lines are only built here. getData adds them to the RSI chart after
	    // filling their points.
	    rsiOverboughtLine = new Line(rsiChart.getChart());
	    rsiOverboughtLine.getLinePen().setWidth(1);
	    rsiOverboughtLine.setColor(
	            com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#409708")));

	    rsiOversoldLine = new Line(rsiChart.getChart());
	    rsiOversoldLine.getLinePen().setWidth(1);
	    rsiOversoldLine.setColor(
	            com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#BC0C00")));

	    // Initial annotation state
	    priceLabel.setText("");
	    priceLabel.setTop(0);
	    priceLabel.setLeft(0);
	    dateLabel.setText("");
	    dateLabel.setLeft(0);
	    volumeLabel.setText("");
	    volumeLabel.setTop(0);
	    volumeLabel.setLeft(0);
	    rsiLabel.setText("");
	    rsiLabel.setTop(0);
	    rsiLabel.setLeft(0);
	    macdLabel.setText("");
	    macdLabel.setTop(0);
	    macdLabel.setLeft(0);

	    // Initially crosshair OFF
	    priceCrosshairH.setVisible(false);
	    priceCrosshairV.setVisible(false);
	    volumeCrosshairH.setVisible(false);
	    volumeCrosshairV.setVisible(false);
	    rsiCrosshairH.setVisible(false);
	    rsiCrosshairV.setVisible(false);
	    macdCrosshairH.setVisible(false);
	    macdCrosshairV.setVisible(false);

	    priceLabel.setActive(false);
	    dateLabel.setActive(false);
	    volumeLabel.setActive(false);
	    rsiLabel.setActive(false);
	    macdLabel.setActive(false);

	    priceCrosshairPoints.setVisible(false);
	    volumeCrosshairPoints.setVisible(false);
	    rsiCrosshairPoints.setVisible(false);
	    macdCrosshairPoints.setVisible(false);
	}


	/**
	 * Creates each series by class through TeeChart's factory and adds them to their charts. If
	 * any of the four caught exceptions occurs, its stack trace is printed and the remaining
	 * assignments and addSeries calls are skipped, leaving those fields null.
	 */
	public final void createSeries() {

	    try {
	        priceAreaSeries   = Series.createNewSeries(mainChart.getChart(), Area.class, null);
	        priceLineSeries   = Series.createNewSeries(mainChart.getChart(), Line.class, null);
	        // The high and low pens are hidden. getData later sets the series colour and a minimum
	        // pen width of 5.
	        highLowSeries     = Series.createNewSeries(mainChart.getChart(), HighLow.class, null);
	        ((HighLow) highLowSeries).getHighPen().setVisible(false);
	        ((HighLow) highLowSeries).getLowPen().setVisible(false);
	        candleSeries      = Series.createNewSeries(mainChart.getChart(), Candle.class, null);
	        bollingerMidLine  = new Line(mainChart.getChart());
	        bollingerUpperLine = new Line(mainChart.getChart());
	        bollingerLowerLine = new Line(mainChart.getChart());
	        // All three Bollinger lines take colour 0; the upper and lower bands are drawn 2 px
	        // wide.
	        bollingerMidLine.setColor(
	                com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + bollingerParams.get(0))));
	        bollingerUpperLine.setColor(
	                com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + bollingerParams.get(0))));
	        bollingerLowerLine.setColor(
	                com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + bollingerParams.get(0))));
	        bollingerUpperLine.getLinePen().setWidth(2);
	        bollingerLowerLine.getLinePen().setWidth(2);
	        emaSeries         = Series.createNewSeries(mainChart.getChart(), Line.class, null);
	        emaSeries.setColor(
	                com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + emaParams.get(0))));

	        smaSeries         = Series.createNewSeries(mainChart.getChart(), Line.class, null);

	        smaSeries.setColor(
	                com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + smaParams.get(0))));

	        volumeBarSeries   = Series.createNewSeries(volumeChart.getChart(), Bar.class, null);

	        rsiSeries         = Series.createNewSeries(rsiChart.getChart(), Line.class, null);

	        macdLineSeries    = Series.createNewSeries(macdChart.getChart(), Line.class, null);
	        macdSignalSeries  = Series.createNewSeries(macdChart.getChart(), Line.class, null);
	        macdHistSeries    = Series.createNewSeries(macdChart.getChart(), Bar.class, null);

	        mainChart.addSeries(priceAreaSeries);
	        mainChart.addSeries(priceLineSeries);
	        mainChart.addSeries(highLowSeries);
	        mainChart.addSeries(candleSeries);
	        mainChart.addSeries(bollingerMidLine);
	        mainChart.addSeries(bollingerUpperLine);
	        mainChart.addSeries(bollingerLowerLine);
	        mainChart.addSeries(smaSeries);
	        mainChart.addSeries(emaSeries);
	        // Overlays start hidden; updateIndicatorVisibility shows them according to
	        // selectedIndicators.
	        bollingerMidLine.setVisible(false);
	        bollingerUpperLine.setVisible(false);
	        bollingerLowerLine.setVisible(false);
	        smaSeries.setVisible(false);
	        emaSeries.setVisible(false);

	        volumeChart.addSeries(volumeBarSeries);

	        rsiChart.addSeries(rsiSeries);

	        macdChart.addSeries(macdLineSeries);
	        macdChart.addSeries(macdSignalSeries);
	        macdChart.addSeries(macdHistSeries);

	    } catch (InstantiationException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    } catch (NoSuchMethodException e) {
	        e.printStackTrace();
	    } catch (InvocationTargetException e) {
	        e.printStackTrace();
	    }

	}


	/**
	 * Moves every crosshair element to the bar under touchX and fills the labels from the per-bar
	 * lookups. Bars without data show zeros and the current date. Labels whose size is not yet
	 * known get fixed offsets: 15 px up and 10 px from the left. Later they are centred vertically
	 * on their value and right-aligned at x = 90, so width 60 gives left 30.
	 */
	public final void updateCrosshair(float touchX) {
		if(priceData.size()==0) return;

		// Convert touch X to nearest candle index
		int index;
		float priceValue;
		long volumeValue;
		double rsiValue, macdValue;
		Date candleTime = new Date();

		// The axis value under the pixel is cast to int, truncating toward zero, so 12.8 selects
		// bar 12 and -0.5 selects bar 0.
		index = (int) (mainChart.getAxes().getBottom().internalCalcPosPoint((int)touchX));

		// indexOfKey is negative for indexes below 0 or at barCount and beyond.
		if(priceByIndex.indexOfKey(index) < 0) {
			//noData
			priceValue = 0;
			volumeValue = 0;
			rsiValue = 0;
			macdValue = 0;
		} else {

			priceValue = priceByIndex.get(index);
			volumeValue = volumeByIndex.get(index);
			rsiValue = rsiByIndex.get(index);
			macdValue = macdByIndex.get(index);
			candleTime = timeByIndex.get(index);

		}

		// Snap horizontal line to price
		priceCrosshairH.getPoint(0).setY(priceValue);
		priceCrosshairH.getPoint(1).setY(priceValue);

		// Snap vertical line to candle index
		priceCrosshairV.getPoint(0).setX(index);
		priceCrosshairV.getPoint(1).setX(index);

		// Update price annotation
		priceLabel.setText(priceFormat.format(priceValue));
		if (priceLabel.getHeight() == 0)
			priceLabel.setTop(mainChart.getAxes().getLeft().calcYPosValue(priceValue) - 15);
		else
			priceLabel.setTop(mainChart.getAxes().getLeft().calcYPosValue(priceValue) - priceLabel.getHeight() / 2);

		if (priceLabel.getWidth() == 0)
			priceLabel.setLeft(10);
		else
			priceLabel.setLeft(90 - priceLabel.getWidth());

		dateLabel.setText(DateFormat.format(tooltipDateFormat, candleTime).toString());

		// The date label sits at the bottom edge of the price plot, centred on the bar. Before its
		// width is known, it is shifted 35 px left.
		dateLabel.setTop(mainChart.getAxes().getLeft().calcYPosValue(mainChart.getAxes().getLeft().getMinimum()));

		if (dateLabel.getWidth() == 0)
			dateLabel.setLeft(mainChart.getAxes().getBottom().calcXPosValue(index) - 35);
		else
			dateLabel.setLeft(mainChart.getAxes().getBottom().calcXPosValue(index) - dateLabel.getWidth()/2);

		// Highlight points
		priceCrosshairPoints.getPoint(0).setX(index);
		priceCrosshairPoints.getPoint(0).setY(priceValue);

		volumeCrosshairPoints.getPoint(0).setX(index);
		volumeCrosshairPoints.getPoint(0).setY(volumeValue);

		volumeCrosshairH.getPoint(0).setY(volumeValue);
		volumeCrosshairH.getPoint(1).setY(volumeValue);

		volumeCrosshairV.getPoint(0).setX(index);
		volumeCrosshairV.getPoint(1).setX(index);

		volumeLabel.setText(volumeFormat.format(volumeValue));
		if (volumeLabel.getHeight() == 0)
			volumeLabel.setTop(volumeChart.getAxes().getLeft().calcYPosValue(volumeValue) - 15);
		else
			volumeLabel.setTop(volumeChart.getAxes().getLeft().calcYPosValue(volumeValue) - volumeLabel.getHeight() / 2);

		if (volumeLabel.getWidth() == 0)
			volumeLabel.setLeft(10);
		else
			volumeLabel.setLeft(90 - volumeLabel.getWidth());

		// RSI snapping
		rsiCrosshairH.getPoint(0).setY(rsiValue);
		rsiCrosshairH.getPoint(1).setY(rsiValue);

		rsiCrosshairV.getPoint(0).setX(index);
		rsiCrosshairV.getPoint(1).setX(index);
		rsiLabel.setText(priceFormat.format(rsiValue));
		if (rsiLabel.getHeight() == 0)
			rsiLabel.setTop(rsiChart.getAxes().getLeft().calcYPosValue(rsiValue) - 15);
		else
			rsiLabel.setTop(rsiChart.getAxes().getLeft().calcYPosValue(rsiValue) - rsiLabel.getHeight() / 2);

		if (rsiLabel.getWidth() == 0)
			rsiLabel.setLeft(10);
		else
			rsiLabel.setLeft(90 - rsiLabel.getWidth());

		rsiCrosshairPoints.getPoint(0).setX(index);
		rsiCrosshairPoints.getPoint(0).setY(rsiValue);

		// MACD snapping
		macdCrosshairPoints.getPoint(0).setX(index);
		macdCrosshairPoints.getPoint(0).setY(macdValue);

		macdCrosshairH.getPoint(0).setY(macdValue);
		macdCrosshairH.getPoint(1).setY(macdValue);

		macdCrosshairV.getPoint(0).setX(index);
		macdCrosshairV.getPoint(1).setX(index);

		macdLabel.setText(priceFormat.format(macdValue));
		if (macdLabel.getHeight() == 0)
			macdLabel.setTop(macdChart.getAxes().getLeft().calcYPosValue(macdValue) - 15);
		else
			macdLabel.setTop(macdChart.getAxes().getLeft().calcYPosValue(macdValue) - macdLabel.getHeight() / 2);

		if (macdLabel.getWidth() == 0)
			macdLabel.setLeft(10);
		else
			macdLabel.setLeft(90 - macdLabel.getWidth());
	}

	/**
	 * Pulls the bottom axes of all four charts back into 0..barCount when the main chart's range
	 * overshoots. Only the price chart's left axis is limited, to the padded price range.
	 */
	public final void clampAxes() {
	    if (mainChart.getAxes().getBottom().getMinimum() < 0) {
	        mainChart.getAxes().getBottom().setMinimum(0);
	        volumeChart.getAxes().getBottom().setMinimum(0);
	        rsiChart.getAxes().getBottom().setMinimum(0);
	        macdChart.getAxes().getBottom().setMinimum(0);
	    }
	    if (mainChart.getAxes().getBottom().getMaximum() > barCount) {
	        mainChart.getAxes().getBottom().setMaximum(barCount);
	        volumeChart.getAxes().getBottom().setMaximum(barCount);
	        rsiChart.getAxes().getBottom().setMaximum(barCount);
	        macdChart.getAxes().getBottom().setMaximum(barCount);
	    }
	    if (mainChart.getAxes().getLeft().getMinimum() < minPriceAxis) {
	        mainChart.getAxes().getLeft().setMinimum(minPriceAxis);
	    }

	    if (mainChart.getAxes().getLeft().getMaximum() > maxPriceAxis) {
	        mainChart.getAxes().getLeft().setMaximum(maxPriceAxis);
	    }
	}


	/**
	 * Prepares a reload. It rebinds AppController to this activity, shows the spinner, hides the
	 * RSI captions and leaves crosshair mode, then queues a ChartUpdater on the worker handler.
	 * The spinner is not dismissed here.
	 */
	public final void refreshChart() {

		AppController.getInstance().setMainActivity(SLChartingViewController.this);

		LoadSpinnerDialog.getInstance().show();
		overboughtLabel.setActive(false);
		oversoldLabel.setActive(false);

		if (crosshairMode) {
		    setCrosshairMode(false);
		    applyChartType(chartTypeIndex); 

		    if (mainChart.getBackground() != null) {
		        mainChart.getBackground().setAlpha(0);
		        volumeChart.getBackground().setAlpha(0);
		        if (selectedIndicators.contains(200))
		            rsiChart.getBackground().setAlpha(0);
		        if (selectedIndicators.contains(201))
		            macdChart.getBackground().setAlpha(0);
		    }
		}

		AppController.getHandlerWorker().post(new ChartUpdater(this, 1));
	}


	/*
	 * Resize Axis Labels
	 * */
	public final void updateAxisLabels() {
	    // More labels appear as the view zooms in. Showing 40 of 200 bars gives 0.2 and 16 date
	    // labels; below 0.5 gives 8, otherwise 4. There are 8 price labels when less than half the
	    // padded range shows, else 4.
	    double xRange  = mainChart.getAxes().getBottom().getMaximum()
	            - mainChart.getAxes().getBottom().getMinimum();
	    double xZoom   = xRange / barCount;
	    double yRange  = mainChart.getAxes().getLeft().getMaximum()
	            - mainChart.getAxes().getLeft().getMinimum();
	    double yZoom   = yRange / (maxPriceAxis - minPriceAxis);

	    int xLabelCount = (xZoom < 0.25) ? 16 : (xZoom < 0.5) ? 8 : 4;
	    int yLabelCount = (yZoom < 0.5) ? 8 : 4;

	    // Clear previous labels before adding new ones
	    mainChart.getAxes().getLeft().getLabels().getItems().clear();

	    // Price labels (left axis)
	    for (int i = 0; i < yLabelCount; i++) {
	    	// Price labels split the current axis range evenly: min 10, max 18 and 4 labels give
	    	// 10, 12, 14 and 16. The maximum, 18, is added after the loop.
	    	double value = mainChart.getAxes().getLeft().getMinimum()
	                + ((mainChart.getAxes().getLeft().getMaximum()
	                - mainChart.getAxes().getLeft().getMinimum()) * i) / yLabelCount;

	        TextShape yLabel = mainChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
	        yLabel.getFont().setSize(22);
	        yLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	    }

	    TextShape topLabel = mainChart.getAxes().getLeft().getLabels().getItems().add(mainChart.getAxes().getLeft().getMaximum(), formatPrice(mainChart.getAxes().getLeft().getMaximum()));
	    topLabel.getFont().setSize(22);
	    topLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);

	    // Clear old bottom labels before regenerating
	    mainChart.getAxes().getBottom().setAutomatic(false);
	    mainChart.getAxes().getBottom().getLabels().getItems().clear();

	    // Date labels (bottom axis)
	    for (int i = 0; i < xLabelCount; i++) {
	        // Date labels are spread over all bars, not just the visible range, using integer
	        // division. 200 bars and 16 labels put them at 0, 12, 25, 37 and so on. A bar with no
	        // entry falls back to the current date.
	        int index = (barCount * i) / xLabelCount;

	        Date date = new Date();

	        if (timeByIndex.indexOfKey(index) >= 0) {
	            date = timeByIndex.get(index);
	        }

	        TextShape dateLabel = mainChart.getAxes().getBottom().getLabels().getItems().add((double) index, DateFormat.format(xDateFormat, date).toString());
	        dateLabel.getFont().setSize(22);
	        dateLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	    }

	    // The final label sits at x = barCount but shows the last bar's date.
	    Date lastCandleTime = timeByIndex.get(barCount - 1);

	    TextShape endDateLabel = mainChart.getAxes().getBottom().getLabels().getItems().add((double) barCount, DateFormat.format(xDateFormat, lastCandleTime).toString());
	    endDateLabel.getFont().setSize(22);
	    endDateLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
	}

	/**
	 * Rebuilds all series and per-bar lookups from priceData and the indicator maps. Everything is
	 * cleared first, so an empty priceData leaves empty charts. Any exception returns silently,
	 * keeping whatever was filled up to that point.
	 */
	public void getData() {
		try {

			priceAreaSeries.clear();
			priceLineSeries.clear();
			highLowSeries.clear();
			highLowSeries.clear();
			highLowSeries.clear();
			candleSeries.clear();

			bollingerMidLine.clear();
			bollingerUpperLine.clear();
			bollingerLowerLine.clear();
			emaSeries.clear();
			smaSeries.clear();

			volumeBarSeries.clear();

			rsiSeries.clear();

			macdLineSeries.clear();
			macdSignalSeries.clear();
			macdHistSeries.clear();

			priceCrosshairH.clear();
			priceCrosshairV.clear();

			volumeCrosshairH.clear();
			volumeCrosshairV.clear();

			rsiCrosshairH.clear();
			rsiCrosshairV.clear();

			macdCrosshairH.clear();
			macdCrosshairV.clear();

			priceByIndex.clear();
			volumeByIndex.clear();
			rsiByIndex.clear();
			macdByIndex.clear();
			timeByIndex.clear();

			if (priceData == null || priceData.size() == 0) return;

			// Date patterns chosen by interval. Both formats use Android DateFormat letters, where
			// hh is a 12-hour clock.
			if (intervalIndex == 0) {
				xDateFormat = "hh:mm";
				tooltipDateFormat = "hh:mm";

			} else if (intervalIndex == 1) {
				xDateFormat = "MMM-dd";
				tooltipDateFormat = "hh:mm";

			} else if (intervalIndex == 2 || intervalIndex == 3) {
				xDateFormat = "dd-MM-yyyy";
				tooltipDateFormat = "dd-MM-yyyy";

			} else {
				xDateFormat = "MMM-yy";
				tooltipDateFormat = "dd-MM-yyyy";
			}

			// Bollinger
			int bbBegin = Integer.valueOf(bollingerData.get("Begin Index").toString());
			// Indicator lists align by offset: value k belongs to bar Begin Index + k. With begin
			// 19 and 181 values for 200 bars, bars 19 to 199 get a point and earlier bars get
			// none.
			List<Map> bbList = (List<Map>) bollingerData.get("Data List");

			// SMA
			int smaBegin = Integer.valueOf(smaData.get("Begin Index").toString());
			List<Double> smaList = (List<Double>) smaData.get("Data List");

			// EMA
			int emaBegin = Integer.valueOf(emaData.get("Begin Index").toString());
			List<Double> emaList = (List<Double>) emaData.get("Data List");

			// RSI
			int rsiBegin = Integer.valueOf(rsiData.get("Begin Index").toString());
			List<Double> rsiList = (List<Double>) rsiData.get("Data List");

			// MACD
			int macdBegin = Integer.valueOf(macdData.get("Begin Index").toString());
			List<Map> macdList = (List<Map>) macdData.get("Data List");

			boolean first = true;

			for (int i = 0; i < priceData.size(); i++) {

				HashMap model = (HashMap) priceData.get(i);

				Date timeObj = (Date) model.get("Time");
				DateTime.getNow().setTime(timeObj);

				// OHLCV
				float open  = Float.parseFloat(model.get("Open Price").toString());
				float high  = Float.parseFloat(model.get("High Price").toString());
				float low   = Float.parseFloat(model.get("Low Price").toString());
				float close = Float.parseFloat(model.get("Last Price").toString());
				Long  volume= (Long) model.get("Volume");

				// The first row seeds the price and volume bounds, so they never start from the
				// field defaults.
				if (first) {
					maxPrice = minPrice = close;
					maxVolume = minVolume = volume;
					first = false;
				}

				minPrice = Math.min(minPrice, close);
				maxPrice = Math.max(maxPrice, close);
				priceAreaSeries.add(i, close, DateFormat.format(xDateFormat, timeObj).toString());
				priceLineSeries.add(i, close, DateFormat.format(xDateFormat, timeObj).toString());
				// Bollinger overlay lines (dataIndex = i - bbBegin)
				if (i >= bbBegin && i - bbBegin < bbList.size()) {
					// The index test keeps the list offset in range, so a short list just ends the
					// overlay early. With mid 10, upper 0.5 and low 0.4, the lines are drawn at
					// 10, 10.5 and 9.6.
					Map bbModel   = bbList.get(i - bbBegin);
					double lowBB  = (Double) bbModel.get("Low Band");   // distance below mid
					double midBB  = (Double) bbModel.get("Mid Band");   // center
					double highBB = (Double) bbModel.get("Upper Band"); // distance above mid
					bollingerMidLine.add(i, midBB, DateFormat.format(xDateFormat, timeObj).toString());
					bollingerUpperLine.add(i, midBB + highBB, DateFormat.format(xDateFormat, timeObj).toString());
					bollingerLowerLine.add(i, midBB - lowBB,  DateFormat.format(xDateFormat, timeObj).toString());
					// Expand Y bounds so bands aren't clipped
					minPrice = Math.min(minPrice, Math.min(midBB - lowBB,  close));
					maxPrice = Math.max(maxPrice, Math.max(midBB + highBB, close));
				}

				// SMA overlay line
				if (i >= smaBegin && i - smaBegin < smaList.size()) {
					smaSeries.add(i, smaList.get(i - smaBegin), DateFormat.format(xDateFormat, timeObj).toString());
					// Overlay values widen the price bounds too, so the padded axis fits every
					// drawn line.
					minPrice = Math.min(minPrice, smaList.get(i - smaBegin));
					maxPrice = Math.max(maxPrice, smaList.get(i - smaBegin));
				}

				// EMA overlay line
				if (i >= emaBegin && i - emaBegin < emaList.size()) {
					emaSeries.add(i, emaList.get(i - emaBegin), DateFormat.format(xDateFormat, timeObj).toString());
					minPrice = Math.min(minPrice, emaList.get(i - emaBegin));
					maxPrice = Math.max(maxPrice, emaList.get(i - emaBegin));
				}

				((Candle) candleSeries).add(i, open, high, low, close);
				((HighLow) highLowSeries).Add(i, high, low);
				volumeBarSeries.add(i, volume.longValue(), DateFormat.format(xDateFormat, timeObj).toString());

				minVolume = Math.min(minVolume, volume.longValue());
				maxVolume = Math.max(maxVolume, volume.longValue());

				// RSI line
				if (i >= rsiBegin && i - rsiBegin < rsiList.size()) {
					rsiSeries.add(i, rsiList.get(i - rsiBegin));
					rsiByIndex.put(i, rsiList.get(i - rsiBegin));
					minRsi = rsiList.get(i - rsiBegin);
					minRsi = Math.min(minRsi, rsiList.get(i - rsiBegin));
				} else {
					// Bars outside the RSI list store 0.0, so updateCrosshair can unbox a value
					// for every data bar.
					rsiByIndex.put(i, 0.0d);
				}

				// MACD line, signal and histogram
				if (i >= macdBegin && (i - macdBegin) < macdList.size()) {
					// MACD bounds are seeded at the first bar with a MACD value, then widened by
					// the line, signal and histogram values, so the axis spans all three.
					Map macdModel = macdList.get(i - macdBegin);
					Double macdBoxed = (Double) macdModel.get("MACD");
					double macdVal  = macdBoxed;
					double signal   = (Double) macdModel.get("MACD Signal");
					double hist     = (Double) macdModel.get("MACD Hist");

					// Track y-range for label layout
					if (i == macdBegin) { maxMacd = macdVal; minMacd = macdVal; }
					if (macdVal < minMacd) minMacd = macdVal;
					if (macdVal > maxMacd) maxMacd = macdVal;
					if (signal < minMacd) minMacd = signal;
					if (signal > maxMacd) maxMacd = signal;
					if (hist < minMacd) minMacd = hist;
					if (hist > maxMacd) maxMacd = hist;

					macdLineSeries.add(i, macdVal);
					macdSignalSeries.add(i, signal);
					macdHistSeries.add(i, hist);
					macdByIndex.put(i, macdBoxed);
				} else {
					macdByIndex.put(i, 0.0d);
				}

				// ── Always collect crosshair lookups ──────────────────────────────
				priceByIndex.put(i, close);
				volumeByIndex.put(i, volume);
				timeByIndex.put(i, timeObj);
			}


			// Set after the loop, so during the loop barCount still holds the previous pass's
			// count.
			barCount = priceData.size();


			// ==================== MAIN PRICE CHART Y RANGE ====================

			((Area) priceAreaSeries).getAreaLines().setVisible(false);
			((Area) priceAreaSeries).getGradient().setVisible(true);
			((Area) priceAreaSeries).getGradient().setDirection(GradientDirection.VERTICAL);
			((Area) priceAreaSeries).getGradient()
			.setStartColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"+scatterParams.get(0))));

			((Area) priceAreaSeries).getGradient()
			.setEndColor(com.steema.teechart.drawing.Color.BLACK);            

			((Area) priceAreaSeries).setTransparency(90);
			((Area) priceAreaSeries).getLinePen().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"+scatterParams.get(0))));

			// The price axis is padded by one eighth of the range on each side: 80 to 96 gives 78
			// to 98. Equal bounds would leave an empty range, so they get ±1 instead.
			if(minPrice==maxPrice) {
				minPriceAxis = minPrice-1;
				maxPriceAxis = maxPrice+1;

			} else{
				double range = maxPrice - minPrice;
				minPriceAxis = minPrice - (range / 8);
				maxPriceAxis = maxPrice + (range / 8);
			}

			// Resets zoom and pan: the price axis spans the padded range and the bottom axis spans
			// all bars.
			mainChart.getAxes().getLeft().setMinMax(minPriceAxis,maxPriceAxis);
			mainChart.getAxes().getBottom().setMinMax(0, barCount);

			// Each crosshair line is seeded with two points. The horizontal one runs across the
			// whole x range at the axis minimum; the vertical one spans the y range at the left
			// edge. updateCrosshair only moves these points.
			priceCrosshairH.add(mainChart.getAxes().getBottom().getMinimum(), mainChart.getAxes().getLeft().getMinimum());
			priceCrosshairH.add(mainChart.getAxes().getBottom().getMaximum(), mainChart.getAxes().getLeft().getMinimum());
			priceCrosshairV.add(mainChart.getAxes().getBottom().getMinimum(), mainChart.getAxes().getLeft().getMinimum());
			priceCrosshairV.add(mainChart.getAxes().getBottom().getMinimum(), mainChart.getAxes().getLeft().getMaximum());
			((HighLow) highLowSeries).setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"+barParams.get(0))));
			// The pen width is raised to at least 5.
			if(((HighLow) highLowSeries).getPen().getWidth() < 5) {
				((HighLow) highLowSeries).getPen().setWidth(5);
			}

			((Candle) candleSeries).setUpCloseColor(com.steema.teechart.drawing.Color.GREEN);
			((Candle) candleSeries).setDownCloseColor(com.steema.teechart.drawing.Color.RED);
			((Candle) candleSeries).getPen().setColor(com.steema.teechart.drawing.Color.RED);
			((Candle) candleSeries).setCandleWidth(8);

			// Called after both price axes are set, because it reads their ranges and timeByIndex.
			updateAxisLabels();


			// ==================== VOLUME CHART Y RANGE ====================
			volumeBarSeries.getMarks().setVisible(false);
			((Bar) volumeBarSeries).getPen().setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"+barParams.get(0))));
			((Bar) volumeBarSeries).setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"+barParams.get(0))));
			((Bar) volumeBarSeries).setBarWidthPercent(20);

			volumeChart.getAxes().getLeft().setAutomatic(false);
			// The volume axis runs from 95% of the smallest volume to 105% of the largest. Volumes
			// of 1000 and 5000 give 950 to 5250, labelled at 950, 3100 and 5250. The long division
			// in the label step truncates odd differences.
			long axisMinVol = (long)(minVolume* 0.95);
			long axisMaxVol = (long)(maxVolume * 1.05);
			volumeChart.getAxes().getLeft().setMinMax(axisMinVol, axisMaxVol);

			volumeChart.getAxes().getLeft().getLabels().getItems().clear();
			for (int i = 0; i < 2; i++) {
				double value = axisMinVol + ((axisMaxVol - axisMinVol) * i) / 2;
				TextShape label = volumeChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
				label.getFont().setSize(22);
				label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
			}
			TextShape label = volumeChart.getAxes().getLeft().getLabels().getItems().add(axisMaxVol, formatPrice(axisMaxVol));
			label.getFont().setSize(22);
			label.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);

			volumeChart.getAxes().getBottom().setAutomatic(false);
			volumeChart.getAxes().getBottom().setMinMax(0, barCount);
			volumeChart.getAxes().getBottom().setVisible(false);

			// The sub-chart crosshairs are seeded the same way, with the horizontal line starting
			// at their series' lowest value.
			volumeCrosshairH.add(volumeChart.getAxes().getBottom().getMinimum(), volumeBarSeries.getYValues().getMinimum());
			volumeCrosshairH.add(volumeChart.getAxes().getBottom().getMaximum(), volumeBarSeries.getYValues().getMinimum());
			volumeCrosshairV.add(volumeChart.getAxes().getBottom().getMinXValue(), volumeChart.getAxes().getLeft().getMinimum());
			volumeCrosshairV.add(volumeChart.getAxes().getBottom().getMinXValue(), volumeChart.getAxes().getLeft().getMaximum());

			// ==================== RSI CHART Y RANGE ====================

			((Line) rsiSeries).setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#"+rsiParams.get(0))));

			rsiChart.getAxes().getLeft().setAutomatic(false);
			rsiChart.getAxes().getLeft().getLabels().getItems().clear();
			// RSI has a fixed 0–100 axis, with labels at every 20, six in all.
			rsiChart.getAxes().getLeft().setMinMax(0,100);
			for (int i = 0; i <= 5; i++) {
				double value = i * 20;
				TextShape rsiLabel = rsiChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
				rsiLabel.getFont().setSize(22);
				rsiLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
			}

			rsiChart.getAxes().getBottom().setAutomatic(false);
			rsiChart.getAxes().getBottom().setMinMax(0, barCount);
			rsiChart.getAxes().getBottom().setVisible(false);

			rsiCrosshairH.add(rsiChart.getAxes().getBottom().getMinimum(), rsiSeries.getYValues().getMinimum());
			rsiCrosshairH.add(rsiChart.getAxes().getBottom().getMaximum(), rsiSeries.getYValues().getMinimum());
			rsiCrosshairV.add(rsiChart.getAxes().getBottom().getMinXValue(), rsiChart.getAxes().getLeft().getMinimum());
			rsiCrosshairV.add(rsiChart.getAxes().getBottom().getMinXValue(), rsiChart.getAxes().getLeft().getMaximum());

			// The threshold lines run across the full bar range at 70 and 30. They are added to
			// the RSI chart only after their points are in place.
			rsiOverboughtLine.add(rsiChart.getAxes().getBottom().getMinimum(), 70.0);
			rsiOverboughtLine.add(rsiChart.getAxes().getBottom().getMaximum(), 70.0);

			rsiOversoldLine.add(rsiChart.getAxes().getBottom().getMinimum(), 30.0);
			rsiOversoldLine.add(rsiChart.getAxes().getBottom().getMaximum(), 30.0);

			rsiChart.addSeries(rsiOverboughtLine);
			rsiChart.addSeries(rsiOversoldLine);

			// ==================== MACD CHART Y RANGE ====================

			macdLineSeries.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + macdParams.get(0))));
			macdSignalSeries.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + macdParams.get(1))));
			macdHistSeries.setColor(com.steema.teechart.drawing.Color.fromArgb(Color.parseColor("#" + macdParams.get(2))));
			macdHistSeries.getMarks().setVisible(false);
			((Bar) macdHistSeries).setBarWidthPercent(50);

			macdChart.getAxes().getLeft().setAutomatic(false);
			// Unlike price and volume, the MACD axis is not padded. It runs exactly from minMacd
			// to maxMacd, with five labels at the quarters: -2 to 2 gives -2, -1, 0, 1 and 2.
			macdChart.getAxes().getLeft().setMinMax(minMacd, maxMacd);
			macdChart.getAxes().getLeft().getLabels().getItems().clear();
			for (int i = 0; i <= 4; i++) {
				double value = minMacd + ((maxMacd - minMacd) * i) / 4.0;
				TextShape macdLabel = macdChart.getAxes().getLeft().getLabels().getItems().add(value, formatPrice(value));
				macdLabel.getFont().setSize(22);
				macdLabel.getFont().setColor(com.steema.teechart.drawing.Color.WHITE);
			}

			macdChart.getAxes().getBottom().setAutomatic(false);
			macdChart.getAxes().getBottom().setMinMax(0, barCount);
			macdChart.getAxes().getBottom().setVisible(false);

			macdCrosshairH.add(macdChart.getAxes().getBottom().getMinimum(), macdLineSeries.getYValues().getMinimum());
			macdCrosshairH.add(macdChart.getAxes().getBottom().getMaximum(), macdLineSeries.getYValues().getMinimum());
			macdCrosshairV.add(macdChart.getAxes().getBottom().getMinXValue(), macdChart.getAxes().getLeft().getMinimum());
			macdCrosshairV.add(macdChart.getAxes().getBottom().getMinXValue(), macdChart.getAxes().getLeft().getMaximum());

			// ==================== AXIS LABEL SIZE ====================

			mainChart.getAxes().getLeft().getLabels().setCustomSize(70);
			// All four left axes reserve the same label size of 70, which keeps the plot areas of
			// the stacked charts lined up.
			volumeChart.getAxes().getLeft().getLabels().setCustomSize(70);
			rsiChart.getAxes().getLeft().getLabels().setCustomSize(70);
			macdChart.getAxes().getLeft().getLabels().setCustomSize(70);


		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Larger magnitudes get fewer decimals, judged by absolute value: 0.5 gives 0.5, -123.456
	 * gives -123.46, and 12345.6 gives 12,346.
	 */
	public static String formatPrice(double value) {
		if (Math.abs(value) < 1.0) {
			return new DecimalFormat("#,##0.####").format(value);
		}
		if (Math.abs(value) < 1000.0) {
			return new DecimalFormat("#,##0.##").format(value);
		}
		return new DecimalFormat("#,##0").format(value);
	}


	/**
	 * Syncs overlays, legend entries and panel weights with selectedIndicators. IDs 0, 1 and 2
	 * toggle the Bollinger, SMA and EMA lines on the price chart, and 200 and 201 show the RSI and
	 * MACD panels. A selected RSI also queues a ChartUpdater on the calling thread's looper.
	 */
	public final void updateIndicatorVisibility(){

		((RelativeLayout) AppController.getInstance().getMainActivity().findViewById(R.id.close_bband).getParent()).setVisibility(View.VISIBLE);

		((RelativeLayout) AppController.getInstance().getMainActivity().findViewById(R.id.close_bband).getParent()).bringToFront();

		if (selectedIndicators.contains(0)) {
			bollingerMidLine.setVisible(true);
			bollingerUpperLine.setVisible(true);
			bollingerLowerLine.setVisible(true);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_bband).setVisibility(View.VISIBLE);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_bband).bringToFront();
		} else {
			bollingerMidLine.setVisible(false);
			bollingerUpperLine.setVisible(false);
			bollingerLowerLine.setVisible(false);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_bband).setVisibility(View.GONE);
		}

		if (selectedIndicators.contains(1)) {
			smaSeries.setVisible(true);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_sma).setVisibility(View.VISIBLE);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_sma).bringToFront();
		} else {
			smaSeries.setVisible(false);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_sma).setVisibility(View.GONE);
		}

		if (selectedIndicators.contains(2)) {
			emaSeries.setVisible(true);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_ema).setVisibility(View.VISIBLE);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_ema).bringToFront();
		} else {
			emaSeries.setVisible(false);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_ema).setVisibility(View.GONE);
		}

		if (selectedIndicators.contains(200)){
			panelChart3.setVisibility(View.VISIBLE);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_rsi).setVisibility(View.VISIBLE);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_rsi).bringToFront();

			new Handler().post(new ChartUpdater(this, 2));
		}
		else {
			panelChart3.setVisibility(View.GONE);
		}

		if (selectedIndicators.contains(201)){
			panelChart4.setVisibility(View.VISIBLE);
			AppController.getInstance().getMainActivity().findViewById(R.id.close_macd).bringToFront();
		}
		else {
			panelChart4.setVisibility(View.GONE);
		}

		// Panel weights
		LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) panelChart1.getLayoutParams();
		LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) panelChart2.getLayoutParams();
		LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) panelChart3.getLayoutParams();
		LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) panelChart4.getLayoutParams();

		// Weights sum to 1 over the panels shown, since GONE panels take no space in a
		// LinearLayout. With no sub-panel it is 0.75 + 0.25, with one it is 0.5 + 0.125 + 0.375,
		// and with both it is 0.5 + 0.125 + 0.1875 + 0.1875.
		if (!selectedIndicators.contains(200) &&
				!selectedIndicators.contains(201)) {
			p1.weight = 0.75f;
			p2.weight = 0.25f;
		} else {
			p1.weight = 0.5f;
			p2.weight = 0.125f;
			if (selectedIndicators.contains(200) &&
					selectedIndicators.contains(201)) {
				p3.weight = 0.1875f;
				p4.weight = 0.1875f;
			} else {
				p3.weight = 0.375f;
				p4.weight = 0.375f;
			}
		}

		// Reassigning the params makes the layout apply the new weights.
		panelChart1.setLayoutParams(p1);
		panelChart2.setLayoutParams(p2);
		panelChart3.setLayoutParams(p3);
		panelChart4.setLayoutParams(p4);
	}


	/**
	 * Loads the indicator catalogue and builds one header per non-empty group and one row per
	 * indicator, each row tagged with its ID. Headers and rows are not added directly; they are
	 * queued through layoutAddRunnable on the UI handler in the order they are built.
	 */
	public final void buildTechChartList() {
		LoadSpinnerDialog.getInstance().show();

		techChartModel.load();

		AppController.getHandlerUI().post(new ChartUpdater(this, 4));


        LayoutInflater inflater = (LayoutInflater) AppController.getInstance()
				.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Loop bounds come from the freshly loaded model, so a count of 0 builds nothing.
		for (int i = 0; i < techChartModel.count ; i++) {

			int childCount = techChartModel.childCounts.get(i);
			String title = techChartModel.titles.get(i);


			if (childCount > 0 ) {

				//Add Header
				RelativeLayout headeritem = (RelativeLayout) inflater.inflate(R.layout.view_techchart_headeritem, null,false);

				TextView uiHeaderLabel = (TextView)headeritem.findViewById(R.id.textlabel_techchart_headeritem);
				uiHeaderLabel.setText(title);

				AppController.getHandlerUI().post(new layoutAddRunnable(this, headeritem, 0));
			}

			for (int j = 0; j < childCount; j++) {

				RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.view_techchart_item, null,false);
				ImageView indicatorSelectCheck = (ImageView)item.findViewById(R.id.chkbox_techchart);
				ImageButton indicatorSettings = (ImageButton)item.findViewById(R.id.setting_techchart_btn);

				// IDs encode group and position: group 2, child 1 gives 201. They stay distinct
				// while each group has fewer than 100 children.
				int indicatorElementID = (i * 100) + j;

				item.setTag(Integer.valueOf(indicatorElementID));


				// Shows the technical-chart clear button when anything is selected.
				if (selectedIndicators.size() > 0 &&  AppController.getInstance().getMainActivity().findViewById(R.id.clearbutton_techchart) != null) {
					AppController.getInstance().getMainActivity().findViewById(R.id.clearbutton_techchart).setVisibility(View.VISIBLE);
				}


				// Selected rows get the tick image and show their settings button.
				if (selectedIndicators.contains(Integer.valueOf(indicatorElementID))) {
					indicatorSelectCheck.setImageResource(R.drawable.tick_selected);
					indicatorSettings.setVisibility(View.VISIBLE);

				}

				if (techChartModel.itemMaps.indexOfKey(indicatorElementID) >=0) {

					Map itemMap = (Map) techChartModel.itemMaps.get(indicatorElementID);

					TextView uiItemLabel = (TextView)item.findViewById(R.id.textlabel_techchart_item);
					uiItemLabel.setText(itemMap.get("title").toString());


					String iParam = "(";
					List<String> subMap = new ArrayList<String>();

					// Lists every parameter with a non-zero max. Values come from the stored list
					// when the ID already has an entry; otherwise they come from the 'n current'
					// default, which is also collected for seeding.
					for(int n=1; n <= 3; ++n) {

						if (Integer.valueOf(itemMap.get(n + " max" ).toString()) != 0) {

							if (indicatorParamValues.indexOfKey(indicatorElementID) <0 ) {
								iParam+=itemMap.get(n + " current" ).toString() +",";
								subMap.add(itemMap.get(n + " current" ).toString() );
							} else {
								iParam+=indicatorParamValues.get(indicatorElementID).get(n-1)+",";
							}


						}
					}

					// Seeding happens only once per ID, so adjusted values survive a rebuild of
					// the list.
					if (indicatorParamValues.indexOfKey(indicatorElementID) <0 ) {
						indicatorParamValues.put(indicatorElementID, subMap);
					}



					// Drops the trailing comma and closes the bracket, so values 20 and 2 read
					// (20,2). With no parameters only '(' remains, and the text becomes empty.
					if(iParam.length() ==1){
						iParam="";
					} else {
						iParam=iParam.substring(0,iParam.length()-1)+")";
					}

					TextView uiItemDetailLabel = (TextView)item.findViewById(R.id.detailtextlabel_techchart_item);
					uiItemDetailLabel.setText(iParam);

				}


				// Row taps and settings taps go to separate listeners. The row listener receives
				// that row's settings button and tick image.
				item.setOnClickListener(new ViewClickListener(this, indicatorSettings, indicatorSelectCheck, 3));


				indicatorSettings.setOnClickListener(new controlClickListener(SLChartingViewController.this,4));


				AppController.getHandlerUI().post(new layoutAddRunnable(this, item, 1));

			}

		}


		LoadSpinnerDialog.getInstance().dismiss();

	}


}
