package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.AppConstants;
import api.QuoteListener;
import api.AppSession;
import app.NumberFormatter;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;
import app.kyc.BaseFragment;
import app.util.TradeHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public final class QuoteDropdownFragment extends BaseFragment implements QuoteListener {
    public String priceLabel;
    public double lowPrice;
    public double highPrice;
    public double value3;
    public double percentValue;
    public Quote quote;
    public TextView valueView1;
    public TextView valueView2;
    public TextView valueView3;
    public TextView valueView4;
    public TextView valueView5;
    public TextView valueView6;
    public TextView valueView7;
    public TextView valueView8;
    public TextView valueView9;
    public TextView valueView10;
    public TextView titleView2;
    public TextView titleView3;
    public TextView titleView4;
    public TextView titleView5;
    public TextView titleView10;
    public String code;

    public QuoteDropdownFragment() {
        super();
        this.setFragmentLiveCycle(true);
    }

    @Override
    public final void onQuoteUpdate(HashMap quoteData) {
        String last_px = (String)quoteData.get(Integer.valueOf('\u0001'));
        Map fieldMap = AppConstants.fieldMap;
        String field10000 = (String) quoteData.get(Integer.valueOf(10000));
        String marketName = (String) quoteData.get(Integer.valueOf(10001));
        String name = (String) quoteData.get(Integer.valueOf('\t'));
        String depth = (String) quoteData.get(Integer.valueOf('\u000b'));
        String ive = (String) quoteData.get(Integer.valueOf('\f'));
        long lotSize = this.quote.isc;
        String lotValueStr = lotSize > 0L && last_px != null ? NumberFormatter.formatCompact(Double.parseDouble(last_px) * (double)lotSize) : "";
        double bid_px = Double.parseDouble(depth);
        double ask_px = Double.parseDouble(ive);
        double ivePrice = TradeHelper.tickSizeForExchange(field10000, bid_px);
        double depthPrice = TradeHelper.tickSizeForExchangeLower(field10000, ask_px);
        if (field10000 != null && marketName != null) {
            StringUtil.setJoinedText(NumberFormatter.formatThreeDecimals(depthPrice), "/", NumberFormatter.formatThreeDecimals(ivePrice), this.valueView1);
            String priceText = name.replaceAll("\\.0*$", "");
            this.valueView2.setText(priceText);
            if (((Stock) this.quote).type == 2) {
                this.valueView5.setText(String.valueOf(lotValueStr));
            }
        }
    }

    @Override
    public final void initViews() {
        this.getActivity();
    }

    @Override
    public final void resumeChildren() {
        if (this.quote != null) {
            this.valueView7.setText(NumberFormatter.formatThreeDecimals(this.quote.month1Low));
            this.valueView6.setText(NumberFormatter.formatThreeDecimals(this.quote.month1High));
            this.valueView8.setText(NumberFormatter.formatThreeDecimals(this.quote.week52Low));
            this.valueView9.setText(NumberFormatter.formatThreeDecimals(this.quote.week52High));
            if (this.quote.type == 2) {
                this.valueView3.setText(String.valueOf(this.quote.p_e));
                this.valueView4.setText(this.quote.yield + "%");
                this.valueView5.setText(String.valueOf(this.quote.getMarketCap()));
                this.titleView10.setVisibility(View.GONE);
                this.valueView10.setVisibility(View.GONE);
            } else if (this.quote.type == 3) {
                this.titleView3.setText(R.string.quote_property_name_i_v);
                this.titleView4.setText(R.string.quote_property_name_e_price);
                this.titleView5.setText(R.string.quote_property_name_days_to_exp);
                this.valueView3.setText(String.valueOf(this.quote.i_v));
                this.valueView4.setText(String.valueOf(this.quote.e_price));
                this.valueView5.setText(String.valueOf(this.quote.daysToExp));
                this.valueView10.setText(String.valueOf(this.quote.egRatio));
            } else if (this.quote.type == 4) {
                this.titleView3.setText(R.string.quote_property_name_call_price);
                this.titleView4.setText(R.string.quote_property_name_e_price);
                this.titleView5.setText(R.string.quote_property_name_days_to_exp);
                this.valueView3.setText(String.valueOf(this.quote.callPrice));
                this.valueView4.setText(String.valueOf(this.quote.e_price));
                this.valueView5.setText(String.valueOf(this.quote.daysToExp));
                this.valueView10.setText(String.valueOf(this.quote.egRatio));
            }
            boolean isUsQuote = ExtendedApplication.isUpdateForced && "US".equals(this.quote.getStock().getExchangeCode());
            String name = this.quote.getStock().getExchangeCode();
            if (isUsQuote) {
                this.titleView2.setText(R.string.quote_property_name_ccy);
                this.valueView2.setText(this.quote.getCCY());
                this.titleView10.setText("");
                this.valueView10.setText("");
                this.valueView3.setText("--");
                this.valueView4.setText("--");
                this.valueView5.setText("--");
            }
        }
        if ((ExtendedApplication.isUpdateForced) && this.quote != null && "US".equals(this.quote.getStock().getExchangeCode())) {
            StringUtil.setJoinedText(NumberFormatter.formatThreeDecimals(this.lowPrice), "/", NumberFormatter.formatThreeDecimals(this.highPrice), this.valueView1);
        } else if (this.priceLabel != null) {
            StringUtil.setJoinedText(NumberFormatter.formatThreeDecimals(this.lowPrice), "/", NumberFormatter.formatThreeDecimals(this.highPrice), this.valueView1);
            String priceText = this.priceLabel.replaceAll("\\.0*$", "");
            this.valueView2.setText(priceText);
            if (this.quote != null && ((Stock) this.quote).type == 2) {
                this.valueView5.setText(String.valueOf(this.code));
            }
        }
    }

    @Override
    public final void pauseChildren() {
    }

    @Override
    public final void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        this.valueView1 = (TextView)this.getView().findViewById(R.id.dropdowncontent1);
        this.valueView2 = (TextView)this.getView().findViewById(R.id.dropdowncontent2);
        this.valueView3 = (TextView)this.getView().findViewById(R.id.dropdowncontent3);
        this.valueView4 = (TextView)this.getView().findViewById(R.id.dropdowncontent4);
        this.valueView5 = (TextView)this.getView().findViewById(R.id.dropdowncontent5);
        this.valueView6 = (TextView)this.getView().findViewById(R.id.dropdowncontent6);
        this.valueView7 = (TextView)this.getView().findViewById(R.id.dropdowncontent7);
        this.valueView8 = (TextView)this.getView().findViewById(R.id.dropdowncontent8);
        this.valueView9 = (TextView)this.getView().findViewById(R.id.dropdowncontent9);
        this.valueView10 = (TextView)this.getView().findViewById(R.id.dropdowncontent10);
        this.titleView2 = (TextView)this.getView().findViewById(R.id.dropdowntitle2);
        this.titleView3 = (TextView)this.getView().findViewById(R.id.dropdowntitle3);
        this.titleView4 = (TextView)this.getView().findViewById(R.id.dropdowntitle4);
        this.titleView5 = (TextView)this.getView().findViewById(R.id.dropdowntitle5);
        this.titleView10 = (TextView)this.getView().findViewById(R.id.dropdowntitle10);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.cell_cn_market_dropdown_info, container, false);
    }

    public final void setRangeValues(String ivePrice, String depthPrice, double ivePriceValue, double depthPriceValue, double ivePercentage, double depthPercentage, String exchangeCode) {
        this.code = ivePrice;
        this.priceLabel = depthPrice;
        this.lowPrice = ivePriceValue;
        this.highPrice = depthPriceValue;
        this.value3 = ivePercentage;
        this.percentValue = depthPercentage;
        if (!AppSession.INSTANCE.isExchangeExcluded(exchangeCode) && this.valueView3 != null && this.valueView4 != null) {
            double value = this.value3;
            DecimalFormat format = NumberFormatter.groupingFormat;
            this.valueView3.setText(String.format("%.2f", Double.valueOf(value)));
            this.valueView4.setText(String.format("%.2f", Double.valueOf(this.percentValue)) + "%");
        }
        if (this.valueView1 != null) {
            StringUtil.setJoinedText(NumberFormatter.formatThreeDecimals(this.lowPrice), "/", NumberFormatter.formatThreeDecimals(this.highPrice), this.valueView1);
        }
    }

    public void setCurrentQuote(Quote quote) {
        this.quote = quote;
    }
}
