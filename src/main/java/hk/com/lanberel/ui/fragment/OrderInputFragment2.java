/*
 * Drives an order-entry screen in hit-ticks mode: it builds order models with session "N", order
 * type "PL" and the default quantity, shows best bid and ask with their volumes, and enables the
 * tick and buy/sell buttons from the model. While resumed it registers itself with AppConstants
 * and AlternatePriceClient for quote pushes and asks PortfolioRefresher to reload the current
 * product. onQuoteUpdate feeds quotes for the model's exchange into the model and calls refresh,
 * which redraws the controls from that model. Pausing clears both callbacks, so quote pushes stop
 * reaching the paused screen.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.TextUtil;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import api.AlternatePriceClient;
import trading.PortfolioRefresher;
import api.AppConstants;
import hk.com.lanberel.xml.model.StringUtil;

public class OrderInputFragment2 extends OrderInputFragment {
	
	/**
	 * Makes the first refresh that runs while the product or quantity field has focus call
	 * refreshViews(false); later focused refreshes pass true. Only that branch clears it, and this
	 * class does not set it back.
	 */
	public boolean firstRefresh = true;
	
	
//	----------------------------------------
//	Fragment
//	----------------------------------------
	
	@Override
	public final void resumeChildren() {
		isAdded();
		isHidden();
		isVisible();
		StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
		for (int i = 0; i < stackTrace.length; i++) stackTrace[i].toString();

		// Quote pushes reach onQuoteUpdate only while these callbacks point at this fragment;
		// pauseChildren clears them again.
		AppConstants.getInstance().setCallback(this);
    	AlternatePriceClient.INSTANCE.setCallback(this);
    	
    	// Focus matters to refresh, which checks whether this field or the quantity field is
    	// focused.
    	this.productSelectEditText.requestFocus();
    	
    	order_response_order model = this.getOrderInputModel();
    	if(model != null) {
    		String exchange_code = model.exchange_code;
    		String product_code = model.product_code;
    		// A reload is requested only when both codes are non-null and non-empty; otherwise the
    		// screen just redraws from the current model.
    		if(exchange_code != null && !exchange_code.equals("")) {
        		if(product_code != null && !product_code.equals("")) {
        			this.sendQuoteReloadBroadcast(exchange_code, product_code);
        		}
        	}
    	}
    	
    	this.refresh();    	
	}
	
	@Override
	public final void pauseChildren() {
		isAdded();
		isHidden();
		isVisible();
		StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
		for (int i = 0; i < stackTrace.length; i++) stackTrace[i].toString();

		// Besides clearing the quote callbacks, the PortfolioRefresher lock is released, as
		// changeExchange and sendQuoteReloadBroadcast also do.
		AppConstants.getInstance().setCallback(null);
    	AlternatePriceClient.INSTANCE.setCallback(null);
    	PortfolioRefresher.unlockRefresh();
	}
	
	@Override
	public int getOrderInputMainResourceID() {
    	return R.layout.view_orderinput_main_2;
	}

	@Override
	public int getOrderInputConditionOrder() {
    	return R.layout.view_orderinput_condition_2;
	}    

    //---------------------------
    // Controls
    //---------------------------
	public Button hitTicksPlusButton = null;
	public Button hitTicksMinusButton = null;
	public Button qtyPlusButton = null;
	public Button qtyMinusButton = null;
	/**
	 * Both the text view and the optional edit text show model.hitTicks, or "0" when the product
	 * has no tick size.
	 */
	public TextView hitTicksTextView = null;
	public EditText hitTicksEditText = null;
	public TextView buyPriceTextView = null;
	public TextView sellPriceTextView = null;

	@Override
    public final View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		SettingManager ms = SettingManager.INSTANCE; 
		ms.setConditionTradeSetting(20);
		
		View thisView = super.onCreateView(inflator, container, savedInstanceState);

        ImageButton toggleChartButton = (ImageButton)thisView.findViewById(R.id.toggleChartButton);
        // Each OrderInputClickListener carries an action number: 0 for the chart toggle, 1 and 2
        // for hit ticks plus and minus, 3 and 4 for quantity plus and minus.
        toggleChartButton.setOnClickListener(new OrderInputClickListener(this, 0));

        // Initialize all buttons
        this.hitTicksPlusButton = (Button)thisView.findViewById(R.id.hitTicksPlusButton);
        this.hitTicksMinusButton = (Button)thisView.findViewById(R.id.hitTicksMinusButton);
        this.qtyPlusButton = (Button)thisView.findViewById(R.id.qtyPlusButton);
        this.qtyMinusButton = (Button)thisView.findViewById(R.id.qtyMinusButton);
        this.hitTicksTextView = (TextView)thisView.findViewById(R.id.hitTicksTextView);
        this.hitTicksEditText = (EditText)thisView.findViewById(R.id.hitTicksEditView);
        this.buyPriceTextView = (TextView)thisView.findViewById(R.id.orderinputBuyPriceTextView);
        this.sellPriceTextView = (TextView)thisView.findViewById(R.id.orderinputSellPriceTextView);
                
        // The hit-ticks buttons are used without a null check here and in refresh, so the layout
        // must contain them; the quantity buttons and the ticks edit text may be absent.
        this.hitTicksPlusButton.setOnClickListener(new OrderInputClickListener(this, 1));
        this.hitTicksMinusButton.setOnClickListener(new OrderInputClickListener(this, 2));
        if (this.qtyPlusButton != null) this.qtyPlusButton.setOnClickListener(new OrderInputClickListener(this, 3));
        if (this.qtyMinusButton != null) this.qtyMinusButton.setOnClickListener(new OrderInputClickListener(this, 4));


        if (this.hitTicksEditText != null) this.hitTicksEditText.addTextChangedListener(new ConditionTextWatcher(this, 0));
        
		return thisView;
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		isAdded();
		isHidden();
		isVisible();
	}

	@Override
	public final void onResume() {
		super.onResume();
		isAdded();
		isHidden();
		isVisible();
	}
	
	@Override
	public final void changeExchange(String exchangeCode) {
		super.changeExchange(exchangeCode);
		// A new exchange gets a fresh model from createOrderModel, replacing the old one and its
		// quote data, before the controls are redrawn.
		this.setOrderInputModel(this.createOrderModel(exchangeCode));
		this.refresh();
		PortfolioRefresher.unlockRefresh();
	}
	
	@Override
    public final void refresh() {
    	
		// Refresh the views, depending on which input has the focus.
    	if(this.productSelectEditText.isFocused() || this.qtyEditText.isFocused()){
    		if(this.firstRefresh == true){
    			this.firstRefresh = false;
    			this.refreshViews(false);
    		} else {
   			this.refreshViews(true);
    		}
    	} else {
    		this.refreshViews(false);
    	}

    	OrderInputOrderModel model = this.getOrderInputModel();
    	
    	{
			{
				// display product name
				String productCode = this.productSelectEditText.getText().toString();
				// Only a field with no characters at all matches the empty pattern; then the name
				// is cleared and quote callbacks are dropped, while any other text, even spaces,
				// registers them again.
				boolean productCodeIsTrimmedEmpty = productCode.matches("");
	        	if (productCodeIsTrimmedEmpty) {
	            	productNameTextView.setText("");
	            	AppConstants.getInstance().setCallback(null);
	    			AlternatePriceClient.INSTANCE.setCallback(null);
	        	} else {
	        		AppConstants.getInstance().setCallback(this);
	    			AlternatePriceClient.INSTANCE.setCallback(this);
	        	}
			}
    	}
    	
    	
    	//Tick size related UI
    	{
	    	String tickSize = model.tick_size;
	    	// A missing tick size, or the exact text "0", disables both tick buttons at half
	    	// opacity and shows 0 ticks; any other value enables them and shows the model's hit
	    	// ticks.
	    	if (tickSize == null || tickSize.equals("0")) {
	            hitTicksPlusButton.setEnabled(false);
	    		hitTicksPlusButton.setAlpha(0.5f);
	            hitTicksMinusButton.setEnabled(false);
	            hitTicksMinusButton.setAlpha(0.5f);
	            hitTicksTextView.setText("0");
	            if (hitTicksEditText != null) hitTicksEditText.setText("0");
	    	} else {
	            hitTicksPlusButton.setEnabled(true);
	    		hitTicksPlusButton.setAlpha(1f);
	            hitTicksMinusButton.setEnabled(true);
	    		hitTicksMinusButton.setAlpha(1f);
	           
	            hitTicksTextView.setText(model.hitTicks);
	            
	            if (this.hitTicksEditText != null) hitTicksEditText.setText(model.hitTicks);
	    	}
    	}
    	
    	// Bid/Ask price
		{
			Locale locale = Locale.ENGLISH;
			// Each side reads price(volume), with the price passed through StringUtil.formatPrice;
			// both volume strings must be non-null, and an empty volume replaces the whole label
			// with an empty string, so no price shows.
			String buyBidPrice = StringUtil.formatPrice(model.bestBidPriceString) + "(" + model.bestBidVolumeString + ")";
    		String sellAskPrice = StringUtil.formatPrice(model.bestAskPriceString) + "(" + model.bestAskVolumeString + ")";
    		
    		if (model.bestBidVolumeString.equals("")) buyBidPrice = model.bestBidVolumeString;
    		if (model.bestAskVolumeString.equals("")) sellAskPrice = model.bestAskVolumeString;
    		
    		this.buyPriceTextView.setText(buyBidPrice);
    		this.sellPriceTextView.setText(sellAskPrice);
		}
		
		//Buy and Sell Button
		{
			String buyButtonLabel = this.getString(R.string.orderinput_buybtn_caption);
			String sellButtonLabel = this.getString(R.string.orderinput_sellbtn_caption);
			
			String pbuyPrice = model.getPrettyFormatHitBuy();
			String psellPrice = model.getPrettyFormatHitSell();
	        
			// A side with no pretty hit price is disabled at half opacity and keeps the plain
			// caption; otherwise the caption becomes the hit label, a space and the price, so
			// label L and price "100.5" give "L 100.5".
			if (pbuyPrice == null || pbuyPrice.equals("")) {
	        	buyButton.setEnabled(false);
	    		buyButton.setAlpha(0.5f);
			} else {
				buyButtonLabel = TextUtil.concat(this.getString(R.string.quickquoteprice_hitbuy), " ", pbuyPrice);
		    	buyButton.setEnabled(true);
				buyButton.setAlpha(1f);
			}
			
	        if (psellPrice == null || psellPrice.equals("")) {
	        	sellButton.setEnabled(false);
	    		sellButton.setAlpha(0.5f);
	        } else {
				sellButtonLabel = TextUtil.concat(this.getString(R.string.quickquoteprice_hitsell), " ", psellPrice);
		    	sellButton.setEnabled(true);
				sellButton.setAlpha(1f);
			}
	        
			buyButton.setText(buyButtonLabel);
			sellButton.setText(sellButtonLabel);
		}
		
		// Quantity
		if (!this.qtyEditText.getText().toString().equals(this.orderInputModel.qty)) this.qtyEditText.setText(this.orderInputModel.qty);

    }
    
 	@Override
 	public final void sendQuoteReloadBroadcast(String exchange, String product) {
 		// Callbacks are set first so this fragment is registered when the refresh for this
 		// exchange and product is requested, and the lock is released just before that request.
 		AppConstants.getInstance().setCallback(this);
		AlternatePriceClient.INSTANCE.setCallback(this);
    	PortfolioRefresher.unlockRefresh();

 		PortfolioRefresher.requestRefresh(exchange, product, false);
 	}

    //-------------------------------------
 	// Quote update callback
 	//-------------------------------------
 	@SuppressWarnings("unchecked")
 	@Override
 	public final void onQuoteUpdate(HashMap quoteDataSet) {
 		Map cache = AppConstants.THREAD_SAFE_PRODUCT_MAP; 
 		// Key 10000 holds the exchange code, 10001 the product code and 10003 the last-updated
 		// text.
 		String exchangeCode = (String)quoteDataSet.get(10000);
 		String orderInputExchangeCode = (String)quoteDataSet.get(10000);
 		String productCode = (String)quoteDataSet.get(10001);
 		
 		// Pushes with no exchange code, or for an exchange other than the model's, are dropped
 		// without touching the footer.
 		if (exchangeCode == null) return;
 		if (!exchangeCode.equals(this.getOrderInputModel().exchange_code)) return;
 		
		// updateQuote reports whether the model took the quote; only then are the controls
		// redrawn, but the footer time is set for every push that passes the exchange check.
		boolean result = this.getOrderInputModel().updateQuote(quoteDataSet);
		if(result == true){
			this.refresh();
		}
 		((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated((String)quoteDataSet.get(10003));
 	}
 	
 	@Override
 	public final OrderInputOrderModel createOrderModel(String exchangeCode) {
 		OrderInputOrderModel orderInputOrderModel =  super.createOrderModel(exchangeCode);
 			
 		// createOrderModel and getDefault set the same four fields, session "N", hit-ticks mode,
 		// order type "PL" and the default quantity as text (10 becomes "10"), so both kinds of
 		// model behave alike here; change them together.
 		orderInputOrderModel.t1_session = "N";
 		orderInputOrderModel.useHitTicksMode = true;
 		orderInputOrderModel.order_type = "PL";
 		orderInputOrderModel.qty = SettingManager.INSTANCE.getDefaultOrderQuantity() + ""; 
 		 
 		return orderInputOrderModel;
 	}
 	
 	@Override
 	public OrderInputOrderModel getDefault() {
 		
		OrderInputOrderModel api = super.getDefault();
		api.t1_session = "N";
		api.useHitTicksMode = true;
		api.order_type = "PL";
		api.qty = SettingManager.INSTANCE.getDefaultOrderQuantity() + ""; 
		return api;
		
	}
 	
 	@Override
 	public ListFilter.ListFilterInterface getOrderValidityFilter(){
 		// Order validity choices on this screen go through GtdGtwFilter.
 		return new GtdGtwFilter();
 	}
}
