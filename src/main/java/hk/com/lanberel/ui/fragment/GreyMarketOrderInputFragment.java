/*
 * Builds a two-panel order entry screen: a main panel for product, price, quantity, validity and
 * buy or sell, and a condition panel for trigger and stop-limit prices, stacked in one vertical
 * layout so only one shows at a time. Typed values move into a shared OrderInputOrderModel through
 * syncInputFields, and updateView then redraws every widget from that model, so the model is the
 * single source of what the screen shows. Clicks are routed through onClick. List choices open
 * dialogs whose OrderOptionClickListener maps the picked row back to a code. Buy and sell check
 * the expiry date and then open a confirmation dialog. Replies reach onResponse because the
 * fragment registers itself as the session callback.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.AppContext;
import app.NumberFormatter;
import dialog.OrderConfirmationDialog;
import app.filter.ListFilterPreset;
import app.kyc.BaseFragment;
import app.trade.InputLengthFilter;
import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;
import app.util.NumberFormatUtil;
import app.util.StringUtils;
import app.util.TradeHelper;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.exchange_master_response_exchange_order_type;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;
import java.util.Calendar;

public class GreyMarketOrderInputFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, ResponseCallback{
    
    public static final int DEFAULT_VALUE = 0;
    
    
	/**
	 * Each panel is inflated only once and kept across later onCreateView calls.
	 * showConditionPanel makes one of the two visible and hides the other.
	 */
	public View orderView = null;
	public View conditionView = null;
	
	/**
	 * Built on the first onCreateView and handed back unchanged on later calls, so every view
	 * field below stays bound to the same widgets.
	 */
	public LinearLayout rootLayout = null;
	
	// List Selection
	public Button exchangeSelectButton;
	
	/**
	 * Null-checked before every use, so a layout without this button still works.
	 */
	public Button currencySelectButton;
	
	public Button orderValiditySelectButton;
	public Button orderTypeSelectButton;
	public Button orderExpiryDateSelectButton;
    /**
     * Opens the condition panel. updateView recomputes its enabled state and visibility from user
     * settings, the condition trade setting and the application package.
     */
    public Button conditionPanelButton;
	
	// Tick-up Button at Qty
	public ImageButton minusQtyButton;
	/**
	 * updateView disables both quantity tick buttons while the model's lot_size is 0.
	 */
	public ImageButton plusQtyButton;
	
	// Tick-up Button at Price
	public ImageButton minusPriceButton;
	/**
	 * Enabled only when a product is set and the order type passes TradeHelper.isLimitOrderType.
	 */
	public ImageButton plusPriceButton;
	
	public Button conditionSelectButton;

	// TextField
	public EditText priceEditText;
	public EditText qtyEditText;
	/**
	 * Shows the model's product_code. updateView is the only place that writes it.
	 */
	public TextView productSelectTextView;
	public TextView productNameTextView;
	/**
	 * Stays null unless the user setting turns on the total amount row. updateView skips the total
	 * while it is null.
	 */
	public TextView totalAmountTextView;
	
	public ImageButton orderTypeHelpButton;
	public ImageButton conditionHelpButton;
    public ImageButton triggerPriceHelpButton;
    public ImageButton stopLimitPriceHelpButton;
	
	public EditText triggerPriceEditText;
	/**
	 * Read only when the condition OK button is pressed. updateView fills them from the model's
	 * trigger_price and stop_price.
	 */
	public EditText stopLimitPriceEditText;
	
	public TextView triggerPriceCaptionTextView;
	public TextView stopLimitPriceCaptionTextView;

	// Action Button
	public Button buyButton;
	public Button sellButton;
	
	public Button cancelConditionButton;
	/**
	 * Cancel restores the condition settings backed up when the panel opened. OK saves the current
	 * condition code together with the text of the two condition fields.
	 */
	public Button okConditionButton;
	
	// Conditional Order
	public ImageView conditionEnabledMarker;

	/**
	 * Shared order state. updateView skips most of its work while this is null. The expiry-date
	 * branch of onClick and validateExpiryDate read it directly, so they depend on
	 * getOrderInputModel having created it first.
	 */
	public OrderInputOrderModel orderModel = null;

	/**
	 * Creates the model lazily with defaults. The exchange is HKEX and the order type is "L". The
	 * enabled action "12" is neither "10" nor "11", so updateView allows both buy and sell. The
	 * product code starts empty, which keeps buy, sell and the price ticks disabled. A lot size of
	 * 0 disables the quantity ticks.
	 */
	public final OrderInputOrderModel getOrderInputModel() {
		if(orderModel == null){
		    orderModel = new OrderInputOrderModel();
		    orderModel.exchange_code = "HKEX";
		    orderModel.enabled_order_action = "12";
		    orderModel.product_code = "";
		    orderModel.lot_size = 0;
		    orderModel.order_validity = "";
		    orderModel.order_type = "L";
		}
		return orderModel;
	}

	public boolean isUserEditingOrder(){
		// True while either main input field has focus. onCreateView clears focus from both, so a
		// freshly shown view starts out false.
		return priceEditText.isFocused() || qtyEditText.isFocused();
	}
    
    @Override
    public final void initViews() {
        
    }
    
    /**
     * A failed request is ignored here: no model state is reset and no message is shown.
     */
    @Override
    public final void onRequestFailed() {
        
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window when the keyboard opens instead of resizing it, so the stacked
        // panels keep their size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        AppSession session = AppSession.current;
        // Registered on every view creation, so replies from the shared session come back to
        // onResponse on this fragment.
        session.setCallback(this);
        
        // Everything in this block runs once. Later calls skip it and reuse the views and
        // listeners already wired.
        if(rootLayout == null){
	        // Uses the container's context when there is one, and otherwise falls back to the
	        // activity resolved from this fragment.
	        if(container != null){
	            rootLayout = new LinearLayout(container.getContext());
	        }else{
	            rootLayout = new LinearLayout(ExtendedApplication.resolveActivity(this));
	        }
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
	        
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        // Converts 40 dp to pixels, adding 0.5 so the cast rounds to the nearest pixel. For
	        // example, density 2.0 gives 80.5, which is cast to 80.
	        params.bottomMargin = (int)((AppContext.getGloableMetrics().density * 40) + 0.5f);
	        rootLayout.setLayoutParams(params);
	        
	        
	        if (orderView == null) {
	            orderView = inflater.inflate(R.layout.view_orderinput_main_greymarket, container, false);
	            
	            minusQtyButton = (ImageButton) orderView.findViewById(R.id.minusQtyButton);
	            plusQtyButton = (ImageButton) orderView.findViewById(R.id.plusQtyButton);
	            
	            minusPriceButton = (ImageButton) orderView.findViewById(R.id.minusPriceButton);
	            plusPriceButton = (ImageButton) orderView.findViewById(R.id.plusPriceButton);
	            
	            orderTypeHelpButton = (ImageButton) orderView.findViewById(R.id.orderTypeHelpButton);
	            
	            exchangeSelectButton = (Button) orderView.findViewById(R.id.exchangeSeletButton);
	            currencySelectButton = (Button) orderView.findViewById(R.id.currencySeletButton);
	            orderValiditySelectButton = (Button) orderView.findViewById(R.id.orderValiditySelectButton);
	            orderTypeSelectButton = (Button) orderView.findViewById(R.id.orderTypeSelectButton);
	            orderExpiryDateSelectButton = (Button) orderView.findViewById(R.id.orderExpiryDateSelectbutton);
	          
	            buyButton = (Button) orderView.findViewById(R.id.orderinputBuyButton);
	            sellButton = (Button) orderView.findViewById(R.id.orderinputSellButton);
	            conditionPanelButton = (Button) orderView.findViewById(R.id.conditionPanelButton);
	            
	            conditionEnabledMarker = (ImageView) orderView.findViewById(R.id.conditionEnabledMarker);

	            minusQtyButton.setOnClickListener(this);
	            plusQtyButton.setOnClickListener(this);
	            minusPriceButton.setOnClickListener(this);
	            plusPriceButton.setOnClickListener(this);
	        
	            exchangeSelectButton.setOnClickListener(this);
	            // The exchange button is disabled and its click branch does nothing, so
	            // exchange_code keeps whatever the model holds.
	            exchangeSelectButton.setEnabled(false);
	            
	            // These start out disabled. updateView later enables the expiry button for GTD or
	            // GTW, and enables or disables the validity button depending on the application
	            // package.
	            orderValiditySelectButton.setEnabled(false);
	            orderTypeSelectButton.setEnabled(false);
	            orderExpiryDateSelectButton.setEnabled(false);
	            
	            if(currencySelectButton != null){
	                currencySelectButton.setOnClickListener(this);
	            }
	            
	            boolean debugMode = ExtendedApplication.debugMode;
	            
	            orderValiditySelectButton.setOnClickListener(this);
	            orderTypeSelectButton.setOnClickListener(this);
	            orderTypeHelpButton.setOnClickListener(this);
	            
	            orderExpiryDateSelectButton.setOnClickListener(this);
	          
	            conditionPanelButton.setOnClickListener(this);

	            buyButton.setOnClickListener(this);
	            sellButton.setOnClickListener(this);
	            
	            
	    
	            productSelectTextView = (TextView) orderView.findViewById(R.id.productSelectEditText);
	            priceEditText = (EditText) orderView.findViewById(R.id.priceEditText);
	            qtyEditText = (EditText) orderView.findViewById(R.id.qtyEditText);
	            
	            priceEditText.setOnFocusChangeListener(this);
	            qtyEditText.setOnFocusChangeListener(this);
	            
	            priceEditText.setOnEditorActionListener(this);
	            qtyEditText.setOnEditorActionListener(this);
	            
	            
	            
	            // In derivatives mode the price field is limited to 9 characters and gets its own
	            // watcher. The watcher's second argument names the field it watches: 0 for price
	            // here, 1 for quantity below.
	            if(session.getUserSetting().isDerivativesMode()){
	                priceEditText.setFilters(new InputFilter[] {new InputLengthFilter(9)});
	                
	                priceEditText.addTextChangedListener(new GreyMarketTextWatcher(this, 0));
	            }
	            
	            String packageName = getActivity().getPackageName();
	            // The quantity watcher is attached in every application package except this one.
	            if(!packageName.equals("hk.com.lanberel.posang.trade")){
	                qtyEditText.addTextChangedListener(new GreyMarketTextWatcher(this, 1));
	            }
	            
	            // The total amount row is shown only when the user setting asks for it. If the
	            // lookup throws, the error is printed, the row stays hidden and
	            // totalAmountTextView may stay null.
	            try{
	                if(session.getUserSetting().SecOrderInputShowTotalAmount()){
	                    totalAmountTextView = (TextView) orderView.findViewById(R.id.totalAmountTextView);
	                    
	                    View totalAmountLayout = orderView.findViewById(R.id.totalAmountLayout);
	                    totalAmountLayout.setVisibility(View.VISIBLE);
	                }
	            }catch(Throwable t){
	                t.printStackTrace();
	            }    
	            
	            productNameTextView = (TextView) orderView.findViewById(R.id.productNameTextView);
	    
	            
	            TextView orderExpiryCaptionTextView = (TextView) orderView.findViewById(R.id.orderExpiryCaptionTextView);
	            
	            
	        }
	        
	        if (conditionView == null) {
	            conditionView = inflater.inflate(R.layout.view_orderinput_condition_2, container, false);
	            
	            cancelConditionButton = (Button) conditionView.findViewById(R.id.cancelConditionButton);
	            okConditionButton = (Button) conditionView.findViewById(R.id.okConditionButton);
	            
	            conditionHelpButton = (ImageButton) conditionView.findViewById(R.id.conditionHelpButton);
	            triggerPriceHelpButton = (ImageButton) conditionView.findViewById(R.id.triggerPriceHelpButton);
	            stopLimitPriceHelpButton = (ImageButton)conditionView.findViewById(R.id.stopLimitPriceHelpButton);
	            conditionSelectButton = (Button) conditionView.findViewById(R.id.conditionSelectButton);
	            
	            cancelConditionButton.setOnClickListener(this);
	            okConditionButton.setOnClickListener(this);
	            
	            conditionHelpButton.setOnClickListener(this);
	            triggerPriceHelpButton.setOnClickListener(this);
	            stopLimitPriceHelpButton.setOnClickListener(this);
	            conditionSelectButton.setOnClickListener(this);
	            
	            // These condition fields get the same focus and editor listeners as the main
	            // fields. Only price and quantity are synced on focus loss.
	            triggerPriceEditText = (EditText) conditionView.findViewById(R.id.triggerPriceEditText);
	            stopLimitPriceEditText = (EditText) conditionView.findViewById(R.id.stopLimitPriceEditText);
	            
	            triggerPriceEditText.setOnFocusChangeListener(this);
	            stopLimitPriceEditText.setOnFocusChangeListener(this);
	            
	            triggerPriceEditText.setOnEditorActionListener(this);
	            stopLimitPriceEditText.setOnEditorActionListener(this);
	        
	            TextView conditionCaptionTextView = (TextView) conditionView.findViewById(R.id.conditionCaptionTextView);
	            
	            triggerPriceCaptionTextView = (TextView) conditionView.findViewById(R.id.triggerPriceCaptionTextView);
	            stopLimitPriceCaptionTextView = (TextView) conditionView.findViewById(R.id.stoplimitPriceCaptionTextView);
	        }
	        
	        // Both panels are added in order and the main panel is shown first. The condition
	        // panel appears only when conditionPanelButton is clicked.
	        rootLayout.setVisibility(View.VISIBLE);
	        
	        rootLayout.addView(orderView);
	        rootLayout.addView(conditionView);
	
	        showConditionPanel(false);
        }
        
        // Reset focus so that the root layout holds it instead of an input field
        rootLayout.setFocusableInTouchMode(true);
        // If a field held focus, clearing it fires onFocusChange with hasFocus false, which syncs
        // that field's text into the model.
        priceEditText.clearFocus();
        qtyEditText.clearFocus();
        rootLayout.requestFocus();

        return rootLayout;
    }
    
    /**
     * With full true only the condition panel is visible. With full false only the main order
     * panel is visible. Both occupy the same root layout.
     */
    public final void showConditionPanel(boolean full) {
    	if(full){
    		orderView.setVisibility(View.GONE);
    		conditionView.setVisibility(View.VISIBLE);
    	}else{
    		orderView.setVisibility(View.VISIBLE);
    		conditionView.setVisibility(View.GONE);
    	}
    }
	
    @Override
    public final void onClick(View v) {
		// Every click first copies the typed price and quantity into the model and hides the
		// keyboard, so each branch below works on current values.
		syncInputFields();
		
		AppContext.hideKeyboard(v);
		
		if(v == minusQtyButton){
			// The minus buttons pass 1 and the plus buttons pass 0 to the model's update methods.
			// syncInputFields passes 2. Each change is followed by updateView so the fields show
			// the model's new value.
			getOrderInputModel().updateQty(1);
			updateView();
		}else if(v == plusQtyButton){
			getOrderInputModel().updateQty(0);
			updateView();
		}else if(v == minusPriceButton){
            getOrderInputModel().updatePrice(1);
			updateView();
		}else if(v == plusPriceButton){
            getOrderInputModel().updatePrice(0);
			updateView();
		}else if (v == exchangeSelectButton) {
			// exchange selection has no action here

        } else if (v == orderValiditySelectButton) {

            // The default validity list is run through the overridable filter before its titles
            // and codes are split into parallel arrays.
            ArrayList<OrderValidityType> validity = ListFilter.filterArray(getDefaultOrderValidity(), getOrderValidityFilter());

            ArrayList<String> title = new ArrayList<String>();
            ArrayList<String> code = new ArrayList<String>();
            for (OrderValidityType type : validity) {
                code.add(type.code);
                title.add(type.title);
            }
            String[] title_array = title.toArray(new String[title.size()]);
            String[] code_array = code.toArray(new String[code.size()]);

            // code_array is built in step with title_array, so the picked index maps to its code.
            // The last argument tells OrderOptionClickListener which list this is: 0 validity, 1 order type, 2
            // condition.
            OrderOptionClickListener listener = new OrderOptionClickListener(this, code_array, 0);
            // The dialog hands the tapped row index to the listener, which uses it as an index
            // into code_array.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setItems(title_array, listener);
            builder.show();

        } else if (v == orderTypeSelectButton) {

            // Order types come from the exchange master for the model's exchange_code. The raw
            // ordertype becomes the code, and the title is looked up from string resources by
            // name.
            ArrayList<exchange_master_response_exchange_order_type> types = ListFilter.filterArray(AppSession.current.getExchangeMaster()
                    .getExchangeOrderType(getOrderInputModel().exchange_code), getExchangeOrderTypeFilter());

            ArrayList<String> title = new ArrayList<String>();
            ArrayList<String> code = new ArrayList<String>();
            for (exchange_master_response_exchange_order_type type : types) {
                code.add(type.ordertype);
                
                // The resource key is built the same way as in updateView. A null or empty type
                // becomes "PL" and spaces become underscores, so "Stop Limit" looks up
                // "orderhistory_type_Stop_Limit". The code list still holds the raw value.
                String orderType = type.ordertype;               
                if(orderType==null||orderType.equals("")){
                    orderType="PL";
                }
            	if(orderType.contains(" ")){
            		orderType = orderType.replace(" ", "_");
            	}
            	String name ="orderhistory_type_"+orderType;
                title.add(LanguageManager.getStringByName(name));
            }

            String[] title_array = title.toArray(new String[title.size()]);
            String[] code_array = code.toArray(new String[code.size()]);
            // The list kind is 1 here, so the listener treats the chosen code as an order type.
            OrderOptionClickListener listener = new OrderOptionClickListener(this, code_array, 1);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setItems(title_array, listener);
            builder.show();

        } else if (v == orderExpiryDateSelectButton) {
            AppSession session = AppSession.current;
            // The picker range is given as day offsets from today. It starts at 0 up to the user
            // setting's expiry offset.
            int minOffset = 0;
            int maxOffset = session.getUserSetting().OrderExpiryDateOffset();
            // When holidays are counted, the maximum becomes the day offset plus the exchange's
            // holiday count minus one. For example, an offset of 5 and a count of 2 give 6.
            // Non-numeric strings make parseInt throw, and that is not caught here.
            if (session.getUserSetting().OrderExpiryDateOffsetIncHoliday() > 0) {
                String c = session.getExchangeHolidayCount().getExchangeHolidayCount(getOrderInputModel().exchange_code);
                String d = session.getExchangeHolidayCount().getDay_offset();
                int counter = Integer.parseInt(c);
                int offset = Integer.parseInt(d);
                maxOffset = offset + counter - 1;
            }
            
			// For GTW the maximum is the number of days until Friday. The minimum moves to the
			// number of days until Monday only when that is smaller. A start of 2 with Friday at 6
			// gives the range 2 to 6. A start of 5 with Friday at 2 keeps the minimum at 0, giving
			// 0 to 2.
			if("GTW".equals(orderModel.order_validity)){
				int start = AppUtils.daysUntilWeekday(Calendar.MONDAY);
				maxOffset = AppUtils.daysUntilWeekday(Calendar.FRIDAY);
				if(start < maxOffset){
				    minOffset = start;
				}
			}
        	boolean debugMode = ExtendedApplication.debugMode;
            AppUtils.showDatePicker(getActivity(), new ExpiryDatePickerListener(this), minOffset, maxOffset);
        } else if (v == conditionPanelButton) {
            
            // The current condition settings are backed up before the panel opens, so the Cancel
            // button can restore them.
            getOrderInputModel().backupConditionOrderSetting();
            
            showConditionPanel(true);
        } else if (v == buyButton) {
        	// A GTD or GTW order without an expiry date stops here after an alert, and no dialog
        	// opens.
        	if(!validateExpiryDate()){
        		return;
        	}
            // The session callback is pointed back at this fragment, so the order reply reaches
            // onResponse.
            AppSession.current.setCallback(this);

            // The side is stamped on the shared model and validInput runs before confirmation. The
            // dialog receives the same instance as orderModel, because getOrderInputModel has just
            // created it if needed.
            OrderInputOrderModel order = getOrderInputModel();
            order.bs_flag = "B";
            order.validInput();

            OrderConfirmationDialog orderConfirmationDialog = OrderConfirmationDialog.newInstance(orderModel,"0");
            orderConfirmationDialog.show(getFragmentManager(), "");
            
        } else if (v == sellButton) {
        	// Mirrors the buy branch, with only the side flag changed to "S".
        	if(!validateExpiryDate()){
        		return;
        	}
        	AppSession.current.setCallback(this);
            OrderInputOrderModel order = getOrderInputModel();
            order.bs_flag = "S";
            order.validInput();

            OrderConfirmationDialog orderConfirmationDialog = OrderConfirmationDialog.newInstance(orderModel,"0");
            orderConfirmationDialog.show(getFragmentManager(), "");
            
        } else if (v == cancelConditionButton) {

            showConditionPanel(false);

            // Restoring without saving drops any edits made in the condition panel. updateView
            // then repaints both panels from the restored values.
            getOrderInputModel().restoreConditionOrderSetting();
            updateView();

        } else if (v == okConditionButton) {

            showConditionPanel(false);
            // The condition code is the one already in the model, set through the condition
            // picker. The trigger and stop texts are passed raw, without trimming.
            getOrderInputModel().saveConditionOrderSetting(getOrderInputModel().condition_code, triggerPriceEditText.getText().toString(), stopLimitPriceEditText.getText()
                    .toString());

            updateView();

        } else if (v == orderTypeHelpButton) {
            
            // Each help button opens the web view with back buttons shown and the drawer button
            // hidden. Only the content URL taken from ExtendedApplication differs.
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            Bundle extra = new Bundle();
            extra.putBoolean(ActionBarFragment.backButtonVisibleKey, true);
            extra.putBoolean(ActionBarFragment.backImageButtonVisibleKey, true);
            extra.putBoolean(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            extra.putString(SecWebViewActivity.contentUrlExtra, ExtendedApplication.orderTypeUrl);
            intent.putExtras(extra);
            getActivity().startActivity(intent);
        } else if(v == conditionHelpButton){
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            Bundle extra = new Bundle();
            extra.putBoolean(ActionBarFragment.backButtonVisibleKey, true);
            extra.putBoolean(ActionBarFragment.backImageButtonVisibleKey, true);
            extra.putBoolean(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            extra.putString(SecWebViewActivity.contentUrlExtra, ExtendedApplication.conditionUrl);
            intent.putExtras(extra);
            getActivity().startActivity(intent);
        }else if(v == triggerPriceHelpButton || v == stopLimitPriceHelpButton){
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            Bundle extra = new Bundle();
            extra.putBoolean(ActionBarFragment.backButtonVisibleKey, true);
            extra.putBoolean(ActionBarFragment.backImageButtonVisibleKey, true);
            extra.putBoolean(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            // The trigger price help uses conditionUrlAlt and the stop-limit help uses
            // conditionUrlDefault.
            if(v == triggerPriceHelpButton){
            	extra.putString(SecWebViewActivity.contentUrlExtra, ExtendedApplication.conditionUrlAlt);
            }else{
            	extra.putString(SecWebViewActivity.contentUrlExtra, ExtendedApplication.conditionUrlDefault);
            }
            
            
            intent.putExtras(extra);
            getActivity().startActivity(intent);
        }else if (v == conditionSelectButton) {
            // Condition types come from the OrderHistoryType defaults through the overridable
            // filter. List kind 2 tells the listener the chosen code is a condition.
            ArrayList<OrderHistoryType> types = ListFilter.filterArray(OrderHistoryType.getDefault(), getConditionOrderTypeFilter());

            ArrayList<String> title = new ArrayList<String>();
            ArrayList<String> code = new ArrayList<String>();
            for (OrderHistoryType type : types) {
                code.add(type.code);
                title.add(type.title);
            }
            String[] title_array = title.toArray(new String[title.size()]);
            String[] code_array = code.toArray(new String[code.size()]);

            OrderOptionClickListener listener = new OrderOptionClickListener(this, code_array, 2);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setItems(title_array, listener);
            builder.show();
        }

    }

	

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
        // Done, Search or a hardware Enter key on one of the four inputs ends editing. Any other
        // action falls through and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
        	
        	if(v == priceEditText
        			|| v== qtyEditText
        			|| v == triggerPriceEditText
        			|| v == stopLimitPriceEditText){
        		
        		// Clearing focus first fires onFocusChange, which already syncs price and quantity
        		// on focus loss.
        		AppContext.clearFocus((EditText) v);
        		
        		// Get user's entered data
        		String value = v.getText().toString();
        		
        		// An empty field does not consume the event and leaves the keyboard as it is, so
        		// the default editor handling still runs.
        		if(!StringUtils.isEmpty(value)){
            		AppContext.hideKeyboard(v);
        			
	        		// Sync the price and quantity fields to the model
	    			if(v == priceEditText || v== qtyEditText){
	    				// Only price and quantity are synced here. The condition fields are read
	    				// when the OK button is pressed.
	    				syncInputFields();
	    			}
	    			
	    			// Return true to say we have consumed the event
	            	return true;
        		}
        	}
        	
        }
		return false;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {

	    // The keyboard is hidden on every focus change, whether the field is gaining or losing
	    // focus.
	    AppContext.hideKeyboard(v);
			
			if(hasFocus){
				
				// Clear Qty and Price on focus unless hit-ticks mode is on
				if(v == priceEditText
                        || v== qtyEditText){
                    // Gaining focus on price or quantity empties the field so a fresh value can be
                    // typed, except in hit-ticks mode where the value is kept.
                    if(!getOrderInputModel().useHitTicksMode) {
                        ((EditText)v).setText("");
                    }

                }
				
			}else{
				
				// A disabled field is not synced on focus loss. For example, a price field
				// disabled for a non-limit order type leaves the model's price as it is.
				if(!v.isEnabled()) return;
				

				if(v == priceEditText
						|| v== qtyEditText
						){
					syncInputFields();
				}
			}
	}

	@Override
	public final void onResponse(XmlPacket reqPacket, XMLApiResponseMessage msg, int status) {
		// Only response packets are handled. A reply whose information text contains "order_no="
		// counts as a placed order, and any other reply is ignored.
		if(msg != null && msg instanceof response){
			response packet = (response) msg;
			
			String info = packet.information;
			
			if(info != null && info.length() > 0 && packet.information.indexOf("order_no=") != -1){
                
                if(AppSession.current.getUserSetting().isSecuritiesMode()){
                    // The order is reset only in securities mode. Otherwise the entered values
                    // stay and the view is simply redrawn.
                    getOrderInputModel().resetOrder();
                }
                
				boolean debugMode = ExtendedApplication.debugMode;
				
				updateView();
			}
		}
		
	}
	
	
	/**
	 * Add the input value to model
	 */
	public final void syncInputFields(){
	    // Copies the trimmed field texts into the model, then calls the model's price and quantity
	    // updates with 2. Any exception is printed and swallowed, which leaves whatever fields
	    // were assigned before the failure.
	    try{
    		OrderInputOrderModel order = getOrderInputModel();
    		
    		String oldQty = order.qty;
    		
    		order.price = priceEditText.getText().toString().trim();
    		order.qty = qtyEditText.getText().toString().trim();
    		
    		order.updatePrice(2);
    		order.updateQty(2);
    		
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	}
	
	public final void updateView(){
		
	    // Almost all redrawing happens only when a model exists. The package override and button
	    // enabling at the end use getOrderInputModel, which creates the model if it is missing.
	    if (orderModel != null) {
            
	        // The model is normalized first, so every widget below shows the validated values.
	        orderModel.validInput();
	        
	        exchangeSelectButton.setText(orderModel.exchange_code);
			
            // Price EditText is only editable for limit order types
            boolean priceEditable = TradeHelper.isLimitOrderType(orderModel.order_type);
            // The price field is editable only for limit order types. Otherwise it is dimmed to
            // half opacity.
            priceEditText.setEnabled(priceEditable);
            if (priceEditable) {
                priceEditText.setAlpha(1f);
            } else {
                priceEditText.setAlpha(0.5f);
            }
			
			String price = orderModel.price;
			
			// For "AO" the real price is saved once into backup_price and the field shows "0".
			// Leaving "AO" with a product set puts the backup back into the field and clears it.
			// For example, price 10.5 under "AO" gives backup 10.5 and a field of 0. Switching
			// away shows 10.5 and sets the backup to null. The model's price itself is not changed
			// here.
			if (orderModel.order_type.equals("AO")) {
                if(orderModel.backup_price == null){
                    orderModel.backup_price = orderModel.price;                        
                }
                priceEditText.setText("0");
                
            } else {
                if(orderModel.backup_price != null && !orderModel.product_code.isEmpty()){
                    priceEditText.setText(orderModel.backup_price);
                    orderModel.backup_price = null;
                }else{
                    priceEditText.setText(orderModel.price);
                }
            }

            productSelectTextView.setText(orderModel.product_code);
            qtyEditText.setText(orderModel.qty);

			
			// Display
			boolean debugMode = ExtendedApplication.debugMode;
			
			if (currencySelectButton != null) {
				currencySelectButton.setText(orderModel.ccy);
			}

			
			
			// Update Total Amount
	    	try {
	    		// The total is quantity times price from the model with commas stripped. For
	    		// example, "1,000" and "2.5" give 2500.0, which is formatted to three decimals and
	    		// then as an amount. An unparsable value such as an empty string throws, and the
	    		// catch clears the text.
	    		if(totalAmountTextView!=null){
				        String volumeS = orderModel.qty.replace(",", "");
				        String amountS = orderModel.price.replace(",", "");
				        double vol = Double.parseDouble(volumeS);
				        double amo = Double.parseDouble(amountS);
				
				        double value = vol * amo;
						
						String total = NumberFormatUtil.formatAmount(NumberFormatter.formatThreeDecimals(value));
						if(total != null){
							totalAmountTextView.setText(total);
						}else{
							totalAmountTextView.setText("");
						}
					
	    		}

			} catch (Throwable t) {
				
				if(totalAmountTextView != null)
				totalAmountTextView.setText("");
			}
	    		
			productNameTextView.setText(orderModel.getProductNameInCurrentLanguage());

			debugMode = ExtendedApplication.debugMode;
			

			// Order Validity
			
			orderValiditySelectButton.setText(OrderValidityType.getTitleForCode(orderModel.order_validity));

				// The expiry date can be picked only for GTD and GTW. Any other validity dims the
				// button and disables it.
				if ("GTD".equals(orderModel.order_validity)) {
					orderExpiryDateSelectButton.setEnabled(true);
					orderExpiryDateSelectButton.setAlpha(1f);
				} else if("GTW".equals(orderModel.order_validity)){
					orderExpiryDateSelectButton.setEnabled(true);
					orderExpiryDateSelectButton.setAlpha(1f);
				} else {
					orderExpiryDateSelectButton.setEnabled(false);
					orderExpiryDateSelectButton.setAlpha(.5f);
				}

				// Package-specific overrides come after the general rules. One package forces
				// validity selection and the condition panel on, and another forces validity
				// selection off.
				String packageName = getActivity().getPackageName();
				
				if(packageName.equals("hk.com.lanberel.posang.trade")){
    				orderValiditySelectButton.setEnabled(true);
    				orderValiditySelectButton.setAlpha(1f);
    				
    				conditionPanelButton.setEnabled(true);
                    conditionPanelButton.setAlpha(1f);
                    conditionPanelButton.setVisibility(View.VISIBLE);
				}else if(packageName.equals("hk.com.lanberel.jasia.trade")) {
				    orderValiditySelectButton.setEnabled(false);
                    orderValiditySelectButton.setAlpha(0.5f);
				}
				
				// Set expiry date
				orderExpiryDateSelectButton.setText(orderModel.order_expiry_date);
				
				// Set order type
				String orderTypeStr = null;
				
                // Builds the same resource key as the order type picker. An empty type becomes
                // "PL" and spaces become underscores.
                orderTypeStr = orderModel.order_type;		
                if(orderTypeStr==null||orderTypeStr.equals("")){
                	orderTypeStr="PL";
                }
                if(orderTypeStr.contains(" ")){
                	orderTypeStr = orderTypeStr.replace(" ", "_");
                }
                String name = "orderhistory_type_"+orderTypeStr;
				orderTypeSelectButton.setText(LanguageManager.getStringByName(name));				
                
                
				// A lot size of 0 means there is no step to tick by, so both quantity buttons are
				// disabled.
				if(orderModel.lot_size == 0){
					plusQtyButton.setEnabled(false);
					plusQtyButton.setAlpha(0.5f);
					
					minusQtyButton.setEnabled(false);
					minusQtyButton.setAlpha(0.5f);
				}else{
					plusQtyButton.setEnabled(true);
					plusQtyButton.setAlpha(1f);
					
					minusQtyButton.setEnabled(true);
					minusQtyButton.setAlpha(1f);
				}
			
			final AppSession session = AppSession.current;
			
			// When the exchange-level condition setting is off, the panel button depends only on
			// the condition trade setting being 20. When it is on, the button depends on the
			// per-exchange setting for the current exchange code.
			if(!session.getUserSetting().ExchangeConditionOrderEnabled()){
				if(SettingManager.instance.getConditionTradeSetting()==20){
					conditionPanelButton.setEnabled(true);
					conditionPanelButton.setAlpha(1f);
					conditionPanelButton.setVisibility(View.VISIBLE);
				}else{
					conditionPanelButton.setEnabled(false);
					conditionPanelButton.setAlpha(0.5f);
					conditionPanelButton.setVisibility(View.GONE);
				}
			}else{
				if (session.getUserSetting().ConditionOrderEnabledForExchange(orderModel.exchange_code)) {
					conditionPanelButton.setEnabled(true);
					conditionPanelButton.setAlpha(1f);
					conditionPanelButton.setVisibility(View.VISIBLE);
				} else {
					conditionPanelButton.setEnabled(false);
					conditionPanelButton.setAlpha(0.5f);
					conditionPanelButton.setVisibility(View.GONE);
				}
			}
			

			// An OCO condition enables both the trigger and stop-limit fields. Any other enabled
			// condition enables only the trigger field. With no condition, both are disabled and
			// the marker is hidden.
			if (orderModel.isConditionEnabled()) {
				conditionEnabledMarker.setVisibility(View.VISIBLE);

				if("OCO".equals(orderModel.condition_code)){
					triggerPriceCaptionTextView.setEnabled(true);
					triggerPriceCaptionTextView.setAlpha(1f);
					triggerPriceEditText.setEnabled(true);
					triggerPriceEditText.setAlpha(1f);

					
					stopLimitPriceCaptionTextView.setEnabled(true);
					stopLimitPriceCaptionTextView.setAlpha(1f);
					stopLimitPriceEditText.setEnabled(true);
					stopLimitPriceEditText.setAlpha(1f);
				}else{
					
					triggerPriceCaptionTextView.setEnabled(true);
					triggerPriceCaptionTextView.setAlpha(1f);
					triggerPriceEditText.setEnabled(true);
					triggerPriceEditText.setAlpha(1f);
					
					stopLimitPriceCaptionTextView.setEnabled(false);
					stopLimitPriceCaptionTextView.setAlpha(0.5f);
					stopLimitPriceEditText.setEnabled(false);
					stopLimitPriceEditText.setAlpha(0.5f);
				}
			} else {
				conditionEnabledMarker.setVisibility(View.GONE);
				
				triggerPriceCaptionTextView.setEnabled(false);
				triggerPriceCaptionTextView.setAlpha(0.5f);
				triggerPriceEditText.setEnabled(false);
				triggerPriceEditText.setAlpha(0.5f);
				
				stopLimitPriceCaptionTextView.setEnabled(false);
				stopLimitPriceCaptionTextView.setAlpha(0.5f);
				stopLimitPriceEditText.setEnabled(false);
				stopLimitPriceEditText.setAlpha(0.5f);
			}

			// The condition fields are always refilled from the model, so text typed into them
			// before a Cancel is replaced.
			conditionSelectButton.setText(OrderHistoryType.getTitleForCode(orderModel.condition_code));
				
				
			triggerPriceEditText.setText(orderModel.trigger_price);
			stopLimitPriceEditText.setText(orderModel.stop_price);
			
			// INVISIBLE keeps the stop-limit row's space in the layout, so hiding it does not
			// shift the controls around it.
			if(session.getUserSetting().ConditionSLVisible()){
			    
			    if(stopLimitPriceCaptionTextView != null){
			        stopLimitPriceCaptionTextView.setVisibility(View.VISIBLE);
			    }
			    
			    if(stopLimitPriceEditText != null){
			        stopLimitPriceEditText.setVisibility(View.VISIBLE);
			    }
			    
                if(stopLimitPriceHelpButton != null){
                    stopLimitPriceHelpButton.setVisibility(View.VISIBLE);
                }
			}else{
                if(stopLimitPriceCaptionTextView != null){
                    stopLimitPriceCaptionTextView.setVisibility(View.INVISIBLE);
                }
                
                if(stopLimitPriceEditText != null){
                    stopLimitPriceEditText.setVisibility(View.INVISIBLE);
                }
                
                if(stopLimitPriceHelpButton != null){
                    stopLimitPriceHelpButton.setVisibility(View.INVISIBLE);
                }
            }
	    
		}
		
		// Keep the condition button always showing for this app
		if(getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")){
			// This runs after the settings-based rules and even when orderModel is null, so for
			// this package the button ends up shown whatever those rules decided.
			conditionPanelButton.setEnabled(true);
			conditionPanelButton.setAlpha(1f);
			conditionPanelButton.setVisibility(View.VISIBLE);
		}
		
	    // check productCode is empty or not and set order button to disable
	    String productCode = getOrderInputModel().product_code;
	    // With no product chosen, buy, sell and the price ticks are all dimmed and disabled.
	    if(getOrderInputModel().product_code.isEmpty()){
            buyButton.setEnabled(false);
            buyButton.setAlpha(0.5f);
            sellButton.setEnabled(false);
            sellButton.setAlpha(0.5f);
            
            plusPriceButton.setEnabled(false);
            plusPriceButton.setAlpha(0.5f);
            minusPriceButton.setEnabled(false);
            minusPriceButton.setAlpha(0.5f);
            
	    }else{
	        boolean buyEnable = true;
	        boolean sellEnable = true;
	        
	        // "10" allows buy only, "11" allows sell only, anything else allows both
	        if ("10".equals(orderModel.enabled_order_action)) {
                buyEnable = true;
                sellEnable = false;
            } else if ("11".equals(orderModel.enabled_order_action)) {
                buyEnable = false;
                sellEnable = true;
            }

            // Set price tick up/down disabled
            boolean priceEnabled = TradeHelper.isLimitOrderType(orderModel.order_type);

            // The price tick buttons below follow the same limit-type test as the price field
            // above.
            buyButton.setEnabled(buyEnable);
            if (buyEnable) {
                buyButton.setAlpha(1f);
            } else {
                buyButton.setAlpha(0.5f);
            }
            sellButton.setEnabled(sellEnable);
            if (sellEnable) {
                sellButton.setAlpha(1f);
            } else {
                sellButton.setAlpha(0.5f);
            }

            plusPriceButton.setEnabled(priceEnabled);
            if(priceEnabled){
                plusPriceButton.setAlpha(1f);
            }else{
                plusPriceButton.setAlpha(0.5f);
            }

            minusPriceButton.setEnabled(priceEnabled);
            if(priceEnabled){
                minusPriceButton.setAlpha(1f);
            }else{
                minusPriceButton.setAlpha(0.5f);
            }
	    }
	    
		boolean debugMode = ExtendedApplication.debugMode;
	}
    
    /** Validate expiry date by order validity.
    * @return false if a required expiry date is missing
    */
   public final boolean validateExpiryDate(){
	   try{
	       // GTD and GTW both need a non-empty expiry date, and each shows its own alert when the
	       // date is missing. Any other validity passes.
	       if("GTD".equals(orderModel.order_validity)){
	           // check expiry date
	           if(orderModel.order_expiry_date == null || orderModel.order_expiry_date.isEmpty()){
	               // show ALERT message
	               AppUtils.showMessageResource(getActivity(), R.string.alert_empty_date_gtd);
	               return false;
	           }
	       }
	       else if("GTW".equals(orderModel.order_validity)){
	           // check expiry date
	           if(orderModel.order_expiry_date == null || orderModel.order_expiry_date.isEmpty()){
	               // show ALERT message
	               AppUtils.showMessageResource(getActivity(), R.string.alert_empty_date_gtw);
	               return false;
	           }
	       }
	       
	   } catch(Throwable e){
	       // A failure here, for example from a missing model, is printed and the method still
	       // returns true.
	       e.printStackTrace();
	   }
	   
	   return true;
	   
   }
	/////////////////
	// Overridable Methods
	//////////////
    
    public OrderValidityType[] getDefaultOrderValidity(){
        // Returns the full default list. The validity branch of onClick filters it before showing
        // it.
        return OrderValidityType.getDefault();
    }
    
    public ListFilter.ListFilterInterface getOrderValidityFilter(){
        // The validity list is shown only after passing through this preset filter.
        return new ListFilterPreset(10);
    }
    
    public ListFilter.ListFilterInterface getExchangeOrderTypeFilter(){
        // Order types from the exchange master pass through the default list filter.
        return ListFilter.getDefault();
    }
    
    public ListFilter.ListFilterInterface getConditionOrderTypeFilter(){
        // The condition types shown in the condition picker pass through this preset filter.
        return new ListFilterPreset(9);
    }
}
