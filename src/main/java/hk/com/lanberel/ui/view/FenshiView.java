/*
 * Draws an intraday chart: a price line over the upper area, a dashed previous-close line, price
 * and percent labels, volume bars below, a time axis and an optional cursor. setStock must run
 * before drawing, since it fills timeRanges, timeLabels and the label widths that onDraw reads.
 * bindData attaches the IntradayData and fixes pointCount. onDraw splits the height into price and
 * volume areas and calls drawFenshiDataLines, which stores the plot geometry that indexForX later
 * uses to turn touch x into a point index. cursorIndex is shared by touch, trackball and drawing:
 * 0 hides the cursor, and any other value is a 1-based point index. Cursor details go to
 * msgHandler as message 987, and lifting the finger off a shown cursor sends 988.
 */
package hk.com.lanberel.ui.view;

import formats.NumberFormats;
import quote.OverlapData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import api.IntradayData;

import app.obvanor.BackgroundTask;
import app.trade.ChartColors;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.xml.model.LanberelStock;
import hk.com.lanberel.xml.model.StringUtil;

import util.StockUtil;

import codeinfo.CodeInfo;

import session.TradingSession;

import java.util.ArrayList;

public class FenshiView extends View {
	/**
	 * When non-null, drawFenshiDataLines widens this chart's price range so that it shares a
	 * percent envelope with the overlapped series.
	 */
	public OverlapData overlapData;
	/**
	 * Base price for the overlap series' envelope; a setter stores it and nothing redraws until
	 * the next invalidate.
	 */
	public float overlapPrevClose;
	public Context context = null;
	public final Paint paint;
	/**
	 * 0 means unset: drawing then uses the previous close plus 1%, and minPrice likewise uses it
	 * minus 1%.
	 */
	public double maxPrice = 0;
	public double minPrice = 0;
	/**
	 * When set, its entries replace IntradayData prices for points 1 and up, so it needs at least
	 * pointCount entries; point 0 always comes from the data.
	 */
	public ArrayList priceArray = null;
	// For Time axis
	public String[] timeLabels;
	/**
	 * TradingSession entries; each one's close minus open gives the share of axis width it takes.
	 */
	public ArrayList timeRanges;
	public LanberelStock stock = null;
	// For IntradayData
	public IntradayData fenshiData = null;
	/**
	 * Dash of 4 px on and 2 px off, used only for the previous-close line.
	 */
	public final DashPathEffect dashEffect = new DashPathEffect(new float[]{4f, 2f}, 0F);
	/**
	 * Number of data points, set by bindData; it bounds the line loop, the volume loop and every
	 * cursor position.
	 */
	public int pointCount = 0;
	/**
	 * Minutes spanned by the x axis; point i sits at left + i * width / sessionMinutes. The value
	 * 330 is the 150 + 180 minutes of the two sessions setStock creates.
	 */
	public int sessionMinutes = 330;
	/**
	 * 0 means no cursor; otherwise a 1-based point index, so drawing reads data at cursorIndex -
	 * 1.
	 */
	public int cursorIndex = 0;
	public static final Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
	public int textSizePx = 14;
	/**
	 * Set in setStock; onDraw reserves this many pixels as the time-label row and uses it for the
	 * upper label baselines.
	 */
	public int labelHeight = 0;
	/**
	 * Both widths stay 0 in portrait, where labels are drawn inside the plot instead of beside it.
	 */
	public int priceLabelWidth = 0;
	public int changeLabelWidth = 0;
	/**
	 * In "fragment" mode a touch opens the chart activity; any other value enables the cursor
	 * gestures.
	 */
	public String mode = "view";
	public float cursorX = 0;
	/**
	 * Cursor dot image; the previous one is recycled before each new decode.
	 */
	public Bitmap bitmap;
	public void setQuoteObjectStockView(
			QuoteObjectStockView quoteObjectStockView) {
	}

	/**
	 * Fallback labels used when onDraw finds timeLabels null or setStock builds none.
	 */
	public final String[] defaultTimeLabels = { "9:30",
			"12:00/13:00", "16:00" };
	public final int timeShift = 1;
	public boolean landscape = false;
	/**
	 * wrapsMidnight is constant true, so customSession alone picks the normalizeMinute branch;
	 * setStock sets it false.
	 */
	public final boolean wrapsMidnight = true;
	public boolean customSession =true;

	/**
	 * Plot geometry written by drawFenshiDataLines on every draw and read by indexForX; all four
	 * stay 0 until the first draw with data.
	 */
	public int plotLeft;
	public int plotTop;
	public int plotWidth;
	public int plotBottom;

	/**
	 * A long press is a touch held 500 ms without moving more than 30 px from downX, downY.
	 */
	public final Handler longPressHandler = new Handler();
	public float downX = 0, downY = 0;
	public final BackgroundTask longPressTask = new BackgroundTask(this, 10);

	/**
	 * Clickable and focusable so the view receives touch and trackball events; the base text size
	 * comes from a dimension resource.
	 */
	public FenshiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		textSizePx = (int) getResources().getDimension(
				R.dimen.default_large_padding);
		getResources().getDimension(
				R.dimen.text_medium_2);

	}

	/**
	 * Text longer than 6 characters is scaled down in proportion, with integer division:
	 * textSizePx 14 and a longest string of 8 characters gives 14 * 6 / 8 = 10.
	 */
	public final int fitTextSize(String string1, String string2) {
		int maxLength = string1.length() < string2.length() ? string2
				.length() : string1.length();
		if (maxLength > 6) {
			float x = maxLength / 6f;
			if (x > 1) {
				return (int) (textSizePx * 6 / maxLength);
			}
		}
		return textSizePx;
	}

	/**
	 * Inside the plot, x maps linearly onto 0..sessionMinutes-1; with plotLeft 0 and plotWidth
	 * 331, x = 165 gives 165 * 329 / 330 = 164. A result of 0 becomes 1, because 0 would hide the
	 * cursor. Left of the plot the current cursorIndex is kept, right of it gives pointCount, and
	 * every result is capped at pointCount.
	 */
	public final int indexForX(float x) {
		int index = cursorIndex;
		if (x >= plotLeft && x <= plotLeft + plotWidth) {
			index = (int) ((x - plotLeft) * (sessionMinutes - 1) / (plotWidth - 1));
			if (index == 0) {
				index = 1;
			}
		}
		if (x >= plotLeft + plotWidth) {
			index = pointCount;
		}
		if (index > pointCount) {
			index = pointCount;
		}
		return index;
	}

	/**
	 * Returns a minute of the day in 0..1439 for inputs not below -1440. The custom branch adds
	 * 480 - timeShift = 479 before wrapping, so 1000 becomes 1479 % 1440 = 39; the other branch
	 * keeps 570 as 570.
	 */
	public final int normalizeMinute(int time) {
		int timeCal = time;
		if (wrapsMidnight && customSession) {
			timeCal = 480 - timeShift + time;
			timeCal = timeCal < 0 ? 1440 + timeCal : timeCal;
			timeCal = timeCal % 1440;
		} else {
			timeCal = time < 0 ? 1440 + time : time;
			timeCal = timeCal % 1440;
		}
		return timeCal;
	}

	/**
	 * Percent change from the previous close: prevClose 10 and price 10.5 give 0.5 / 10 = 0.05,
	 * formatted by percentFormat. When the previous close is 0, the computed text is replaced with
	 * "0.00%".
	 */
	public final String formatChangePercent(double price) {
		double prevClosePrice = stock.getPrevClosePrice();
		double change = price - prevClosePrice;
		String percent = StockUtil.percentFormat.format(change/prevClosePrice);
		if (prevClosePrice == 0D) {
			percent = "0.00%";
		}
		return percent;
	}

	public boolean isCursorShow() {
		if (cursorIndex!=0) {
			return true;
		}
		return false;
	}
	
	/**
	 * While the cursor is shown, the parent may not intercept touches, so horizontal drags move
	 * the cursor instead of scrolling the parent.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		if (isCursorShow()) {
			getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Null data is ignored and the previous data kept. A product attaches its CodeInfo and
	 * matching price format, and pointCount always follows the new data size.
	 */
	public final void bindData(IntradayData imgData, CodeInfo product) {
		if (imgData == null)
			return;
		fenshiData = imgData;
		if (product != null) {
			fenshiData.codeInfo = product;
			product.getCodeType();
			NumberFormats.getInstance();
			fenshiData.priceFormat = NumberFormats
					.getPriceFormat(product);
			NumberFormats.getInstance();
		}

		pointCount = fenshiData.getDataSize();
	}

	public String getExchange() {
		return exchange;
	}

	public String getMode() {
		return mode;
	}

	public String getName() {
		return stockName;
	}

	public String getProduct() {
		return product;
	}

	public LanberelStock getStock() {
		return stock;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * With height 400 and labelHeight 30, the price area is 280 px, the volume area 90 px and the
	 * volume top (gap) 310, leaving the label row at 280..310. Share-unit types give the price
	 * area the full height minus the label row and start the volume area at the bottom edge.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (fenshiData == null || stock == null)
			return;
		final Paint paint = this.paint;
		int bottomMargin = labelHeight;
		int width = getWidth();
		int h = getHeight();

		paint.setAntiAlias(true);
		paint.setTextSize(textSizePx);
		paint.setTypeface(normalTypeface);

		int mainHeight = h * 7 / 10; 
		int auxHeight = h * 3 / 10 - bottomMargin; 
		int gap = bottomMargin + mainHeight; 

		if (StockUtil.isShareUnitType(stock.getCodeType())) {
			mainHeight = h - bottomMargin ;
			gap = h;
		}

		paint.setStrokeWidth(2F);
		// In landscape a strip of changeLabelWidth on the right is kept free for the percent
		// labels.
		int twidth = width;
		if (landscape) {
			twidth = width - changeLabelWidth;
		}

		drawFenshiDataLines(canvas, fenshiData, paint, mainHeight, priceLabelWidth, twidth, cursorIndex, gap, auxHeight);
		
		// draw x axis

		paint.setColor(ChartColors.axisTextColor);
		// Time labels sit 10 px above the volume top, inside the label row below the price area.
		int timeLabelY = gap - 10 ;
		int rangeCount = timeRanges.size();
		int labelWidth = 0;
		if (timeLabels == null)
			timeLabels = defaultTimeLabels;

		int llength = timeLabels.length;
		// The first label is left-aligned, the last right-aligned and the others centred, each at
		// priceLabelWidth plus the widths of the sessions before it. With four or more labels,
		// only the first, second and last are drawn.
		for (int l = 0; l < llength; l++) {
			if (l == 0) {
				paint.setTextAlign(Align.LEFT);
			} else if (timeLabels.length - 1 == l) {
				paint.setTextAlign(Align.RIGHT);
			} else
				paint.setTextAlign(Align.CENTER);

			if (llength >= 4) {
				if (l == 0 || l == 1 || l == llength - 1) {
					canvas.drawText(timeLabels[l], priceLabelWidth + labelWidth,
							timeLabelY, paint);

				}
			} else {
				canvas.drawText(timeLabels[l], priceLabelWidth + labelWidth,
						timeLabelY, paint);
			}

			// Labels past the last session add no width.
			int minuteCount = 0;
			if (l < rangeCount) {
				TradingSession sessionTime = (TradingSession) timeRanges.get(l);
				minuteCount = sessionTime.getCloseTime()
				- sessionTime.getOpenTime();

			}

			if (l > 0 && l < llength - 1 && ((llength >= 4 && l != llength - 2) || llength < 4)) {
				paint.setColor(-2697511);
				paint.setColor(ChartColors.axisTextColor);
			}

			// Integer arithmetic: with twidth 660 and priceLabelWidth 0, each minute is 66000 /
			// 330 = 200 hundredths of a pixel, so the 150-minute session adds 300 and the
			// 180-minute one 360, putting the middle label at 300 and the last at 660.
			labelWidth += (twidth - priceLabelWidth) * 100 / sessionMinutes
					* minuteCount / 100;

		}

		// draw the time label of the cursor
		if (cursorIndex != 0) {
			// The cursor time tag is centred on the cursor's x; its text comes from timeArray at
			// cursorIndex, and a missing array or an out-of-range index leaves it empty.
			paint.setTextAlign(Align.CENTER);
			paint.setAntiAlias(true);
			paint.setColor(-10000535);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			int fontHeight = (int) Math
			.ceil(fontMetrics.descent - fontMetrics.top) + 2;
			float right = priceLabelWidth;
			float pointX = 1F * (cursorIndex - 1) * (twidth - (priceLabelWidth + 1))
					/ sessionMinutes + right;

			String priceCursor = "";
			ArrayList timeArray = this.timeArray;
			if (timeArray != null) {
				try {
					priceCursor = (String) timeArray.get(cursorIndex);
				} catch (Throwable e) {
					priceCursor = "";
				}
			}

			float textSize = paint.measureText(priceCursor);
			paint

			.setAlpha(255);
			paint.setStyle(Style.FILL);
			// The tag box hangs just below the price area, one font height tall.
			RectF backRect = new RectF();
			backRect.left = pointX - textSize / 2 - 10;
			float priceBottom = mainHeight;
			backRect.top =priceBottom;
			backRect.right = pointX + textSize / 2 + 10;
			backRect.bottom =priceBottom + fontHeight;
			// If the box runs past twidth it moves left to end 2 px inside it; otherwise, if it
			// starts left of the price column edge, it moves right to start there.
			if (twidth < backRect.right) {
				float swipWidth = backRect.right - twidth + 2;
				backRect.right -= swipWidth;
				backRect.left -= swipWidth;
			} else if (priceLabelWidth > backRect.left) {
				float swipWidth = priceLabelWidth - backRect.left;
				backRect.right += swipWidth;
				backRect.left += swipWidth;
			}

			RectF fillRect = new RectF(backRect.left + 1, backRect.top - 1,
					backRect.right - 1, backRect.bottom + 1);
			
			paint.setColor(-10000535);
			canvas.drawRect(fillRect, paint);

			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(0F);
			// The baseline sits a quarter of the font height above the box bottom.
			canvas.drawText(priceCursor, (backRect.left + backRect.right) / 2,
					backRect.bottom - fontHeight / 4, paint);

		}

	}

	/**
	 * Always returns true, so the view keeps getting the rest of each gesture.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		if (mode.equals("fragment")) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Opens the chart activity with the product and exchange as extras; nothing
				// happens while product is null.
				if (product != null) {
					Context context = getContext();
					Intent intent = new Intent(ExtendedApplication.topActivity, LanberelChartActivity.class);
					intent.putExtra("mainProduct", product);
					intent.putExtra("mainExchange", exchange);
					context.startActivity(intent);
				}
				break;

			default:
				break;
			}
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Records the down point and schedules the long-press task 500 ms later.
				downX = event.getX();
				downY = event.getY();
				getContext().getClass().toString();
				longPressHandler.postDelayed(longPressTask, 500);
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving more than 30 px on either axis cancels the pending long press.
				if (Math.abs(event.getX() - downX) > 30
						|| Math.abs(event.getY() - downY) > 30) {
					longPressHandler.removeCallbacks(longPressTask);
				}
				if (stock != null) {
					float moveX = event.getX();

					stock.getCodeInfo();
					// A move only drags a cursor that is already shown; otherwise the move is
					// declined by returning false.
					if (isCursorShow()) {
						cursorIndex = indexForX(moveX);
						postInvalidate();
					} else {
						return false;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				downX = 0;
				downY = 0;
				longPressHandler.removeCallbacks(longPressTask);
				break;
			// Lifting the finger cancels the long press; if a cursor was shown, message 988 goes
			// out, the cursor is hidden and the view redraws.
			case MotionEvent.ACTION_UP:
				downX = 0;
				downY = 0;
				longPressHandler.removeCallbacks(longPressTask);
				if (cursorIndex != 0) {
					if (msgHandler != null) {
						Message message = new Message();
						message.what = 988;
						msgHandler.sendMessage(message);
					}
					cursorIndex = 0;

					postInvalidate();
				}
				break;
			}
		}
		return true;
	}

	/**
	 * A horizontal roll steps the cursor and wraps: past pointCount it returns to 1, and below 1
	 * it adds pointCount, so with 100 points stepping back from 1 gives 100. A hidden cursor
	 * stepped forward becomes 1; vertical rolls go to the base class.
	 */
	@Override
	public final boolean onTrackballEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (0 == y) {
			if (x > 0) {
				if (pointCount != 0&&cursorIndex == pointCount) {
					cursorIndex = 1;
				} else if (pointCount != 0){
					cursorIndex += 1;
				}
			} else if (x < 0) {
				if (pointCount != 0){
					cursorIndex -= 1;
					if (cursorIndex <= 0) {
						cursorIndex += pointCount;
					}
				}
			}
			invalidate();
			return true;
		} else {
			return super.onTrackballEvent(event);
		}
	}

	public void setLand(boolean landscape) {
		this.landscape = landscape;
	}
	public void setMaxPrice(double maxP) {
		this.maxPrice = maxP;
	}
	public void setMinPrice(double minP) {
		this.minPrice = minP;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public Handler msgHandler;

	public void setMsgHandler(Handler handler) {
		msgHandler = handler;
	}

	/**
	 * Redraws at once; the other setters only store their value and wait for the next redraw.
	 */
	public void setOverlapData(OverlapData lastOverlapData) {
		this.overlapData = lastOverlapData;
		postInvalidate();
	}

	public void setOverlapPrcClosePrice(float currentOverlapPercPrice) {
		this.overlapPrevClose = currentOverlapPercPrice;
	}

	public void setPriceArray(ArrayList<Double> priceArray) {
		this.priceArray = priceArray;
	}
	public String product;
	public String exchange;
	public String stockName;

	
	/**
	 * Whatever the quote, the axis is set to two fixed sessions, 570..720 and 780..960 minutes,
	 * and customSession turns false so normalizeMinute only wraps.
	 */
	public void setStock(LanberelStock quote) {
		stock = quote;
		quote.getCodeInfo();
		ArrayList sessionList = new ArrayList();

		sessionMinutes = 330;
		TradingSession session1;
		TradingSession session2;

		sessionList.clear();
		session1 = new TradingSession((short) 570, (short) 720);
		session2 = new TradingSession((short) 780, (short) 960);
		sessionList.add(session1);
		sessionList.add(session2);
		customSession = false;
		timeRanges = sessionList;

		if (timeRanges != null && timeRanges.size() > 0) {

			int timeSize = timeRanges.size();
			TradingSession sessionTime = null;
			ArrayList tempTimeLabels = new ArrayList();
			String lastTimeLabel = "";
			
			// Here minute holds hours and second holds the minutes within the hour: 570 gives 9
			// and 30, so "9:30". Each session's close is kept in lastTimeLabel and joined with the
			// next open, so the two sessions yield "9:30", "12:00/13:00" and "16:00".
			for (int i = 0; i < timeSize; i++) {
				sessionTime = (TradingSession) timeRanges.get(i);
				if (i == 0) {
					int minute = normalizeMinute(sessionTime.getOpenTime()) / 60;
					int second = normalizeMinute(sessionTime.getOpenTime()) % 60;
					String time = second < 10 ? minute + ":" + "0" + second
							: minute + ":" + second;
					tempTimeLabels.add(time);
					minute = normalizeMinute(sessionTime.getCloseTime()) / 60;
					second = normalizeMinute(sessionTime.getCloseTime()) % 60;
					time = second < 10 ? minute + ":" + "0" + second : minute
							+ ":" + second;
					lastTimeLabel = time;

				} else if ((timeSize - 1) == i) {
					int minute = normalizeMinute(sessionTime.getOpenTime()) / 60;
					int second = normalizeMinute(sessionTime.getOpenTime()) % 60;
					String time = second < 10 ? lastTimeLabel + "/" + minute
							+ ":" + "0" + second : lastTimeLabel + "/" + minute
							+ ":" + second;
					tempTimeLabels.add(time);
					minute = normalizeMinute(sessionTime.getCloseTime()) / 60;
					second = normalizeMinute(sessionTime.getCloseTime()) % 60;
					time = second < 10 ? minute + ":" + "0" + second
							: +minute + ":" + second;
					tempTimeLabels.add(time);
				} else {
					int minute = normalizeMinute(sessionTime.getOpenTime()) / 60;
					int second = normalizeMinute(sessionTime.getOpenTime()) % 60;
					String time = second < 10 ? lastTimeLabel + "/" + minute
							+ ":" + "0" + second : lastTimeLabel + "/" + minute
							+ ":" + second;
					tempTimeLabels.add(time);
					minute = normalizeMinute(sessionTime.getCloseTime()) / 60;
					second = normalizeMinute(sessionTime.getCloseTime()) % 60;
					time = second < 10 ? minute + ":" + "0" + second : minute
							+ ":" + second;
					lastTimeLabel = time;

				}
			}
			// With one session, its close becomes the final label.
			if (1 == timeSize) {
				tempTimeLabels.add(lastTimeLabel);
			}
			String[] tempTimeLables = null;
			int tempTimeLabelsSize = tempTimeLabels.size();
			if (tempTimeLabelsSize > 0) {
				tempTimeLables = new String[tempTimeLabelsSize];
				for (int i = 0; i < tempTimeLabelsSize; i++) {
					tempTimeLables[i] = (String) tempTimeLabels.get(i);
				}
				timeLabels = tempTimeLables;
			} else {
				timeLabels = defaultTimeLabels;
			}

		}
		// Calculating Heights
		Paint paint= new Paint();
		paint.setTextSize(textSizePx);
		paint.setTypeface(normalTypeface);

		// Landscape column widths are measured from sample strings at the base text size; the
		// price column gets 7 px of padding.
		if (landscape) {
			priceLabelWidth = (int) paint.measureText("999.99") + 7; // Add
			// padding
			changeLabelWidth = (int) paint.measureText("-00.00%");
		} else {
			priceLabelWidth = 0;
			changeLabelWidth = 0;
		}
		Context context = this.context;
		context.getResources().getDimensionPixelSize(
				R.dimen.fenshidata_numwidth);
		// Height of the time-label row reserved at the bottom of the price area.
		labelHeight = context.getResources().getDimensionPixelSize(
				R.dimen.textsize_16);

	}

	/**
	 * Indexed by cursorIndex itself, not cursorIndex - 1, when onDraw draws the cursor time tag.
	 */
	public void setTimeArray(ArrayList<String> timeArray) {
		this.timeArray = timeArray;
	}
	public ArrayList timeArray;

	public void setTabView(MyTabView tabPriceView) {
	}

	// Draws the price line with its labels and cursor, then the volume bars
	public void drawFenshiDataLines(Canvas canvas,
			IntradayData fenshiData, Paint paint, int mainHeight,
			final int priceLeft, int right, final int cursorIndex,
			int volumeTop, int volumeHeight) {
		if (fenshiData == null)
			return;
		// The plot starts one pixel right of the price label column and ends at right.
		int left = priceLeft + 1;
		int plotWidth = right - left;
		paint.setColor(-2697511);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1F);
		paint.setAntiAlias(false);
		// Landscape draws a full frame; portrait draws only the bottom edge of the price area.
		if (landscape) {
			canvas.drawLine(priceLeft, 0, priceLeft, mainHeight, paint);
			canvas.drawLine(priceLeft + plotWidth, 0, priceLeft + plotWidth,
					mainHeight, paint);
			canvas.drawLine(priceLeft, 0, priceLeft + plotWidth, 0, paint);
		}
		canvas.drawLine(priceLeft, mainHeight, priceLeft + plotWidth,
				mainHeight, paint);
		// Stored for indexForX before landscape trims 2 px from the local width.
		plotLeft = priceLeft;
		plotTop = 0;
		this.plotWidth = plotWidth;
		plotBottom = mainHeight;
		int chartHeight = mainHeight - 2;
		if (landscape) {
			plotWidth -= 2;
		}
		// Default range is the previous close plus or minus 1%: 50 gives 49.5 to 50.5. If both
		// bounds equal the previous close, 0.1 is added to the top so priceRange is never 0.
		double maxPrice = this.maxPrice;
		double minPrice = this.minPrice;
		double prevClosePrice =stock.getPrevClosePrice();
		if (maxPrice == (double) 0) {
			maxPrice = prevClosePrice + 0.01 * prevClosePrice;
		}
		if (minPrice == (double) 0) {
			minPrice = prevClosePrice - 0.01 * prevClosePrice;
		}
		if (maxPrice == minPrice && maxPrice == prevClosePrice) {
			maxPrice += 0.1;
		}
		// Overlap related stuff
		double posChange = 0d;
		// posChange is this chart's upward percent; negChange is the overlap's larger side,
		// treated as a symmetric envelope. A ratio above 1 stretches both of this chart's bounds
		// about the previous close: posChange 0.02 and negChange 0.05 give factor 2.5, so
		// prevClose 10 and max 10.2 become max 10.5.
		double negChange = 0d;

		if (overlapData != null) {
			// Percent change of largest positive enfelope
			posChange = (maxPrice - prevClosePrice) / prevClosePrice;
			double overlapMaxPrice = this.maxPrice;
			double overlapMinPrice = this.minPrice;
			if (overlapMaxPrice == (double) 0) {
				overlapMaxPrice = overlapPrevClose + 0.01 * overlapPrevClose;
			}
			if (overlapMinPrice == (double) 0) {
				overlapMinPrice = overlapPrevClose - 0.01 * overlapPrevClose;
			}
			if (overlapMaxPrice == overlapMinPrice
					&& overlapMaxPrice == overlapPrevClose) {
				overlapMaxPrice += 0.1;
			}
			double overlapDownRange = overlapPrevClose - overlapMinPrice;
			double overlapTopPrice = overlapMaxPrice - overlapPrevClose > overlapDownRange
					? overlapMaxPrice : overlapDownRange + overlapPrevClose;
			negChange = (overlapTopPrice - overlapPrevClose)
			/ overlapPrevClose;

			double upPosResizeFactor = posChange != 0 && negChange != 0 ? negChange
					/ posChange : -1;
			if (upPosResizeFactor > 1) {
				minPrice = prevClosePrice
				- (prevClosePrice - minPrice) * upPosResizeFactor;
				maxPrice = (maxPrice - prevClosePrice) * upPosResizeFactor
				+ prevClosePrice;

			}
		}

		paint.setColor(-12024386);
		paint.setStrokeWidth(2.5F);
		Path path = new Path();
		Path solidPath = new Path();
		int trendIndex = 0;
		fenshiData.setIndex(trendIndex);
		// A zero first price starts the line at the previous close.
		float price = fenshiData.getCurrentPrice();
		if (0F == price) {
			price = stock.getPrevClosePrice();
		}
		double priceRange = maxPrice - minPrice;
		// Maps price to y with the top of the range at y = 1: chartHeight 278, range 9.5..10.5 and
		// price 10 give 278 * 0.5 / 1 + 1 = 140.
		float y = (float) ((chartHeight * (maxPrice - price) / priceRange + 1));
		float x = left;
		path.moveTo(x, y);
		solidPath.moveTo(x, y + 1);
		int size = pointCount;
		float pointY = 0;
		for (int i = trendIndex + 1; i < size; i++) {
			fenshiData.setIndex(i);
			// x follows the session-minute scale, so a partial day leaves the right side of the
			// plot empty.
			x = left + 1F * i * (plotWidth) / sessionMinutes ;
			double currentPrice;
			if (priceArray != null) {
				currentPrice = ((Double) priceArray.get(i));
			} else {
				currentPrice = fenshiData.getCurrentPrice();
			}
			pointY = (float) (chartHeight * (maxPrice - currentPrice) / priceRange + 1);
			// a missing price repeats the previous point
			if (0D == currentPrice) {
				pointY = y;
			}
			path
			.lineTo(x, pointY);
			solidPath.lineTo(x, pointY + 1);
			y = pointY;
		}
		paint.setAntiAlias(true);
		canvas.drawPath(path, paint);
		solidPath.lineTo(x, plotBottom + 1);
		solidPath.lineTo(left, plotBottom + 1);

		paint.setPathEffect(dashEffect);
		paint.setColor(-3303785);
		// Dashed horizontal line at the previous close's y.
		float clpy = (float) (chartHeight * (maxPrice -stock.getPrevClosePrice())
				/ priceRange + 1);
		canvas.drawLine(left, clpy, left + plotWidth, clpy, paint);
		paint.setPathEffect(null);
		double lowPrice = minPrice;
		// When the overlap is set and this chart has no upward range, the labels switch to the
		// overlap's symmetric envelope around the previous close.
		if (overlapData != null && posChange==0) {
			lowPrice = (1 - negChange) * prevClosePrice;
			maxPrice = (1 + negChange) * prevClosePrice;
		}
		paint.setColor(-6447715);
		paint.setTextAlign(Align.RIGHT);
		paint.setStyle(Paint.Style.FILL);
		// Upper and lower prices are formatted for the stock; in landscape their size is fitted to
		// the longer string.
		String upValue = NumberFormats.getPriceFormat(stock.getCodeInfo()).format(maxPrice);
		String downValue =NumberFormats.getPriceFormat(stock.getCodeInfo()).format(lowPrice);
		if(landscape){
			paint.setTextSize(fitTextSize(upValue,downValue));
		}
		String middleValue ="";
		if(0D!=prevClosePrice){
			middleValue = NumberFormats.getPriceFormat(stock.getCodeInfo()).format(prevClosePrice);
		}else{
			middleValue="--";
		}
		// Landscape right-aligns labels 4 px inside the price column; portrait left-aligns them at
		// x = 1 inside the plot.
		int leftLabel = priceLabelWidth - 4;
		
		paint.setTextAlign(Align.RIGHT);
		if (!landscape) {
			leftLabel = 1;
			paint.setTextAlign(Align.LEFT);
		}
		if (landscape) {
			canvas.drawText(middleValue, leftLabel, chartHeight / 2+1, paint);
			
		}
		paint.setColor(ChartColors.rangeColors[0]);
		// The upper labels share the baseline labelHeight * 2 / 3 + 1; the lower ones sit just
		// above the price area's bottom edge.
		canvas.drawText(upValue, leftLabel, labelHeight*2/3+1, paint);
		paint.setColor(ChartColors.rangeColors[1]);
		if (landscape) {
			canvas.drawText(downValue, leftLabel, mainHeight - 1, paint);

		} else {
			canvas.drawText(downValue, leftLabel, mainHeight - 4, paint);

		}

		paint.setTextSize(textSizePx);

		if (!landscape) {
			paint.setTextAlign(Align.RIGHT);

		}
		// Percent labels go in the right column in landscape, or right-aligned at the view's edge
		// in portrait.
		int rightLabel;
		if (landscape) {
			rightLabel = left + plotWidth + changeLabelWidth - 5;
		} else {
			rightLabel = getWidth() - 2;
		}
		if (landscape) {
			paint.setColor(-6447715);
			canvas.drawText("0.00%", rightLabel, chartHeight / 2 + 1, paint);
		}


		paint.setColor(ChartColors.rangeColors[0]);
		upValue = formatChangePercent(maxPrice);
		canvas.drawText(upValue, rightLabel, labelHeight*2/3+1, paint);
		
		paint.setColor(ChartColors.rangeColors[1]);
		if (landscape) {
			downValue = formatChangePercent(lowPrice);
			canvas.drawText(downValue, rightLabel, mainHeight - 1, paint);
		} else {
			downValue = formatChangePercent(lowPrice);
			canvas.drawText(downValue, rightLabel, mainHeight - 4, paint);
		}

		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1F);
		// The price cursor, its tag and the details message exist only in landscape; the cursor
		// index is capped at the data size, then made 0-based.
		if (cursorIndex != 0 && landscape) {

			int dataIndex = cursorIndex;
			if (dataIndex > fenshiData.getDataSize()) {
				dataIndex = fenshiData.getDataSize();
			}
			dataIndex -= 1;
			fenshiData.setIndex(dataIndex);
			paint.setAntiAlias(true);
			paint.setColor(-10000535);
			cursorX = left
			+ 1F * dataIndex * (plotWidth) / sessionMinutes;
			paint.setStrokeWidth(1F);
			canvas.drawLine(cursorX, 1, cursorX, mainHeight - 1, paint);
			price = fenshiData.getCurrentPrice();
			float cursorY = 0;
			// A zero price leaves cursorY at 0, so the horizontal cursor line runs along the top
			// edge.
			if (price != 0D) {
				cursorY = chartHeight
						- (float) ((price - minPrice) / priceRange) * chartHeight + 1;


			}
			canvas.drawLine(left, cursorY, left + plotWidth, cursorY, paint);
			if (bitmap != null) {
				bitmap.recycle();
			}
			// Decoded on every cursor draw; the dot's bounds are kept in pointLeft, pointTop,
			// pointWidth and pointHeight.
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.graypoint);
			pointLeft = cursorX - bitmap.getWidth() / 2;
			pointTop = cursorY - bitmap.getHeight() / 2;
			pointWidth = bitmap.getWidth();
			pointHeight = bitmap.getHeight();
			canvas.drawBitmap(bitmap, cursorX - bitmap.getWidth() / 2, cursorY
					- bitmap.getHeight() / 2, paint);
			
			float textSize = paint.getTextSize();
			String textValue = fenshiData.getCurrentPriceStr();
			// The price tag's text size is fitted to its own length, and the size in use before is
			// restored at the end of this block.
			paint.setTextSize(fitTextSize(textValue,""));
			paint.setTextAlign(Align.RIGHT);
			paint.setAntiAlias(true);
			paint.setColor(-10000535);
			FontMetrics fontMetrics = paint.getFontMetrics();
			int linehight = (int) Math.ceil(fontMetrics.descent
					- fontMetrics.top) + 2;

			RectF backRect = new RectF();
			float strokesize = paint.measureText(textValue);

			paint.setAlpha(255);

			paint.setStyle(Style.FILL);
			
			// The tag box ends 2 px left of the plot, inside the price column, centred on cursorY.
			backRect.left = left - 10F - strokesize - 2;
			backRect.top = cursorY - linehight / 2;
			backRect.right = left - 2F;
			backRect.bottom = cursorY + linehight / 2;
			// A box rising above the top edge is shifted down so its top is 0.
			if (backRect.top < 0) {

				backRect.bottom -= backRect.top;
				backRect.top = 0;

			}
			RectF fillRect = new RectF(backRect.left - 1, backRect.top - 1,

			backRect.right + 2, backRect.bottom + 1);
			
			paint.setColor(-10000535);
			canvas.drawRect(fillRect, paint);

			paint.setColor(Color.WHITE);

			paint.setStrokeWidth(0F);
			canvas.drawText(textValue, left - 5F, backRect.bottom

			- linehight / 4, paint);

			// Cursor details bundle
			float closePrice = stock
			.getPrevClosePrice();
			// Time, price string and price colour come from the capped index; setIndex(cursorIndex
			// - 1) then selects the point used for volume, average price and percent.
			IntradayData cursorData = this.fenshiData;
			Message msg = new Message();
			msg.what = 987;
			Bundle bundle = new Bundle();
			bundle.putString("fenshi_time", cursorData.getTimeString(this.cursorIndex - 1));
			bundle.putString("fenshi_price", cursorData.getCurrentPriceStr());
			bundle.putInt("fenshi_price_color",
					ChartColors.getPriceColor(cursorData.getCurrentPrice(), closePrice));
			cursorData.setIndex(this.cursorIndex - 1);
			String amount;
			// A negative total shows "--" as the volume text.
			if (cursorData.getCurrentTotal2() < 0L) {
				amount = "--";
			} else {
				long currentTotal2 = cursorData.getCurrentTotal2();
				boolean shareUnit = false;
				if (stock != null) {
					CodeInfo codeInfo = stock.getCodeInfo();
					shareUnit = codeInfo != null && 8192 == codeInfo.getMarket()
							|| StockUtil.isShareUnitType(stock.getCodeType());
				}
				// Share-unit stocks report getCurrentTotal with a "stock" suffix; the rest report
				// getCurrentTotal2 with a "hand" suffix.
				if (shareUnit) {
					amount = StockUtil.formatAmount("" + cursorData.getCurrentTotal()) + "stock";
				} else {
					amount = StockUtil.formatAmount("" + currentTotal2) + "hand";
				}
			}
			bundle.putString("fenshi_amount", amount);
			String averagePrice = NumberFormats.getPriceFormat(stock.getCodeInfo())
					.format(cursorData.getCurrentAveragePrice());
			bundle.putString("fenshi_average_price", averagePrice);
			float averageValue = 0F;
			// The average price's colour is taken from its formatted text parsed back to a float.
			try {
				averageValue = Float.valueOf(averagePrice);
			} catch (Exception e) {
				// keeps 0 when the text is not a number
			}
			bundle.putInt("fenshi_average_price_color",
					ChartColors.getPriceColor(averageValue, closePrice));
			// Only a positive change gets a "+" sign, and an invalid price shows "--" instead of
			// the percent.
			float change = cursorData.getCurrentPrice() - closePrice;
			String changePercent = StringUtil.concat(change > 0F ? "+" : "",
					NumberFormats.changePercentFormat.format(change * 100F / closePrice), "%");
			bundle.putString("fenshi_up_down_persent",
					StockUtil.isInvalidPrice(cursorData.getCurrentPrice()) ? "--" : changePercent);
			bundle.putInt("fenshi_up_down_persent_color",
					ChartColors.getPriceColor(cursorData.getCurrentPrice(), closePrice));
			msg.setData(bundle);
			if (msgHandler != null) {
				msgHandler.sendMessage(msg);
			}

			paint.setTextSize(textSize);

		}

		// Draw vol lines
		// Get largest volume at the draw box
		float max = 0;
		// Volume drawing switches back to the view's own paint and data fields.
		paint =this.paint;
		fenshiData = this.fenshiData;
		if (fenshiData == null)
			return;

		// The largest volume scales every bar, so that bar reaches the full area height.
		max = fenshiData.getTopDealAmountDuringPointedTimes();
		left = priceLabelWidth + 1 ;
		plotWidth = right - left ;
		paint.setColor(-2697511);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(false);
		paint.setStrokeWidth(1F);
		paint.setColor(-2697511);
		canvas.drawLine(priceLeft, volumeTop, priceLeft + plotWidth, volumeTop, paint);
		int bottom = volumeTop + volumeHeight;
		canvas.drawLine(priceLeft, bottom - 2, priceLeft + plotWidth, bottom - 2, paint);
		if (landscape) {
			canvas.drawLine(priceLeft, volumeTop, priceLeft, bottom, paint);
			canvas.drawLine(priceLeft + plotWidth, volumeTop, priceLeft + plotWidth,
					bottom, paint);
		}
		int top = volumeTop + 1 ;
		if (landscape) {
			plotWidth -= 2;
		}
		int height = volumeHeight - 2;
		// The first bar is coloured with rise/fall index 1 when it opens below the previous close
		// and index 0 otherwise. Later bars compare with the last drawn bar's price: a drop uses
		// index 1, a rise index 0, and an equal price keeps the last colour.
		int pointColor = ChartColors.volumeColors[1];
		fenshiData.setIndex(0);
		size = pointCount;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(-6447715);
		paint.setStrokeWidth(2);
		price = 0;
		for (int i = 0; i < size; i++) {
			fenshiData.setIndex(i);

			long totleAmount;
			if (i == 0) {
				price = fenshiData.getCurrentPrice();
				if (stock
						.getPrevClosePrice() > price) {
					pointColor = SettingManager.getRiseFallColors(
							ExtendedApplication.topActivity)[1];
					paint.setColor(pointColor);
				} else {
					pointColor = SettingManager.getRiseFallColors(
							ExtendedApplication.topActivity)[0];
					paint.setColor(pointColor);
				}

			} else if (price > fenshiData.getCurrentPrice()) {
				pointColor = SettingManager.getRiseFallColors(
						ExtendedApplication.topActivity)[1];
				paint.setColor(pointColor);
			} else if (price == fenshiData.getCurrentPrice()) {
				paint.setColor(pointColor);
			} else if (price < fenshiData.getCurrentPrice()) {
				pointColor = SettingManager.getRiseFallColors(
						ExtendedApplication.topActivity)[0];
				paint.setColor(pointColor);
			}

			totleAmount = fenshiData.getCurrentTotal2();

			fenshiData.getCurrentPrice();
			// Points with zero or negative volume draw nothing and leave the comparison price
			// unchanged.
			if (totleAmount <= 0) {
				continue;
			}

			float volX = left + ((float) (i)) * (plotWidth) / sessionMinutes;
			float volY = StringUtil.calcBarTop(max, totleAmount, height, max, top);
			// Each bar runs from its computed top down to the bottom of the volume area, at the
			// same x as its price point.
			canvas.drawLine(volX, volY, volX, top + height, paint);
			price = fenshiData.getCurrentPrice();
		}
		paint.setColor(-6447715);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Align.RIGHT);
		paint.setAntiAlias(true);
		rightLabel = priceLabelWidth - 4 ;
		// In landscape the largest volume is labelled at the top. A trailing non-digit in its
		// formatted text is treated as a unit, removed from the number and drawn alone at the
		// area's bottom.
		if (landscape) {
			String strValue = "" + max;

			strValue = StockUtil.formatAmount(strValue);

			String el_letter = strValue.substring(strValue.length() - 1);
			String strocksize ="";
			if (StockUtil.isNumeric(el_letter)) {

				strocksize ="";
			} else {

				strocksize = el_letter;

				strValue = strValue.substring(0, strValue.length() - 1);

			}
			paint.setTextSize(fitTextSize(strValue,""));
			canvas.drawText(strValue, rightLabel, (int) paint.measureText("0")
					+ top + 4, paint);
			paint.setTextSize(textSizePx);
			canvas.drawText(strocksize + "", rightLabel, top + height - 2, paint);
		}
		// Draw trend line
		if (cursorIndex != 0) {

			// The volume cursor line uses cursorIndex - 1 without the cap and appears in portrait
			// too.
			paint.setStrokeWidth(1F);

			paint.setColor(-10000535);

			float volX = left + ((float) (cursorIndex - 1)) * plotWidth
			/ sessionMinutes;
			canvas.drawLine(volX, top, volX, top + height, paint);

			paint.setAntiAlias(true);

		}
	}

	/**
	 * Bounds of the cursor dot from the last landscape cursor draw.
	 */
	public float pointLeft, pointTop;
	public int pointHeight, pointWidth;
}
