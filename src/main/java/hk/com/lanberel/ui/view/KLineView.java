/*
 * Draws a candlestick stock chart on an Android canvas, with moving-average lines, a volume or
 * indicator panel underneath, date labels and a touch-driven cursor. onDraw works out the layout
 * from the view size. It then picks the visible window of bars from startIndex, visibleCount and
 * l_barGap, and calls drawCandle, drawBar or drawAmtType, which switches on type to one of
 * fourteen indicator layouts. Every painter calls setIndex on the shared KLineDataBaseBetter
 * before reading its per-bar getters, so the data source's current row is shared state that each
 * loop moves. Touch, key and trackball handlers change startIndex, l_barGap, touchMode and
 * cursorIndex and then ask for a redraw. onDraw draws nothing until both setStock and setData have
 * supplied their objects.
 */
package hk.com.lanberel.ui.view;

import android.graphics.Color;
import a8.IndicatorParams;
import formats.NumberFormats;
import a8.XrData;

import aa.FormatUtil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import b8.XrHkData;

import c8.AsiData;
import c8.BollData;
import c8.CciData;
import c8.DmaData;
import c8.MacdData;
import c8.ObvData;
import c8.PsyData;
import c8.VolhsData;
import c8.VrData;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.xml.model.LanberelStock;
import hk.com.lanberel.xml.model.StringUtil;

import api.KLineDataBaseBetter;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import util.StockUtil;

import app.util.ListUtils;

import app.trade.ChartColors;

import app.market.ui.KLineTask;
import app.market.ui.PaintType;

public class KLineView extends View
{
    /**
     * Patterns indexed by a count of decimal places, from zero to three; setStock only indexes
     * this array when the count is below 4, which keeps the lookup inside its bounds.
     */
    public static final String[] numberFormatRs = {"0", "0.0", "0.00", "0.000"};
    /**
     * Built once in the static block and set on each paint that measures or draws text, so widths
     * measured in the constructor and in setStock match what onDraw renders.
     */
    public static final Typeface normalTypeface;

    /**
     * Indicator codes stored in type and matched by the switch in drawAmtType. They run from 0 to
     * 13 without gaps, which is why setZhiBiaoType folds its input modulo 14 into this range; a
     * code outside the range set through setZhiBiaoTypeX reaches the default branch and draws
     * MACD.
     */
    public static final int ZhiBiao_MACD = 0;
    public static final int ZhiBiao_RSI = 1;
    public static final int ZhiBiao_WR = 2;
    public static final int ZhiBiao_KDJ = 3;
    public static final int ZhiBiao_PSY = 4;
    public static final int ZhiBiao_BIAS = 5;
    public static final int ZhiBiao_BOLL = 6;
    public static final int ZhiBiao_DMA = 7;
    public static final int ZhiBiao_ASI = 8;
    public static final int ZhiBiao_VR = 9;
    public static final int ZhiBiao_OBV = 10;
    public static final int ZhiBiao_DMI = 11;
    public static final int ZhiBiao_VOL = 12;
    public static final int ZhiBiao_CCI = 13;

    /**
     * 光标位置
     */
    public int cursorIndex;

    /**
     * 可见的K线数目
     */
    public int visibleCount;

    /**
     * K线开始位置的左边X
     */
    public float l_x;

    /**
     * Set by onDraw to smallTextSize, the same y at which the price chart's top border line is
     * drawn.
     */
    public int l_chartBottom;

    /**
     * K线位置的右边X
     */
    public float l_chartRight;

    /**
     * K线区域高度
     */
    public int l_chartHeight;

    /**
     * 成交量图高度
     */
    public int l_amountHeight;

    /**
     * 指标高度
     */
    public int l_subHeight;

    /**
     * Decoded lazily on the first frame that shows the cursor and kept for later frames; the
     * cursorBitmap position and size fields after it record where the last frame drew it.
     */
    public Bitmap cursorBitmap;
    /**
     * Distance between the two pointers when the second finger touched down; every pinch move
     * event compares the current distance against this value to choose zoom in or out.
     */
    public float pinchStartDistance;
    /**
     * Created on the first touch down and posted again, with the platform tap timeout as delay, on
     * every later touch down.
     */
    public KLineTask longPressTask;
    public KLineTask hasPageDownedTask;
    public float cursorBitmapX;
    public int cursorBitmapY;
    public int cursorBitmapWidth;
    public int cursorBitmapHeight;

    /**
     * 0 不做 1 按下 2 移动K线 3 移动游标 4 缩放
     */
    public int touchMode;

    /**
     * Start of the current gesture. While the chart is being dragged, touchDownX moves to the
     * latest x each time the window shifts, so each shift is measured from the previous shift
     * rather than from the first touch.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Cleared on every touch down and set when a secondary pointer lifts.
     */
    public boolean isLongPressCheck;

    /**
     * 数据源
     */
    public KLineDataBaseBetter hqData;

    /**
     * Active indicator code for the lower panel, used when the volume bars are hidden; it takes
     * one of the ZhiBiao constants.
     */
    public int type;
    /**
     * Moving averages shown in the header. onDraw first fills them for the hovered or newest bar,
     * then the MA line loop overwrites them bar by bar, so after a frame they hold the values of
     * the last visible bar.
     */
    public float ma5;
    public float ma10;
    public float ma30;
    /**
     * Stock whose code info chooses the number format and whose code and exchange are passed to
     * the full chart screen; onDraw draws nothing while it is null.
     */
    public LanberelStock l_symbolType;
    /**
     * Period code, 16 unless selectPeriod has replaced it from a string resource id.
     */
    public short period = 16;

    /**
     * 左对齐
     */
    public boolean l_isLeftAlign = true;

    /**
     * Point of the first touch, used for the 5-pixel check that tells a tap from a drag; it is not
     * moved while the drag continues, unlike touchDownX.
     */
    public final PointF touchPoint = new PointF();
    /**
     * Single paint shared by every painter. Each painter sets the colour, style, alignment and
     * size it needs, so any setting a painter leaves behind carries into the next painter unless
     * that one resets it.
     */
    public final Paint drawPaint = new Paint();

    /**
     * 是否显示成交量图
     */
    public boolean isShowAmount = true;

    /**
     * 是否横屏
     */
    public boolean isLand = false;

    /**
     * Right-side gap reserved for price labels when not left aligned.
     */
    public int rightWidth = 0;

    /**
     * Handler created with the no-argument constructor, so it is bound to the looper of the thread
     * that builds the view; postRedraw queues its tasks here.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Compared against "fragment" in onTouchEvent; in that mode a touch opens the full chart
     * screen instead of scrolling or zooming.
     */
    public String mode = "view";

    /**
     * 图形类别
     */
    public PaintType paintType = PaintType.NORMAL;

    /**
     * Pixel width of a candle body. Each bar slot is l_barGap + 1 pixels wide, the extra pixel
     * separating neighbouring bodies. The constructor replaces this default with a dimension
     * resource, and zoom and onDraw adjust it in steps of 2.
     */
    public int l_barGap = 5;
    /**
     * First data index drawn at the left edge. The value -1 asks the next onDraw to place the
     * window so that the newest bar sits at the right edge; setData and zoom both reset it to -1.
     */
    public int startIndex = -1;

    /**
     * 光标Bitmap横向距离
     */
    public float cursorX = 0.0F;

    /**
     * Text size for headers and range labels, replaced in the constructor by a dimension resource;
     * painters that shrink text with fitTextSize restore this size afterwards.
     */
    public int textSize = 14;
    /**
     * While true, onDraw returns right after the superclass draw, so only the background is
     * painted.
     */
    public boolean isLock = false;
    /**
     * Price range of the visible window computed by onDraw, then reused for the cursor's
     * horizontal line, the price labels and the y of the low-price label.
     */
    public float maxPrice = 0.0F;
    public float minPrice = 0.0F;
    public int labelTextSize = 10;
    /**
     * Handler on which hideCursorTask may be queued; a finger lift removes that task from it.
     */
    public final Handler delayHandler = new Handler();
    public final KLineTask hideCursorTask = new KLineTask(this, 1);
    /**
     * Height of one line of text. It starts as a dimension resource and is replaced during each
     * onDraw by the measured height of label-size text, so painters called later in the same
     * frame, and the next frame's layout, use that smaller value.
     */
    public int l_textHeight;
    /**
     * Width of the digit 0 at textSize; header texts are placed in columns counted in multiples of
     * it.
     */
    public float l_charWidth;
    /**
     * Height of the top strip that holds the MA header line; the price chart begins directly under
     * it.
     */
    public final int smallTextSize;
    /**
     * Height of the strip between the price chart and the lower panel, where the begin, end and
     * cursor dates are drawn.
     */
    public final int mediumTextSize;
    /**
     * Extra gap used above indicator panels. onDraw sets it to zero at the start of every frame,
     * so the constructor's value lasts only until the first draw.
     */
    public int l_spaceHeight;

    /**
     * Derives the shared normal typeface from the platform default once per class load.
     */
    static
    {
        Typeface typeface = Typeface.DEFAULT;
        Typeface.create(typeface, Typeface.BOLD);
        normalTypeface = Typeface.create(typeface, Typeface.NORMAL);
    }

    /**
     * Reads text sizes and spacing from dimension resources, then writes default indicator periods
     * into IndicatorParams, whose setters are static, so every chart constructed later sets the
     * same values again.
     */
    public KLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textSize = getResources().getDimensionPixelSize(R.dimen.text_12);
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(normalTypeface);
        paint.measureText("test");
        Rect rect = new Rect();
        paint.getTextBounds("test", 0, 4, rect);
        l_textHeight = rect.height();
        l_charWidth = 7.0F;
        // The dimension replaces the height measured from the text bounds just above, so
        // l_textHeight starts as the resource size rather than the glyph height.
        l_textHeight = context.getResources().getDimensionPixelSize(R.dimen.text_12);
        // The 7-pixel placeholder is replaced by the real width of "0" at textSize, which sets the
        // column step for all indicator headers.
        l_charWidth = paint.measureText("0");
        smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_15);
        mediumTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_14);
        l_spaceHeight = context.getResources().getDimensionPixelSize(R.dimen.text_18);
        // The extra-small margin becomes the starting candle width, so the first frame's bar
        // density follows the device's dimension resources.
        l_barGap = context.getResources().getDimensionPixelSize(R.dimen.margin_xsmall);
        labelTextSize = context.getResources().getDimensionPixelSize(R.dimen.margin_small);
        // 初始化指标参数
        IndicatorParams.setParam_MA(new int[]
        { 5, 10, 30 });
        // Several of these periods also appear as literals in the painters: MACD 12,26,9 and KDJ
        // 9,3,3 in their titles, RSI and BIAS 6,12,24 and WR 14,28 in local arrays, and MA 5,10,30
        // in onDraw and drawBOLL. Changing a period here without changing the matching literal
        // makes labels and lines disagree.
        IndicatorParams.setParam_MACD(new int[]
        { 12, 26, 9 });
        IndicatorParams.setParam_RSI(new int[]
        { 6, 12, 24 });
        IndicatorParams.setParam_WR(new int[]
        { 14, 28 });
        IndicatorParams.setParam_KDJ(new int[]
        { 9, 3, 3 });
        IndicatorParams.setParam_PSY(new int[]
        { 12, 8 });
        IndicatorParams.setParam_BIAS(new int[]
        { 6, 12, 24 });
        IndicatorParams.setParam_VOLHS(new int[]
        { 5, 10, 20 });
        IndicatorParams.setParam_BOLL(new int[]
        { 26, 2 });
        IndicatorParams.setParam_DMA(new int[]
        { 10, 50, 10 });
        IndicatorParams.setParam_VR(new int[]
        { 26 });
        IndicatorParams.setParam_DMI(new int[]
        { 14, 6 });
        IndicatorParams.setParam_CCI(new int[]
        { 14 });

        KLineDataBaseBetter data = hqData;
        if (data != null)
            data.reLoadCount();
    }

    /**
     * Turns a packed numeric time into display text. The low eight decimal digits hold either a
     * yyyyMMdd day or an MMddHHmm moment, and the part above 100000000 is zero for a day and
     * otherwise a year counted from 1990. Zero, and any value the parser rejects, gives "00-00
     * 00:00".
     */
    public static String formatDateTime(long uct)
    {
        if (uct == 0L)
        {
            return "00-00 00:00";
        }
        // A seven-digit remainder gets one leading zero so that a single-digit leading field still
        // fills the eight-character pattern; shorter remainders are not padded and are handed to
        // the parser as they are.
        String ss = String.valueOf(uct % 100000000L);
        if (ss.length() == 7)
            ss = "0".concat(ss);
        int first = (int) (uct / 100000000L);
        // With no high part the remainder is read as yyyyMMdd and shown as yyyy-MM-dd;
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
        // fail.
        if (first == 0)
        {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                return format2.format(format.parse(ss));
            }
            catch (ParseException e)
            {
                e.getMessage();
                return "00-00 00:00";
            }
        }
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        DateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");
        try
        {
            // The high part plus 1990 becomes the four-digit year, for example 30 + 1990 = 2020,
            // and is prefixed to the eight digits to match yyyyMMddHHmm; the output then drops the
            // year and shows MM-dd HH:mm.
            first += 1990;
            return format2.format(format.parse(first + ss));
        }
        catch (ParseException e)
        {
            e.getMessage();
            return "00-00 00:00";
        }
    }

    /**
     * Shrinks the text size when the longer string exceeds six characters.
     */
    public final int fitTextSize(String maxstr, String minstr)
    {
        // Uses the longer of the two strings. When it has more than six characters the size is
        // scaled by 6 / length, otherwise textSize is kept. For example, with textSize 14 and a
        // nine-character string, 9 / 6 = 1.5 > 1, so the result is (int) (84 / 9.0) = 9; exactly
        // six characters gives 1.0 and keeps 14. An empty second string is allowed.
        int recttextSize = textSize;
        int length = maxstr.length();
        float tempLen = maxstr.length() < minstr.length() ? minstr.length() : length;
        return tempLen / 6 > 1.0F ? (int) (textSize * 6 / tempLen) : recttextSize;
    }

    public final String formatValue(int index, float value)
    {
        // Uses the stock's decimal format. A bar in the right half of the plot gets the arrow
        // after the value and one in the left half gets it before, and drawLabel puts the text on
        // the matching side of the bar, so the arrow points back at the bar.
        DecimalFormat nf = NumberFormats.getFormat(l_symbolType.getCodeInfo());
        return isRightSide(index) ? nf.format(value) + "-->"
                : FormatUtil.appendValue(nf, value, new StringBuilder("<--"));
    }

    public final void zoom(int keyCode)
    {
        // Up widens candle bodies by 2 pixels and down narrows them by 2, within bounds of dp(9)
        // and dp(1). startIndex is set to -1 so that onDraw anchors the window at the newest bar
        // again after visibleCount changes. Any other key code only posts a redraw.
        if (KeyEvent.KEYCODE_DPAD_UP == keyCode)
        {
            startIndex = -1;
            // Below the cap the width grows by 2 even when that passes dp(9); a press made at or
            // above the cap pins the width to dp(9).
            if (l_barGap < StockUtil.dp(9.0F))
            {
                l_barGap += 2;
            }
            else
            {
                l_barGap = StockUtil.dp(9.0F);
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
        {
            startIndex = -1;
            // At or under dp(1) the width is pinned to dp(1); above it the width shrinks by 2,
            // which can land under dp(1) until the next down press pins it.
            if (l_barGap <= StockUtil.dp(1.0F))
            {
                l_barGap = StockUtil.dp(1.0F);
            }
            else
            {
                l_barGap -= 2;
            }
        }
        postRedraw();
    }

    /**
     * Draws one volume bar for each visible data index, scaled so that minAmount sits at the panel
     * bottom and maxAmount at its top within height pixels from t. It then draws the formatted
     * maximum with its unit, and, while the cursor is shown, the hovered bar's volume.
     */
    public final void drawBar(float maxAmount, float minAmount, int l, int t,
            int height, Canvas d_Canvas, Paint d_Paint)
    {
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            hqData.setIndex(i);
            // Slot width is l_barGap + 1 and center is the middle of the slot that getBarX returns
            // for this index.
            int barWidth = l_barGap + 1;
            int x = StringUtil.getBarX(i, startIndex, barWidth, l);
            int center = barWidth / 2 + x;
            long curAmount = hqData.getTotalDealAmount();
            // Money-type codes plot turnover rather than share count; a bar whose amount is zero
            // or negative is skipped and leaves a gap.
            if (StockUtil.isMoneyType(l_symbolType.getCodeType()))
            {
                curAmount = hqData.getTotalDealAmountOfMoney();
            }
            if (curAmount > 0L)
            {
                double open = hqData.getOpenPrice();
                double close = hqData.getClosePrice();
                Paint.Style style = Paint.Style.FILL;
                d_Paint.setStyle(style);
                // Distance of the bar top below t. For example, with maxAmount 1000, minAmount 0,
                // height 100 and an amount of 250, y = 750 * 100 / 1000 - 1 = 74, so the bar runs
                // from t + 74 down to t + 100.
                int y = (int) ((maxAmount - curAmount) * height / (maxAmount - minAmount)) - 1;
                // Rising bars use candleColors[0] and falling ones candleColors[1], the same
                // colours the candles use, so volume and price colours line up.
                if (close > open)
                {
                    d_Paint.setColor(ChartColors.candleColors[0]);
                    d_Paint.setStyle(style);
                    int gap = l_barGap;
                    // Body left is the slot centre minus (gap - 1) / 2. Rising bars are gap - 1
                    // wide and the others gap wide: with gap 5 and centre 10 a rising bar covers 8
                    // to 12 and a falling one 8 to 13.
                    long rectLeft = center - (gap - 1) / 2;
                    long rectTop = t + y;
                    d_Canvas.drawRect(rectLeft, rectTop, rectLeft + gap - 1L, rectTop + height - y, d_Paint);
                }
                else if (close == open)
                {
                    // An unchanged bar takes its colour from the previous close. Data index 0 has
                    // no previous bar and gets the falling colour, a close below the previous
                    // close is falling too, and any other close is drawn as rising.
                    if (i == 0)
                    {
                        d_Paint.setColor(ChartColors.candleColors[1]);
                        d_Paint.setStyle(style);
                        int gap = l_barGap;
                        long rectLeft = center - (gap - 1) / 2;
                        long rectTop = t + y;
                        d_Canvas.drawRect(rectLeft, rectTop, rectLeft + gap, rectTop + height - y, d_Paint);
                    }
                    else if (close < hqData.getClosePriceAt(i - 1))
                    {
                        d_Paint.setColor(ChartColors.candleColors[1]);
                        d_Paint.setStyle(style);
                        int gap = l_barGap;
                        long rectLeft = center - (gap - 1) / 2;
                        long rectTop = t + y;
                        d_Canvas.drawRect(rectLeft, rectTop, rectLeft + gap, rectTop + height - y, d_Paint);
                    }
                    else
                    {
                        d_Paint.setColor(ChartColors.candleColors[0]);
                        d_Paint.setStyle(style);
                        int gap = l_barGap;
                        long rectLeft = center - (gap - 1) / 2;
                        long rectTop = t + y;
                        d_Canvas.drawRect(rectLeft, rectTop, rectLeft + gap - 1L, rectTop + height - y, d_Paint);
                    }
                }
                else
                {
                    d_Paint.setColor(ChartColors.candleColors[1]);
                    d_Paint.setStyle(style);
                    int gap = l_barGap;
                    long rectLeft = center - (gap - 1) / 2;
                    long rectTop = t + y;
                    d_Canvas.drawRect(rectLeft, rectTop, rectLeft + gap, rectTop + height - y, d_Paint);
                }
            }
        }
        d_Paint.setStyle(Paint.Style.FILL);
        d_Paint.setColor(-6447715);
        d_Paint.setTextAlign(Paint.Align.RIGHT);
        d_Paint.setAntiAlias(true);
        // StockUtil formats the maximum. If the result ends in a non-digit, that last character is
        // split off as a unit: the number is drawn at the panel top, shrunk by fitTextSize, and
        // the unit near the panel bottom.
        String s = StockUtil.formatAmount("" + (long) maxAmount);
        String lastW;
        if (!StockUtil.isDigitChar(s.substring(s.length() - 1)))
        {
            lastW = s.substring(s.length() - 1);
            s = s.substring(0, s.length() - 1);
        }
        else
        {
            lastW = "";
        }
        d_Paint.setTextSize(fitTextSize(s, ""));
        int textX;
        // In landscape the labels are right-aligned to end 5 pixels left of the plot, in the
        // gutter that rightWidth reserves; in portrait they are left-aligned just inside the plot.
        if (isLand)
        {
            textX = l - 5;
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.LEFT);
            textX = 1;
        }
        d_Canvas.drawText(s, textX, t + l_textHeight, d_Paint);
        d_Paint.setTextSize(textSize);
        d_Canvas.drawText("" + lastW, l, t + height - 2, d_Paint);
        int cursor = cursorIndex;
        // cursorIndex counts from 1 within the visible window, so startIndex + cursorIndex - 1 is
        // the hovered data index. Its amount is drawn after the max label, shifted right by its
        // own measured width.
        if (cursor != 0)
        {
            hqData.setIndex(startIndex + cursor - 1);
            long vol = hqData.getTotalDealAmount();
            LanberelStock stock = l_symbolType;
            String volText = "" + StockUtil.formatAmount(""
                    + (stock != null && StockUtil.isMoneyType(stock.getCodeType()) ? hqData.getTotalDealAmountOfMoney() : vol));
            int w = (int) (d_Paint.measureText(volText) + 2.0F);
            d_Paint.setColor(-6447715);
            d_Canvas.drawText(volText, l + w + 3, t + l_textHeight + 5, d_Paint);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While the cursor is visible the parent may not intercept touches, so a scrolling
        // container cannot take a horizontal cursor drag away from the chart; once the cursor is
        // hidden, interception is allowed again.
        if (isCursorShow())
        {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        else
        {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Paints the BIAS panel: three header values at the hovered bar, the window's max and min
     * labels, and three lines scaled to the combined range of all three series.
     */
    public final void drawBIAS(int l, int t, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        int curData = hkCurrentIndex();
        int endIndex = lastVisibleIndex();
        hqData.setIndex(curData);
        // The periods are fixed here and are not read back from IndicatorParams.
        int[] params = {6, 12, 24};
        d_Paint.setColor(-6447715);
        Paint.Align align = Paint.Align.LEFT;
        d_Paint.setTextAlign(align);
        int spaceHeight = l_spaceHeight;
        int textHeight = l_textHeight;
        int y = FormatUtil.getLabelY(spaceHeight, textHeight, 2, t);
        float x = l;
        d_Canvas.drawText("BIAS ", x, textHeight + y, d_Paint);
        int[] colors = ChartColors.indicatorColors;
        StringBuilder stringBuilder = StringUtil.buildLabel(d_Paint, colors[0], "BIAS1 ");
        DecimalFormat format = NumberFormats.valueFormat;
        String str1 = FormatUtil.appendValue(format, hqData.getBiasData().getValue(params[0], curData), stringBuilder);
        float charWidth = l_charWidth;
        d_Canvas.drawText(str1, 5 * charWidth + x, l_textHeight + y, d_Paint);
        d_Paint.setColor(colors[1]);
        // Header columns are counted in characters: the second value starts str1.length() + 5
        // widths of "0" in, which lines up only while the glyphs are about as wide as digits.
        int tempX = str1.length() + 5;
        StringBuilder stringBuilder1 = new StringBuilder("BIAS2 ");
        String str2 = FormatUtil.appendValue(format, hqData.getBiasData().getValue(params[1], curData), stringBuilder1);
        d_Canvas.drawText(str2, tempX * charWidth + x, l_textHeight + y, d_Paint);
        d_Paint.setColor(colors[2]);
        int tempX2 = str2.length() + tempX;
        StringBuilder stringBuilder2 = new StringBuilder("BIAS3 ");
        d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getBiasData().getValue(params[2], curData), stringBuilder2),
                charWidth * tempX2 + x, y + l_textHeight, d_Paint);

        // 取最小最大值
        float maxValue = hqData.getBiasData().getMax(params[0], startIndex, endIndex);
        // The three series are combined from a start of 0 for the top and Float.MAX_VALUE for the
        // bottom. A negative or NaN maximum becomes 0, because the negated comparison is also true
        // for NaN, so the top never goes below 0.
        if (!(maxValue > 0.0F))
        {
            maxValue = 0.0F;
        }
        float max2 = hqData.getBiasData().getMax(params[1], startIndex, endIndex);
        if (max2 > maxValue)
        {
            maxValue = max2;
        }
        float max3 = hqData.getBiasData().getMax(params[2], startIndex, endIndex);
        if (max3 > maxValue)
        {
            maxValue = max3;
        }
        float minValue = hqData.getBiasData().getMin(params[0], startIndex, endIndex);
        if (!(minValue < Float.MAX_VALUE))
        {
            minValue = Float.MAX_VALUE;
        }
        float min2 = hqData.getBiasData().getMin(params[1], startIndex, endIndex);
        if (min2 < minValue)
        {
            minValue = min2;
        }
        float min3 = hqData.getBiasData().getMin(params[2], startIndex, endIndex);
        if (min3 < minValue)
        {
            minValue = min3;
        }
        // 设置最大最小值
        d_Paint.setColor(-6447715);
        // Left-aligned charts draw the range labels inside the plot at x; otherwise they end 2
        // pixels left of the plot, in the gutter.
        if (l_isLeftAlign)
        {
            d_Paint.setTextAlign(align);
            d_Canvas.drawText(format.format(maxValue), x, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.RIGHT);
            d_Canvas.drawText(format.format(maxValue), l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(format.format(minValue), x, t + bottom, d_Paint);
        }
        else
        {
            d_Canvas.drawText(format.format(minValue), l - 2, t + bottom, d_Paint);
        }
        // Lines are scaled into the band that starts at t + l_spaceHeight, using bottom -
        // l_spaceHeight as its height and max minus min as the value range.
        int top2 = t + l_spaceHeight;
        int bottom2 = bottom - l_spaceHeight;
        float midValue = maxValue - minValue;
        float lastY1 = 0.0F;
        float lastY3 = 0.0F;
        float lastY2 = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            hqData.setIndex(i);
            int endgap = l_barGap + 1;
            int m_x = StringUtil.getBarX(i, startIndex, endgap, l) + endgap / 2;
            float biasValue1 = hqData.getBiasData().getValue(params[0], i);
            float biasValue2 = hqData.getBiasData().getValue(params[1], i);
            float biasValue3 = hqData.getBiasData().getValue(params[2], i);
            // Each segment joins the previous bar's value to this bar's, so the first visible bar
            // only seeds the previous values. A zero at either end counts as no value and that
            // segment is skipped.
            if (i != startIndex)
            {
                if (0.0F != lastY1 && 0.0F != biasValue1)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[0]);
                    // The segment starts one full slot, l_barGap + 1, left of this bar's centre,
                    // which is where the previous bar's centre lies.
                    float startX = m_x - l_barGap - 1;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), m_x,
                            (int) StringUtil.scaleValue(maxValue, biasValue1, scaleHeight, midValue, scaleTop), d_Paint);
                }
                if (0.0F != lastY2 && 0.0F != biasValue2)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[1]);
                    float startX = m_x - l_barGap - 1;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY2, scaleHeight, midValue, scaleTop), m_x,
                            (int) StringUtil.scaleValue(maxValue, biasValue2, scaleHeight, midValue, scaleTop), d_Paint);
                }
                if (0.0F != lastY3 && 0.0F != biasValue3)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[2]);
                    float startX = m_x - l_barGap - 1;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY3, scaleHeight, midValue, scaleTop), m_x,
                            (int) StringUtil.scaleValue(maxValue, biasValue3, scaleHeight, midValue, scaleTop), d_Paint);
                }
            }
            lastY3 = biasValue3;
            lastY2 = biasValue2;
            lastY1 = biasValue1;
        }
    }

    /**
     * Draws candles underneath the Bollinger bands. The candles use their own scale, from highs,
     * lows and MA extremes, while the bands use the extremes of their own lists, so the two layers
     * can have different vertical scales. Header values are divided by getPriceUint before
     * formatting.
     */
    public final void drawBOLL(int l, int t, int r, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        int curData = hkCurrentIndex();
        int endIndex = lastVisibleIndex();
        hqData.setIndex(curData);
        // w is twice the width of an eight-character sample and sets where the UPPER and LOWER
        // header columns start.
        int w = (int) (d_Paint.measureText("0000000:") * 2.0F);
        d_Paint.setColor(-6447715);
        d_Paint.setTextAlign(Paint.Align.LEFT);
        int y = t + l_spaceHeight + 4;
        float x = l;
        d_Canvas.drawText("BOLL ", x, l_textHeight + y, d_Paint);
        int[] colors = ChartColors.indicatorColors;
        StringBuilder stringBuilder = StringUtil.buildLabel(d_Paint, colors[0], "MID ");
        DecimalFormat format = NumberFormats.valueFormat;
        d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getBollData().getMid(curData) / hqData.getPriceUint(), stringBuilder),
                l_charWidth * 5.0F + x, l_textHeight + y, d_Paint);
        StringBuilder stringBuilder1 = StringUtil.buildLabel(d_Paint, colors[1], "UPPER ");
        DecimalFormat intFormat = NumberFormats.integerFormat;
        d_Canvas.drawText(FormatUtil.appendValue(intFormat, hqData.getBollData().getUpper(curData) / hqData.getPriceUint(), stringBuilder1),
                l + w + 5, l_textHeight + y, d_Paint);
        StringBuilder stringBuilder2 = StringUtil.buildLabel(d_Paint, colors[2], "LOWER ");
        d_Canvas.drawText(FormatUtil.appendValue(intFormat, hqData.getBollData().getLower(curData) / hqData.getPriceUint(), stringBuilder2),
                w * 2 + l + 7, y + l_textHeight, d_Paint);

        // 取最小最大值
        float maxValue = (float) hqData.getMaxHigh(startIndex, endIndex);
        float minValue = (float) hqData.getMinLow(startIndex, endIndex);
        float maxMa5 = hqData.getMaxMa(5, startIndex, endIndex);
        float maxMa10 = hqData.getMaxMa(10, startIndex, endIndex);
        float maxMa30 = hqData.getMaxMa(30, startIndex, endIndex);
        // After these comparisons maxMa10 holds the largest of the window high and the 5, 10 and
        // 30 MA maxima, and minMa30 holds the smallest of the window low and those MA minima that
        // are above zero; MA minima of 0 or less are ignored.
        if (maxMa5 > maxValue)
        {
            maxValue = maxMa5;
        }
        if (!(maxMa10 > maxValue))
        {
            maxMa10 = maxValue;
        }
        if (maxMa30 > maxMa10)
        {
            maxMa10 = maxMa30;
        }
        float minMa5 = hqData.getMinMa(5, startIndex, endIndex);
        float minMa10 = hqData.getMinMa(10, startIndex, endIndex);
        float minMa30 = hqData.getMinMa(30, startIndex, endIndex);
        if (minMa5 < minValue && minMa5 > 0.0F)
        {
            minValue = minMa5;
        }
        if (!(minMa10 < minValue) || !(minMa10 > 0.0F))
        {
            minMa10 = minValue;
        }
        if (!(minMa30 < minMa10) || !(minMa30 > 0.0F))
        {
            minMa30 = minMa10;
        }
        // When the candle range is flat, the bottom is lowered by 0.01 so the price scale never
        // divides by zero.
        float candleMin = maxMa10 == minMa30 ? (float) (minMa30 - 0.01) : minMa30;

        float bollMax = hqData.getBollData().getMax(startIndex, endIndex);
        BollData bollData = hqData.getBollData();
        int first = startIndex;
        ArrayList upperList = bollData.upperList;
        // The band top is the largest of BollData.getMax and the upper and mid list maxima. An
        // empty list contributes 0 through Math.max, so the top never goes below 0 when a list is
        // missing.
        float tempMax = Math.max(bollMax, upperList != null && upperList.size() > 0
                ? ListUtils.max(first, endIndex, bollData.upperList).floatValue() : 0.0F);
        BollData bollData1 = hqData.getBollData();
        int first1 = startIndex;
        ArrayList midList = bollData1.midList;
        float max = Math.max(tempMax, midList != null && midList.size() > 0
                ? ListUtils.max(first1, endIndex, bollData1.midList).floatValue() : 0.0F);
        BollData bollData2 = hqData.getBollData();
        int first2 = startIndex;
        ArrayList midList1 = bollData2.midList;
        float tempMif = midList1 != null && midList1.size() > 0
                ? ListUtils.min(first2, endIndex, bollData2.midList).floatValue() : 0.0F;
        BollData bollData3 = hqData.getBollData();
        int first3 = startIndex;
        ArrayList upperList1 = bollData3.upperList;
        // The band bottom is the smallest of the mid, upper and lower list minima; an empty list
        // contributes 0 through Math.min and so caps the bottom at 0.
        float tempMin = Math.min(tempMif, upperList1 != null && upperList1.size() > 0
                ? ListUtils.min(first3, endIndex, bollData3.upperList).floatValue() : 0.0F);
        BollData bollData4 = hqData.getBollData();
        int first4 = startIndex;
        ArrayList lowerList = bollData4.lowerList;
        float min = Math.min(tempMin, lowerList != null && lowerList.size() > 0
                ? ListUtils.min(first4, endIndex, bollData4.lowerList).floatValue() : 0.0F);
        // 设置最大最小值
        String maxStr = format.format(max / hqData.getPriceUint());
        String minStr = format.format(min / hqData.getPriceUint());
        d_Paint.setTextSize(fitTextSize(maxStr, minStr));
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(maxStr, x, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.RIGHT);
            d_Canvas.drawText(maxStr, l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(minStr, x, t + bottom, d_Paint);
        }
        else
        {
            d_Canvas.drawText(minStr, l - 2, t + bottom, d_Paint);
        }
        d_Paint.setTextSize(textSize);
        int top2 = t + l_spaceHeight;
        int bottom2 = bottom - l_spaceHeight;
        // Candles fill the band from t + l_spaceHeight with bottom - l_spaceHeight as height, on
        // the candle scale worked out above.
        drawCandle(maxMa10, candleMin, l, top2, bottom2, d_Canvas, d_Paint);
        float midValue = max - min;
        d_Paint.setColor(colors[0]);
        float lastYup = 0.0F;
        float lastYlow = 0.0F;
        float lastYmid = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            int p = l_barGap + 1;
            int m_x = StringUtil.getBarX(i, startIndex, p, l);
            float x1 = p / 2 + m_x;
            hqData.setIndex(i);
            float bollMidValue = hqData.getBollData().getMid(i);
            float bollUpperValue = hqData.getBollData().getUpper(i);
            float bollLowerValue = hqData.getBollData().getLower(i);
            // All three bands are drawn on every segment, with no zero check, so zeros in the band
            // lists are plotted as values.
            if (i != startIndex)
            {
                int[] lineColors = ChartColors.indicatorColors;
                d_Paint.setColor(lineColors[0]);
                float startX = x1 - l_barGap - 1.0F;
                float scaleTop = top2;
                float scaleHeight = bottom2;
                d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(max, lastYup, scaleHeight, midValue, scaleTop), x1,
                        (int) StringUtil.scaleValue(max, bollUpperValue, scaleHeight, midValue, scaleTop), d_Paint);
                d_Paint.setColor(lineColors[1]);
                d_Canvas.drawLine(x1 - l_barGap - 1.0F, (int) StringUtil.scaleValue(max, lastYmid, scaleHeight, midValue, scaleTop), x1,
                        (int) StringUtil.scaleValue(max, bollMidValue, scaleHeight, midValue, scaleTop), d_Paint);
                d_Paint.setColor(lineColors[2]);
                d_Canvas.drawLine(x1 - l_barGap - 1.0F, (int) StringUtil.scaleValue(max, lastYlow, scaleHeight, midValue, scaleTop), x1,
                        (int) StringUtil.scaleValue(max, bollLowerValue, scaleHeight, midValue, scaleTop), d_Paint);
            }
            lastYlow = bollLowerValue;
            lastYmid = bollMidValue;
            lastYup = bollUpperValue;
        }
    }

    /**
     * 日K线
     */
    public final void drawCandle(float maxPrice, float minPrice, int l, int t,
            int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        if (maxPrice == minPrice)
        {
            minPrice = (float) (minPrice - 0.01);
        }
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            hqData.setIndex(i);
            int endgap = l_barGap + 1;
            int barX = StringUtil.getBarX(i, startIndex, endgap, l);
            float m_x = endgap / 2 + barX;
            float openValue = hqData.getOpenPrice();
            float closeValue = hqData.getClosePrice();
            if (StockUtil.isNoValue(openValue))
            {
                openValue = hqData.getPreClosePrice();
            }
            float hValue = hqData.getMaxPrice();
            float lValue = hqData.getMinPrice();
            if (StockUtil.isNoValue(lValue))
            {
                lValue = openValue;
            }
            if (StockUtil.isNoValue(hValue))
            {
                hValue = openValue;
            }
            Paint.Style style = Paint.Style.FILL;
            d_Paint.setStyle(style);
            if (closeValue > openValue)
            {
                int[] candleColors = ChartColors.candleColors;
                d_Paint.setColor(candleColors[0]);
                float scaleHeight = bottom;
                float range = maxPrice - minPrice;
                float scaleTop = t;
                float endY = (int) StringUtil.scaleValue(maxPrice, closeValue, scaleHeight, range, scaleTop);
                float startY = (int) StringUtil.scaleValue(maxPrice, hValue, scaleHeight, range, scaleTop);
                float barEndX = m_x;
                d_Canvas.drawLine(m_x, startY, barEndX, endY, d_Paint);
                float endY2 = endY + (int) ((closeValue - openValue) * scaleHeight / range);
                d_Canvas.drawLine(m_x, endY2, barEndX, (int) StringUtil.scaleValue(maxPrice, lValue, scaleHeight, range, scaleTop), d_Paint);
                int gap = l_barGap;
                if (gap > 1)
                {
                    float rectLeft = m_x - (gap - 1) / 2;
                    d_Canvas.drawRect(rectLeft, endY, rectLeft + gap, endY2, d_Paint);
                }
                d_Paint.setColor(-2697511);
                d_Paint.setStyle(style);
                d_Paint.setColor(candleColors[0]);
            }
            else if (closeValue == openValue)
            {
                if (i == 0)
                {
                    d_Paint.setColor(ChartColors.candleColors[1]);
                }
                else if (closeValue < hqData.getClosePriceAt(i - 1))
                {
                    d_Paint.setColor(ChartColors.candleColors[1]);
                }
                else
                {
                    d_Paint.setColor(ChartColors.candleColors[0]);
                }
                float scaleTop = t;
                float scaleHeight = bottom;
                float range = maxPrice - minPrice;
                d_Canvas.drawLine(m_x, (int) ((maxPrice - hValue) * scaleHeight / range + scaleTop), m_x,
                        (int) StringUtil.scaleValue(maxPrice, lValue, scaleHeight, range, scaleTop), d_Paint);
                float tempX = (l_barGap - 1) / 2;
                float openY = (int) StringUtil.scaleValue(maxPrice, openValue, scaleHeight, range, scaleTop);
                d_Canvas.drawLine(m_x - tempX, openY, m_x + tempX, openY, d_Paint);
            }
            else
            {
                d_Paint.setColor(ChartColors.candleColors[1]);
                float scaleTop = t;
                float scaleHeight = bottom;
                float range = maxPrice - minPrice;
                d_Canvas.drawLine(m_x, (int) ((maxPrice - hValue) * scaleHeight / range + scaleTop), m_x,
                        (int) StringUtil.scaleValue(maxPrice, lValue, scaleHeight, range, scaleTop), d_Paint);
                if (l_barGap > 1)
                {
                    d_Paint.setStyle(style);
                    int gap = l_barGap;
                    float rectLeft = m_x - (gap - 1) / 2;
                    float startY = (int) StringUtil.scaleValue(maxPrice, openValue, scaleHeight, range, scaleTop);
                    d_Canvas.drawRect(rectLeft, startY, rectLeft + gap,
                            startY + (int) ((openValue - closeValue) * scaleHeight / range), d_Paint);
                }
            }
        }
    }

    public int getBackgroundColor()
    {
        return -15523499;
    }

    public long getCurrentDate()
    {
        return hqData.getDateAt(startIndex + cursorIndex - 1);
    }

    public String getMode()
    {
        return mode;
    }

    public PaintType getPaintType()
    {
        return paintType;
    }

    /**
     * Paints the DMA panel: DDD and DMA header values at the hovered bar, then both lines on a
     * scale that spans the DDD list and DmaData's own extremes.
     */
    public final void drawDma(int l, int t, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        int curIndex = hkCurrentIndex();
        hqData.setIndex(curIndex);
        d_Paint.setColor(-6447715);
        Paint.Align align = Paint.Align.LEFT;
        d_Paint.setTextAlign(align);
        int w = (int) (d_Paint.measureText("0000000:") * 2.0F);
        d_Paint.setColor(-6447715);
        d_Paint.setTextAlign(align);
        int spaceHeight = l_spaceHeight;
        int textHeight = l_textHeight;
        int y = FormatUtil.getLabelY(spaceHeight, textHeight, 2, t);
        float x = l;
        d_Canvas.drawText("DMA ", x, textHeight + y, d_Paint);
        StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, -6447715, "DDD ");
        DecimalFormat intFormat = NumberFormats.integerFormat;
        String str = FormatUtil.appendValue(intFormat, hqData.getDmaData().getDdd(curIndex), stringbuilder);
        float charWidth = l_charWidth;
        d_Canvas.drawText(str, charWidth * 5.0F + x, l_textHeight + y, d_Paint);
        StringBuilder stringbuilder1 = StringUtil.buildLabel(d_Paint, ChartColors.indicatorColors[0], "DMA ");
        d_Canvas.drawText(FormatUtil.appendValue(intFormat, hqData.getDmaData().getDma(curIndex), stringbuilder1),
                charWidth * 5.0F + (l + w), y + l_textHeight, d_Paint);

        // 设置最大最小值
        int endIndex = lastVisibleIndex();
        DmaData data = hqData.getDmaData();
        int first = startIndex;
        ArrayList dddList = data.dddList;
        float lastY1 = 0.0F;
        float maxDdd;
        if (dddList != null && dddList.size() > 0)
        {
            maxDdd = ListUtils.max(first, endIndex, data.dddList).floatValue();
        }
        else
        {
            maxDdd = 0.0F;
        }
        // The top is the larger of the DDD list maximum and DmaData.getMax; an empty DDD list
        // contributes 0.
        float maxValue = maxDdd < hqData.getDmaData().getMax(startIndex, endIndex)
                ? hqData.getDmaData().getMax(startIndex, endIndex) : maxDdd;
        d_Paint.setColor(-6447715);
        if (l_isLeftAlign)
        {
            d_Paint.setTextAlign(align);
            d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), x, l_spaceHeight + t + l_textHeight, d_Paint);
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.RIGHT);
            d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), l - 2, l_spaceHeight + t + l_textHeight, d_Paint);
        }
        DmaData data1 = hqData.getDmaData();
        int first1 = startIndex;
        ArrayList dddList1 = data1.dddList;
        float minValue;
        if (dddList1 != null && dddList1.size() > 0)
        {
            minValue = ListUtils.min(first1, endIndex, data1.dddList).floatValue();
        }
        else
        {
            minValue = 0.0F;
        }
        // The bottom is the smaller of the DDD list minimum and DmaData.getMin, again with 0
        // standing in for an empty list.
        if (minValue > hqData.getDmaData().getMin(startIndex, endIndex))
        {
            minValue = hqData.getDmaData().getMin(startIndex, endIndex);
        }
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), x, t + bottom - 3, d_Paint);
        }
        else
        {
            d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), l - 2, t + bottom - 3, d_Paint);
        }
        // Anti-aliasing is turned off for the lines, and the setting stays on the shared paint for
        // whatever is drawn after this panel.
        d_Paint.setAntiAlias(false);
        float midValue = maxValue - minValue;
        int top2 = t + l_spaceHeight;
        int bottom2 = bottom - l_spaceHeight;
        float lastY2 = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            int end = l_barGap + 1;
            int m_x = StringUtil.getBarX(i, startIndex, end, l);
            float x1 = end / 2 + m_x;
            hqData.setIndex(i);
            float dddValue = hqData.getDmaData().getDdd(i);
            float dmaValue = hqData.getDmaData().getDma(i);
            if (i != startIndex)
            {
                int[] colors = ChartColors.indicatorColors;
                // ddd
                d_Paint.setColor(colors[0]);
                float startX = x1 - l_barGap - 1.0F;
                float scaleTop = top2;
                float scaleHeight = bottom2;
                d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), x1,
                        (int) StringUtil.scaleValue(maxValue, dddValue, scaleHeight, midValue, scaleTop), d_Paint);
                // dma
                d_Paint.setColor(colors[1]);
                d_Canvas.drawLine(x1 - l_barGap - 1.0F, (int) StringUtil.scaleValue(maxValue, lastY2, scaleHeight, midValue, scaleTop), x1,
                        (int) StringUtil.scaleValue(maxValue, dmaValue, scaleHeight, midValue, scaleTop), d_Paint);
            }
            lastY2 = dmaValue;
            lastY1 = dddValue;
        }
    }

    /**
     * KDJ画线
     */
    public final void drawKDJ(int l, int t, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        // The previous stroke width is saved and given back at the end, because hairline width 0
        // is set for these lines and the shared paint goes on to other painters.
        float oldWidth = d_Paint.getStrokeWidth();
        float lastYK = 0.0F;
        d_Paint.setStrokeWidth(0.0F);
        int curIndex = hkCurrentIndex();
        int endIndex = lastVisibleIndex();
        hqData.setIndex(curIndex);
        d_Paint.setColor(-6447715);
        d_Paint.setTextAlign(Paint.Align.LEFT);
        int y = t + l_spaceHeight + l_textHeight;
        float x = l;
        d_Canvas.drawText("KDJ (9,3,3)", x, y + 4, d_Paint);
        // 设置最大最小值
        float maxValue = hqData.getKdjData().getK(startIndex, endIndex);
        float minValue = hqData.getKdjData().getD(startIndex, endIndex);
        d_Paint.setColor(-6447715);
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), x, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.RIGHT);
            d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), x, t + bottom, d_Paint);
        }
        else
        {
            d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), l - 2, t + bottom, d_Paint);
        }
        int top2 = t + l_spaceHeight;
        int bottom2 = bottom - l_spaceHeight;
        float midValue = maxValue - minValue;
        float lastYJ = 0.0F;
        float lastYD = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            hqData.setIndex(i);
            int endgap = l_barGap + 1;
            int m_x = StringUtil.getBarX(i, startIndex, endgap, l) + endgap / 2;
            float kdjValueK = hqData.getKdjData().getJ(i);
            float kdjValueD = hqData.getKdjData().getDValue(i);
            float kdjValueJ = hqData.getKdjData().getKValue(i);
            // Three series are joined bar to bar without a zero check, so zeros are plotted as
            // values.
            if (i != startIndex)
            {
                int[] colors = ChartColors.indicatorColors;
                d_Paint.setColor(colors[0]);
                float startX = m_x - l_barGap - 1;
                float scaleTop = top2;
                float scaleHeight = bottom2;
                float startY = (int) StringUtil.scaleValue(maxValue, lastYK, scaleHeight, midValue, scaleTop);
                float endY = (int) StringUtil.scaleValue(maxValue, kdjValueK, scaleHeight, midValue, scaleTop);
                float endX = m_x;
                d_Canvas.drawLine(startX, startY, endX, endY, d_Paint);
                d_Paint.setColor(colors[1]);
                d_Canvas.drawLine(m_x - l_barGap - 1, (int) StringUtil.scaleValue(maxValue, lastYD, scaleHeight, midValue, scaleTop), endX,
                        (int) StringUtil.scaleValue(maxValue, kdjValueD, scaleHeight, midValue, scaleTop), d_Paint);
                d_Paint.setColor(colors[2]);
                d_Canvas.drawLine(m_x - l_barGap - 1, (int) StringUtil.scaleValue(maxValue, lastYJ, scaleHeight, midValue, scaleTop), endX,
                        (int) StringUtil.scaleValue(maxValue, kdjValueJ, scaleHeight, midValue, scaleTop), d_Paint);
            }
            lastYD = kdjValueD;
            lastYJ = kdjValueJ;
            lastYK = kdjValueK;
        }
        d_Paint.setStrokeWidth(oldWidth);
    }

    /**
     * 光标是否在
     */
    public boolean isCursorShow()
    {
        // cursorIndex is 0 exactly when no cursor is shown, so every check for a visible cursor
        // relies on this one value.
        return cursorIndex != 0;
    }

    /**
     * 绘制MACD
     */
    public final void drawMacd(int l, int t, int width, int height, Canvas canvas, Paint d_Paint)
    {
        // Paints the MACD panel: a zero line, one histogram stroke per bar from its value to zero,
        // coloured by sign, and the DIF and DEA lines, all on a shared scale.
        d_Paint.setStrokeWidth(0.0F);
        int curIndex = hkCurrentIndex();
        hqData.setIndex(curIndex);
        d_Paint.setColor(-6447715);
        Paint.Align align = Paint.Align.LEFT;
        d_Paint.setTextAlign(align);
        int y = t + l_spaceHeight + l_textHeight;
        float x = l;
        canvas.drawText("MACD (12,26,9)", x, y + 4, d_Paint);
        d_Paint.setColor(ChartColors.indicatorColors[0]);
        int endIndex = lastVisibleIndex();
        MacdData macddata = hqData.getMacdData();
        int first = startIndex;
        ArrayList macdList = macddata.macdList;
        float maxValue;
        // Only macdList is checked for content; deaList and difList are read with the same window,
        // so they must be filled whenever macdList is.
        if (macdList != null && macdList.size() > 0)
        {
            float maxMacd = ListUtils.max(first, endIndex, macddata.macdList).floatValue();
            float maxDea = ListUtils.max(first, endIndex, macddata.deaList).floatValue();
            float maxDif = ListUtils.max(first, endIndex, macddata.difList).floatValue();
            if (maxDea > maxMacd)
            {
                maxMacd = maxDea;
            }
            maxValue = !(maxDif > maxMacd) ? maxMacd : maxDif;
        }
        else
        {
            maxValue = 0.0F;
        }
        d_Paint.setColor(-6447715);
        if (l_isLeftAlign)
        {
            d_Paint.setTextAlign(align);
            canvas.drawText(NumberFormats.valueFormat.format(maxValue), x, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(NumberFormats.valueFormat.format(maxValue), l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        float minValue = hqData.getMacdData().getMin(startIndex, endIndex);
        if (l_isLeftAlign)
        {
            canvas.drawText(NumberFormats.valueFormat.format(minValue), x, t + height, d_Paint);
        }
        else
        {
            canvas.drawText(NumberFormats.valueFormat.format(minValue), l - 2, t + height, d_Paint);
        }
        d_Paint.setAntiAlias(false);
        float totalValue = maxValue - minValue;
        double total = totalValue;
        // With a range within ±0.00001 no scale can be formed, so the zero line is drawn at the
        // vertical middle of the panel instead.
        if (total >= -1e-05 && total <= 1e-05)
        {
            float newValue = (height + l_textHeight) / 2 + t;
            canvas.drawLine(x, newValue, l + width, newValue, d_Paint);
        }
        else
        {
            int textHeight = l_textHeight;
            // Zero line y. For example, with max 2, min -2, height 200 and text height 20, it is
            // 180 * 2 / 4 + t + 20 = t + 110. It is then clamped so that it never rises above t +
            // l_spaceHeight.
            int zeroY = (int) ((height - textHeight) * maxValue / totalValue + (t + textHeight));
            int minY = t + l_spaceHeight;
            float lineY = zeroY < minY ? minY : zeroY;
            canvas.drawLine(x, lineY, l + width, lineY, d_Paint);
        }
        int top2 = t + l_spaceHeight;
        int height2 = height - l_spaceHeight;
        float lastY2 = 0.0F;
        float lastY1 = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            int end = l_barGap + 1;
            int barX = StringUtil.getBarX(i, startIndex, end, l);
            float x1 = end / 2 + barX;
            hqData.setIndex(i);
            float macdValue = hqData.getMacdData().getBar(i);
            float difValue = hqData.getMacdData().getDif(i);
            float deaValue = hqData.getMacdData().getDea(i);
            // A positive bar takes the rising candle colour and a zero or negative bar the falling
            // one.
            if (macdValue > 0.0F)
            {
                d_Paint.setColor(ChartColors.candleColors[0]);
            }
            else
            {
                d_Paint.setColor(ChartColors.candleColors[1]);
            }
            float scaleTop = top2;
            float scaleHeight = height2;
            canvas.drawLine(x1, (int) StringUtil.scaleValue(maxValue, macdValue, scaleHeight, totalValue, scaleTop), x1,
                    (int) StringUtil.scaleValue(maxValue, 0.0F, scaleHeight, totalValue, scaleTop), d_Paint);
            if (i != startIndex)
            {
                // The lines are skipped when the range is exactly 0, since scaling would divide by
                // zero.
                if (0.0F != totalValue)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[0]);
                    canvas.drawLine(x1 - l_barGap - 1.0F, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, totalValue, scaleTop), x1,
                            (int) StringUtil.scaleValue(maxValue, difValue, scaleHeight, totalValue, scaleTop), d_Paint);
                }
                if (0.0F != totalValue)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[1]);
                    canvas.drawLine(x1 - l_barGap - 1.0F, (int) StringUtil.scaleValue(maxValue, lastY2, scaleHeight, totalValue, scaleTop), x1,
                            (int) StringUtil.scaleValue(maxValue, deaValue, scaleHeight, totalValue, scaleTop), d_Paint);
                }
            }
            lastY2 = deaValue;
            lastY1 = difValue;
        }
    }

    /**
     * Slot x is (l_barGap + 1) * (index - startIndex) + l. On the right half the text ends at that
     * x, left of the bar; on the left half it starts one slot width further right, past the bar.
     * With gap 5, l 0 and offset 10, x is 60.
     */
    public final void drawLabel(int l, int y, String str, int index, Canvas d_Canvas, Paint d_Paint)
    {
        int offset = index - startIndex;
        int m_x = (l_barGap + 1) * offset + l;
        d_Canvas.drawText(str, isRightSide(index) ? (int) (m_x - d_Paint.measureText(str)) : l_barGap + 1 + m_x, y, d_Paint);
    }

    /**
     * Paints the PSY panel: PSY and its moving average at the hovered bar, range labels, and two
     * lines whose y values are worked out here and carried from bar to bar.
     */
    public final void drawPsy(int l, int t, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        int curIndex = hkCurrentIndex();
        int endIndex = lastVisibleIndex();
        hqData.setIndex(curIndex);
        d_Paint.setColor(-6447715);
        d_Paint.setTextAlign(Paint.Align.LEFT);
        int y = t + l_spaceHeight + 4;
        float x = l;
        d_Canvas.drawText("PSY", x, l_textHeight + y, d_Paint);
        int[] colors = ChartColors.indicatorColors;
        StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, colors[0], "PSY ");
        DecimalFormat format = NumberFormats.valueFormat;
        String str = FormatUtil.appendValue(format, hqData.getPsyData().getPsy(curIndex), stringbuilder);
        float charWidth = l_charWidth;
        d_Canvas.drawText(str, 5.0F * charWidth + x, l_textHeight + y, d_Paint);
        float widthLen = d_Paint.measureText(str);
        StringBuilder stringbuilder1 = StringUtil.buildLabel(d_Paint, colors[1], "PSYMA ");
        d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getPsyData().getPsyMa(curIndex), stringbuilder1),
                charWidth * 8.0F + x + widthLen, y + l_textHeight, d_Paint);
        d_Paint.setColor(-6447715);

        // 设置最大最小值
        PsyData data = hqData.getPsyData();
        int first = startIndex;
        ArrayList psyList = data.psyList;
        float maxPsy;
        if (psyList != null && psyList.size() != 0)
        {
            maxPsy = ListUtils.max(first, endIndex, data.psyList).floatValue();
            float tempMax = ListUtils.max(first, endIndex, data.maList).floatValue();
            if (tempMax > maxPsy)
            {
                maxPsy = tempMax;
            }
        }
        else
        {
            maxPsy = 0.0F;
        }
        // The top is the larger of the PSY and MA list maxima and PsyData.getMin; the bottom is
        // PsyData.getMin.
        float maxValue = Math.max(maxPsy, hqData.getPsyData().getMin(startIndex, endIndex));
        float minPsy = hqData.getPsyData().getMin(startIndex, endIndex);
        hqData.getPsyData().getMin(startIndex, endIndex);
        float tempMin = Math.min(minPsy, minPsy);
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(format.format(maxValue), x, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.RIGHT);
            d_Canvas.drawText(format.format(maxValue), l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(format.format(tempMin), x, t + bottom, d_Paint);
        }
        else
        {
            d_Canvas.drawText(format.format(tempMin), l - 2, t + bottom, d_Paint);
        }
        int top2 = t + l_spaceHeight;
        int bottom2 = bottom - l_spaceHeight;
        float totalValue = maxValue - tempMin;
        float lastX = 0.0F;
        float lastYPsy = 0.0F;
        float lastMaX = 0.0F;
        float lastYPsyMA = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            hqData.setIndex(i);
            int endgap = l_barGap + 1;
            int m_x = StringUtil.getBarX(i, startIndex, endgap, l);
            float x1 = endgap / 2 + m_x;
            float psyValue = hqData.getPsyData().getPsy(i);
            float scaleTop = top2;
            float scaleHeight = bottom2;
            // 计算Y值
            float y2 = StringUtil.scaleValue(maxValue, psyValue, scaleHeight, totalValue, scaleTop);
            // Inline form of the scale. For example, with max 80, min 20, height 100 and top 10, a
            // value of 50 gives (80 - 50) * 100 / 60 + 10 = 60.
            float y3 = (maxValue - hqData.getPsyData().getPsyMa(i)) * scaleHeight / totalValue + scaleTop;
            if (i != startIndex)
            {
                int[] lineColors = ChartColors.indicatorColors;
                d_Paint.setColor(lineColors[0]);
                d_Canvas.drawLine(lastX, lastYPsy, x1, y2, d_Paint);
                d_Paint.setColor(lineColors[1]);
                d_Canvas.drawLine(lastMaX, lastYPsyMA, x1, y3, d_Paint);
            }
            lastYPsy = y2;
            lastYPsyMA = y3;
            // Both previous x values are the same bar centre, since both lines share it.
            lastX = x1;
            lastMaX = lastX;
        }
    }

    /**
     * Paints the RSI panel the same way drawBIAS paints BIAS: three header values, combined range
     * labels, and three lines that skip segments where a value is zero.
     */
    public final void drawRSI(int l, int t, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        int curData = hkCurrentIndex();
        int endIndex = lastVisibleIndex();
        hqData.setIndex(curData);
        d_Paint.setColor(-6447715);
        Paint.Align align = Paint.Align.LEFT;
        d_Paint.setTextAlign(align);
        int y = t + l_spaceHeight + 4;
        float x = l;
        d_Canvas.drawText("RSI ", x, l_textHeight + y, d_Paint);
        int[] colors = ChartColors.indicatorColors;
        d_Paint.setColor(colors[0]);
        int[] rsiParam = {6, 12, 24};
        StringBuilder stringbuilder = new StringBuilder("RSI1 ");
        DecimalFormat format = NumberFormats.valueFormat;
        String str1 = FormatUtil.appendValue(format, hqData.getRsiData().getValue(rsiParam[0], curData), stringbuilder);
        float charWidth = l_charWidth;
        // The first header value starts four character widths in, and each later value is placed
        // at the previous value's length plus that offset, in units of the width of "0".
        d_Canvas.drawText(str1, 4 * charWidth + x, l_textHeight + y, d_Paint);
        d_Paint.setColor(colors[1]);
        int tempX = str1.length() + 4;
        StringBuilder stringbuilder1 = new StringBuilder("RSI2 ");
        String str2 = FormatUtil.appendValue(format, hqData.getRsiData().getValue(rsiParam[1], curData), stringbuilder1);
        d_Canvas.drawText(str2, tempX * charWidth + x, l_textHeight + y, d_Paint);
        d_Paint.setColor(colors[2]);
        int tempX2 = str2.length() + tempX;
        StringBuilder stringbuilder2 = new StringBuilder("RSI3 ");
        d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getRsiData().getValue(rsiParam[2], curData), stringbuilder2),
                charWidth * tempX2 + x, y + l_textHeight, d_Paint);

        // 取最小最大值
        float maxValue = hqData.getRsiData().getMax(rsiParam[0], startIndex, endIndex);
        // Negative or NaN maxima become 0 and missing minima become Float.MAX_VALUE before the
        // three series are merged, so the top never goes below 0.
        if (!(maxValue > 0.0F))
        {
            maxValue = 0.0F;
        }
        float max2 = hqData.getRsiData().getMax(rsiParam[1], startIndex, endIndex);
        if (max2 > maxValue)
        {
            maxValue = max2;
        }
        float max3 = hqData.getRsiData().getMax(rsiParam[2], startIndex, endIndex);
        if (max3 > maxValue)
        {
            maxValue = max3;
        }
        float minValue = hqData.getRsiData().getMin(rsiParam[0], startIndex, endIndex);
        if (!(minValue < Float.MAX_VALUE))
        {
            minValue = Float.MAX_VALUE;
        }
        float min2 = hqData.getRsiData().getMin(rsiParam[1], startIndex, endIndex);
        if (min2 < minValue)
        {
            minValue = min2;
        }
        float min3 = hqData.getRsiData().getMin(rsiParam[2], startIndex, endIndex);
        if (min3 < minValue)
        {
            minValue = min3;
        }
        // 设置最大最小值
        d_Paint.setColor(-6447715);
        if (l_isLeftAlign)
        {
            d_Paint.setTextAlign(align);
            d_Canvas.drawText(format.format(maxValue), x, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        else
        {
            d_Paint.setTextAlign(Paint.Align.RIGHT);
            d_Canvas.drawText(format.format(maxValue), l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        if (l_isLeftAlign)
        {
            d_Canvas.drawText(format.format(minValue), x, t + bottom, d_Paint);
        }
        else
        {
            d_Canvas.drawText(format.format(minValue), l - 2, t + bottom, d_Paint);
        }
        int top2 = t + l_spaceHeight;
        int bottom2 = bottom - l_spaceHeight;
        float midValue = maxValue - minValue;
        float lastY1 = 0.0F;
        float lastY3 = 0.0F;
        float lastY2 = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            hqData.setIndex(i);
            int endgap = l_barGap + 1;
            int m_x = StringUtil.getBarX(i, startIndex, endgap, l) + endgap / 2;
            float rsiValue1 = hqData.getRsiData().getValue(rsiParam[0], i);
            float rsiValue2 = hqData.getRsiData().getValue(rsiParam[1], i);
            float rsiValue3 = hqData.getRsiData().getValue(rsiParam[2], i);
            if (i != startIndex)
            {
                if (0.0F != lastY1 && 0.0F != rsiValue1)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[0]);
                    float startX = m_x - l_barGap - 1;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), m_x,
                            (int) StringUtil.scaleValue(maxValue, rsiValue1, scaleHeight, midValue, scaleTop), d_Paint);
                }
                if (0.0F != lastY2 && 0.0F != rsiValue2)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[1]);
                    float startX = m_x - l_barGap - 1;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY2, scaleHeight, midValue, scaleTop), m_x,
                            (int) StringUtil.scaleValue(maxValue, rsiValue2, scaleHeight, midValue, scaleTop), d_Paint);
                }
                if (0.0F != lastY3 && 0.0F != rsiValue3)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[2]);
                    float startX = m_x - l_barGap - 1;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY3, scaleHeight, midValue, scaleTop), m_x,
                            (int) StringUtil.scaleValue(maxValue, rsiValue3, scaleHeight, midValue, scaleTop), d_Paint);
                }
            }
            lastY1 = rsiValue1;
            lastY3 = rsiValue3;
            lastY2 = rsiValue2;
        }
    }

    /**
     * Paints the Williams %R panel on a fixed 0 to 100 scale, with 100 at the top and 0 at the
     * bottom, so no range is read from the data.
     */
    public final void drawWR(int l, int t, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        float charWidth = l_charWidth;
        int curIndex = hkCurrentIndex();
        hqData.setIndex(curIndex);
        d_Paint.setColor(-6447715);
        Paint.Align align = Paint.Align.LEFT;
        d_Paint.setTextAlign(align);
        int y = t + l_spaceHeight + 4;
        float x = l;
        // 左侧标记
        d_Canvas.drawText("WR", x, l_textHeight + y, d_Paint);
        // 0-100提示
        d_Paint.setColor(-6447715);
        d_Paint.setTextAlign(l_isLeftAlign ? align : Paint.Align.RIGHT);
        if (l_isLeftAlign)
        {
            d_Canvas.drawText("100", x, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        else
        {
            d_Canvas.drawText("100", l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
        }
        if (l_isLeftAlign)
        {
            d_Canvas.drawText("0", x, t + bottom, d_Paint);
        }
        else
        {
            d_Canvas.drawText("0", l - 2, t + bottom, d_Paint);
        }
        int[] irawParam = {14, 28};
        d_Paint.setTextAlign(align);
        int[] colors = ChartColors.indicatorColors;
        StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, colors[0], "W%R ");
        DecimalFormat format = NumberFormats.valueFormat;
        String str = FormatUtil.appendValue(format, hqData.getWrData().getValue(irawParam[0], curIndex), stringbuilder);
        d_Canvas.drawText(str, 5.0F * charWidth + x, l_textHeight + y, d_Paint);
        float letfWidth = d_Paint.measureText(str);
        StringBuilder stringbuilder1 = StringUtil.buildLabel(d_Paint, colors[1], "W%R ");
        d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getWrData().getValue(irawParam[1], curIndex), stringbuilder1),
                charWidth * 8.0F + x + letfWidth, y + l_textHeight, d_Paint);
        d_Paint.setTextAlign(align);
        int top2 = t + l_spaceHeight;
        int bottom2 = bottom - l_spaceHeight;
        float lastYFast = 0.0F;
        float lastYSlow = 0.0F;
        for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
        {
            hqData.setIndex(i);
            int endgap = l_barGap + 1;
            int m_x = StringUtil.getBarX(i, startIndex, endgap, l);
            float x1 = endgap / 2 + m_x;
            float rawFastValue = hqData.getWrData().getValue(irawParam[0], i);
            float rawSlowValue = hqData.getWrData().getValue(irawParam[1], i);
            // On the first visible bar only the slow series is seeded; the fast series is seeded
            // by the assignment at the bottom of the loop on every pass.
            if (i == startIndex)
            {
                lastYSlow = rawSlowValue;
            }
            else
            {
                int[] lineColors = ChartColors.indicatorColors;
                d_Paint.setColor(lineColors[0]);
                float startX = x1 - l_barGap - 1.0F;
                float scaleTop = top2;
                float scaleHeight = bottom2;
                // Passing 100 as both top and range maps the value 100 to the band top and 0 to
                // its bottom.
                d_Canvas.drawLine(startX, StringUtil.scaleValue(100.0F, lastYFast, scaleHeight, 100.0F, scaleTop), x1,
                        StringUtil.scaleValue(100.0F, rawFastValue, scaleHeight, 100.0F, scaleTop), d_Paint);
                d_Paint.setColor(lineColors[1]);
                float startX2 = x1 - l_barGap - 1.0F;
                float startY2 = StringUtil.scaleValue(100.0F, lastYSlow, scaleHeight, 100.0F, scaleTop);
                lastYSlow = rawSlowValue;
                d_Canvas.drawLine(startX2, startY2, x1, StringUtil.scaleValue(100.0F, lastYSlow, scaleHeight, 100.0F, scaleTop), d_Paint);
            }
            lastYFast = rawFastValue;
        }
    }

    /**
     * 绘制指标区
     */
    public final void drawAmtType(int t, int width, int bottom, Canvas d_Canvas, Paint d_Paint)
    {
        // Draws the frame of the lower panel and, when the data is not empty, the indicator chosen
        // by type. A cursor line is drawn across the panel at the end. t is the panel top, and
        // bottom is the panel height measured from t.
        float charWidth = l_charWidth;
        int l;
        // Charts that are not left-aligned shift the panel right by rightWidth and narrow it to
        // match, so it lines up with the price chart above.
        if (!l_isLeftAlign)
        {
            l = rightWidth;
            width -= l;
        }
        else
        {
            l = 0;
        }
        // 画框
        d_Paint.setColor(-2697511);
        d_Paint.setStyle(Paint.Style.STROKE);
        d_Paint.setAntiAlias(true);
        d_Paint.setColor(-2697511);
        float rectLeft = l;
        float rectTop = l_spaceHeight + t;
        float rectRight = l + width;
        int areaBottom = t + bottom;
        float rectBottom = areaBottom;
        d_Canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, d_Paint);
        int y = FormatUtil.getLabelY(bottom, l_spaceHeight, 2, t + l_spaceHeight);
        // Any indicator other than MACD gets a horizontal divider at the label row height.
        if (type != 0)
        {
            float lineY = y;
            d_Canvas.drawLine(rectLeft, lineY, rectRight, lineY, d_Paint);
        }
        // With no bars only the frame is drawn, and the cursor line is skipped too.
        if (hqData.getDataSize() == 0)
        {
            return;
        }
        d_Paint.setStyle(Paint.Style.FILL);
        switch (type)
        {
        case ZhiBiao_MACD:
            drawMacd(l, t, width, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_RSI:
            drawRSI(l, t, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_WR:
            drawWR(l, t, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_KDJ:
            drawKDJ(l, t, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_PSY:
            drawPsy(l, t, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_BIAS:
            drawBIAS(l, t, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_BOLL:
            drawBOLL(l, t, width, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_DMA:
            drawDma(l, t, bottom, d_Canvas, d_Paint);
            break;
        case ZhiBiao_ASI:
        {
            int curData = hkCurrentIndex();
            hqData.setIndex(curData);
            d_Paint.setColor(-6447715);
            // The MASI header column starts at twice the width of an eight-character sample plus
            // five character widths.
            int w = (int) (d_Paint.measureText("0000000:") * 2.0F);
            Paint.Align align = Paint.Align.LEFT;
            d_Paint.setTextAlign(align);
            int spaceHeight = l_spaceHeight;
            int textHeight = l_textHeight;
            int y1 = FormatUtil.getLabelY(spaceHeight, textHeight, 2, t);
            d_Canvas.drawText("ASI ", rectLeft, textHeight + y1, d_Paint);
            StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, -6447715, "ASI ");
            DecimalFormat intFormat = NumberFormats.integerFormat;
            d_Canvas.drawText(FormatUtil.appendValue(intFormat, hqData.getAsiData().getAsi(curData), stringbuilder),
                    charWidth * 5.0F + rectLeft, l_textHeight + y1, d_Paint);
            StringBuilder stringbuilder1 = StringUtil.buildLabel(d_Paint, ChartColors.indicatorColors[0], "MASI ");
            d_Canvas.drawText(FormatUtil.appendValue(intFormat, hqData.getAsiData().getMasi(curData), stringbuilder1),
                    charWidth * 5.0F + (w + l), y1 + l_textHeight, d_Paint);
            int endIndex = lastVisibleIndex();
            // 取最小最大值
            AsiData asiData = hqData.getAsiData();
            int first = startIndex;
            ArrayList asiValues = asiData.asiValues;
            float maxAsi = asiValues != null && asiValues.size() > 0
                    ? ListUtils.max(first, endIndex, asiData.asiValues).floatValue() : 0.0F;
            AsiData asiData1 = hqData.getAsiData();
            int first1 = startIndex;
            ArrayList masiValues = asiData1.masiValues;
            // The top is the larger of the ASI and MASI list maxima and the bottom the smaller of
            // AsiData.getMin and the MASI list minimum; an empty list contributes 0.
            float maxValue = Math.max(maxAsi, masiValues != null && masiValues.size() > 0
                    ? ListUtils.max(first1, endIndex, asiData1.masiValues).floatValue() : 0.0F);
            // 设置最大最小值
            d_Paint.setColor(-6447715);
            if (l_isLeftAlign)
            {
                d_Paint.setTextAlign(align);
                d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), rectLeft, t + l_spaceHeight + l_textHeight, d_Paint);
            }
            else
            {
                d_Paint.setTextAlign(Paint.Align.RIGHT);
                d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), l - 2, t + l_spaceHeight + l_textHeight, d_Paint);
            }
            float minAsi = hqData.getAsiData().getMin(startIndex, endIndex);
            AsiData asiData2 = hqData.getAsiData();
            int first2 = startIndex;
            ArrayList masiValues1 = asiData2.masiValues;
            float minValue = Math.min(minAsi, masiValues1 != null && masiValues1.size() > 0
                    ? ListUtils.min(first2, endIndex, asiData2.masiValues).floatValue() : 0.0F);
            if (l_isLeftAlign)
            {
                // The minimum label's baseline sits 3 pixels above the panel bottom so that
                // descenders stay inside the frame.
                d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), rectLeft, areaBottom - 3, d_Paint);
            }
            else
            {
                d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), l - 2, areaBottom - 3, d_Paint);
            }
            d_Paint.setAntiAlias(false);
            float midValue = maxValue - minValue;
            int top2 = t + l_spaceHeight;
            int bottom2 = bottom - l_spaceHeight;
            float lastY1 = 0.0F;
            float lastY2 = 0.0F;
            for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
            {
                int endgap = l_barGap + 1;
                int m_x = StringUtil.getBarX(i, startIndex, endgap, l);
                float x1 = endgap / 2 + m_x;
                hqData.setIndex(i);
                float asiValue = hqData.getAsiData().getAsi(i);
                float masiValue = hqData.getAsiData().getMasi(i);
                if (i != startIndex)
                {
                    int[] colors = ChartColors.indicatorColors;
                    // asi
                    d_Paint.setColor(colors[0]);
                    float startX = x1 - l_barGap - 1.0F;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), x1,
                            (int) StringUtil.scaleValue(maxValue, asiValue, scaleHeight, midValue, scaleTop), d_Paint);
                    // masi
                    d_Paint.setColor(colors[1]);
                    d_Canvas.drawLine(x1 - l_barGap - 1.0F, (int) StringUtil.scaleValue(maxValue, lastY2, scaleHeight, midValue, scaleTop),
                            x1, (int) StringUtil.scaleValue(maxValue, masiValue, scaleHeight, midValue, scaleTop), d_Paint);
                }
                lastY2 = masiValue;
                lastY1 = asiValue;
            }
            break;
        }
        case ZhiBiao_VR:
        {
            int curData = hkCurrentIndex();
            hqData.setIndex(curData);
            d_Paint.setColor(-6447715);
            Paint.Align align = Paint.Align.LEFT;
            d_Paint.setTextAlign(align);
            int spaceHeight = l_spaceHeight;
            int textHeight = l_textHeight;
            int y1 = FormatUtil.getLabelY(spaceHeight, textHeight, 2, t);
            d_Canvas.drawText("VR ", rectLeft, textHeight + y1, d_Paint);
            StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, ChartColors.indicatorColors[0], "VR ");
            d_Canvas.drawText(FormatUtil.appendValue(NumberFormats.integerFormat, hqData.getVrData().getValue(curData), stringbuilder),
                    charWidth * 5.0F + rectLeft, y1 + l_textHeight, d_Paint);
            int endIndex = lastVisibleIndex();
            // 取最小最大值
            VrData vrData = hqData.getVrData();
            int first = startIndex;
            ArrayList vrValues = vrData.vrValues;
            float maxValue;
            // VR has a single series; its list extremes over the window set the range, with 0 used
            // when the list is empty.
            if (vrValues != null && vrValues.size() > 0)
            {
                maxValue = ListUtils.max(first, endIndex, vrData.vrValues).floatValue();
            }
            else
            {
                maxValue = 0.0F;
            }
            // 设置最大最小值
            d_Paint.setColor(-6447715);
            if (l_isLeftAlign)
            {
                d_Paint.setTextAlign(align);
                d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), rectLeft, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            else
            {
                d_Paint.setTextAlign(Paint.Align.RIGHT);
                d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), l - 2, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            VrData vrData1 = hqData.getVrData();
            int first1 = startIndex;
            ArrayList vrValues1 = vrData1.vrValues;
            float minValue;
            if (vrValues1 != null && vrValues1.size() > 0)
            {
                minValue = ListUtils.min(first1, endIndex, vrData1.vrValues).floatValue();
            }
            else
            {
                minValue = 0.0F;
            }
            if (l_isLeftAlign)
            {
                d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), rectLeft, areaBottom - 3, d_Paint);
            }
            else
            {
                d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), l - 2, areaBottom - 3, d_Paint);
            }
            d_Paint.setAntiAlias(false);
            float midValue = maxValue - minValue;
            int top2 = t + l_spaceHeight;
            int bottom2 = bottom - l_spaceHeight;
            float lastY1 = 0.0F;
            for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
            {
                int endgap = l_barGap + 1;
                int m_x = StringUtil.getBarX(i, startIndex, endgap, l);
                float x1 = endgap / 2 + m_x;
                hqData.setIndex(i);
                float vrValue = hqData.getVrData().getValue(i);
                if (i != startIndex)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[0]);
                    float startX = x1 - l_barGap - 1.0F;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), x1,
                            (int) StringUtil.scaleValue(maxValue, vrValue, scaleHeight, midValue, scaleTop), d_Paint);
                }
                lastY1 = vrValue;
            }
            break;
        }
        case ZhiBiao_OBV:
        {
            int curData = hkCurrentIndex();
            hqData.setIndex(curData);
            d_Paint.setColor(-6447715);
            Paint.Align align = Paint.Align.LEFT;
            d_Paint.setTextAlign(align);
            int y1 = l_spaceHeight + t + 4;
            d_Canvas.drawText("OBV ", rectLeft, l_textHeight + y1, d_Paint);
            // OBV values go through StockUtil.formatAmount, the same formatter the volume labels
            // use, rather than a decimal format.
            d_Canvas.drawText(StringUtil.buildLabel(d_Paint, ChartColors.indicatorColors[0], "OBV ")
                    .append(StockUtil.formatAmount(String.valueOf(hqData.getObvData().getValue(curData)))).toString(),
                    charWidth * 5.0F + rectLeft, y1 + l_textHeight, d_Paint);
            int endIndex = lastVisibleIndex();
            // 取最小最大值
            ObvData obvData = hqData.getObvData();
            int first = startIndex;
            ArrayList obvValues = obvData.obvValues;
            float maxValue;
            if (obvValues != null && obvValues.size() > 0)
            {
                maxValue = ListUtils.max(first, endIndex, obvData.obvValues).floatValue();
            }
            else
            {
                maxValue = 0.0F;
            }
            String maxStr = StockUtil.formatAmount(String.valueOf(maxValue));
            ObvData obvData1 = hqData.getObvData();
            int first1 = startIndex;
            ArrayList obvValues1 = obvData1.obvValues;
            float minValue;
            if (obvValues1 != null && obvValues1.size() > 0)
            {
                minValue = ListUtils.min(first1, endIndex, obvData1.obvValues).floatValue();
            }
            else
            {
                minValue = 0.0F;
            }
            String minStr = StockUtil.formatAmount(String.valueOf(minValue));
            // Both range strings share one size from fitTextSize, and textSize is set back after
            // them so the next painter starts at full size.
            d_Paint.setTextSize(fitTextSize(maxStr, minStr));
            // 设置最大最小值
            d_Paint.setColor(-6447715);
            if (l_isLeftAlign)
            {
                d_Paint.setTextAlign(align);
                d_Canvas.drawText(maxStr, rectLeft, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            else
            {
                d_Paint.setTextAlign(Paint.Align.RIGHT);
                d_Canvas.drawText(maxStr, l - 2, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            if (l_isLeftAlign)
            {
                d_Canvas.drawText(minStr, rectLeft, areaBottom - 3, d_Paint);
            }
            else
            {
                d_Canvas.drawText(minStr, l - 2, areaBottom - 3, d_Paint);
            }
            d_Paint.setTextSize(textSize);
            d_Paint.setAntiAlias(false);
            float midValue = maxValue - minValue;
            int top2 = t + l_spaceHeight;
            int bottom2 = bottom - l_spaceHeight;
            float lastY1 = 0.0F;
            for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
            {
                int endgap = l_barGap + 1;
                int m_x = StringUtil.getBarX(i, startIndex, endgap, l);
                float x1 = endgap / 2 + m_x;
                hqData.setIndex(i);
                float obvValue = hqData.getObvData().getValue(i);
                if (i != startIndex)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[0]);
                    float startX = x1 - l_barGap - 1.0F;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), x1,
                            (int) StringUtil.scaleValue(maxValue, obvValue, scaleHeight, midValue, scaleTop), d_Paint);
                }
                lastY1 = obvValue;
            }
            break;
        }
        case ZhiBiao_DMI:
        {
            int curIndex = hkCurrentIndex();
            int endIndex = lastVisibleIndex();
            hqData.setIndex(curIndex);
            d_Paint.setColor(-6447715);
            d_Paint.setTextAlign(Paint.Align.LEFT);
            int y1 = l_spaceHeight + t + 4;
            d_Canvas.drawText("DMI", rectLeft, l_textHeight + y1, d_Paint);
            int[] colors = ChartColors.indicatorColors;
            StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, colors[0], "PDI ");
            DecimalFormat format = NumberFormats.valueFormat;
            d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getDmiData().getPdi(curIndex), stringbuilder),
                    charWidth * 5.0F + rectLeft, l_textHeight + y1, d_Paint);
            StringBuilder stringbuilder1 = StringUtil.buildLabel(d_Paint, colors[1], "MDI ");
            // The four DMI values sit in fixed columns 5, 13, 22 and 31 character widths from the
            // left; ADXR, label and line alike, uses the neutral grey instead of an indicator
            // colour.
            d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getDmiData().getMdi(curIndex), stringbuilder1),
                    13.0F * charWidth + rectLeft, l_textHeight + y1, d_Paint);
            StringBuilder stringbuilder2 = StringUtil.buildLabel(d_Paint, colors[2], "ADX ");
            d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getDmiData().getAdx(curIndex), stringbuilder2),
                    22.0F * charWidth + rectLeft, l_textHeight + y1, d_Paint);
            StringBuilder stringbuilder3 = StringUtil.buildLabel(d_Paint, -6447715, "ADXR ");
            d_Canvas.drawText(FormatUtil.appendValue(format, hqData.getDmiData().getAdxr(curIndex), stringbuilder3),
                    charWidth * 31.0F + rectLeft, y1 + l_textHeight, d_Paint);
            float maxValue = hqData.getDmiData().getMax(startIndex, endIndex);
            float minValue = hqData.getDmiData().getMin(startIndex, endIndex);
            d_Paint.setColor(-6447715);
            // 设置最大最小值
            if (l_isLeftAlign)
            {
                d_Canvas.drawText(format.format(maxValue), rectLeft, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            else
            {
                d_Paint.setTextAlign(Paint.Align.RIGHT);
                d_Canvas.drawText(format.format(maxValue), l - 2, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            if (l_isLeftAlign)
            {
                // The minimum label is drawn with the frame bottom as its baseline, while most
                // other panels leave 3 pixels.
                d_Canvas.drawText(format.format(minValue), rectLeft, rectBottom, d_Paint);
            }
            else
            {
                d_Canvas.drawText(format.format(minValue), l - 2, rectBottom, d_Paint);
            }
            int top2 = t + l_spaceHeight;
            int bottom2 = bottom - l_spaceHeight;
            float midValue = maxValue - minValue;
            float lastPdi = 0.0F;
            float lastAdxr = 0.0F;
            float lastAdx = 0.0F;
            float lastMdi = 0.0F;
            for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
            {
                hqData.setIndex(i);
                int endgap = l_barGap + 1;
                int m_x = StringUtil.getBarX(i, startIndex, endgap, l) + endgap / 2;
                // 取得4值
                float pdiValue = hqData.getDmiData().getPdi(i);
                float mdiValue = hqData.getDmiData().getMdi(i);
                float adxValue = hqData.getDmiData().getAdx(i);
                float adxrValue = hqData.getDmiData().getAdxr(i);
                if (i != startIndex)
                {
                    int[] lineColors = ChartColors.indicatorColors;
                    d_Paint.setColor(lineColors[0]);
                    float startX = m_x - l_barGap - 1;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    float startY = (int) StringUtil.scaleValue(maxValue, lastPdi, scaleHeight, midValue, scaleTop);
                    float endY = (int) StringUtil.scaleValue(maxValue, pdiValue, scaleHeight, midValue, scaleTop);
                    float endX = m_x;
                    d_Canvas.drawLine(startX, startY, endX, endY, d_Paint);
                    d_Paint.setColor(lineColors[1]);
                    d_Canvas.drawLine(m_x - l_barGap - 1, (int) StringUtil.scaleValue(maxValue, lastMdi, scaleHeight, midValue, scaleTop), endX,
                            (int) StringUtil.scaleValue(maxValue, mdiValue, scaleHeight, midValue, scaleTop), d_Paint);
                    d_Paint.setColor(lineColors[2]);
                    d_Canvas.drawLine(m_x - l_barGap - 1, (int) StringUtil.scaleValue(maxValue, lastAdx, scaleHeight, midValue, scaleTop), endX,
                            (int) StringUtil.scaleValue(maxValue, adxValue, scaleHeight, midValue, scaleTop), d_Paint);
                    d_Paint.setColor(-6447715);
                    d_Canvas.drawLine(m_x - l_barGap - 1, (int) StringUtil.scaleValue(maxValue, lastAdxr, scaleHeight, midValue, scaleTop), endX,
                            (int) StringUtil.scaleValue(maxValue, adxrValue, scaleHeight, midValue, scaleTop), d_Paint);
                }
                lastAdx = adxValue;
                lastAdxr = adxrValue;
                lastPdi = pdiValue;
                lastMdi = mdiValue;
            }
            break;
        }
        case ZhiBiao_VOL:
        {
            int curIndex = hkCurrentIndex();
            int endIndex = lastVisibleIndex();
            hqData.setIndex(curIndex);
            d_Paint.setColor(-6447715);
            d_Paint.setTextAlign(Paint.Align.LEFT);
            int y1 = l_spaceHeight + t + 4;
            d_Canvas.drawText("VOL", rectLeft, l_textHeight + y1, d_Paint);
            int[] colors = ChartColors.indicatorColors;
            d_Canvas.drawText(StringUtil.buildLabel(d_Paint, colors[0], "WOL:")
                    .append(StockUtil.formatAmount(String.valueOf(hqData.getVolhsData().getValue(curIndex)))).toString(),
                    9.0F * charWidth + rectLeft, l_textHeight + y1, d_Paint);
            StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, colors[1], "VOL:");
            VolhsData volhsData = hqData.getVolhsData();
            ArrayList volValues = volhsData.volValues;
            // The second header value is read straight from volValues, guarded against an empty
            // list and an index out of range, with 0 used in place of a missing entry.
            d_Canvas.drawText(stringbuilder.append(StockUtil.formatAmount(String.valueOf(volValues != null && volValues.size() != 0
                    && curIndex >= 0 && curIndex < volhsData.volValues.size()
                    ? volhsData.volValues.get(curIndex).floatValue() : 0.0F))).toString(),
                    charWidth * 19.0F + rectLeft, y1 + l_textHeight, d_Paint);
            // 取最小最大值
            VolhsData volMadata = hqData.getVolhsData();
            int first = startIndex;
            ArrayList maValues = volMadata.maValues;
            float maxMa = maValues != null && maValues.size() > 0
                    ? ListUtils.max(first, endIndex, volMadata.maValues).floatValue() : 0.0F;
            VolhsData volMadata1 = hqData.getVolhsData();
            int first1 = startIndex;
            ArrayList volValues1 = volMadata1.volValues;
            float maxValue = Math.max(maxMa, volValues1 != null && volValues1.size() > 0
                    ? ListUtils.max(first1, endIndex, volMadata1.volValues).floatValue() : 0.0F);
            VolhsData volMadata2 = hqData.getVolhsData();
            int first2 = startIndex;
            ArrayList maValues1 = volMadata2.maValues;
            float minMa = maValues1 != null && maValues1.size() > 0
                    ? ListUtils.min(first2, endIndex, volMadata2.maValues).floatValue() : 0.0F;
            VolhsData volMadata3 = hqData.getVolhsData();
            int first3 = startIndex;
            ArrayList volValues2 = volMadata3.volValues;
            float minValue = Math.min(minMa, volValues2 != null && volValues2.size() > 0
                    ? ListUtils.min(first3, endIndex, volMadata3.volValues).floatValue() : 0.0F);
            // The bars use the volume or turnover range of the window, while the two lines use the
            // VolhsData range computed above, so bars and lines have separate scales.
            float maxVolume = hqData.getMaxVolume(startIndex, endIndex);
            float minVolume = hqData.getMinVolume(startIndex, endIndex);
            int top2 = t + l_spaceHeight;
            int bottom2 = bottom - l_spaceHeight;
            if (StockUtil.isMoneyType(l_symbolType.getCodeType()))
            {
                maxVolume = maxAmount(startIndex, endIndex);
                minVolume = minAmount(startIndex, endIndex);
            }
            drawBar(maxVolume, minVolume, l, top2, bottom2, d_Canvas, d_Paint);
            float midValue = maxValue - minValue;
            float lastY1 = 0.0F;
            float lastY2 = 0.0F;
            for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
            {
                hqData.setIndex(i);
                int endgap = l_barGap + 1;
                int m_x = StringUtil.getBarX(i, startIndex, endgap, l);
                int x1 = endgap / 2 + m_x;
                float volValue = hqData.getVolhsData().getValue(i);
                // volValues1 was read once before the loop; each entry is cast to Float and read
                // only when the index is within the list, with 0 otherwise, which then skips the
                // segment.
                float curAmount = volValues1 != null && i < volValues1.size() ? ((Float) volValues1.get(i)).floatValue() : 0.0F;
                if (i != startIndex)
                {
                    if (0.0F != lastY1 && 0.0F != volValue)
                    {
                        d_Paint.setColor(ChartColors.indicatorColors[0]);
                        float startX = x1 - l_barGap - 1;
                        float scaleTop = top2;
                        float scaleHeight = bottom2;
                        d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), x1,
                                (int) StringUtil.scaleValue(maxValue, volValue, scaleHeight, midValue, scaleTop), d_Paint);
                    }
                    if (0.0F != lastY2 && 0.0F != curAmount)
                    {
                        d_Paint.setColor(ChartColors.indicatorColors[1]);
                        float startX = x1 - l_barGap - 1;
                        float scaleTop = top2;
                        float scaleHeight = bottom2;
                        d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY2, scaleHeight, midValue, scaleTop), x1,
                                (int) StringUtil.scaleValue(maxValue, curAmount, scaleHeight, midValue, scaleTop), d_Paint);
                    }
                }
                lastY2 = curAmount;
                lastY1 = volValue;
            }
            break;
        }
        case ZhiBiao_CCI:
        {
            int curData = hkCurrentIndex();
            hqData.setIndex(curData);
            d_Paint.setColor(-6447715);
            Paint.Align align = Paint.Align.LEFT;
            d_Paint.setTextAlign(align);
            int spaceHeight = l_spaceHeight;
            int textHeight = l_textHeight;
            int y1 = FormatUtil.getLabelY(spaceHeight, textHeight, 2, t);
            d_Canvas.drawText("CCI  ", rectLeft, textHeight + y1, d_Paint);
            StringBuilder stringbuilder = StringUtil.buildLabel(d_Paint, ChartColors.indicatorColors[0], "CCI ");
            // CCI has a single series, drawn with the integer format in the header and the value
            // format on the range labels.
            d_Canvas.drawText(FormatUtil.appendValue(NumberFormats.integerFormat, hqData.getCciData().getValue(curData), stringbuilder),
                    charWidth * 5.0F + rectLeft, y1 + l_textHeight, d_Paint);
            int endIndex = lastVisibleIndex();
            // 取最小最大值
            CciData cciData = hqData.getCciData();
            int first = startIndex;
            ArrayList cciList = cciData.cciList;
            float maxValue;
            if (cciList != null && cciList.size() > 0)
            {
                maxValue = ListUtils.max(first, endIndex, cciData.cciList).floatValue();
            }
            else
            {
                maxValue = 0.0F;
            }
            // 设置最大最小值
            d_Paint.setColor(-6447715);
            if (l_isLeftAlign)
            {
                d_Paint.setTextAlign(align);
                d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), rectLeft, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            else
            {
                d_Paint.setTextAlign(Paint.Align.RIGHT);
                d_Canvas.drawText(NumberFormats.valueFormat.format(maxValue), l - 2, l_spaceHeight + t + l_textHeight, d_Paint);
            }
            CciData cciData1 = hqData.getCciData();
            int first1 = startIndex;
            ArrayList cciList1 = cciData1.cciList;
            float minValue;
            if (cciList1 != null && cciList1.size() > 0)
            {
                minValue = ListUtils.min(first1, endIndex, cciData1.cciList).floatValue();
            }
            else
            {
                minValue = 0.0F;
            }
            if (l_isLeftAlign)
            {
                d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), rectLeft, areaBottom - 3, d_Paint);
            }
            else
            {
                d_Canvas.drawText(NumberFormats.valueFormat.format(minValue), l - 2, areaBottom - 3, d_Paint);
            }
            d_Paint.setAntiAlias(false);
            float midValue = maxValue - minValue;
            int top2 = t + l_spaceHeight;
            int bottom2 = bottom - l_spaceHeight;
            float lastY1 = 0.0F;
            for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
            {
                int endgap = l_barGap + 1;
                int m_x = StringUtil.getBarX(i, startIndex, endgap, l);
                float x1 = endgap / 2 + m_x;
                hqData.setIndex(i);
                float cciValue = hqData.getCciData().getValue(i);
                if (i != startIndex)
                {
                    d_Paint.setColor(ChartColors.indicatorColors[0]);
                    float startX = x1 - l_barGap - 1.0F;
                    float scaleTop = top2;
                    float scaleHeight = bottom2;
                    d_Canvas.drawLine(startX, (int) StringUtil.scaleValue(maxValue, lastY1, scaleHeight, midValue, scaleTop), x1,
                            (int) StringUtil.scaleValue(maxValue, cciValue, scaleHeight, midValue, scaleTop), d_Paint);
                }
                lastY1 = cciValue;
            }
            break;
        }
        default:
            // Codes outside 0 to 13 fall back to the MACD panel.
            drawMacd(l, t, width, bottom, d_Canvas, d_Paint);
            break;
        }
        // The cursor line uses the same slot centre as in the price chart, from just under the
        // panel's label row to 1 pixel above its bottom.
        if (cursorIndex != 0)
        {
            d_Paint.setColor(-10000535);
            int tempIndex = cursorIndex - 1;
            int barWidth = l_barGap + 1;
            float k = barWidth / 2 + (tempIndex * barWidth + l);
            d_Canvas.drawLine(k, t + 1 + l_textHeight, k, areaBottom - 1, d_Paint);
        }
    }

    @Override
    public final void onDraw(Canvas d_Canvas)
    {
        // Sizes are copied to locals once, so all layout in this frame uses one consistent set.
        int tempTextSize = textSize;
        int mediumTextSize2 = mediumTextSize;
        int smallTextSize2 = smallTextSize;
        super.onDraw(d_Canvas);
        if (isLock)
        {
            return;
        }
        if (l_symbolType != null && hqData != null)
        {
            int width = getWidth();
            // Indicator spacing is zeroed on every frame, so the lower panel has no extra top gap.
            l_spaceHeight = 0;
            Paint d_Paint = drawPaint;
            d_Paint.setTextSize(tempTextSize);
            d_Paint.setTypeface(normalTypeface);
            d_Paint.setAntiAlias(true);
            int firstBottom = l_textHeight;
            // Baseline of the MA header, centred in the top strip. For example, with a strip of 40
            // and a text height of 24, y = 8, and the baseline lands at 32.
            int y = (smallTextSize2 - firstBottom) / 2;
            int[] maColors = ChartColors.maColors;
            d_Paint.setColor(maColors[0]);
            d_Paint.setAntiAlias(true);
            d_Paint.setTextSize(tempTextSize);
            d_Paint.setTextAlign(Paint.Align.LEFT);
            int leftUp = !l_isLeftAlign ? rightWidth : 0;
            hqData.getPriceUint();
            KLineDataBaseBetter data = hqData;
            if (data != null && data.getDataSize() > 0)
            {
                // The header shows the MAs of the hovered bar, or of the newest bar when no cursor
                // is shown; a negative index leaves the data source where it was.
                int mCur = hkCurrentIndex();
                if (mCur >= 0)
                {
                    hqData.setIndex(mCur);
                }
                ma5 = hqData.getMa(5);
                ma10 = hqData.getMa(10);
                ma30 = hqData.getMa(30);
            }
            int y31 = y + firstBottom;
            DecimalFormat numberFormat = NumberFormats.getFormat(l_symbolType.getCodeInfo());
            StringBuilder stringBuilder = StringUtil.buildLabel(d_Paint, maColors[0], "MA5  ");
            String str11 = FormatUtil.appendValue(numberFormat, ma5, stringBuilder);
            float maX = leftUp;
            float maY = y31;
            d_Canvas.drawText(str11, maX, maY, d_Paint);
            // Each next header item starts after the plain width of the previous label and value
            // plus 12 pixels.
            float mainMa1Gap = d_Paint.measureText("MA5  " + numberFormat.format(ma5)) + 12.0F;
            StringBuilder stringBuilder1 = StringUtil.buildLabel(d_Paint, maColors[1], "MA10  ");
            String str12 = FormatUtil.appendValue(numberFormat, ma10, stringBuilder1);
            float ma10X = maX + mainMa1Gap;
            d_Canvas.drawText(str12, ma10X, maY, d_Paint);
            float mainMa2Gap = d_Paint.measureText("MA10  " + numberFormat.format(ma10)) + 12.0F;
            StringBuilder stringBuilder2 = StringUtil.buildLabel(d_Paint, maColors[2], "MA30  ");
            d_Canvas.drawText(FormatUtil.appendValue(numberFormat, ma30, stringBuilder2), ma10X + mainMa2Gap, maY, d_Paint);
            // A quarter of the space left under the two text strips goes to the lower panel. For
            // example, with height 800, strips of 40 and 36 and no spacing, it gets (800 - 76) / 4
            // = 181; the chart then gets 800 - 76 - 181 = 543.
            l_amountHeight = l_subHeight = (getHeight() - smallTextSize2 - mediumTextSize2 - l_spaceHeight) / 4;
            // Only one of the two heights is kept: the volume panel when amounts are shown,
            // otherwise the indicator panel.
            if (isShowAmount)
            {
                l_subHeight = 0;
            }
            else
            {
                l_amountHeight = 0;
            }
            l_chartHeight = getHeight() - smallTextSize2 - mediumTextSize2 - l_spaceHeight - l_subHeight - l_amountHeight;
            getHeight();
            int barHeight = l_chartHeight;
            int chartWidth;
            int x;
            // In landscape the plot starts after a rightWidth gutter on the left, where the price
            // labels are drawn.
            if (!l_isLeftAlign)
            {
                x = rightWidth;
                chartWidth = width - x;
            }
            else
            {
                chartWidth = width;
                x = 0;
            }
            float xValue = x;
            l_x = xValue;
            l_chartRight = chartWidth;
            l_chartBottom = smallTextSize2;
            int gap = l_barGap;
            // While a candle is wider than a fifteenth of the plot it shrinks by 2 on each frame.
            // For example, with a 300-pixel plot and a width of 25, the next frame draws 23.
            if (gap > chartWidth / 15)
            {
                l_barGap = gap - 2;
            }
            // Number of whole slots that fit in the plot. For example, with width 1080 and gap 5,
            // 1080 / 6 = 180.
            visibleCount = chartWidth / (l_barGap + 1);
            d_Paint.setColor(-2697511);
            d_Paint.setStyle(Paint.Style.STROKE);
            d_Paint.setStrokeWidth(1.0F);
            d_Paint.setAntiAlias(false);
            float chartTop = smallTextSize2;
            int chartRight = x + chartWidth;
            float lineRight = chartRight - 1;
            d_Canvas.drawLine(xValue, chartTop, lineRight, chartTop, d_Paint);
            float chartBottom = smallTextSize2 + barHeight;
            d_Canvas.drawLine(xValue, chartBottom, lineRight, chartBottom, d_Paint);
            // Side borders are drawn only in landscape; portrait shows just the top, bottom and
            // middle lines.
            if (isLand)
            {
                d_Canvas.drawLine(xValue, chartTop, xValue, chartBottom, d_Paint);
                d_Canvas.drawLine(lineRight, chartTop, lineRight, chartBottom, d_Paint);
            }
            // 画中线
            float middleY = barHeight / 2 + smallTextSize2;
            d_Canvas.drawLine(xValue, middleY, chartRight, middleY, d_Paint);
            KLineDataBaseBetter data1 = hqData;
            if (data1 != null && data1.getDataSize() > 0)
            {
                // With -1 the window ends at the newest bar. For example, with 500 bars and 180
                // slots startIndex becomes 320, and with fewer bars than slots it starts at 0.
                if (-1 == startIndex)
                {
                    if (hqData.getDataSize() - visibleCount > 0)
                    {
                        startIndex = hqData.getDataSize() - visibleCount;
                    }
                    else
                    {
                        startIndex = 0;
                    }
                }
                int endIndex = lastVisibleIndex();
                maxPrice = 0.0F;
                minPrice = 0.0F;
                maxPrice = (float) hqData.getMaxHigh(startIndex, endIndex);
                minPrice = (float) hqData.getMinLow(startIndex, endIndex);
                float maxMa5 = hqData.getMaxMa(5, startIndex, endIndex);
                float maxMa10 = hqData.getMaxMa(10, startIndex, endIndex);
                float maxMa30 = hqData.getMaxMa(30, startIndex, endIndex);
                // The top becomes the largest of the window high and the 5, 10 and 30 MA maxima,
                // so no MA line runs past the top of the chart.
                float highest = maxPrice;
                if (!(maxMa5 > highest))
                {
                    maxMa5 = highest;
                }
                maxPrice = maxMa5;
                if (!(maxMa10 > maxMa5))
                {
                    maxMa10 = maxMa5;
                }
                maxPrice = maxMa10;
                maxPrice = !(maxMa30 > maxMa10) ? maxMa10 : maxMa30;
                float minMa5 = hqData.getMinMa(5, startIndex, endIndex);
                float minMa10 = hqData.getMinMa(10, startIndex, endIndex);
                float minMa30 = hqData.getMinMa(30, startIndex, endIndex);
                // The bottom takes an MA minimum only if it lies under the window low and above
                // zero, so missing MA values stored as zero do not stretch the scale.
                if (minMa5 < minPrice && minMa5 > 0.0F)
                {
                    minPrice = minMa5;
                }
                if (minMa10 < minPrice && minMa10 > 0.0F)
                {
                    minPrice = minMa10;
                }
                if (minMa30 < minPrice && minMa30 > 0.0F)
                {
                    minPrice = minMa30;
                }
                float candleMax = maxPrice;
                float candleMin = minPrice;
                // A flat window lowers the bottom by 0.01, which stops the division by zero in
                // every price-to-y conversion below.
                if (candleMax == candleMin)
                {
                    minPrice = (float) (candleMin - 0.01);
                }
                int barTop;
                // In portrait the candle area loses a text-height-plus-3 margin at top and bottom
                // so the high and low labels do not overlap the candles. For example, with text
                // height 24 and chart height 543, the candles get 489 pixels starting 27 pixels
                // lower.
                if (!isLand)
                {
                    int margin = l_textHeight + 3;
                    barHeight -= margin * 2;
                    barTop = margin + smallTextSize2;
                }
                else
                {
                    barTop = smallTextSize2;
                }
                drawCandle(candleMax, minPrice, x, barTop, barHeight, d_Canvas, d_Paint);
                // 画MA
                d_Paint.setStrokeWidth(1.5F);
                d_Paint.setAntiAlias(true);
                int[] maParams = {5, 10, 30};
                float lastMa5 = 0.0F;
                float lastMa10 = 0.0F;
                float lastMa30 = 0.0F;
                for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
                {
                    hqData.setIndex(i);
                    int p = l_barGap + 1;
                    int m_x = StringUtil.getBarX(i, startIndex, p, x);
                    float x1 = p / 2 + m_x;
                    ma5 = hqData.getMa(maParams[0]);
                    ma10 = hqData.getMa(maParams[1]);
                    float ma30Value = ma30 = hqData.getMa(maParams[2]);
                    // The first visible bar only seeds the previous MA values; every later bar
                    // draws a segment from the previous bar's centre to its own.
                    if (i == startIndex)
                    {
                        // 第一点
                        lastMa5 = ma5;
                        lastMa10 = ma10;
                        lastMa30 = ma30Value;
                    }
                    else
                    {
                        // A zero MA at either end counts as not enough history and skips that
                        // segment.
                        if (0.0F != lastMa5 && 0.0F != ma5)
                        {
                            d_Paint.setColor(ChartColors.maColors[0]);
                            float startX = x1 - l_barGap - 1.0F;
                            float scaleTop = barTop;
                            float scaleHeight = barHeight;
                            float priceTop = maxPrice;
                            float range = priceTop - minPrice;
                            d_Canvas.drawLine(startX, (int) ((priceTop - lastMa5) * scaleHeight / range + scaleTop), x1,
                                    (int) StringUtil.scaleValue(priceTop, ma5, scaleHeight, range, scaleTop), d_Paint);
                        }
                        if (0.0F != lastMa10 && 0.0F != ma10)
                        {
                            d_Paint.setColor(ChartColors.maColors[1]);
                            float startX = x1 - l_barGap - 1.0F;
                            float scaleTop = barTop;
                            float scaleHeight = barHeight;
                            float priceTop = maxPrice;
                            float range = priceTop - minPrice;
                            d_Canvas.drawLine(startX, (int) ((priceTop - lastMa10) * scaleHeight / range + scaleTop), x1,
                                    (int) StringUtil.scaleValue(priceTop, ma10, scaleHeight, range, scaleTop), d_Paint);
                        }
                        if (0.0F != lastMa30 && 0.0F != ma30)
                        {
                            d_Paint.setColor(ChartColors.maColors[2]);
                            float startX = x1 - l_barGap - 1.0F;
                            float scaleTop = barTop;
                            float scaleHeight = barHeight;
                            float priceTop = maxPrice;
                            float range = priceTop - minPrice;
                            d_Canvas.drawLine(startX, (int) ((priceTop - lastMa30) * scaleHeight / range + scaleTop), x1,
                                    (int) StringUtil.scaleValue(priceTop, ma30, scaleHeight, range, scaleTop), d_Paint);
                        }
                        lastMa5 = ma5;
                        lastMa10 = ma10;
                        lastMa30 = ma30;
                    }
                }
                // The margins are given back so that the labels and cursor below measure against
                // the full chart box, not the candle area.
                if (!isLand)
                {
                    int margin = l_textHeight + 3;
                    barTop -= margin;
                    barHeight = margin * 2 + barHeight;
                }
                // 标注高低值
                d_Paint.setStrokeWidth(0.0F);
                d_Paint.setStyle(Paint.Style.FILL);
                d_Paint.setColor(-6447715);
                d_Paint.setTextAlign(Paint.Align.RIGHT);
                d_Paint.setAntiAlias(true);
                String maxStr = NumberFormats.getFormat(l_symbolType.getCodeInfo()).format(maxPrice);
                String minStr = NumberFormats.getFormat(l_symbolType.getCodeInfo()).format(minPrice / 1.0F);
                int labelX;
                // In landscape the labels are right-aligned 5 pixels left of the plot, inside the
                // gutter, and shrunk to fit; in portrait they are right-aligned at the plot's
                // right edge.
                if (isLand)
                {
                    labelX = x - 5;
                    d_Paint.setTextSize(fitTextSize(maxStr, minStr));
                }
                else
                {
                    labelX = chartRight;
                }
                float labelXValue = labelX;
                // 高
                d_Canvas.drawText(maxStr, labelXValue, l_textHeight + barTop, d_Paint);
                // 中
                if (isLand)
                {
                    NumberFormat mBuilder = NumberFormats.getFormat(l_symbolType.getCodeInfo());
                    float high = maxPrice;
                    float low = minPrice;
                    String midStr = mBuilder.format((high - low) / 2.0F + low);
                    int midY = barHeight / 2 + barTop;
                    d_Canvas.drawText(midStr, labelXValue, l_textHeight / 2 + midY, d_Paint);
                }
                // 底
                int barBottom = barTop + barHeight;
                d_Canvas.drawText(minStr, labelXValue, barBottom, d_Paint);
                d_Paint.setTextSize(tempTextSize);
                /******** 画光标 **********/
                if (cursorIndex > 0)
                {
                    d_Paint.setColor(-10000535);
                    int tempIndex = cursorIndex - 1;
                    int barWidth = l_barGap + 1;
                    float barpixl = barWidth / 2 + (tempIndex * barWidth + x);
                    cursorX = barpixl;
                    d_Paint.setStrokeWidth(1.0F);
                    d_Canvas.drawLine(barpixl, barTop + 1, barpixl, barBottom - 2, d_Paint);
                    // The cursor's horizontal line sits at the hovered bar's close, scaled by the
                    // full chart range. For example, with top 110, bottom 100, height 200 and top
                    // y 20, a close of 105 gives (110 - 105) * 200 / 10 + 20 = 120.
                    float cursorY = hqData.getClosePriceAt(startIndex + cursorIndex - 1);
                    float lineLeft = x + 1;
                    float scaleTop = barTop;
                    float scaleHeight = barHeight;
                    float priceTop = maxPrice;
                    float tempPoint = (int) ((priceTop - cursorY) * scaleHeight / (priceTop - minPrice) + scaleTop);
                    d_Canvas.drawLine(lineLeft, tempPoint, chartRight - 2, tempPoint, d_Paint);
                    float priceTop2 = maxPrice;
                    int tempPoint2 = (int) ((priceTop2 - cursorY) * scaleHeight / (priceTop2 - minPrice) + scaleTop);
                    // The point bitmap is decoded only once and cached in cursorBitmap for later
                    // frames.
                    if (cursorBitmap == null)
                    {
                        cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.graypoint);
                    }
                    Bitmap bitmap = cursorBitmap;
                    float pointX = cursorX;
                    cursorBitmapX = pointX - pointX - bitmap.getWidth() / 2;
                    cursorBitmapY = tempPoint2 - cursorBitmap.getHeight() / 2;
                    cursorBitmapWidth = cursorBitmap.getWidth();
                    cursorBitmapHeight = cursorBitmap.getHeight();
                    Bitmap pointBitmap = cursorBitmap;
                    d_Canvas.drawBitmap(pointBitmap, cursorX - pointBitmap.getWidth() / 2, tempPoint2 - cursorBitmap.getHeight() / 2, d_Paint);
                    // barTop is reused as the price box's vertical centre: it follows the close y
                    // whenever that lies at or below the chart top.
                    if (tempPoint2 >= barTop)
                    {
                        barTop = tempPoint2;
                    }
                    String priceStr = NumberFormats.getFormat(l_symbolType.getCodeInfo()).format(cursorY);
                    float oldTextSize = d_Paint.getTextSize();
                    d_Paint.setTextSize(fitTextSize(priceStr, ""));
                    int textWidth = (int) (d_Paint.measureText(priceStr) + 2.0F);
                    Paint.FontMetrics fontMetrics = d_Paint.getFontMetrics();
                    int h = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
                    int boxCenter = barTop - 1;
                    int halfHeight = h / 2;
                    // The price box spans from textWidth + 11 pixels left of the plot to 1 pixel
                    // inside it, in the same gutter as the price labels.
                    RectF priceBox = new RectF(x - 11 - textWidth, boxCenter - halfHeight, lineLeft, boxCenter + halfHeight);
                    d_Paint.setColor(-10000535);
                    d_Canvas.drawRect(priceBox, d_Paint);
                    d_Paint.setColor(Color.WHITE);
                    // Text alignment is still RIGHT from the price labels, so the price ends 6
                    // pixels left of the plot edge inside its box.
                    x -= 6;
                    d_Canvas.drawText(priceStr, x, l_textHeight / 2 + barTop - 1, d_Paint);
                    d_Paint.setTextSize(oldTextSize);
                }
            }
            int labelLeft;
            if (!l_isLeftAlign)
            {
                labelLeft = rightWidth;
            }
            else
            {
                labelLeft = 0;
            }
            // The scan starts high at the smallest positive float and low at the largest, and it
            // ignores non-positive prices for the low. Each index records the bar where its
            // extreme was last improved, and drawLabel uses those indices to place the arrows.
            float high = Float.MIN_VALUE;
            float low = Float.MAX_VALUE;
            int mMaxPriceIndex = 0;
            int mMinPriceIndex = 0;
            // 扫描
            for (int i = startIndex; i < visibleCount + startIndex && i < hqData.getDataSize(); i++)
            {
                hqData.setIndex(i);
                if (high < hqData.getClosePrice())
                {
                    high = hqData.getClosePrice();
                    mMaxPriceIndex = i;
                }
                if (high < hqData.getMaxPrice())
                {
                    high = hqData.getMaxPrice();
                    mMaxPriceIndex = i;
                }
                if (high < hqData.getOpenPrice())
                {
                    high = hqData.getOpenPrice();
                    mMaxPriceIndex = i;
                }
                if (low > hqData.getClosePrice() && hqData.getClosePrice() > 0.0F)
                {
                    low = hqData.getClosePrice();
                    mMinPriceIndex = i;
                }
                if (low > hqData.getMinPrice() && hqData.getMinPrice() > 0.0F)
                {
                    low = hqData.getMinPrice();
                    mMinPriceIndex = i;
                }
                if (low > hqData.getMaxPrice() && hqData.getMaxPrice() > 0.0F)
                {
                    low = hqData.getMaxPrice();
                    mMinPriceIndex = i;
                }
                if (low > hqData.getOpenPrice() && hqData.getOpenPrice() > 0.0F)
                {
                    low = hqData.getOpenPrice();
                    mMinPriceIndex = i;
                }
            }
            // The high and low labels use a separate paint at labelTextSize, so the shared paint's
            // settings are not disturbed.
            Paint labelPaint = new Paint();
            Paint.Align align = Paint.Align.LEFT;
            labelPaint.setTextAlign(align);
            labelPaint.setColor(-6447715);
            labelPaint.setAntiAlias(true);
            labelPaint.setTextSize(labelTextSize);
            String maxPriceStr = formatValue(mMaxPriceIndex, high);
            String minPriceStr = formatValue(mMinPriceIndex, low);
            Rect textBounds = new Rect();
            labelPaint.getTextBounds("test", 0, 4, textBounds);
            // l_textHeight is overwritten here with the label text height, so the date row and any
            // painter that runs later in this frame use that smaller height.
            int y1 = smallTextSize2 + (l_textHeight = textBounds.height());
            int fallbackIndex = 0;
            drawLabel(labelLeft, y1, maxPriceStr, mMaxPriceIndex, d_Canvas, labelPaint);
            float chartHeight = l_chartHeight;
            float priceTop = maxPrice;
            // The low label's y uses the full chart height and the chart top at smallTextSize, not
            // the candle area with margins.
            drawLabel(labelLeft, (int) ((priceTop - low) * chartHeight / (priceTop - minPrice) + smallTextSize2), minPriceStr,
                    mMinPriceIndex, d_Canvas, labelPaint);
            if (isShowAmount)
            {
                // The volume panel starts below the chart and the date strip; its top and bottom
                // lines span the same width as the plot.
                int amountTop = l_chartHeight + smallTextSize2 + mediumTextSize2;
                int amountHeight = l_amountHeight;
                int amountWidth;
                int amountLeft;
                if (!l_isLeftAlign)
                {
                    amountLeft = rightWidth;
                    amountWidth = width - amountLeft;
                }
                else
                {
                    amountLeft = 0;
                    amountWidth = width;
                }
                d_Paint.setColor(-2697511);
                d_Paint.setStyle(Paint.Style.STROKE);
                d_Paint.setStrokeWidth(1.0F);
                d_Paint.setAntiAlias(false);
                float amountTopValue = amountTop;
                float amountLineRight = amountWidth + amountLeft - 1;
                float amountLineLeft = amountLeft;
                d_Canvas.drawLine(amountLineLeft, amountTopValue, amountLineRight, amountTopValue, d_Paint);
                float amountBottom = amountTop + amountHeight - 1;
                d_Canvas.drawLine(amountLineLeft, amountBottom, amountLineRight, amountBottom, d_Paint);
                if (hqData.getDataSize() != 0)
                {
                    int endIndex = lastVisibleIndex();
                    float maxVolume = hqData.getMaxVolume(startIndex, endIndex);
                    float minVolume = hqData.getMinVolume(startIndex, endIndex);
                    if (StockUtil.isMoneyType(l_symbolType.getCodeType()))
                    {
                        maxVolume = maxAmount(startIndex, endIndex);
                        minVolume = minAmount(startIndex, endIndex);
                    }
                    int amountBarHeight = amountHeight - 1;
                    drawBar(maxVolume, minVolume, amountLeft, amountTop, amountBarHeight, d_Canvas, d_Paint);
                    // The cursor line continues through the volume panel at the same slot centre
                    // used in the price chart.
                    if (cursorIndex != 0)
                    {
                        d_Paint.setColor(-10000535);
                        int tempIndex = cursorIndex - 1;
                        int barWidth = l_barGap + 1;
                        float cursorLineX = barWidth / 2 + (tempIndex * barWidth + amountLeft);
                        d_Canvas.drawLine(cursorLineX, amountTop + 1, cursorLineX, amountTop + amountBarHeight - 1, d_Paint);
                    }
                }
            }
            else
            {
                // Without volume bars the indicator panel takes the same place, with l_subHeight
                // as its height since l_spaceHeight is zero here.
                drawAmtType(l_amountHeight + (l_chartHeight + smallTextSize2 + mediumTextSize2), width,
                        l_subHeight + l_spaceHeight, d_Canvas, d_Paint);
            }
            int starty = l_chartHeight + smallTextSize2;
            // The date row starts dp(5) below the chart bottom, and its baseline is one text
            // height lower again.
            int start = StockUtil.dp(5.0F) + starty;
            int yValue = l_textHeight;
            KLineDataBaseBetter data2 = hqData;
            if (data2 != null && data2.getDataSize() != 0)
            {
                int righthead;
                int offset;
                if (!l_isLeftAlign)
                {
                    righthead = rightWidth;
                    width -= righthead;
                    offset = righthead;
                }
                else
                {
                    offset = 0;
                    righthead = 0;
                }
                d_Paint.setColor(ChartColors.labelColor);
                d_Paint.setTextAlign(align);
                d_Paint.setAntiAlias(true);
                KLineDataBaseBetter data3 = hqData;
                if (data3 != null)
                {
                    String beginDate = formatDateTime(data3.getDateAt(startIndex));
                    float dateY = start + yValue;
                    d_Canvas.drawText(beginDate, righthead, dateY, d_Paint);
                    int endIdx = startIndex + visibleCount;
                    // The right-hand date uses startIndex + visibleCount clamped to the last bar,
                    // and falls back to index 0 if that is negative.
                    if (endIdx > hqData.getDataSize() - 1)
                    {
                        endIdx = hqData.getDataSize() - 1;
                    }
                    if (endIdx >= hqData.getDataSize())
                    {
                        endIdx = hqData.getDataSize() - 1;
                    }
                    int dateIndex = endIdx >= 0 ? endIdx : fallbackIndex;
                    d_Paint.setTextAlign(Paint.Align.RIGHT);
                    d_Canvas.drawText(formatDateTime(hqData.getDateAt(dateIndex)), righthead + width, dateY, d_Paint);
                }
                int cursor = cursorIndex;
                if (cursor > 0)
                {
                    hqData.setIndex(startIndex + cursor - 1);
                    String tempStr = formatDateTime(hqData.getDate());
                    int add = (int) (d_Paint.measureText(tempStr) + 2.0F) / 2;
                    float labelCenter = cursorX;
                    // The cursor date box is centred on cursorX but kept inside the plot. For
                    // example, with a half width of 40 and offset 0, a cursor at x 10 is moved to
                    // 40 and one at width - 20 is moved to width - 40.
                    float minCenter = add + offset;
                    if (labelCenter < minCenter)
                    {
                        labelCenter = minCenter;
                    }
                    else
                    {
                        float maxCenter = width - add + offset;
                        if (labelCenter > maxCenter)
                        {
                            labelCenter = maxCenter;
                        }
                    }
                    d_Paint.setAntiAlias(true);
                    d_Paint.setColor(-9208187);
                    // The colour is set to the box colour just after this, before the box is
                    // filled, so these earlier values are overwritten before anything is drawn.
                    d_Paint.setColor(-1157627904);
                    d_Paint.setStyle(Paint.Style.FILL);
                    Paint.FontMetrics fontMetrics = d_Paint.getFontMetrics();
                    int h = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
                    float halfWidth = add;
                    int dateBaseline = start + yValue;
                    int halfHeight = h / 2;
                    RectF dateBox = new RectF(labelCenter - halfWidth - 5.0F, dateBaseline - halfHeight,
                            halfWidth + labelCenter + 5.0F, halfHeight + dateBaseline);
                    d_Paint.setColor(-10000535);
                    d_Canvas.drawRect(dateBox, d_Paint);
                    d_Paint.setColor(Color.WHITE);
                    d_Paint.setTextAlign(Paint.Align.CENTER);
                    d_Paint.setAntiAlias(true);
                    d_Canvas.drawText(tempStr, labelCenter, dateBaseline + 3, d_Paint);
                }
            }
            if (cursorIndex != 0)
            {
                hqData.getDataSize();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Left and right pass through zoom too, which leaves the candle width unchanged for them
        // but still resets startIndex only for up and down and posts a redraw.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                && keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP)
        {
            return super.onKeyDown(keyCode, event);
        }
        zoom(keyCode);
        invalidate();
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Releases of the four direction keys are consumed so that they do not reach other
        // handlers; other keys go to the superclass.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                && keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP)
        {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Only logs the orientation; layout does not need it here, since onDraw recomputes
        // everything from getWidth and getHeight on each frame.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            System.out.println("is land real");
        }
        else
        {
            System.out.println("not real land");
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent d_Event)
    {
        // In fragment mode the chart acts as a preview. A touch down opens LanberelChartActivity for
        // the same stock code and exchange, and every event is consumed without scrolling or
        // zooming. With no stock set, nothing opens.
        if (mode.equals("fragment"))
        {
            if (d_Event.getAction() == MotionEvent.ACTION_DOWN && l_symbolType != null)
            {
                Context context = getContext();
                String code = l_symbolType.getCode();
                String exchange = l_symbolType.getExchange();
                Intent intent = new Intent(ExtendedApplication.appContext, LanberelChartActivity.class);
                intent.putExtra("mainProduct", code);
                intent.putExtra("mainExchange", exchange);
                context.startActivity(intent);
            }
        }
        else
        {
            int pointCount = d_Event.getPointerCount();
            PrintStream out = System.out;
            out.println("pointCount=====2======" + pointCount);
            // Masking drops the pointer index bits, so secondary pointer down and up events match
            // their cases whatever finger caused them.
            int action = d_Event.getAction() & MotionEvent.ACTION_MASK;
            PointF s = touchPoint;
            switch (action)
            {
            // 第一个点被按下
            case MotionEvent.ACTION_DOWN:
            {
                // A touch that starts below the date strip, over the lower panel, returns false;
                // the platform then sends no further events of that gesture to this view.
                if (d_Event.getY() > smallTextSize + l_chartHeight + mediumTextSize)
                {
                    return false;
                }
                isLongPressCheck = false;
                s.set(d_Event.getX(), d_Event.getY());
                touchDownX = d_Event.getX();
                touchDownY = d_Event.getY();
                touchMode = 1;
                if (longPressTask == null)
                {
                    longPressTask = new KLineTask(this, 3);
                }
                // The long-press task runs after the platform tap timeout unless something removes
                // it first.
                postDelayed(longPressTask, ViewConfiguration.getTapTimeout());
                break;
            }
            // 主要的手指抬起
            case MotionEvent.ACTION_UP:
            {
                // Lifting the main finger cancels a queued hideCursorTask and clears any visible
                // cursor before posting a redraw.
                delayHandler.removeCallbacks(hideCursorTask);
                if (cursorIndex != 0)
                {
                    cursorIndex = 0;
                    hideCursor();
                    postRedraw();
                }
                break;
            }
            // 有手指移动
            case MotionEvent.ACTION_MOVE:
            {
                // A diagonal move of more than 20 dp on both axes with no cursor shown goes to the
                // superclass; every other move blocks parent interception.
                if (Math.abs(d_Event.getY() - touchDownY) > StockUtil.appContext.getDisplayMetrics().density * 20.0F
                        && Math.abs(d_Event.getX() - touchDownX) > 20.0F * StockUtil.appContext.getDisplayMetrics().density
                        && !isCursorShow())
                {
                    return super.onTouchEvent(d_Event);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                float d_dx = Math.abs(d_Event.getX() - s.x);
                float d_dy = Math.abs(d_Event.getY() - s.y);
                // 移动或滚动
                if (touchMode == 1)
                {
                    // The first move decides the gesture: within 5 pixels of the start it hides
                    // the cursor, beyond that it moves the cursor if one is shown and otherwise
                    // drags the chart.
                    if (!(d_dx > 5.0F) && !(d_dy > 5.0F))
                    {
                        hideCursor();
                    }
                    else if (isCursorShow())
                    {
                        touchMode = 3; // 移动游标
                    }
                    else
                    {
                        setPressed(false);
                        touchMode = 2; // 移动K
                        hideCursor();
                    }
                }
                int currentMode = touchMode;
                if (currentMode == 2)
                {
                    // Bars shifted so far, using the body width as the step. For example, a
                    // 30-pixel drag right with gap 5 gives 6, and startIndex 320 becomes 314,
                    // showing earlier bars. At index 0 a rightward drag changes nothing and
                    // touchDownX stays put.
                    int x = (int) ((d_Event.getX() - touchDownX) / l_barGap);
                    int index = startIndex;
                    if (x > 0)
                    {
                        if (index != 0)
                        {
                            if (x > index)
                            {
                                startIndex = 0;
                            }
                            else
                            {
                                startIndex = index - x;
                            }
                            touchDownX = d_Event.getX();
                            startIndex = Math.max(0, startIndex);
                            invalidate();
                        }
                    }
                    else if (x < 0)
                    {
                        int newIndex = index - x;
                        // A leftward drag is clamped so that the last slot shows the newest bar,
                        // and the result is raised to 0 when the data holds fewer bars than slots.
                        if (visibleCount + newIndex > hqData.getDataSize())
                        {
                            startIndex = hqData.getDataSize() - visibleCount;
                        }
                        else
                        {
                            startIndex = newIndex;
                        }
                        touchDownX = d_Event.getX();
                        startIndex = Math.max(0, startIndex);
                        invalidate();
                    }
                }
                else if (currentMode == 4)
                {
                    try
                    {
                        float dx = d_Event.getX(0) - d_Event.getX(1);
                        float dy = d_Event.getY(0) - d_Event.getY(1);
                        // The ratio of current to starting finger distance picks the direction.
                        // Each move event applies one zoom step, so a pinch keeps zooming for as
                        // long as the fingers move and the distance stays on one side of the
                        // start.
                        float flag = (float) Math.sqrt(dy * dy + dx * dx) / pinchStartDistance;
                        if (flag > 1.0F)
                        {
                            zoom(KeyEvent.KEYCODE_DPAD_UP);
                        }
                        else
                        {
                            zoom(KeyEvent.KEYCODE_DPAD_DOWN);
                        }
                        out.println("scale=====" + flag);
                    }
                    catch (IllegalArgumentException e)
                    {
                        // MotionEvent throws IllegalArgumentException for an out-of-range pointer
                        // index, which can happen if a finger lifts while this mode is still
                        // active.
                        e.printStackTrace();
                    }
                }
                // 移动游标
                else if (currentMode == 3)
                {
                    float mx = d_Event.getX();
                    if (!(mx < 0.0F) && !(getWidth() < mx))
                    {
                        // The slot under the finger replaces the count of visible bars whenever it
                        // is smaller, with a minimum of 1. For example, with startIndex 320, 180
                        // slots and 500 bars the count is 180, and a finger at x 100 with gap 5
                        // gives slot 17, so cursorIndex becomes 17.
                        int nowPress = lastVisibleIndex() - startIndex + 1;
                        // 算当前k线的下标
                        int pressMax = indexAtX(mx);
                        if (nowPress >= pressMax)
                        {
                            nowPress = Math.max(pressMax, 1);
                        }
                        if (nowPress <= visibleCount && cursorIndex != nowPress && nowPress <= hqData.getDataSize())
                        {
                            cursorIndex = nowPress;
                            invalidate();
                        }
                    }
                }
                break;
            }
            // 有非主要的手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                setPressed(false);
                // A second finger turns the gesture into pinch zoom and records the starting
                // distance; a third finger changes nothing.
                if (pointCount == 2)
                {
                    float dx = d_Event.getX(0) - d_Event.getX(1);
                    float dxSquared = (d_Event.getX(0) - d_Event.getX(1)) * dx;
                    float dy = d_Event.getY(0) - d_Event.getY(1);
                    pinchStartDistance = (float) Math.sqrt((d_Event.getY(0) - d_Event.getY(1)) * dy + dxSquared);
                    touchMode = 4;
                }
                break;
            }
            // 非主要的手指抬起
            case MotionEvent.ACTION_POINTER_UP:
            {
                // Lifting a secondary finger ends the pinch and returns to the undecided mode, so
                // the next move decides again between drag and cursor.
                isLongPressCheck = true;
                touchMode = 1;
                setPressed(false);
                invalidate();
                break;
            }
            default:
                break;
            }
        }
        // Every event that reaches here is consumed, including in fragment mode, so a parent gets
        // only what dispatchTouchEvent and the diagonal check let through.
        return true;
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent event)
    {
        float deltaX = event.getX();
        float deltaY = event.getY();
        // A purely horizontal trackball roll only posts a redraw; a purely vertical roll zooms, up
        // making candles wider.
        if (deltaY == 0.0F)
        {
            if (deltaX > 0.0F)
            {
                postRedraw();
            }
            else if (deltaX < 0.0F)
            {
                postRedraw();
            }
            invalidate();
            return true;
        }
        if (deltaX == 0.0F)
        {
            if (deltaY < 0.0F)
            {
                zoom(KeyEvent.KEYCODE_DPAD_UP);
            }
            else if (deltaY > 0.0F)
            {
                zoom(KeyEvent.KEYCODE_DPAD_DOWN);
            }
            return true;
        }
        return super.onTrackballEvent(event);
    }

    /**
     * 获取手指所在X对应的数据索引
     */
    public final int indexAtX(float x)
    {
        // One-based slot under the x coordinate. For example, with l_x 0 and gap 5, x 100 gives
        // (int) (100 / 6 + 1) = 17. The result is capped at visibleCount, and also at the number
        // of bars left after startIndex when the data ends inside the window.
        int c = (int) ((x - l_x) / (l_barGap + 1) + 1.0F);
        int count = visibleCount;
        if (c > count)
        {
            c = count;
        }
        return startIndex + c > hqData.getDataSize() && hqData.getDataSize() > startIndex
                ? hqData.getDataSize() - startIndex : c;
    }

    public final float minAmount(int s, int e)
    {
        // Returns 0 for empty data and clamps the start into the data. It seeds the minimum with
        // the first bar's turnover, then scans to e inclusive while staying inside the data.
        if (hqData.getDataSize() <= 0)
        {
            return 0.0F;
        }
        if (s < 0)
        {
            s = 0;
        }
        if (s >= hqData.getDataSize())
        {
            s = hqData.getDataSize() - 1;
        }
        hqData.setIndex(s);
        float minAmount = hqData.getTotalDealAmountOfMoney();
        for (; s <= e && s < hqData.getDataSize(); s++)
        {
            hqData.setIndex(s);
            if (minAmount > hqData.getTotalDealAmountOfMoney())
            {
                minAmount = hqData.getTotalDealAmountOfMoney();
            }
        }
        return minAmount;
    }

    /**
     * 页面中最后一条k线的下标
     */
    public final int lastVisibleIndex()
    {
        // Index one slot past startIndex + visibleCount - 1, capped at the last bar. For example,
        // with startIndex 320, 180 slots and 500 bars, 500 is capped to 499.
        int lastDrawIndex = startIndex + visibleCount;
        return lastDrawIndex > hqData.getDataSize() - 1 ? hqData.getDataSize() - 1 : lastDrawIndex;
    }

    /**
     * 设置数据源
     */
    public void setData(KLineDataBaseBetter data)
    {
        // A null source is ignored and the old one kept; a new source resets startIndex so that
        // the next draw anchors at its newest bar.
        if (data == null)
        {
            return;
        }
        if (isLand)
        {
            data.getDataSize();
        }
        startIndex = -1;
        hqData = data;
    }

    public void setDrawLock(boolean is)
    {
        isLock = is;
    }

    public void setHasShowAmount(boolean isShowAmount)
    {
        this.isShowAmount = isShowAmount;
    }

    /**
     * Landscape charts put price labels in a gutter and are not left-aligned; portrait charts are
     * left-aligned with no gutter.
     */
    public void setLand(boolean l)
    {
        this.isLand = l;
        l_isLeftAlign = !l;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setPaintType(PaintType paintType)
    {
        this.paintType = paintType;
    }

    public void setStock(LanberelStock codeinfo)
    {
        // The stock is stored before the null check, so a stock without code info is still used by
        // onDraw while rightWidth keeps its previous value.
        this.l_symbolType = codeinfo;
        if (codeinfo.getCodeInfo() == null)
        {
            return;
        }
        int p = NumberFormats.getDecimalPlaces(codeinfo.getCodeInfo());
        String[] patterns = KLineView.numberFormatRs;
        if (p < 4)
        {
            new DecimalFormat(patterns[p]);
        }
        if (codeinfo.getCodeInfo().getKind() == 0)
        {
            new DecimalFormat(patterns[0]);
        }
        Paint b = new Paint();
        b.setTextSize(textSize);
        b.setTypeface(normalTypeface);
        if (isLand)
        {
            // The landscape gutter fits "999.99" at textSize plus 7 pixels; portrait has none.
            rightWidth = (int) b.measureText("999.99") + 7;
        }
        else
        {
            rightWidth = 0;
        }
    }

    public void setXRData(XrData xrData)
    {
    }

    public void setXRHKData(XrHkData xrHkData)
    {
    }

    public void setZhiBiaoType(int type)
    {
        // Negative codes are made positive and then reduced modulo 14. For example, -15 becomes 15
        // and then 1, the RSI panel.
        this.type = (type < 0 ? 0 - type : type) % 14;
    }

    public void setZhiBiaoTypeX(int type)
    {
        // Stores the code without folding it, so codes outside 0 to 13 show the default MACD
        // panel.
        this.type = type;
    }

    /**
     * 当前的游标
     */
    public final int hkCurrentIndex()
    {
        // Data index whose values the headers show. With no cursor it is the newest bar, dataSize
        // - 1; otherwise it is startIndex + cursorIndex - 1. For example, cursor 17 with
        // startIndex 320 gives 336. Empty data with no cursor gives -1.
        int cursor = cursorIndex;
        int index;
        if (cursor == 0)
        {
            index = hqData.getDataSize();
        }
        else
        {
            index = cursor + startIndex;
        }
        index--;
        return index;
    }

    public final long maxAmount(int s, int e)
    {
        // Starts at 0, so the result is never negative, and skips any index outside the data
        // rather than clamping it.
        long maxAmount = 0L;
        for (; s <= e; s++)
        {
            if (s >= 0 && s < hqData.getDataSize())
            {
                hqData.setIndex(s);
                if (maxAmount < hqData.getTotalDealAmountOfMoney())
                {
                    maxAmount = hqData.getTotalDealAmountOfMoney();
                }
            }
        }
        return maxAmount;
    }

    /**
     * 判断是否需要显示右边信息
     *
     * @return true 应该显示在右边, false 应该显示在左边
     */
    public final boolean isRightSide(int index)
    {
        // Compares the bar's offset in pixels with half the plot width. For example, with width
        // 1080, no gutter and gap 5, any offset above 90 bars counts as the right side.
        float width = getWidth() - rightWidth;
        int offset = index - startIndex;
        return (l_barGap + 1) * offset > width / 2.0F;
    }

    public final void hideCursor()
    {
        // Clearing the index hides the cursor on the next frame; this method does not redraw by
        // itself, so callers post a redraw after it.
        if (cursorIndex != 0)
        {
            cursorIndex = 0;
        }
        new Message().what = 9998;
    }

    public final void postRedraw()
    {
        // A new KLineTask with code 0 is queued on uiHandler, so it runs later on that handler's
        // thread rather than during this call.
        uiHandler.post(new KLineTask(this, 0));
    }

    public final void selectPeriod(int resId)
    {
        // Each known period string sets its own code, and any other resource id gets 64, the same
        // code as fifteen minutes. The cursor is cleared because its slot index may point to a
        // different bar after the change.
        if (resId == R.string.PeriodDay)
        {
            period = 16;
        }
        else if (resId == R.string.PeriodMonth)
        {
            period = 144;
        }
        else if (resId == R.string.PeriodWeek)
        {
            period = 128;
        }
        else if (resId == R.string.Period1Minute)
        {
            period = 192;
        }
        else if (resId == R.string.Period5Minute)
        {
            period = 48;
        }
        else if (resId == R.string.Period15Minute)
        {
            period = 64;
        }
        else if (resId == R.string.Period30Minute)
        {
            period = 80;
        }
        else if (resId == R.string.Period60Minute)
        {
            period = 96;
        }
        else
        {
            period = 64;
        }
        cursorIndex = 0;
        setPeriod(period);
    }

    public void setPeriod(short p)
    {
    }

    public void setPeriodLinearLayout(LinearLayout periodLinearLayout)
    {
    }

    public void setQuoteObjectStockView(QuoteObjectStockView view)
    {
    }

    public void setTabView(MyTabView view)
    {
    }
}
