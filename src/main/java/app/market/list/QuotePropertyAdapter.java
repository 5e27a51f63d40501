/*
 * Binds a list of quote property pairs to two-column rows, each column a name label and a value
 * formatted from the current Quote. bindData sizes and stripes the row, then calls bindPropertyRow
 * once per column. That method picks font size and line count, selects the label and value by the
 * field's enum ordinal, and applies colours. The quote, activity and display flags are public
 * state set by the caller. Assigning quote does not refresh the list by itself, while
 * setListItemHeight does. Until a quote with a stock code is present, every cell is blank.
 */
package app.market.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.NumberFormatter;
import config.AppConfig;
import config.ChartSettings;
import app.config.QuoteField;
import app.util.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.chao.trade.R;

import java.text.DecimalFormat;
import java.util.List;

public final class QuotePropertyAdapter extends BaseListAdapter {
	/**
	 * When above 0, overrides each row root's layout height. At 0 the inflated layout height is
	 * kept.
	 */
	public int listItemHeight;
	public boolean largeFont;
	/**
	 * Must be set once a quote with a stock code is bound, since every label and the package check
	 * read through it.
	 */
	public Activity activity;
	public Quote quote;

	/**
	 * Takes effect on the next bind only. Unlike setListItemHeight, it does not request a refresh.
	 */
	public void setIsLargeFont(boolean largeFont) {
		this.largeFont = largeFont;
	}
	
	public void setListItemHeight(int listItemHeight) {
		this.listItemHeight = listItemHeight;
		notifyDataSetChanged();
	}

	public QuotePropertyAdapter(List list) {
		super(list);
	}

	@Override
	public final View createView(ViewGroup container, int position) {
		return inflate(container, R.layout.list_item_quote_property);
	}
	
	// Scales the value by thousands and appends the matching K/M/B suffix (a space below one thousand)
	public static String formatCompact(double d){
		 DecimalFormat df = new DecimalFormat("#,###.##");
		  int exp = (int) StrictMath.log10(d) / 3;
		  return df.format(d / Math.pow(10.0, exp * 3)) + " KMB".charAt(exp);
	}
	
	@Override
	public final void bindData(int position, ListItemHolder holder, Object item) {
		// Each list item is a PropertyPair. Its first field fills the left name/value column and
		// its second fills the right.
		Quote.PropertyPair pair = (Quote.PropertyPair) item;
		if(this.listItemHeight > 0) {
			ViewGroup.LayoutParams params = holder.getRootView().getLayoutParams();
			if (params != null) {
				params.height = this.listItemHeight;
				holder.getRootView().setLayoutParams(params);
			}
		}
		
		// Rows alternate between the even and odd colours from ChartSettings by position parity.
		if (position % 2 == 0) { //even background
			holder.getRootView().setBackgroundColor(ChartSettings.instance.evenRowColour);
		} else { //odd background
			holder.getRootView().setBackgroundColor(ChartSettings.instance.oddRowColour);
		}
		
		bindPropertyRow(
		 (TextView)holder.findView(R.id.name1_textview),
		 (TextView)holder.findView(R.id.value1_textview), pair.first
		);
		bindPropertyRow(
		 (TextView)holder.findView(R.id.name2_textview),
		 (TextView)holder.findView(R.id.value2_textview), pair.second
		);
	}
	
	public final void bindPropertyRow(TextView nameTextView, TextView valueTextView, QuoteField quoteField) {
		float nameFontSize = AppConfig.getInstance().getquoteTitlefontSize();
		float valueFontSize = AppConfig.getInstance().getquoteValuefontSize();
		
		// Flags a US-exchange quote in TWS mode. For such quotes, empty values show "--", and P/E
		// and yield are forced to "--" under the Phillip logic.
		boolean usTwsExchange = AppConfig.getInstance().twsMode && quote != null && "US".equals(quote.getStock().getExchangeCode()); //if is us stcok and tws
		
		String newLineChar = "";
		// Large font scales both sizes by 1.2 and allows two value lines. The newline is inserted
		// after the "/" in paired values, e.g. low/high becomes "1.230/" then "1.450" on the next
		// line.
		if (largeFont) {
			valueTextView.setLines(2);
			nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameFontSize * 1.2f);
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueFontSize * 1.2f);
			newLineChar = "\r\n";
		} else {
			valueTextView.setLines(1);
			nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameFontSize);
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,valueFontSize);
			newLineChar = "";
		}
		
		String name = null;
		String value = null;
		
		// Without a quote or a stock code, both cells are cleared, and colours and typeface are
		// left as they were.
		if (quote == null || StringUtils.isEmpty(quote.getStock().getCode())) { //load no infomation before load the actural one
			nameTextView.setText("");
			valueTextView.setText("");
			return;
		}
		
		int nameColor = ChartSettings.instance.nameTextColour;
		int valueColor = ChartSettings.instance.valueTextColour;
		
		// Cases follow the declaration order of QuoteField constants, so reordering that enum
		// silently changes which property each row shows.
		switch (quoteField.ordinal()) {
		case 1:{
			name = activity.getString(R.string.quote_property_name_low_high);
			value = NumberFormatter.formatThreeDecimals(quote.low) + "/" + newLineChar + NumberFormatter.formatThreeDecimals(quote.high);
		}break;
		case 2:{
			name = activity.getString(R.string.quote_property_name_open_close);
			value = NumberFormatter.formatThreeDecimals(quote.open) + "/" + newLineChar + NumberFormatter.formatThreeDecimals(quote.close);
		}break;
		case 3:{
			name = activity.getString(R.string.quote_property_name_close_open);
			value = NumberFormatter.formatThreeDecimals(quote.close) + "/" + newLineChar + NumberFormatter.formatThreeDecimals(quote.open);
		}break;
		case 4:{
			name = activity.getString(R.string.quote_property_name_vol);
			try {
				// In TWS mode the volume string is parsed and compacted with formatCompact.
				// Otherwise, or if parsing or formatting throws, the raw string is shown.
				value = (quote.getVolume() != ""  && AppConfig.getInstance().twsMode) ? formatCompact(Double.parseDouble(quote.getVolume())) : quote.getVolume();
			} catch (Throwable e) {
				value = quote.getVolume();
			}
		}break;
		case 5:{
			name = activity.getString(R.string.quote_property_name_turnover);
			try {
				value = (quote.getTurnover() != "" && AppConfig.getInstance().twsMode) ? formatCompact(Double.parseDouble(quote.getTurnover())) : quote.getTurnover();
			} catch (Throwable e) {
				value = quote.getTurnover();
			}
		}break;
		case 6:{
			name = activity.getString(R.string.quote_property_name_spread);
			value = NumberFormatter.formatThreeDecimals(quote.spreadUp) + "/" + newLineChar + NumberFormatter.formatThreeDecimals(quote.spreadDown);
		}break;
		case 7:{
			name = activity.getString(R.string.quote_property_name_lot);
			value = String.valueOf(quote.lot);
		}break;
		case 8:{
			name = activity.getString(R.string.quote_property_name_p_e);
			value = String.format("%.2f", quote.p_e);
			
			// Under the Phillip logic, a US TWS quote shows "--" and a zero P/E shows "N/A" in
			// place of "0.00".
			if (AppConfig.getInstance().isPhillip_logic()){
				if (usTwsExchange) {
					value = "--";
				} else if (quote.p_e == 0) {
					value = "N/A";
				}
			}
		}break;
		case 9:{			
			name = activity.getString(R.string.quote_property_name_yield);		
			if (AppConfig.getInstance().twsMode) {
				// In TWS mode yield is treated as an amount relative to nominal. Example: yield
				// 0.5 and nominal 25 give 0.5 / 25 × 100 = "2.00%". Otherwise yield is printed as
				// a percent directly.
				value = String.format("%.2f%%", quote.yield / quote.nominal * 100);
			} else {
				value = String.format("%.2f%%", quote.yield);
			}

			if (AppConfig.getInstance().isPhillip_logic()) {
				if (usTwsExchange) {
					value = "--";
				} else if (quote.yield == 0) {
					value = "N/A";
				}
			}
		}break;
		case 10:{
			name = activity.getString(R.string.quote_property_name_month1_low_high);
		    value = NumberFormatter.formatThreeDecimals(quote.month1Low) + "/" + newLineChar + NumberFormatter.formatThreeDecimals(quote.month1High);
		}break;
		case 16:{
			name = activity.getString(R.string.quote_property_name_month1_low);
		    value = NumberFormatter.formatThreeDecimals(quote.month1Low);
		}break;
		case 17:{
			name = activity.getString(R.string.quote_property_name_month1_high);
	        value = NumberFormatter.formatThreeDecimals(quote.month1High);
		}break;
		case 11:{
			name = activity.getString(R.string.quote_property_name_week52_low_high);
		    value = NumberFormatter.formatThreeDecimals(quote.week52Low) + "/" + newLineChar + NumberFormatter.formatThreeDecimals(quote.week52High);
		    // Under the Phillip logic, a zero 52-week low means no data, so the whole low/high
		    // pair shows "N/A".
		    if (AppConfig.getInstance().isPhillip_logic() && quote.week52Low == 0) {
				value = "N/A";
			}
		}break;
		case 18:{
			name = activity.getString(R.string.quote_property_name_week52_low);
			value = NumberFormatter.formatThreeDecimals(quote.week52Low);
			if (AppConfig.getInstance().isPhillip_logic() && quote.week52Low == 0) {
				value = "N/A";
			}
		}break;
		case 19:{
			name = activity.getString(R.string.quote_property_name_week52_high);
	        value = NumberFormatter.formatThreeDecimals(quote.week52High);
	        if (AppConfig.getInstance().isPhillip_logic() && quote.week52High == 0) {
				value = "N/A";
			}
		}break;
		case 12:{
			name = activity.getString(R.string.quote_property_name_market_cap);
			value = quote.getMarketCap();
			if (AppConfig.getInstance().isPhillip_logic() && value.isEmpty()) {
				value = "N/A";
			}
		}break;
		case 13:{
			name = activity.getString(R.string.quote_property_name_ccy);
	        value = quote.getCCY();
		}break;
		case 14:{			
			name = activity.getString(R.string.quote_property_name_bid1_price_vol);
			value = NumberFormatter.formatThreeDecimals(quote.bidPrices[0]) + "(" + quote.bidVolumeAt(0) + ")";
			// Bid and ask rows override the value colour. The name colour stays the default.
			valueColor = ChartSettings.instance.bidColour;
		}break;
		case 15:{
			name = activity.getString(R.string.quote_property_name_ask1_price_vol);
			value = NumberFormatter.formatThreeDecimals(quote.askPrices[0]) + "(" + quote.askVolumeAt(0) + ")";
			valueColor = ChartSettings.instance.askColour;
		}break;
		case 20:{
			name = activity.getString(R.string.quote_property_name_bid1_price_vol);
			value = NumberFormatter.formatThreeDecimals(quote.bidPrices[0]);
			valueColor = ChartSettings.instance.bidColour;
			// Best bid and ask price-only rows use the larger value font size, applied after the
			// general sizing above so it wins.
			if (largeFont) {
				valueTextView.setLines(2);
				valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize() * 1.2f);
			} else {
				valueTextView.setLines(1);
				valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize());
			}
		}break;
		case 21:{
			name = activity.getString(R.string.quote_property_name_ask1_price_vol);
			value = NumberFormatter.formatThreeDecimals(quote.askPrices[0]);
			valueColor = ChartSettings.instance.askColour;
			if (largeFont) {
				valueTextView.setLines(2);
				valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize() * 1.2f);
			} else {
				valueTextView.setLines(1);
				valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize());
			}
		}break;
		case 26:{
			name = activity.getString(R.string.quote_property_name_call_price);
			value = NumberFormatter.formatThreeDecimals(quote.callPrice);
		}break;
		case 24:{
			name = activity.getString(R.string.quote_property_name_days_to_exp);
			value = String.valueOf(quote.daysToExp);
		}break;
		case 23:{
			name = activity.getString(R.string.quote_property_name_e_price);
			value = NumberFormatter.formatThreeDecimals(quote.e_price);
		}break;
		case 22:{
			name = activity.getString(R.string.quote_property_name_i_v);
			value = NumberFormatter.formatTwoDecimals(quote.i_v);
		}break;
		case 25:{
			name = activity.getString(R.string.quote_property_name_eg_ratio);
			value = String.format("%.2f", quote.egRatio);
		}break;
		default:{
			name = "";
			value = "";
		}break;
		}
		
		// Only the default case sets an empty name rather than null, so this guard covers a null
		// label from getString.
		if (name == null) {
			nameTextView.setText("");
		} else {
			nameTextView.setText(name);
		}
		// A quote flagged as local shows "--" for every value, whatever was computed above.
		if (quote.isQuoteLocal) {
			valueTextView.setText("--");
		} else {
			// Only US TWS quotes replace a null or empty value with "--". Other quotes show the
			// value as it is.
			valueTextView.setText(!usTwsExchange ? value : (value != null && !value.equals("") ? value : "--"));
		}
		
		nameTextView.setTextColor(nameColor);
		valueTextView.setTextColor(valueColor);
		
		// For one specific application package, both name and value are drawn bold. Other packages
		// keep the typeface already on the views.
		String tempPackage = this.activity.getPackageName();
		if (tempPackage.equals("hk.com.lanberel.sunint.trade")) {
			nameTextView.setTypeface(null, Typeface.BOLD );
			valueTextView.setTypeface(null, Typeface.BOLD );
		}
	}
	

}
