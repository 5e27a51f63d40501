/*
 * Compound view inflated from stock_object_view that shows one stock. A default panel holds name,
 * code, price and time, and a kline panel and a fenshi panel replace it while detail data arrives.
 * setCodeInfo binds the stock and decides which fenshi rows are shown, partly by matching the
 * stock against the comma-separated composite_index setting. setPressData then switches panels by
 * Message.what and copies text and colours from the message bundle. It also updates isKline, which
 * setAutoPushData checks together with autoPush.
 */
package hk.com.lanberel.ui.view;

import quotes.QuoteData;
import formats.NumberFormats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.treeview.ClickHandler;

import app.messaging.ToastHandler;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.LanberelStock;

import settings.SettingsManager;

import util.StockUtil;

import codeinfo.CodeInfo;
import java.util.ArrayList;
import java.util.Locale;

import app.ui.listeners.ActionClickListener;

public class QuoteObjectStockView extends LinearLayout {

    public boolean autoPush;

    public View defaultLayout;

    public ImageView refreshView;

    public TextView stockNameView;

    public TextView stockCodeView;

    public TextView newPriceView;

    public TextView upDownPercentView;

    public TextView timeView;

    /**
     * True while the default or kline panel is in use; setPressData sets it false on the fenshi
     * message (987) and true on 9998 or any other unlisted code.
     */
    public boolean isKline;

    public ToastHandler quoteHelper;

    /**
     * Raw list of CodeInfo objects; setCodeInfo appends one on each call, so binding the same
     * stock twice adds it twice.
     */
    public ArrayList codeInfos;

    /**
     * Put into timeView when the default panel is restored, but only if non-empty; it starts as
     * "", so by default timeView is left as it is.
     */
    public String emptyText;

    public TextView klineOpenView;

    public TextView klineHighView;

    public TextView klineLowView;

    public TextView klineCloseView;

    public TextView klineUpDownView;

    public TextView klineTimeView;

    public LinearLayout fenshiLayout;

    public TextView fenshiPriceView;

    public TextView fenshiUpDownView;

    public TextView fenshiAmountView;

    public TextView fenshiAveragePriceView;

    public TextView fenshiTimeView;

    public LanberelStock stock;

    public LinearLayout klineLayout;

    /**
     * Does not call initViews, so every child view field stays null with this constructor.
     */
    public QuoteObjectStockView(Context context) {
        super(context);
    }

    public QuoteObjectStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPush = false;
        isKline = true;
        emptyText = "";
        quoteHelper = new ToastHandler();

        initViews();
    }

    public final void initViews() {

        codeInfos = new ArrayList();
        // Inflates into this view. The layout must contain default_layout and close, since their
        // listeners are set below; other missing ids leave their fields null.
        View.inflate(getContext(), R.layout.stock_object_view, this);

        this.defaultLayout = findViewById(R.id.default_layout);
        refreshView = (ImageView) findViewById(R.id.refresh_iv);
        defaultLayout.setOnClickListener(new ClickHandler(12));
        klineLayout = (LinearLayout) findViewById(R.id.kline_foucus_layout);
        this.stockNameView = (TextView) findViewById(R.id.stock_name);
        this.stockCodeView = (TextView) findViewById(R.id.stock_code);
        this.newPriceView = (TextView) findViewById(R.id.new_price);
        this.upDownPercentView = (TextView) findViewById(R.id.up_down_persent);
        this.timeView = (TextView) findViewById(R.id.time);
        TextView tradeStatus = (TextView) findViewById(R.id.trade_status_tv);
        Button closeBtn = (Button) findViewById(R.id.close);
        this.klineOpenView = (TextView) findViewById(R.id.kline_open);
        this.klineHighView = (TextView) findViewById(R.id.kline_high);
        this.klineLowView = (TextView) findViewById(R.id.kline_low);
        this.klineCloseView = (TextView) findViewById(R.id.kline_close);
        this.klineUpDownView = (TextView) findViewById(R.id.kline_up_down_persent);
        this.klineTimeView = (TextView) findViewById(R.id.kline_time);
        this.fenshiLayout = (LinearLayout) findViewById(R.id.fenshi_foucus_layout);
        this.fenshiPriceView = (TextView) findViewById(R.id.fenshi_price);
        this.fenshiUpDownView = (TextView) findViewById(R.id.fenshi_up_down_persent);
        this.fenshiAmountView = (TextView) findViewById(R.id.fenshi_amount);
        this.fenshiAveragePriceView = (TextView) findViewById(R.id.fenshi_average_price);
        this.fenshiTimeView = (TextView) findViewById(R.id.fenshi_time);
        closeBtn.setOnClickListener(new ActionClickListener(this, 17));
    }

    public ImageView getRefreshView() {
        if (refreshView != null) {
            return refreshView;
        }
        return null;
    }

    public void setAutoPushData(final QuoteData quote) {
        if (this.autoPush && this.isKline) {
            // This path always ends in a NullPointerException
            stock.getCodeInfo();
            throw null;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setCodeInfo(LanberelStock stock) {
        // Requires that initViews has run and that stock is non-null, since its code and CodeInfo
        // are read at once.
        this.stock = stock;
        this.stockCodeView.setText("(" + stock.getCode() + ")");
        NumberFormats.getPriceScale(stock.getCodeInfo());
        this.codeInfos.add(this.stock.getCodeInfo());
        // Types for which StockUtil.hasNoAmount holds lose both the amount label and the amount
        // value.
        if (StockUtil.hasNoAmount(stock.getCodeType())) {
            findViewById(R.id.fenshi_amount_label).setVisibility(View.GONE);
            fenshiAmountView.setVisibility(View.GONE);
        }
        TextView fenshi_average_price_tv = (TextView) findViewById(R.id.fenshi_average_price_tv);
        boolean flag = true;
        CodeInfo codeInfo = stock.getCodeInfo();
        // Each comma-separated entry has the form "type-code", with the type in decimal or
        // 0x-prefixed hex. For example, "0x1101-000001" yields type 4353 and code 000001, and an
        // unparsable type falls back to 4353.
        String s = SettingsManager.getInstance().getParamConfig().getValue("composite_index");
        if (s != null) {
            String[] arr = s.split(",");
            if (arr != null && arr.length > 0) {
                for (String a : arr) {
                    CodeInfo aIdx = new CodeInfo();
                    if (a != null) {
                        String[] arr2 = a.split("-");
                        if (arr2 != null && arr2.length >= 2) {
                            aIdx.code = arr2[1];
                            String typeText = arr2[0];
                            // 0x1101, used when the type cannot be parsed
                            int type = 4353;
                            if (typeText != null && typeText.trim().length() != 0) {
                                String lower = typeText.trim().toLowerCase(Locale.US);
                                if (lower.length() != 0 && !lower.equals("0x")) {
                                    try {
                                        type = lower.startsWith("0x") ? Integer.parseInt(lower.substring(2), 16)
                                                : Integer.parseInt(lower);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // Casting to char keeps the low 16 bits, so 70000 becomes 4464.
                            aIdx.codeType = (char) (0xffff & type);
                        }
                    }
                    // A match needs the stock code to end with the entry code (so XX000001 matches
                    // 000001) and the code types to be equal. The first match relabels the
                    // average-price row and keeps it visible. An entry without '-' is still
                    // compared, using an unfilled CodeInfo.
                    if (codeInfo.getCode().endsWith(aIdx.getCode())) {
                        if (codeInfo.getCodeType() == aIdx.getCodeType()) {
                            flag = false;
                            fenshi_average_price_tv.setText("领先");
                            break;
                        }
                    }
                }
            }
        }
        // This runs only when no entry matched. The average-price row is hidden when codeType &
        // 0xf000 is 0x1000 or 0x3000 with a zero low byte, when the type lies in 0x5100..0x52FF,
        // when the top bits are 0x2000 with a zero low byte but the type is not 0x2200, or when
        // hasNoAmount holds. For example, 0x1100 is hidden, while 0x1101 is not unless hasNoAmount
        // holds.
        if (flag) {
            int codeType = stock.getCodeInfo().getCodeType();
            int market = codeType & 0xf000;
            if (market == 4096 && (codeType & 0xff) == 0
                    || (market == 12288 && (codeType & 0xff) == 0)
                    || ((codeType >= 20736) && (codeType <= 21247))
                    || (codeType != 8704 && market == 8192 && (codeType & 0xff) == 0)
                    || StockUtil.hasNoAmount(stock.getCodeInfo().getCodeType())) {
                fenshi_average_price_tv.setVisibility(View.GONE);
                fenshiAveragePriceView.setVisibility(View.GONE);
            }
        }

    }

    @SuppressLint("SetTextI18n")
    public void setPressData(Message message) {
        // 987 shows the fenshi panel in place of the default one and clears isKline. A missing
        // string key shows as empty text, and a missing colour key reads as 0, which is fully
        // transparent.
        if (message.what == 987) {
            this.isKline = false;
            fenshiLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            BaseBundle data = message.getData();
            fenshiPriceView.setText(data.getString("fenshi_price"));
            fenshiPriceView.setTextColor(data.getInt("fenshi_price_color"));
            fenshiUpDownView.setText(data.getString("fenshi_up_down_persent"));
            fenshiUpDownView.setTextColor(data.getInt("fenshi_up_down_persent_color"));
            fenshiAmountView.setText(data.getString("fenshi_amount"));
            fenshiAveragePriceView.setText(data.getString("fenshi_average_price"));
            fenshiAveragePriceView.setTextColor(data.getInt("fenshi_average_price_color"));
            fenshiTimeView.setText(data.getString("fenshi_time"));

        } else if (message.what == 9997) {
            // 9997 fills the kline panel and hides the default one without changing isKline.
            BaseBundle data = message.getData();
            this.klineOpenView.setText(data.getString("openPrice"));
            this.klineOpenView.setTextColor(data.getInt("openPriceColor"));
            this.klineHighView.setText(data.getString("maxPrice"));
            this.klineHighView.setTextColor(data.getInt("maxPriceColor"));
            this.klineLowView.setText(data.getString("minPrice"));
            this.klineLowView.setTextColor(data.getInt("minPriceColor"));
            // Prefixing "" turns the value into text, so a missing closePrice shows as "null".
            this.klineCloseView.setText("" + data.getString("closePrice"));
            this.klineCloseView.setTextColor(data.getInt("closePriceColor"));
            this.klineUpDownView.setText(data.getString("range"));
            this.klineUpDownView.setTextColor(data.getInt("rangeColor"));
            String time = data.getString("time");
            // yyyyMMdd -> yyyy-MM-dd
            if (!TextUtils.isEmpty(time) && time.length() == 8) {
                time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
            }
            this.klineTimeView.setText(time);
            defaultLayout.setVisibility(View.GONE);
            klineLayout.setVisibility(View.VISIBLE);

        } else if (message.what == 9998) {
            // 9998 restores the default panel in place of the kline panel and sets isKline.
            this.klineLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            this.isKline = true;
            if (!TextUtils.isEmpty(this.emptyText)) {
                this.timeView.setText(this.emptyText);
            }
        } else {

            // Any other code restores the default panel in place of the fenshi panel.
            fenshiLayout.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            this.isKline = true;
            if (!TextUtils.isEmpty(this.emptyText)) {
                this.timeView.setText(this.emptyText);
            }
        }
    }

}
