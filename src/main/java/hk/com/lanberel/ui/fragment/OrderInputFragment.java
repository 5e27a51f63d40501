/*
 * Drives a quick order-entry panel that holds two inflated forms, the main order form and a
 * condition-order form, inside one vertical root layout. The entries live in an
 * OrderInputOrderModel, and refreshViews redraws every control from that model. Quote screens
 * reach the live panel through the static sharedInstance, using static helpers that write into the
 * model and then call refresh. User edits flow the other way: saveInputs copies the text fields
 * into the model before each click is handled, when a field loses focus and on Enter. Buy and sell
 * first pass validateExpiryDate, register this fragment as the session callback and open a
 * confirmation dialog, so onResponse can reset the form when the response text carries
 * "order_no=".
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;
import androidx.appcompat.widget.f2_2;
import androidx.appcompat.widget.u2_2;

import api.AppConstants;
import api.AppSession;
import api.QuoteListener;
import api.ResponseCallback;
import api.XmlPacket;

import app.AppContext;
import app.NumberFormatter;
import app.alert.ViewClickListener;
import app.kyc.BaseFragment;
import app.obvanor.LifecycleListener;
import app.obvanor.ProductSelectListener;
import app.obvanor.SearchDialogFragment2;
import config.AppConfig;
import dialog.OrderConfirmationDialog;
import app.dispatch.TaskRunnable2;
import util.IntentFilterFactory;
import app.trade.InputLengthFilter;
import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;
import app.treeview.UiCallbackListener;
import app.util.BroadcastHelper;
import app.util.NumberFormatUtil;
import app.util.StringUtils;
import app.util.TradeHelper;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.RecentSearchManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.exchange_master_response_exchange_order_type;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.quote_enq_response_trade_info;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderInputFragment extends BaseFragment implements
		View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
		ResponseCallback, QuoteListener, CompoundButton.OnCheckedChangeListener, LifecycleListener, UiCallbackListener, ProductSelectListener {

	/**
	 * Static handle on the attached panel; every static helper either no-ops or creates a new
	 * fragment when it is null. The close button clears it, and onDestroy clears it only while it
	 * still points at the instance being destroyed, so an older fragment cannot clear a newer one.
	 */
	public static OrderInputFragment sharedInstance = null;
	
	public static OrderInputFragment getSharedInstance() {
		return sharedInstance;
	}

	/**
	 * Writes a price into the live panel's model and redraws. The equality check only skips
	 * reassigning an identical string; refreshViews(false) runs whenever an instance exists, so
	 * the product, price and quantity fields are all rewritten from the model. Any throwable is
	 * swallowed.
	 */
	public static void updatePrice2(String mPrice){
		try{
			if(sharedInstance != null) {
				order_response_order orderInputModel = sharedInstance.getOrderInputModel();
				if(orderInputModel != null){
					if(orderInputModel.price == null || !orderInputModel.price.equals(mPrice)) {
						orderInputModel.price = mPrice;
					}
				}
				sharedInstance.refreshViews(false);
			}
		}catch(Throwable t){

		}
	}

	/**
	 * Fills the price only when the model's price is null or blank, so a price already in the
	 * model is kept. Unlike updatePrice2 it sets the price field text directly and does not redraw
	 * the rest of the panel. A null argument does nothing.
	 */
	public static void fillEmptyPrice(String mPrice){
		try{
			if(mPrice != null) {
				if (sharedInstance != null) {
					order_response_order orderInputModel = sharedInstance.getOrderInputModel();
					if (orderInputModel != null) {
						if (orderInputModel.price == null || orderInputModel.price.trim().equals("")) {
							orderInputModel.price = mPrice;
							sharedInstance.priceEditText.setText(mPrice);
						}
					}
				}
			}
		}catch(Throwable t){
		}
	}

	/**
	 * Builds a fixed model with a hard-coded exchange, product and a lot size of 400, with order
	 * action "12" so refreshViews enables both buy and sell.
	 */
	public static OrderInputOrderModel getTesting() {
		OrderInputOrderModel mOrderInputOrderModel = new OrderInputOrderModel();
		mOrderInputOrderModel.enabled_order_action = "12"; // 12:BS; 10:Buy; 11:Sell;
		mOrderInputOrderModel.exchange_code = "HKEX";
		mOrderInputOrderModel.resetExchange();
		mOrderInputOrderModel.product_code = "00005";
		mOrderInputOrderModel.product_name = "hsbc name";
		mOrderInputOrderModel.lot_size = 400;
		return mOrderInputOrderModel;
	}
	public Button orderTypeSelectButton;
	public Button orderValiditySelectButton;
	public Button orderExpiryDateSelectButton;
	public Button conditionPanelButton;
	public Button buyButton;
	public Button sellButton;
	public Button cancelConditionButton;
	public Button okConditionButton;
	public CheckBox t1EnableCheckBox;
	public CheckBox slTriggerPriceCheckBox;
	public EditText slTriggerPriceEditText;
	public CheckBox keepSettingCheckBox;
	public CheckBox invalidEnableCheckBox;
	public TextView triggerPriceCaptionTextView;
	public TextView stopLimitPriceCaptionTextView;
	/**
	 * Stays null unless the user setting for showing the total amount is on; refreshViews skips
	 * the total calculation while it is null.
	 */
	public TextView totalAmountTextView = null;
	/**
	 * When set, the quantity is not reset after an order is placed
	 */
	public boolean keepSettingEnabled = false;
	/**
	 * Registered for the "goBackToQuickOrderInput" action each time onCreateView runs with a
	 * context, and unregistered in onDestroyView.
	 */
	public final f0_2 goBackReceiver = new f0_2(this, 6);
	public ImageButton conditionHelpButton;
	public ImageButton triggerPriceHelpButton;
	public ImageButton stopLimitPriceHelpButton;
	public Button conditionSelectButton;
	public EditText triggerPriceEditText;
	public EditText stopLimitPriceEditText;
	public ImageView conditionMarker;
	public SearchDialogFragment2 inputHelper;
	public ImageButton closeButton;
	public ImageButton orderTypeHelpButton;
	public ImageButton minusQtyButton;
	public ImageButton plusQtyButton;
	public ImageButton minusPriceButton;
	public ImageButton plusPriceButton;
	public Button exchangeSelectButton;
	public Button currencySelectButton;
	public EditText productSelectEditText;
	public EditText priceEditText;
	public EditText qtyEditText;
	/**
	 * The model every control is drawn from. It is null until onActivityCreated, resumeChildren or
	 * a static helper installs one, and most methods here dereference it without a null check.
	 */
	public OrderInputOrderModel orderInputModel = null;
	public TextView productNameTextView;
	public View mainView = null;
	public View conditionView = null;
	public LinearLayout rootLayout = null;
	public LinearLayout oddLotLayout = null;

	public final quote_enq_response_trade_info tradeInfo = null;

	/**
	 * These setters copy fields from a quote price response into the current model and assume a
	 * model is already installed.
	 */
	public void setContractSizeFromQuotePrice(String ContractSize) {
		orderInputModel.contract_size = ContractSize;
	}

	public void setPsCodeFromQuotePrice(String PSCode) {
		orderInputModel.ps_code = PSCode;
	}
	/**
	 * refreshViews ticks invalidEnableCheckBox only when this value equals "HOLD".
	 */
	public void setInvalidEnableCheckBoxFromQuotePrice(String HoldStatus) {
		orderInputModel.hold_release_condition = HoldStatus;
	}
	public void setT1EnableCheckBoxFromQuotePrice(String T1Session) {
		orderInputModel.t1_session = T1Session;
	}
	/**
	 * The exchange code is assigned before initOrder runs on the model; refresh then redraws every
	 * control, including the exchange button.
	 */
	public void changeExchange(String exchangeCode) {
		// quick OI, changing exchange
		orderInputModel.exchange_code = exchangeCode;
		orderInputModel.initOrder();
		refresh();
	}
	/**
	 * GTD and GTW validities both require an expiry date; a null or empty date shows the matching
	 * message and returns false, which stops the buy or sell click before any callback or dialog.
	 * Every other validity passes. A throwable during the check, such as a null model, also ends
	 * in true.
	 */
	public final boolean validateExpiryDate() {
		try {
			if ("GTD".equals(orderInputModel.order_validity)) {
				if (orderInputModel.order_expiry_date == null
						|| orderInputModel.order_expiry_date.isEmpty()) {
					AppUtils.showMessageResource(this.getActivity(),
							R.string.alert_empty_date_gtd);
					return false;
				}
			}
			else if ("GTW".equals(orderInputModel.order_validity)) {
				if (orderInputModel.order_expiry_date == null
						|| orderInputModel.order_expiry_date.isEmpty()) {
					AppUtils.showMessageResource(this.getActivity(),
							R.string.alert_empty_date_gtw);
					return false;
				}
			}
		} catch (Throwable t) {

		}

		return true;
	}
	/**
	 * Chooses between two quote paths by a user setting for the product's exchange. One broadcasts
	 * "AYQuoteReload", sends a quote request built from exchange, code and name, and shows quote
	 * info. The other sends the same request without blocking and posts a TaskRunnable2 with the
	 * product and exchange to the main thread after 300 ms.
	 */
	@Override
	public final void onProductSelected(product_lite_response_product prod) {
		String productName = prod.name;
		String productCode = prod.product_code;
		String exchangeCode = prod.exchange_code;
		if (AppSession.instance.getUserSetting().shouldApplyPriceFilterAfterSearch(exchangeCode)) {
			AppContext.getGlobalContext().sendBroadcast(new Intent("AYQuoteReload"));
			HashMap filter = AppConstants.createQuoteParams(exchangeCode, productCode, productName);
			AppConstants.getInstance().requestQuote(filter);
			TradeHelper.showQuoteInfo(exchangeCode, productCode);
		} else {
			HashMap nonblock = AppConstants.createQuoteParams(exchangeCode, productCode, productName);
			// Key 10002 tags the request as "QUOTE_LOCAL_NON_BLOCK"; per the existing comment the
			// result comes back through QuoteListener rather than by waiting here.
			nonblock.put(10002, "QUOTE_LOCAL_NON_BLOCK");
			AppConstants.getInstance().requestQuoteNonBlock(nonblock);
			// local quote update, non-block call back on QuoteListener
			ExtendedApplication.instance.postOnMainThread(new TaskRunnable2(OrderInputFragment.this, productCode, exchangeCode), 300L);
		}
	}

	/**
	 * Only reacts when the message is a response whose information text contains "order_no=", e.g.
	 * "... order_no=123 ..." gives an index other than -1 and counts as a placed order. Any other
	 * message, including null or empty information, leaves the form untouched.
	 */
	@Override
	public final void onResponse(XmlPacket requestPacket,
									  XMLApiResponseMessage responseMsg, int resultCode) {
		// Order response
		if (responseMsg != null) {
			if (responseMsg instanceof response) {
				response orderResponse = (response) responseMsg;

				if (orderResponse.information != null
						&& orderResponse.information.length() > 0) {
					String scanTag = "order_no=";
					int index = orderResponse.information.indexOf(scanTag);
					if (index != -1) {
						// order placed, reset the order input
						if (AppSession.instance.getUserSetting().isSecuritiesMode()) {
							getOrderInputModel().resetOrder();
						} else {
							if (!keepSettingEnabled) {
								orderInputModel.qty = ""
										+ SettingManager.instance
										.getDefaultOrderQuantity();
							}
						}
						if (ExtendedApplication.debugMode) {

						}
						refresh();
					}
				}
			}
		}
	}
	@Override
	public final void onDataRefresh() {

	}
	@Override
	public void onQuoteUpdate(HashMap map) {

	}
	@Override
	public final void initViews() {

	}
	/**
	 * If the session or its user setting throws, the default list filter is used so the condition
	 * dialog still opens.
	 */
	public ListFilter.ListFilterInterface getConditionOrderTypeFilter() {
		try {
			return AppSession.instance.getUserSetting()
					.getConditionOrderTypesFilter();
		} catch (Throwable ex) {
			return ListFilter.getDefault();
		}
	}
	/**
	 * Takes the first exchange listed in the exchange master and enables both order actions
	 * ("12"). If the list is empty or the session lookup throws, the trace is printed and the
	 * model is returned without those fields set.
	 */
	public OrderInputOrderModel getDefault() {
		OrderInputOrderModel mOrderInputOrderModel = new OrderInputOrderModel();
		try {
			mOrderInputOrderModel.exchange_code = AppSession.instance
					.getExchangeMaster().getExchange().get(0);
			mOrderInputOrderModel.enabled_order_action = "12"; // 12:BS; 10:Buy;
			// 11:Sell;
			mOrderInputOrderModel.resetExchange();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return mOrderInputOrderModel;
	}
	public OrderValidityType[] getDefaultOrderValidity() {
		return OrderValidityType.getDefault();
	}
	/**
	 * Not final, so a subclass may override it; in this class every exchange order type passes
	 * through the default filter.
	 */
	public ListFilter.ListFilterInterface getExchangeOrderTypeFilter() {
		return ListFilter.getDefault();
	}
	public OrderInputOrderModel getOrderInputModel() {
		return orderInputModel;
	}
	/**
	 * Validity choices are filtered per exchange, so a model must be installed before the validity
	 * dialog opens.
	 */
	public ListFilter.ListFilterInterface getOrderValidityFilter() {
		return AppSession.instance.getUserSetting().getSeOrderValidityFilter(
				getOrderInputModel().exchange_code);
	}
	/**
	 * True while the product, price or quantity field has focus; updateFromQuote uses it to skip
	 * quote-driven updates while the user types. Before the views exist the field access throws
	 * and the result stays false.
	 */
	public boolean isUserEditingOrder() {
		boolean editing = false;
		try {
			if (productSelectEditText.isFocused() || priceEditText.isFocused()
					|| qtyEditText.isFocused()) {
				editing = true;
			}
		} catch (Throwable t) {
			// ignore
		}

		return editing;
	}

	@Override
	public final void onProductSelected(String title, String message,
									  String messageType) {
		if (ExtendedApplication.debugMode) {

		}
	}
	/**
	 * Registers this fragment as the session callback and UI context so order responses reach
	 * onResponse. It installs a default model if none exists, then redraws. The default exchange
	 * text is applied after refresh, so it replaces the model's exchange code on the button until
	 * the next refresh.
	 */
	@Override
	public void resumeChildren() {
		// receiver
		AppSession.instance.setCallback(this);
		// activity
		AppSession mAppSession = AppSession.instance;
		mAppSession.setUIContext((ExtendedActivity) this.getActivity());
		if (getOrderInputModel() == null) {
			setOrderInputModel(getDefault());
		}
		refresh();
		String DefaultExchange = AppSession.instance.getUserSetting().DefaultExchange;
		if (DefaultExchange != null) {
			exchangeSelectButton.setText(DefaultExchange);
		}
	}

	/**
	 * Clearing the callback and context while paused stops responses from being delivered to this
	 * fragment.
	 */
	@Override
	public void pauseChildren() {
		// clear receiver
		AppSession.instance.setCallback(null);
		// clear activity
		AppSession.instance.setUIContext(null);
	}

	/**
	 * When the host activity's intent carries an AYQuote under "PRICE_QUOTE", a fresh model is
	 * built for the quote's exchange and filled with its product, name, nominal price and the
	 * default quantity, with both actions enabled. Without a quote, an existing model is kept and
	 * a default is installed only if none exists.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AYQuote intentQuote = null;
		try {
			Intent intent = getActivity().getIntent();
			if (intent != null) {
				if (intent.getExtras() != null) {
					intentQuote = (AYQuote) intent.getExtras().get("PRICE_QUOTE");
				}
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (intentQuote != null) {
			OrderInputOrderModel orderInputModel = getOrderInputModel();
			// exchange code
			orderInputModel = createOrderModel(intentQuote.exchange_code);
			setOrderInputModel(orderInputModel);
			// product code
			orderInputModel.product_code = intentQuote.product_code;
			orderInputModel.enabled_order_action = "12"; // 12:BS; 10:Buy;
			// 11:Sell;
			orderInputModel.product_name = intentQuote.product_name;
			orderInputModel.price = intentQuote.nominalString;
			// default quantity
			orderInputModel.qty = ""
					+ SettingManager.instance.getDefaultOrderQuantity();

		} else if (getOrderInputModel() == null) {
			setOrderInputModel(getDefault());
		}
	}
	/**
	 * The T1 box writes "Y" or "N" and redraws with omitInput true, so typed text is not
	 * overwritten. The SL box and the invalid (HOLD) box exclude each other: checking one disables
	 * and dims the other. Unchecking SL also clears the condition code and trigger price.
	 * refreshViews calls setChecked with the state the model now holds, which does not fire this
	 * listener again because the state is unchanged.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == t1EnableCheckBox) {
			if (isChecked) {
				orderInputModel.t1_session = "Y";
			} else {
				orderInputModel.t1_session = "N";
			}
			refreshViews(true);
		} else if (buttonView == slTriggerPriceCheckBox) {

			/*
			 * Condition code set to "SL"
			 */
			if (isChecked) {
				orderInputModel.condition_code  = "SL";
				//disable Invalid Enable CheckBox
				if (invalidEnableCheckBox != null) {
					invalidEnableCheckBox.setEnabled(false);
					invalidEnableCheckBox.setAlpha(0.5f);
				}
			} else {
				orderInputModel.condition_code = "";
				orderInputModel.trigger_price = "";
				//enable Invalid Enable CheckBox
				if (invalidEnableCheckBox != null) {
					invalidEnableCheckBox.setEnabled(true);
					invalidEnableCheckBox.setAlpha(1.0f);
				}
			}
			refreshViews(true);
		} else if (buttonView == keepSettingCheckBox) {

			/*
			 * Keep order input setting
			 */
			if (isChecked) {
				// Only the flag changes here and nothing is redrawn; onResponse reads it after an
				// order is placed.
				keepSettingEnabled  = true;
			} else {
				keepSettingEnabled  = false;
			}
		} else if (buttonView == invalidEnableCheckBox) {
			/*
			 * Invalid enable check box changed
			 */
			if (isChecked) {
				orderInputModel.hold_release_condition  = "HOLD";
				if (slTriggerPriceCheckBox != null) {
					slTriggerPriceCheckBox.setEnabled(false);
					slTriggerPriceCheckBox.setAlpha(0.5f);
				}
			} else {
				orderInputModel.hold_release_condition = "N";
				if (slTriggerPriceCheckBox != null) {
					slTriggerPriceCheckBox.setEnabled(true);
					slTriggerPriceCheckBox.setAlpha(1.0f);
				}
			}
		}
	}

	/**
	 * saveInputs runs before any branch, so the typed price and quantity are already in the model
	 * when a stepper adjusts them, a dialog is built or an order is confirmed.
	 */
	@Override
	public final void onClick(View buttonView) {
		quote_enq_response_trade_info tradeInfo = this.tradeInfo;
		saveInputs();

		if (buttonView == closeButton) {
			// hide order input panel
			getFragmentManager().beginTransaction()
					.remove(OrderInputFragment.this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commit();
			sharedInstance = null;
		} else if (buttonView == minusQtyButton) {
			// The steppers pass 1 for minus and 0 for plus to the model's update methods, and
			// refresh writes the new value back into the fields.
			getOrderInputModel().updateQty(1);
			refresh();
		} else if (buttonView == plusQtyButton) {
			getOrderInputModel().updateQty(0);
			refresh();
		} else if (buttonView == minusPriceButton) {
			getOrderInputModel().updatePrice(1);
			refresh();
		} else if (buttonView == plusPriceButton) {
			getOrderInputModel().updatePrice(0);
			refresh();
		} else if (buttonView == exchangeSelectButton) {
			{
				// Two passes with identical conditions: the first counts the exchanges to size the
				// array, the second fills it, so the index never runs past the end. Exchanges with
				// disallow_order_input "Y" are skipped, and one application package also drops the
				// first hard-coded exchange code. For example, three exchanges with the middle one
				// disallowed give a two-entry list.
				int count = 0;
				if (ExtendedApplication.debugMode) {

				}
				for (int n = 0; n < AppSession.instance.getExchangeMaster()
						.exchange.size(); n++) {
					String disallowStatus = AppSession.instance
							.getExchangeMaster().exchange.get(n).disallow_order_input;
					if ((disallowStatus == null)
							|| (!(disallowStatus.equals("Y")))) {
						if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
							if (!(AppSession.instance
									.getExchangeMaster().exchange.get(n).exchange_code.equals("HKEX"))) {
								count++;
							}
						} else {
							count++;
						}
					}
				}
				String[] sortedList = new String[count];
				int i = 0;
				for (int n = 0; n < AppSession.instance.getExchangeMaster()
						.exchange.size(); n++) {
					String disallowStatus = AppSession.instance
							.getExchangeMaster().exchange.get(n).disallow_order_input;
					if ((disallowStatus == null)
							|| (!(disallowStatus.equals("Y")))) {
						/*
						 * Hide HKEX exchange for this package
						 */
						if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
							if (!(AppSession.instance
									.getExchangeMaster().exchange.get(n).exchange_code.equals("HKEX"))) {
								sortedList[i++] = AppSession.instance
										.getExchangeMaster().exchange.get(n).exchange_code;
							}
						} else {
							sortedList[i++] = AppSession.instance
									.getExchangeMaster().exchange.get(n).exchange_code;
						}
					}
				}

				// Listener mode 4; the exchange codes serve as both labels and values.
				OrderOptionListener d = new OrderOptionListener(
						OrderInputFragment.this, sortedList, 4);
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this.getActivity(),
						android.R.style.Theme_Holo_Dialog);
				dialogBuilder.setItems(sortedList, d);
				dialogBuilder.show();
			}

		} else if (buttonView == orderValiditySelectButton) {
			// show dialog for order validity selection
			ListFilter.ListFilterInterface filter = getOrderValidityFilter();
			ArrayList<OrderValidityType> filteredArray = ListFilter
					.filterArray(getDefaultOrderValidity(), filter);

			// build list of title and command
			ArrayList<String> labelList = new ArrayList<String>();
			ArrayList<String> commandList = new ArrayList<String>();

			// collect data
			for (final OrderValidityType o : filteredArray) {
				commandList.add(o.code);
				labelList.add(o.title);
			}

			// build bare bone array list
			String[] labels = labelList.toArray(new String[labelList.size()]);
			String[] commands = commandList
					.toArray(new String[commandList.size()]);

			AlertDialog.Builder s = new AlertDialog.Builder(this.getActivity(),
					android.R.style.Theme_Holo_Dialog);
			OrderOptionListener dialog = new OrderOptionListener(
					OrderInputFragment.this, commands, 0);
			s.setItems(labels, dialog);
			s.show();
		} else if (buttonView == orderTypeSelectButton) {
			// show dialog for order type selection
			ArrayList<exchange_master_response_exchange_order_type> filteredArray = ListFilter
					.filterArray(AppSession.instance.getExchangeMaster().getExchangeOrderType(getOrderInputModel().exchange_code),
							getExchangeOrderTypeFilter());

			// build list of title and command
			ArrayList<String> labelList = new ArrayList<String>();
			ArrayList<String> commandList = new ArrayList<String>();

			// collect data
			for (final exchange_master_response_exchange_order_type o : filteredArray) {
				commandList.add(o.ordertype);
				String key = o.ordertype;
				if (key == null || key.equals("")) {
					key = "PL";
				}
				if (key.contains(" ")) {
					key = key.replace(" ", "_");
				}
				key = StringUtil.concat("orderhistory_type_", key);
				labelList.add(LanguageManager.INSTANCE.getStringByName(key));
			}

			// build bare bone array list
			String[] labels = labelList.toArray(new String[labelList.size()]);
			String[] command = commandList.toArray(new String[commandList.size()]);

			AlertDialog.Builder s = new AlertDialog.Builder(this.getActivity(),
					android.R.style.Theme_Holo_Dialog);
			OrderOptionListener dialog = new OrderOptionListener(
					OrderInputFragment.this, command, 1);
			s.setItems(labels, dialog);
			s.show();
		} else if (buttonView == orderExpiryDateSelectButton) {
			// show datepicker for date selection
			int minDays = 0;
			int maxDays = 0;
			// get day offset
			maxDays = AppSession.instance.getUserSetting()
					.OrderExpiryDateOffset();
			if (AppSession.instance.getUserSetting()
					.OrderExpiryDateOffsetIncHoliday() > 0) {
				// get relative holiday
				String exchangeHolidayCount = AppSession.instance
						.getExchangeHolidayCount().getExchangeHolidayCount(
								getOrderInputModel().exchange_code);
				String day_offset = AppSession.instance.getExchangeHolidayCount()
						.getDay_offset();
				// sum holiday + offset
				maxDays = Integer.parseInt(exchangeHolidayCount)
						+ Integer.parseInt(day_offset) - 1;
			}
			//
			// set minimum date if order validity = GTW
			//
			if ("GTW".equals(orderInputModel.order_validity)) {
				int firstDays = AppUtils.daysUntilWeekday(2);
				maxDays = AppUtils.daysUntilWeekday(6);
				if (firstDays < maxDays) {
					minDays = firstDays;
				}
			}
			if (ExtendedApplication.debugMode) {

			}
			/*
			 * Select order expire date
			 */
			AppUtils.showDatePicker(this.getActivity(),
					new OrderExpiryDateListener(
							1,
							OrderInputFragment.this), minDays, maxDays);
		} else if (buttonView == conditionPanelButton) {
			/*
			 * Backup current conditional order setting
			 */
			getOrderInputModel().backupConditionOrderSetting();
			showConditionPanel(true);
		} else if (buttonView == buyButton) {
			if (ExtendedApplication.debugMode) {

			}
			// Buy
			if(!validateExpiryDate())
			{
				return;
			}
			// setting receiver to self to wait for order response
			AppSession.instance.setCallback(this);
			OrderInputOrderModel orderInputOrderModel = getOrderInputModel();
			orderInputOrderModel.bs_flag = "B";
			orderInputOrderModel.validInput();
			OrderConfirmationDialog.newInstance(
					orderInputModel, "0").show(getFragmentManager(), "");
		} else if (buttonView == sellButton) {
			// Sell
			if (ExtendedApplication.debugMode) {

			}
			if(!validateExpiryDate())
			{
				return;
			}
			// setting receiver to self to wait for order response
			AppSession.instance.setCallback(this);
			OrderInputOrderModel orderInputOrderModel = getOrderInputModel();
			orderInputOrderModel.bs_flag = "S";
			orderInputOrderModel.validInput();
			OrderConfirmationDialog.newInstance(
					orderInputModel, "0").show(getFragmentManager(), "");
		} else if (buttonView == cancelConditionButton) {
			// The panel is hidden before the backup is restored, then refresh redraws the main
			// form from the restored values.
			showConditionPanel(false);
			getOrderInputModel().restoreConditionOrderSetting();
			refresh();
		} else if (buttonView == okConditionButton) {
			// The condition code comes from the model, where the condition dialog (mode 2) leaves
			// it, while the two prices are taken as the raw text of their fields.
			showConditionPanel(false);
			getOrderInputModel().saveConditionOrderSetting(
					getOrderInputModel().condition_code,
					triggerPriceEditText.getText().toString(),
					stopLimitPriceEditText.getText().toString());
			refresh();
		} else if (buttonView == orderTypeHelpButton) {
			//
			// open intent to help page for order type
			//
			Intent intent = new Intent(getActivity(),
					SecWebViewActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			intent.putExtra(SecWebViewActivity.contentUrlExtra,
					ExtendedApplication.orderTypeUrl);
			getActivity().startActivity(intent);
		} else if (buttonView == conditionHelpButton) {
			//
			// open intent to help page for condition order type
			//
			Intent intent = new Intent(getActivity(),
					SecWebViewActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			intent.putExtra(SecWebViewActivity.contentUrlExtra,
					ExtendedApplication.conditionUrl);
			getActivity().startActivity(intent);
		} else if (buttonView == triggerPriceHelpButton) {
			//
			// open intent to help page for trigger price
			//
			Intent intent = new Intent(getActivity(),
					SecWebViewActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			intent.putExtra(SecWebViewActivity.contentUrlExtra,
					ExtendedApplication.conditionUrlAlt);
			getActivity().startActivity(intent);
		} else if (buttonView == stopLimitPriceHelpButton) {
			//
			// open intent to help page for stop limit price
			//
			Intent intent = new Intent(getActivity(),
					SecWebViewActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			intent.putExtra(SecWebViewActivity.contentUrlExtra,
					ExtendedApplication.conditionUrlDefault);
			getActivity().startActivity(intent);
		} else if (buttonView == conditionSelectButton) {
			// show dialog for condition selection
			ArrayList<OrderHistoryType> filteredArray = ListFilter.filterArray(
					OrderHistoryType.getDefault(), getConditionOrderTypeFilter());

			// build list of title and command
			ArrayList<String> labelList = new ArrayList<String>();
			ArrayList<String> commandList = new ArrayList<String>();

			// collect data
			for (final OrderHistoryType o : filteredArray) {
				commandList.add(o.code);
				labelList.add(o.title);
			}

			// build bare bone array list
			String[] labels = labelList.toArray(new String[labelList.size()]);
			String[] commands = commandList
					.toArray(new String[commandList.size()]);

			AlertDialog.Builder s = new AlertDialog.Builder(this.getActivity(),
					android.R.style.Theme_Holo_Dialog);
			OrderOptionListener dialog = new OrderOptionListener(
					OrderInputFragment.this, commands, 2);
			s.setItems(labels, dialog);
			s.show();
		} else if (buttonView == currencySelectButton) {
			// Runs only when trade info with settle currencies is present; the currency values
			// serve as both labels and values in listener mode 3.
			if (tradeInfo != null) {
				if (tradeInfo.settle_ccys != null) {
					String[] sortedList = new String[tradeInfo.settle_ccys.size()];
					for (int n = 0; n < tradeInfo.settle_ccys.size(); n++) {
						sortedList[n] = tradeInfo.settle_ccys.get(n).settle_ccy_value;
					}
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
							this.getActivity(),
							android.R.style.Theme_Holo_Dialog);
					OrderOptionListener d = new OrderOptionListener(
							OrderInputFragment.this, sortedList, 3);
					dialogBuilder.setItems(sortedList, d);
					dialogBuilder.show();
				}
			}
		}
	}

	/*
	 * Overrides
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Adjust-pan keeps the window from resizing when the keyboard opens. The callback is
		// remapped on every call, but the root layout and both forms are built only once and the
		// cached root is returned on later calls.
		this.getActivity().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// remap callback
		AppSession.instance.setCallback(this);
		if (rootLayout == null) {
			if (container != null) {
				rootLayout = new LinearLayout(container.getContext());
			} else {
				rootLayout = new LinearLayout(ExtendedApplication
						.resolveActivity(OrderInputFragment.this));
			}
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
			rootLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// The 40 dp bottom margin is converted to pixels with the display density, e.g. 80 px
			// at density 2.0.
			rootLayoutParams.bottomMargin = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
							getResources().getDisplayMetrics());
			rootLayout.setLayoutParams(rootLayoutParams);
			// inflate
			if (mainView == null) {

				// The layout comes from an overridable getter; any replacement layout must contain
				// the buttons bound below without null checks.
				mainView = inflater.inflate(getOrderInputMainResourceID(),
						container, false);
				// find views and bind event
				conditionMarker = (ImageView) mainView
						.findViewById(R.id.conditionEnabledMarker);
				closeButton = (ImageButton) mainView
						.findViewById(R.id.closeOrderInputButton);
				minusQtyButton = (ImageButton) mainView
						.findViewById(R.id.minusQtyButton);
				plusQtyButton = (ImageButton) mainView
						.findViewById(R.id.plusQtyButton);
				minusPriceButton = (ImageButton) mainView
						.findViewById(R.id.minusPriceButton);
				plusPriceButton = (ImageButton) mainView
						.findViewById(R.id.plusPriceButton);
				orderTypeHelpButton = (ImageButton) mainView
						.findViewById(R.id.orderTypeHelpButton);
				exchangeSelectButton = (Button) mainView
						.findViewById(R.id.exchangeSeletButton);
				currencySelectButton = (Button) mainView
						.findViewById(R.id.currencySeletButton);
				orderValiditySelectButton = (Button) mainView
						.findViewById(R.id.orderValiditySelectButton);
				orderTypeSelectButton = (Button) mainView
						.findViewById(R.id.orderTypeSelectButton);
				orderExpiryDateSelectButton = (Button) mainView
						.findViewById(R.id.orderExpiryDateSelectbutton);
				conditionPanelButton = (Button) mainView
						.findViewById(R.id.conditionPanelButton);
				// order confirmation input
				buyButton = (Button) mainView
						.findViewById(R.id.orderinputBuyButton);
				sellButton = (Button) mainView
						.findViewById(R.id.orderinputSellButton);
				oddLotLayout = (LinearLayout) mainView
						.findViewById(R.id.oddLotLinearLayout);
				/*
				 * Get t1Enable checkbox instance
				 */
				t1EnableCheckBox = (CheckBox) mainView
						.findViewById(R.id.t1EnableCheckBox);
				// The checkboxes and SL trigger field are null-checked because a layout may omit
				// them, and refreshViews checks them again before use.
				if (t1EnableCheckBox != null) {
					t1EnableCheckBox.setOnCheckedChangeListener(this);
				}

				/*
				 * Get SL TriggerPrice Enable checkbox instance
				 */
				slTriggerPriceCheckBox = (CheckBox) mainView
						.findViewById(R.id.slTriggerPriceEnableCheckBox);
				if (slTriggerPriceCheckBox != null) {
					slTriggerPriceCheckBox.setOnCheckedChangeListener(this);
				}

				/*
				 * Get SL custom trigger price input area
				 */
				slTriggerPriceEditText  = (EditText) mainView
						.findViewById(R.id.slTriggerPriceEditText);
				if (slTriggerPriceEditText != null) {
					//monitor focus
					slTriggerPriceEditText.setOnFocusChangeListener(this);
					//intercept enter
					slTriggerPriceEditText.setOnEditorActionListener(this);
				}

				/*
				 * Get Keep Setting Enable checkbox instance
				 */
				keepSettingCheckBox = (CheckBox) mainView.findViewById(R.id.keepSettingEnableCheckBox);
				if (keepSettingCheckBox != null) {
					keepSettingCheckBox.setOnCheckedChangeListener(this);
				}
				
				/*
				 * Get invalidEnableCheckBox instance
				 */
				invalidEnableCheckBox = (CheckBox) mainView.findViewById(R.id.invalidEnableCheckBox);
				if (invalidEnableCheckBox != null) {
					invalidEnableCheckBox.setOnCheckedChangeListener(this);
				}

				closeButton.setOnClickListener(this);
				minusQtyButton.setOnClickListener(this);
				plusQtyButton.setOnClickListener(this);
				minusPriceButton.setOnClickListener(this);
				plusPriceButton.setOnClickListener(this);
				exchangeSelectButton.setOnClickListener(this);
				if (currencySelectButton != null) {
					currencySelectButton.setOnClickListener(this);
				}
				if (ExtendedApplication.debugMode) {

				}
				orderValiditySelectButton.setOnClickListener(this);
				orderTypeSelectButton.setOnClickListener(this);
				orderTypeHelpButton.setOnClickListener(this);
				orderExpiryDateSelectButton.setOnClickListener(this);
				conditionPanelButton.setOnClickListener(this);
				buyButton.setOnClickListener(this);
				sellButton.setOnClickListener(this);
				productSelectEditText = (EditText) mainView
						.findViewById(R.id.productSelectEditText);
				// The auto-complete setting decides whether the product field gets a touch
				// listener or a text watcher; one application package also gets a click listener
				// on it.
				if (AppConfig.getInstance().getAutoCompleteSearch()) {
					productSelectEditText.setOnTouchListener(new f2_2(this, 4));
				} else {
					productSelectEditText.addTextChangedListener(new u2_2(this, 4));
				}
				if (this.getActivity().getPackageName().toString().contains("hk.com.lanberel.hsing.trade")) {
					productSelectEditText.setOnClickListener(new ViewClickListener(OrderInputFragment.this, 17));
				}
				priceEditText = (EditText) mainView
						.findViewById(R.id.priceEditText);
				qtyEditText = (EditText) mainView.findViewById(R.id.qtyEditText);
				//monitor focus
				productSelectEditText.setOnFocusChangeListener(this);
				priceEditText.setOnFocusChangeListener(this);
				qtyEditText.setOnFocusChangeListener(this);
				//intercept enter
				productSelectEditText.setOnEditorActionListener(this);
				priceEditText.setOnEditorActionListener(this);
				qtyEditText.setOnEditorActionListener(this);
				// In derivatives mode the price field is limited through InputLengthFilter(9) and
				// watched by PriceInputWatcher mode 0; the quantity watcher (mode 1) is added for
				// every package except one.
				if (AppSession.instance.getUserSetting().isDerivativesMode()) {
					priceEditText.setFilters(new InputFilter[] { new InputLengthFilter(9) });
					priceEditText.addTextChangedListener(new PriceInputWatcher(this, 0));
				}

				if (!this.getActivity().getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {
					qtyEditText.addTextChangedListener(new PriceInputWatcher(this, 1));
				}
				productNameTextView = (TextView) mainView
						.findViewById(R.id.productNameTextView);
				TextView orderExpiryCaptionTextView = (TextView) mainView
						.findViewById(R.id.orderExpiryCaptionTextView);
				// The total amount row is shown only when the setting is on; if that lookup
				// throws, the row stays hidden and totalAmountTextView stays null.
				try {
					if (AppSession.instance.getUserSetting().SecOrderInputShowTotalAmount()) {
						//
						// show text for total amount
						//
						totalAmountTextView = (TextView) mainView.findViewById(R.id.totalAmountTextView);
						View totalLayout = mainView.findViewById(R.id.totalAmountLayout);
						totalLayout.setVisibility(View.VISIBLE);
					}
				} catch (Throwable t) {

				}
			}

			// The condition form is built once, like the main form, and its buttons and price
			// fields use the same click, focus and editor handlers.
			if (conditionView == null) {
				conditionView = inflater.inflate(
						getOrderInputConditionOrder(),
						container, false);
				//
				// Cancel Confirm Button
				//
				cancelConditionButton = (Button) conditionView.findViewById(R.id.cancelConditionButton);
				okConditionButton = (Button) conditionView.findViewById(R.id.okConditionButton);
				conditionHelpButton = (ImageButton) conditionView.findViewById(R.id.conditionHelpButton);
				triggerPriceHelpButton = (ImageButton) conditionView.findViewById(R.id.triggerPriceHelpButton);
				stopLimitPriceHelpButton = (ImageButton) conditionView.findViewById(R.id.stopLimitPriceHelpButton);
				conditionSelectButton = (Button) conditionView.findViewById(R.id.conditionSelectButton);
				cancelConditionButton.setOnClickListener(this);
				okConditionButton.setOnClickListener(this);
				conditionHelpButton.setOnClickListener(this);
				triggerPriceHelpButton.setOnClickListener(this);
				stopLimitPriceHelpButton.setOnClickListener(this);
				conditionSelectButton.setOnClickListener(this);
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

			// default
			rootLayout.setVisibility(View.VISIBLE);
			rootLayout.addView(mainView);
			rootLayout.addView(conditionView);
			showConditionPanel(false);
			rootLayout.setOnClickListener(this);
			// Condition price watchers (modes 2 and 3) are added only when futures condition
			// orders are supported.
			if (AppSession.instance.getUserSetting().FUTURES_CONDITION_ORDER_SUPPORT()) {
				triggerPriceEditText.addTextChangedListener(new PriceInputWatcher(this,2));
				stopLimitPriceEditText.addTextChangedListener(new PriceInputWatcher(this,3));
			}
		}

		if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
			closeButton.setVisibility(View.GONE);
		}

		if (ExtendedApplication.debugMode) {

		}
		/*
		 * Odd lot layout hidden by default
		 */
		if (oddLotLayout != null) {
			oddLotLayout.setVisibility(View.GONE);
		}
		if (getContext() != null) {
			IntentFilter intentFilter = IntentFilterFactory.create("goBackToQuickOrderInput");
			BroadcastHelper.registerReceiver(getContext(), this.goBackReceiver, intentFilter);
		}
		// Set rootLayout as focusable to remove focus in EditTexts
		rootLayout.setFocusableInTouchMode(true);
		productSelectEditText.clearFocus();
		priceEditText.clearFocus();
		qtyEditText.clearFocus();
		rootLayout.requestFocus();
		if (sharedInstance != null) {
			if (sharedInstance.getOrderInputModel() != null) {
				sharedInstance.isUserEditingOrder();
			}
		}
		return rootLayout;
	}
	@Override
	public void onDestroy() {
		// Only clears the static handle if it still refers to this fragment.
		if (sharedInstance == this) {
			sharedInstance = null;
		}
		super.onDestroy();
	}
	@Override
	public final void onDestroyView() {
		if (getContext() != null) {
			getContext().unregisterReceiver(goBackReceiver);
		}
		super.onDestroyView();
	}

	@Override
	public final boolean onEditorAction(TextView textView, int p2, KeyEvent event) {
		// Done, Search or the Enter key count as Enter; any other action returns false so the
		// system handles it.
		boolean isEnterKey = (p2 == EditorInfo.IME_ACTION_DONE) ||
				(p2 == EditorInfo.IME_ACTION_SEARCH) ||
				(event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER));
		if (!isEnterKey) {
			return false;
		}
		if (textView == productSelectEditText || textView == priceEditText || textView == qtyEditText ||
				textView == triggerPriceEditText || textView == stopLimitPriceEditText ||
				textView == slTriggerPriceEditText) {
			EditText focusedEt = (EditText) textView;
			AppContext.hideKeyboard(focusedEt);
			String strInput = textView.getText().toString();
			// An empty field returns false after the keyboard is hidden, so nothing is saved or
			// searched.
			if (StringUtils.isEmpty(strInput)) {
				return false;
			} else {
				// Product code starts a search, price and quantity are saved, and the SL trigger
				// is stored trimmed; the condition price fields consume the key but save nothing,
				// since ok reads their text later.
				if (textView == productSelectEditText) {
					//handle ENTER for product search
					onProductCodeEntered(strInput);
				} else if (textView == priceEditText) {
					saveInputs();
				} else if (textView == qtyEditText) {
					saveInputs();
				} else if (textView == triggerPriceEditText) {

				} else if (textView == stopLimitPriceEditText) {

				} else if (textView == slTriggerPriceEditText) {
					getOrderInputModel().trigger_price = slTriggerPriceEditText.getText().toString().trim();
				}
				return true;
			}
		}

		return false;
	}
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus clears product, price or quantity text unless the model is in hit-ticks
		// mode; the model keeps its old value until saveInputs runs, and leaving the field empty
		// then saves an empty string.
		if (hasFocus) {
			if (v == productSelectEditText || v == priceEditText || v == qtyEditText) {
				// clear the field when editing starts
				if (getOrderInputModel() != null) {
					if (!getOrderInputModel().useHitTicksMode) {
						((EditText) v).setText("");
					}
				}
			}
		} else {
			/*
			 * Save user input when the cursor leaves the field
			 */
			if (v.isEnabled()) {
				// Saving only when the view is enabled keeps a disabled price field, used for
				// non-limit order types, from overwriting the model. Leaving the product field
				// saves nothing; a product search starts only on Enter.
				if (v == priceEditText) {
					//
					// save & validate
					//
					saveInputs();
				} else if (v == qtyEditText) {
					//
					// save & validate
					//
					saveInputs();
				} else if (v == slTriggerPriceEditText) {
					//
					// save trigger price
					//
					getOrderInputModel().trigger_price = slTriggerPriceEditText.getText().toString().trim();
				}
			}
		}
	}
	/**
	 * A fresh model for the given exchange with both buy and sell enabled ("12").
	 */
	public OrderInputOrderModel createOrderModel(String exchangeCode) {
		OrderInputOrderModel m = new OrderInputOrderModel();
		m.exchange_code = exchangeCode;
		m.enabled_order_action = "12"; // 12:BS; 10:Buy; 11:Sell;
		m.resetExchange();
		return m;
	}
	public final void onProductCodeEntered(String strInput) {
		// Outside hit-ticks mode focus is dropped so the field stops counting as being edited.
		if (!getOrderInputModel().useHitTicksMode) {
			productSelectEditText.clearFocus();
		}
		// pad SHA/SZA codes to 6 digits
		String exchangeCode = getOrderInputModel().exchange_code;
		try {
			// Codes for SHA and SZA are left-padded with zeros to six digits: "1234" gives numZero
			// 2 and "001234". The string of numZero NUL characters is turned into zeros, and codes
			// longer than six are left unchanged.
			if ("SHA".equals(exchangeCode) || "SZA".equals(exchangeCode)) {
				if (strInput.length() <= 6) {
					int numZero = 6 - strInput.length();
					String strZero = new String(new char[numZero]).replace("\0", "0");
					strInput = strZero + strInput;
				}
			}
		} catch (Throwable t) {

		}
		// clear product name and price
		try {
			// Name and price are cleared before the search so old values are not shown for the new
			// code; the price field is set from the name that was just emptied.
			orderInputModel.product_name = "";
			productNameTextView.setText("");
			orderInputModel.price = "";
			priceEditText.setText(orderInputModel.product_name);
		} catch (Throwable t) {

		}
		// The quote reload broadcast and the recent-search entry both use the padded code and the
		// model's exchange.
		sendQuoteReloadBroadcast(getOrderInputModel().exchange_code, strInput);
		RecentSearchManager.INSTANCE.addToRecentSearch(getOrderInputModel().exchange_code, strInput);
	}

	public void sendQuoteReloadBroadcast(String exchangeCode, String stockCode) {
		// Builds an "AYQuoteReload" intent carrying "AYStockCode" and "AYExchangeCode"; the
		// exchange extra is read from the model.
		Intent data = AppContext.buildIntent("AYQuoteReload", "AYStockCode", stockCode, "AYExchangeCode",
				getOrderInputModel().exchange_code);

		AppContext.getGlobalContext().sendBroadcast(data);
	}

	/**
	 * Redraws every control from the model after validInput. omitInput true leaves the product,
	 * price and quantity text alone, which the checkbox handler uses so typing is not overwritten.
	 * Optional views are null-checked; required ones are not.
	 */
	public final void refreshViews(boolean omitInput) {
		if (orderInputModel != null) {
			//
			// update exchange
			//
			orderInputModel.validInput();
			exchangeSelectButton.setText(orderInputModel.exchange_code);
			if (TradeHelper.isLimitOrderType(orderInputModel.order_type)) {
				//
				// enable price edit control
				//
				priceEditText.setEnabled(true);
				priceEditText.setAlpha(1.0f);
				plusPriceButton.setEnabled(true);
				plusPriceButton.setAlpha(1.0f);
				minusPriceButton.setEnabled(true);
				minusPriceButton.setAlpha(1.0f);
			} else {
				//
				// disable price edit control
				//
				priceEditText.setEnabled(false);
				priceEditText.setAlpha(0.5f);
				plusPriceButton.setEnabled(false);
				plusPriceButton.setAlpha(0.5f);
				minusPriceButton.setEnabled(false);
				minusPriceButton.setAlpha(0.5f);
			}
			// For AO orders the field shows "0", and the current price goes into backup_price
			// once, so repeated refreshes keep the first value. saveInputs on the next click
			// writes that "0" into the model's price. Leaving AO puts the backup back in the field
			// and clears it: price 12.5 becomes "0" on screen, then "12.5" again. An empty product
			// code shows the model's price instead.
			if (!omitInput) {
				String priceBeforeReplace = orderInputModel.price;

				/*
				 * Show "0" as price for AO orders
				 */
				if (orderInputModel.order_type.equals("AO")) {
					if (orderInputModel.backup_price == null) {
						orderInputModel.backup_price = orderInputModel.price;
					}
					priceEditText.setText("0");
				} else {
					//
					// restore backup price
					//
					if (orderInputModel.backup_price == null
							|| orderInputModel.product_code.isEmpty()
							) {
						priceEditText.setText(orderInputModel.price);
					} else {
						priceEditText.setText(orderInputModel.backup_price);

						// reset backup
						orderInputModel.backup_price = null;
					}
				}
				productSelectEditText
						.setText(orderInputModel.product_code);
				qtyEditText.setText(orderInputModel.qty);
				String priceAfterReplace = orderInputModel.price;
			}
			if (ExtendedApplication.debugMode) {

			}
			if (currencySelectButton != null) {
				currencySelectButton.setText(orderInputModel.ccy);
			}

			/*
			 * update total amount
			 */
			try {
				// Commas are removed before parsing, e.g. "1,000" times "2.5" gives 2500.0,
				// formatted to three decimals and then as an amount. An empty or non-numeric
				// quantity or price throws, and the catch blanks the total.
				if (totalAmountTextView != null) {
					//
					// generate total value str qty *price
					//
					String strQty = orderInputModel.qty.replace(",", "");
					String strPrice = orderInputModel.price
							.replace(",", "");

					double total = 1.0 * Double.parseDouble(strQty) * Double.parseDouble(strPrice);

					String totalStr = NumberFormatUtil.formatAmount(NumberFormatter.formatThreeDecimals(total));
					if (totalStr != null) {
						totalAmountTextView.setText(totalStr);
					} else {
						totalAmountTextView.setText("");
					}

				}
			} catch (Throwable t) {
				if (totalAmountTextView != null) {
					totalAmountTextView.setText("");
				}
			}

			/*
			 * Update product name
			 */
			String exchange_code = orderInputModel.exchange_code;
			productNameTextView.setText(orderInputModel.getProductNameInCurrentLanguage());
			if (ExtendedApplication.debugMode) {

			}
			// The expiry date button is enabled only for GTD and GTW, the same validities
			// validateExpiryDate checks.
			orderValiditySelectButton.setText(OrderValidityType.getTitleForCode(orderInputModel.order_validity));
			// disable the expiry date selector if not GTD/GTW.
			if ("GTD".equals(orderInputModel.order_validity)) {
				orderExpiryDateSelectButton.setEnabled(true);
				orderExpiryDateSelectButton.setAlpha(1.0f);
			} else if ("GTW".equals(orderInputModel.order_validity)) {
				orderExpiryDateSelectButton.setEnabled(true);
				orderExpiryDateSelectButton.setAlpha(1.0f);
			} else {
				orderExpiryDateSelectButton.setEnabled(false);
				orderExpiryDateSelectButton.setAlpha(0.5f);
			}

			// Per-package overrides of the validity and condition buttons, applied after the
			// model-driven states above.
			if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
				orderValiditySelectButton.setEnabled(true);
				orderValiditySelectButton.setAlpha(1.0f);
				conditionPanelButton.setEnabled(true);
				conditionPanelButton.setAlpha(1.0f);
				conditionPanelButton.setVisibility(View.VISIBLE);
			} else if (this.getActivity().getPackageName().equals("hk.com.lanberel.jasia.trade")) {
				orderValiditySelectButton.setEnabled(false);
				orderValiditySelectButton.setAlpha(0.5f);
			}

			/*
			 * user order expiry data limit
			 */
			orderExpiryDateSelectButton.setText(orderInputModel.order_expiry_date);
			String s = orderInputModel.order_type;
			if (s == null || s.equals("")) {
				s = "PL";
			}
			if (s.contains(" ")) {
				s = s.replace(" ", "_");
			}
			s = StringUtil.concat("orderhistory_type_", s);
			orderTypeSelectButton.setText(LanguageManager.INSTANCE.getStringByName(s));

			// Action "10" enables only buy and "11" only sell; any other value enables both. These
			// states are provisional: the product-code block at the end of this method sets both
			// buttons again.
			if ("10".equals(orderInputModel.enabled_order_action)) // 12:BS; 10:Buy; 11:Sell;
			{
				//
				// enable buy button
				//
				buyButton.setEnabled(true);
				buyButton.setAlpha(1.0f);

				//
				// disable sell button
				//
				sellButton.setEnabled(false);
				sellButton.setAlpha(0.5f);
			} else if ("11".equals(orderInputModel.enabled_order_action)) // 12:BS;
			// 10:Buy;
			// 11:Sell;
			{
				//
				// enable sell button
				//
				sellButton.setEnabled(true);
				sellButton.setAlpha(1.0f);

				//
				// disable buy button
				//
				buyButton.setEnabled(false);
				buyButton.setAlpha(0.5f);
			} else {
				//
				// enable buy button
				//
				buyButton.setEnabled(true);
				buyButton.setAlpha(1.0f);

				//
				// enable sell button
				//
				sellButton.setEnabled(true);
				sellButton.setAlpha(1.0f);
			}
			//
			// update lot size for qty manipulation
			//
			if (orderInputModel.lot_size == 0) {
				//
				// disable qty manipulation control if invalid
				//
				plusQtyButton.setEnabled(false);
				plusQtyButton.setAlpha(0.5f);
				minusQtyButton.setEnabled(false);
				minusQtyButton.setAlpha(0.5f);
			} else {
				//
				// enable qty manipulation control
				//
				plusQtyButton.setEnabled(true);
				plusQtyButton.setAlpha(1.0f);
				minusQtyButton.setEnabled(true);
				minusQtyButton.setAlpha(1.0f);
			}

			// When exchange-level condition orders are off, a local setting value of 20 shows the
			// condition button; otherwise the exchange setting for the model's exchange decides.
			// GONE removes the button from the layout.
			if (!AppSession.instance.getUserSetting()
					.ExchangeConditionOrderEnabled()) {
				//
				// condition order enabled if local setting
				//
				if (SettingManager.instance.getConditionTradeSetting() == 20) {
					//
					// enable condition panel button
					//
					conditionPanelButton.setEnabled(true);
					conditionPanelButton.setAlpha(1.0f);
					conditionPanelButton.setVisibility(View.VISIBLE);
				} else {
					//
					// disable condition panel button
					//
					conditionPanelButton.setEnabled(false);
					conditionPanelButton.setAlpha(0.5f);
					//
					// hide condition panel
					//
					conditionPanelButton.setVisibility(View.GONE);
				}
			} else {
				//
				// condition order enabled if exchange setting
				//
				if (AppSession.instance.getUserSetting()
						.ConditionOrderEnabledForExchange(
								orderInputModel.exchange_code)) {
					//
					// enable condition panel button
					//
					conditionPanelButton.setEnabled(true);
					conditionPanelButton.setAlpha(1.0f);
					conditionPanelButton.setVisibility(View.VISIBLE);
				} else {
					//
					// disable condition panel button
					//
					conditionPanelButton.setEnabled(false);
					conditionPanelButton.setAlpha(0.5f);
					//
					// hide condition panel
					//
					conditionPanelButton.setVisibility(View.GONE);
				}
			}
			// OCO enables both trigger and stop-limit fields, any other condition enables only the
			// trigger, and no condition disables both and hides the marker.
			if (orderInputModel.isConditionEnabled()) {
				conditionMarker.setVisibility(View.VISIBLE);
				if ("OCO".equals(orderInputModel.condition_code)) {
					//
					// enable all edit field
					//
					triggerPriceCaptionTextView.setEnabled(true);
					triggerPriceCaptionTextView.setAlpha(1.0f);
					triggerPriceEditText.setEnabled(true);
					triggerPriceEditText.setAlpha(1.0f);
					stopLimitPriceCaptionTextView.setEnabled(true);
					stopLimitPriceCaptionTextView.setAlpha(1.0f);
					stopLimitPriceEditText.setEnabled(true);
					stopLimitPriceEditText.setAlpha(1.0f);
				} else {
					//
					// enable trigger input edit field
					//
					triggerPriceCaptionTextView.setEnabled(true);
					triggerPriceCaptionTextView.setAlpha(1.0f);
					triggerPriceEditText.setEnabled(true);
					triggerPriceEditText.setAlpha(1.0f);
					//
					// disable stop limit input edit field
					//
					stopLimitPriceCaptionTextView.setEnabled(false);
					stopLimitPriceCaptionTextView.setAlpha(0.5f);
					stopLimitPriceEditText.setEnabled(false);
					stopLimitPriceEditText.setAlpha(0.5f);
				}
			} else {
				conditionMarker.setVisibility(View.GONE);
				//
				// disable trigger and stop limit input edit fields
				//
				triggerPriceCaptionTextView.setEnabled(false);
				triggerPriceCaptionTextView.setAlpha(0.5f);
				triggerPriceEditText.setEnabled(false);
				triggerPriceEditText.setAlpha(0.5f);
				stopLimitPriceCaptionTextView.setEnabled(false);
				stopLimitPriceCaptionTextView.setAlpha(0.5f);
				stopLimitPriceEditText.setEnabled(false);
				stopLimitPriceEditText.setAlpha(0.5f);
			}
			conditionSelectButton
					.setText(OrderHistoryType
							.getTitleForCode(orderInputModel.condition_code));
			triggerPriceEditText.setText(orderInputModel.trigger_price);
			stopLimitPriceEditText.setText(orderInputModel.stop_price);
			if (t1EnableCheckBox != null) {
				/*
				 * Update t1EnableCheckBox state
				 */
				t1EnableCheckBox.setChecked("Y"
						.equals(orderInputModel.t1_session));
			}
			if (invalidEnableCheckBox != null) {
				/*
				 * Update invalidEnableCheckBox state
				 */
				invalidEnableCheckBox.setChecked("HOLD"
						.equals(orderInputModel.hold_release_condition));
			}
			// The SL box and its trigger field follow condition_code "SL", and the trigger text is
			// refilled from the model on every redraw.
			String condition_code = orderInputModel.condition_code;
			if (condition_code != null && condition_code.equals("SL")) {
				if (slTriggerPriceEditText != null) {
					/*
					 * Enable slTriggerPriceEditText
					 */
					slTriggerPriceEditText.setEnabled(true);
					slTriggerPriceEditText.setAlpha(1.0f);
				}
				if (slTriggerPriceCheckBox != null) {
					slTriggerPriceCheckBox.setChecked(true);
				}
			} else {
				if (slTriggerPriceEditText != null) {
					/*
					 * Disable slTriggerPriceEditText
					 */
					slTriggerPriceEditText.setEnabled(false);
					slTriggerPriceEditText.setAlpha(0.5f);
				}
				if (slTriggerPriceCheckBox != null) {
					slTriggerPriceCheckBox.setChecked(false);
				}
			}
			if (slTriggerPriceEditText != null) {
				slTriggerPriceEditText.setText(getOrderInputModel().trigger_price);
			}

			/*
			 * show or hide stop limit price input field
			 */
			if (AppSession.instance.getUserSetting()
					.ConditionSLVisible()) {
				if (stopLimitPriceCaptionTextView != null) {
					stopLimitPriceCaptionTextView.setVisibility(View.VISIBLE);
				}
				if (stopLimitPriceEditText != null) {
					stopLimitPriceEditText.setVisibility(View.VISIBLE);
				}
				if (stopLimitPriceHelpButton != null) {
					stopLimitPriceHelpButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (stopLimitPriceCaptionTextView != null) {
					stopLimitPriceCaptionTextView.setVisibility(View.INVISIBLE);
				}
				if (stopLimitPriceEditText != null) {
					stopLimitPriceEditText.setVisibility(View.INVISIBLE);
				}
				if (stopLimitPriceHelpButton != null) {
					stopLimitPriceHelpButton.setVisibility(View.INVISIBLE);
				}
			}
		}

		if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
			conditionPanelButton.setEnabled(true);
			conditionPanelButton.setAlpha(1.0f);
			conditionPanelButton.setVisibility(View.VISIBLE);
		}

		/*
		 * Disable buy/sell and price buttons when no stock code
		 */
		if (orderInputModel.product_code.isEmpty()) {
			buyButton.setEnabled(false);
			buyButton.setAlpha(0.5f);

			sellButton.setEnabled(false);
			sellButton.setAlpha(0.5f);

			plusPriceButton.setEnabled(false);
			plusPriceButton.setAlpha(0.5f);

			minusPriceButton.setEnabled(false);
			minusPriceButton.setAlpha(0.5f);

		} else {
			boolean priceEnabled = TradeHelper.isLimitOrderType(orderInputModel.order_type);
			buyButton.setEnabled(true);
			buyButton.setAlpha(1.0f);

			sellButton.setEnabled(true);
			sellButton.setAlpha(1.0f);

			plusPriceButton.setEnabled(priceEnabled);
			plusPriceButton.setAlpha(priceEnabled ? 1.0f : 0.5f);

			minusPriceButton.setEnabled(priceEnabled);
			minusPriceButton.setAlpha(priceEnabled ? 1.0f : 0.5f);

		}
		if (ExtendedApplication.debugMode) {

		}
	}
	public void setOrderInputModel(OrderInputOrderModel orderInputModel) {
		this.orderInputModel = orderInputModel;
	}

	public void refresh() {
		// Full redraw including the input fields, then the exchange code is written to the button
		// again.
		refreshViews(false);
		// force exchange display
		exchangeSelectButton.setText(orderInputModel.exchange_code);
	}
	/**
	 * Swaps the two forms; both must already be inflated.
	 */
	public final void showConditionPanel(boolean enabled) {
		if (enabled) {
			mainView.setVisibility(View.GONE);
			conditionView.setVisibility(View.VISIBLE);
		} else {
			mainView.setVisibility(View.VISIBLE);
			conditionView.setVisibility(View.GONE);
		}
	}
	/**
	 * Replaces the container's content with this fragment through the parent's fragment manager;
	 * nothing happens when the parent has no manager.
	 */
	public final void attachTo(Fragment parentFragment, int containerViewId) {
		if (parentFragment.getFragmentManager() != null) {
			parentFragment
					.getFragmentManager()
					.beginTransaction()
					.replace(containerViewId, OrderInputFragment.this)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.commit();
		}
	}
	public static void showOrderInput(final Fragment activeHomeViewFragment, int resId, final String quoteExchangeCode, final Quote displayQuote, final String enabledOrderAction) {

		// A visible panel is reused with its current model. A quote goes through updateFromQuote
		// as a user action, which can change only the order action. Without a quote, the action is
		// set and the panel redrawn.
		if (OrderInputFragment.sharedInstance != null
				&& OrderInputFragment.sharedInstance.isVisible()) {
			OrderInputOrderModel model = OrderInputFragment.sharedInstance
					.getOrderInputModel();
			if (model == null) {
				model = OrderInputFragment.sharedInstance.getDefault();
			}
			OrderInputFragment.sharedInstance.setOrderInputModel(model);
			if (displayQuote != null) {
				// pass user action status
				updateFromQuote(quoteExchangeCode, displayQuote, enabledOrderAction, true);
			} else {
				model.enabled_order_action = enabledOrderAction;
				OrderInputFragment.sharedInstance.refresh();
			}
		} else {
			// if not exist
			OrderInputFragment.sharedInstance = new OrderInputFragment();
			OrderInputOrderModel model = OrderInputFragment.sharedInstance.getOrderInputModel();
			if (model == null) {
				model = OrderInputFragment.sharedInstance.getDefault();
			}
			OrderInputFragment.sharedInstance.setOrderInputModel(model);
			OrderInputFragment.sharedInstance.attachTo(activeHomeViewFragment, resId);

			AppContext.postDelayed(new DeferredTask(displayQuote, quoteExchangeCode, enabledOrderAction, 0), 100L);
			if(displayQuote == null) {
				model.enabled_order_action = enabledOrderAction;
			}
		}
	}

	public static void updateFromQuote(String quoteExchangeCode, Quote displayQuote, String enabledOrderAction, boolean byUser) {
		// A user action with an exchange code changes at most the order action and redraws only if
		// it changed, even while a field is focused. A null exchange code falls through to the
		// quote path below.
		if (byUser && quoteExchangeCode != null) {
			// user action, only the order action may change
			if (sharedInstance != null) {
				OrderInputOrderModel model = sharedInstance.getOrderInputModel();
				boolean dirtyFlag = false;
				if (enabledOrderAction != null && !enabledOrderAction.equals(model.enabled_order_action)) {
					model.enabled_order_action = enabledOrderAction;
					dirtyFlag = true;
				}
				if (sharedInstance.productSelectEditText.isFocused()) {
					if (dirtyFlag) {
						sharedInstance.refresh();
					}
					return;
				}
				if (sharedInstance.qtyEditText.isFocused()) {
					if (dirtyFlag) {
						sharedInstance.refresh();
					}
					return;
				}
				// A refresh happens only if the action changed.
				if (dirtyFlag) {
					sharedInstance.refresh();
				}
			}
		} else {
			// quote event, not user action
			if (sharedInstance != null) {
				OrderInputOrderModel model = sharedInstance.getOrderInputModel();
				if (model != null) {
					/*
					 * Skip update if user is working on order input
					 */
					sharedInstance.isUserEditingOrder();
					// Quote updates are dropped while the product, price or quantity field has
					// focus.
					if (sharedInstance.isUserEditingOrder())
					{
						return;
					}
					// quote exists
					String product_code = displayQuote.getCode();
					String exchangeCode = quoteExchangeCode;
					boolean dirtyFlag = false;
					String product_name = "";
					// common settings
					if (product_code != null)
						product_code = product_code.trim();
					// An empty code keeps an empty product and, if no exchange was given, takes
					// the first hard-coded exchange code. Otherwise the code is padded for the
					// exchange and, with no exchange given, inferred: five characters or fewer map
					// to that same code, "600000" starting with '6' maps to SHA, and anything else
					// to SZA.
					if (product_code == null || product_code.length() == 0) {
						product_code = "";
						if (exchangeCode == null) {
							exchangeCode = "HKEX";
						}
					} else {
						product_code = TradeHelper.padForExchange(product_code, quoteExchangeCode);
						if (quoteExchangeCode == null) {
							if (product_code.length() <= 5) {
								exchangeCode = "HKEX";
							} else if (product_code.charAt(0) == '6') {
								exchangeCode = "SHA";
							} else {
								exchangeCode = "SZA";
							}
						}
						product_name = displayQuote.getName();
					}
					String buy1price = String.valueOf(displayQuote.nominal);

					// The quote's nominal price, formatted, is the candidate price.
					String price = NumberFormatUtil.formatPrice(buy1price);
					int lot = displayQuote.lot;

					// For the same product the quote price is used only when the model's price is
					// below 1e-9 or does not parse, e.g. "", so a typed price is kept. A different
					// product takes the quote price and clears the quantity.
					if (exchangeCode.equals(model.exchange_code)
							&& product_code.equals(model.product_code)) {
						try {
							if (Double.parseDouble(model.price) < 0.000000001) {
								dirtyFlag = true;
								model.price = price;
							}
						} catch (Throwable t) {
							dirtyFlag = true;
							model.price = price;
						}
					} else {
						/*
						 * detect product change
						 */
						dirtyFlag = true;
						model.price = price;
						model.qty = "";
					}

					if (!product_code.equals(model.product_code)) {
						dirtyFlag = true;
						model.product_code = product_code;
					}
					// resetOrder wipes the model, so the price and product code are saved around
					// it. The name and lot checks that follow compare against the reset model and
					// write the quote values back.
					if (!exchangeCode.equals(model.exchange_code)) {
						dirtyFlag = true;
						model.exchange_code = exchangeCode;
						String tempPrice = model.price;
						model.resetOrder();
						model.price = tempPrice;
						model.product_code = product_code;
					}
					if (!product_name.equals(model.product_name)) {
						dirtyFlag = true;
						model.product_name = product_name;
					}
					if (model.lot_size != lot) {
						dirtyFlag = true;
						model.lot_size = lot;
					}
					String originalAction = model.enabled_order_action;
					if (enabledOrderAction != null && !enabledOrderAction.equals(originalAction)) {
						dirtyFlag = true;
						model.enabled_order_action =  enabledOrderAction;
					}
					// Any number of changes leads to a single redraw.
					if (dirtyFlag) {
						sharedInstance.refresh();
					}
				}
			}
		}
	}
	public static void showOrderInputForProduct(Fragment activeHomeViewFragment, int resId, String exchangeCode, String stockcode, String name, String enabledOrderAction) {
		if (OrderInputFragment.sharedInstance != null
				&& OrderInputFragment.sharedInstance.isVisible()) {
			//
			// refresh order input model
			//
			OrderInputFragment.sharedInstance
					.getOrderInputModel();
			// A visible instance gets a fresh model for the given exchange here, so any current
			// input is discarded before the new product is set.
			OrderInputOrderModel model = OrderInputFragment.sharedInstance.createOrderModel(exchangeCode);
			OrderInputFragment.sharedInstance
					.setOrderInputModel(model);
			//
			// refresh model with new parameter
			//
			model.exchange_code = exchangeCode;
			model.product_code = stockcode;
			model.enabled_order_action = enabledOrderAction; // 12 for BS; 10 for
			// Buy; 11 for
			// Sell
			model.product_name = name;
			//
			// show order fragment
			//
			OrderInputFragment.sharedInstance.refresh();
		} else {
			//
			// create new order input instance
			//
			OrderInputFragment.sharedInstance = new OrderInputFragment();
			// A new fragment has no model, so one is created for the exchange. The fields are
			// filled before attachTo, and no refresh is called on this path.
			OrderInputOrderModel model = OrderInputFragment.sharedInstance
					.getOrderInputModel();
			if (model == null) {
				model = OrderInputFragment.sharedInstance.createOrderModel(exchangeCode);
			}
			OrderInputFragment.sharedInstance
					.setOrderInputModel(model);
			//
			// refresh model with new parameter
			//
			model.exchange_code = exchangeCode;
			model.product_code = stockcode;
			model.enabled_order_action = enabledOrderAction; // 12 for BS; 10 for
			// Buy; 11 for
			// Sell
			model.product_name = name;
			//
			// show order input fragment
			//
			OrderInputFragment.sharedInstance.attachTo(activeHomeViewFragment, resId);
		}
	}
	/**
	 * Save inputs within the input text fields into model
	 */
	public final void saveInputs() {
		// Price and quantity are trimmed into the model, then updatePrice(2) and updateQty(2)
		// process them. The SL trigger is handled in its own try, so a failure there does not undo
		// the price and quantity already saved. The outer catch covers a null model or views not
		// yet built.
		try {
			OrderInputOrderModel model = getOrderInputModel();
			String oriQty = model.qty;
			model.price = priceEditText.getText().toString().trim();
			model.qty = qtyEditText.getText().toString().trim();
			model.updatePrice(2);
			model.updateQty(2);
			try {
				model.trigger_price = slTriggerPriceEditText.getText().toString()
						.trim();
				model.updateTriggerPrice(2);
			} catch (Throwable tp) {
				tp.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * App Layout configuration
	 */
	public int getOrderInputMainResourceID() {
		// Layout getters are not final, so a subclass may supply other layouts containing the same
		// view IDs.
		return R.layout.view_orderinput_main;
	}
	
	public int getOrderInputConditionOrder() {
		return R.layout.view_orderinput_condition_2;
	}
	
}
