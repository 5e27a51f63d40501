/*
 * Builds a per-market trade screen from five child fragments and feeds them portfolio responses
 * and streaming quotes. onActivityCreated reads the market from the arguments and places the
 * children in one transaction. resumeChildren acts only when that market equals the static
 * marketCode left by the latest newInstance: it makes this fragment the session and quote
 * callback, sends a portfolio enquiry and subscribes to the product held in CashState. onResponse
 * then fills the children and footer and starts a ReloadCountDownTimer whose finish sends the next
 * enquiry, while onQuoteUpdate routes quote maps to the tables; pauseChildren and onStop undo
 * callbacks, receiver and timer.
 */
package hk.com.lanberel.ui.fragment;

import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;
import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import app.AppContext;
import app.CertificateParser;
import app.kyc.BaseFragment;
import app.dispatch.TaskRunnable;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.exchange_master_response_exchange_order_type;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.product_lite_response_product;
import state.CashState;
import app.util.BroadcastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CnTradeDetailFragment extends BaseFragment implements ResponseCallback, QuoteListener {

	/**
	 * Each child is created only while its field is null in onActivityCreated, so an instance
	 * whose view is re-created reuses the same children.
	 */
	public CnTradeInfoFragment infoFragment;
	public CnTradeTableFragment askFragment;
	public CnTradeTableFragment bidFragment;
	public ConditionOrderFragment conditionFragment;
	public CnTradeInputFragment inputFragment;

	/**
	 * Set in onResponse by market: SHA and US have their own text, any other market gets the HK
	 * realtime or delayed text.
	 */
	public TextView entitleView;
	public View dummyView;

	public TextView footerView;
	public TextView timeUpdateView;

	/**
	 * For delayed quotes onQuoteUpdate writes 150 pixels into the layout height of both
	 * containers; this class sets no other height.
	 */
	public FrameLayout table1Container;
	public FrameLayout table2Container;
	public FrameLayout conditionContainer;

	/**
	 * This is static, so every call to newInstance overwrites it. resumeChildren only does its work in
	 * the instance whose own market equals the latest value.
	 */
	public static String marketCode;
	public portfolio_response portfolio;

	public final f0_2 refreshReceiver = new f0_2(this, 2);

	/**
	 * The quote type.
	 */
	public String quoteType;

	public HashMap streamData;

	/**
	 * Cancelled before onResponse starts a new one and in onStop, so a later response replaces the
	 * running countdown instead of adding a second.
	 */
	public CountDownTimer refreshTimer;

	/**
	 * Constructor.
	 */
	public CnTradeDetailFragment() {
		// Empty constructor required for fragment subclasses
		setFragmentLiveCycle(true);
	}

	/**
	 * The market argument goes into the arguments, while the static marketCode is taken from
	 * ExtendedApplication.emptyArray at index, which must lie within that array. Because
	 * resumeChildren compares the two, creating an instance for another market makes earlier
	 * instances skip their resume work.
	 */
	public static CnTradeDetailFragment newInstance(int index, String market) {
		CnTradeDetailFragment s6Fragment = new CnTradeDetailFragment();

		Bundle bundle = new Bundle();
		bundle.putString("currentMarket", market);
		s6Fragment.setArguments(bundle);

		marketCode = ExtendedApplication.emptyArray[index];

		return s6Fragment;
	}

	@java.lang.Override
	public final void onResponse(final XmlPacket responseContent, final XMLApiResponseMessage message, final int msgCode) {
		if (null != message && message instanceof portfolio_response) {
			CertificateParser.validate(message);
			this.portfolio = (portfolio_response) message;
			inputFragment.setPortfolioDataResponse(this.portfolio);
			inputFragment.setStreamingQuoteData(null);
			CashState.getInstance().setTotal_cash(portfolio.total_avail_cash);
			// For this one package the cash is the smaller of avail_pp_e and avail_limit_e: "5000"
			// and "3000" give "3000.0", the Double.toString form. If only avail_pp_e is null,
			// avail_limit_e is used, or "" when both are null; if only avail_limit_e is null,
			// avail_pp_e stands. Both must parse as doubles, or the NumberFormatException leaves
			// onResponse before the rest runs.
			if (getActivity().getPackageName().equals("hk.com.lanberel.huafu.trade")) {
				String min = portfolio.avail_pp_e;
				if (null != portfolio.avail_pp_e && null != portfolio.avail_limit_e) {
					min = Double.toString(Math.min(Double.parseDouble(portfolio.avail_pp_e), Double.parseDouble(portfolio.avail_limit_e)));
				} else if (null == portfolio.avail_pp_e) {
					min = portfolio.avail_limit_e;
					if (null == min) {
						min = "";
					}
				}
				CashState.getInstance().setTotal_cash(min);
			}
			// This holds a fresh copy of the portfolio's product positions. onQuoteUpdate later
			// passes it to the input fragment as positionList.
			orderTypes = new ArrayList();
			orderTypes.addAll(this.portfolio.product_pos);
			// Any exception from the info fragment is printed and swallowed, so the time label and
			// footer updates below still run.
			try {
				infoFragment.showPortfolio(portfolio, market);
				infoFragment.footerTextView.setVisibility(View.GONE);
				infoFragment.entitlementView.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (inputFragment != null) {
				if (ExtendedApplication.pendingTasks.size() > 0) {
					// The code is filled from productInfo only when the input is blank.
					// productInfo is set in resumeChildren only when CashState held no product,
					// and its lot_size must parse as an int.
					if (productInfo != null && inputFragment.getStockCode().trim().length() == 0) {
						inputFragment.stockCodeEdit.setText(productInfo.product_code + " " + this.productName);
						inputFragment.lotSizeText = productInfo.lot_size;
						inputFragment.lotSize = Integer.parseInt(inputFragment.lotSizeText);
					}
				}
			}
			// Realtime markets hide the time label and give the bid table the realtime label;
			// other markets show the delay label, or the realtime label with the current time, and
			// clear the bid table's label.
			if (AppSession.instance.isRealtime(market)) {
				this.timeUpdateView.setVisibility(View.GONE);
				String str = getString(R.string.hkex_realtime);
				bidFragment.setTableClientType(str);
				this.timeUpdateView.setText("");
			} else {
				this.timeUpdateView.setVisibility(View.VISIBLE);
				String timeStr = getString(R.string.hkex_realtime);
				if (AppSession.instance.isDelayed(market)) {
					timeStr = getString(R.string.hkex_delay);
				} else {
					final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String datetime = formatDate.format(new Date());
					timeStr += " " + datetime;
				}
				bidFragment.setTableClientType("");
				this.timeUpdateView.setText(timeStr);
			}
			String footerStr = StringUtil.join(ExtendedApplication.appContext.getString(R.string.footer_lastupdated_text), " ", this.portfolio.__lastUpdated);
			CashState.getInstance().setLast_updated_string(this.portfolio.__lastUpdated);
			// footerView is found in onActivityCreated, so entitlement text and the countdown are
			// only set once the view exists.
			if (this.footerView != null) {

				this.footerView.setText(footerStr);
				if ((this.market).equals("SHA")) {
					{
						boolean shaFlag = ExtendedApplication.shaEntitlementFlag;
						entitleView.setText(R.string.CN_market_entitlement_SHA);
					}
				} else if (market.equals("US")) {
					entitleView.setText(R.string.CN_market_entitlement_US);
				} else if (AppSession.instance.isRealtime(market)) {
					entitleView.setText(R.string.CN_market_entitlement_HK_reatime);
				} else {
					entitleView.setText(R.string.CN_market_entitlement_HK_dealy);
				}

				if (refreshTimer != null) {
					refreshTimer.cancel();
				}

				// The footer text is captured before the timer starts; each tick appends the
				// countdown to it and the finish appends the reloading text.
				String payload = footerView.getText().toString();
				// A countdown runs only for a positive interval and lasts it plus 100 ms: 30000
				// gives 30100 ms. Its finish (kind 2) sends another portfolio enquiry, so while
				// this fragment stays the session callback each response schedules the next
				// refresh.
				if (AppSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
					refreshTimer = new ReloadCountDownTimer(this, AppSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, payload, 2).start();
				}

			}

		}
	}

	@java.lang.Override
	public final void onRequestFailed() {
	}

	@java.lang.Override
	public final void initViews() {
		getActivity();
	}

	@java.lang.Override
	@SuppressWarnings("rawtypes")
	public final void onQuoteUpdate(HashMap x) {

		streamData = x;

		Objects.toString(x);
		Map quoteFields = AppConstants.quoteFieldMap;

		String exchangeCode = (String) x.get(10000);
		String productCode = (String) x.get(10001);

		if (this.productCode.equals(productCode)) {
			// In forced-update mode, HKEX quotes for an enabled exchange are skipped unless the
			// map holds "Y" under 686868; the exchange value is only read when that mode is on.
			if (ExtendedApplication.isUpdateForced && exchangeCode.equals("HKEX") && AppSession.instance.isHkexEnabled("HKEX") && !"Y".equals((String) x.get(686868))) {
				return;
			}
			quoteType = (String) x.get(10002);
			String bidPrice = (String) x.get(12);
			String askPrice = (String) x.get(11);

			if (inputFragment != null) {
				// The positions copied in onResponse are handed over on every matching quote;
				// before the first portfolio response they are null.
				CertificateParser.validate(orderTypes);
				inputFragment.productPositions = orderTypes;
				if (streamData != null) {
					inputFragment.setDataList(streamData);
				}
			}

			// QUOTE_DLY shows only nominal bid and ask in both tables and shrinks their
			// containers; any other type hands the full quote map to both tables.
			if (quoteType.equals("QUOTE_DLY")) {

				askFragment.showNominal(bidPrice, askPrice);
				bidFragment.showNominal(bidPrice, askPrice);
				dummyView.setVisibility(View.VISIBLE);
				table1Container.getLayoutParams().height = 150;
				table2Container.getLayoutParams().height = 150;

			} else {
				if (productCode.equals(this.productCode)) {
					askFragment.setQuoteData(exchangeCode, productCode, streamData);
					bidFragment.setQuoteData(exchangeCode, productCode, streamData);
				}
				dummyView.setVisibility(View.GONE);
			}
			// Both prices are shown with three decimals, so "12.5" becomes "12.500"; each must
			// parse as a double.
			conditionFragment.bidPriceText.setText(String.format("%.3f", Double.parseDouble(bidPrice)));
			conditionFragment.askPriceText.setText(String.format("%.3f", Double.parseDouble(askPrice)));
		} else {
			// productName becomes "" rather than null, so later quotes for other products repeat
			// the reset with an empty name.
			if (inputFragment != null) {
				if (this.productName != null) {
					inputFragment.updateStockCode(this.productCode, this.productName);
					this.productName = "";
				}
			}
		}

	}

	public String market;

	public String exchangeCode;
	public String productName;
	public String productCode;

	/**
	 * Holds the copy of portfolio.product_pos made in each onResponse; onQuoteUpdate assigns it to
	 * inputFragment.productPositions.
	 */
	public ArrayList orderTypes;
	public product_lite_response_product productInfo;

	@java.lang.Override
	public final void resumeChildren() {
		if (marketCode.equals(market)) {
			RequestSender.subscribeAll();
			AppSession.instance.setCallback(this);
			RequestSender.sendPortfolioEnquiry();

			// With no product saved, the default comes from pendingTasks at this market's position
			// in emptyArray: a market third in that array uses pendingTasks.get(2). The market
			// must be in the array, since indexOf then returns -1 and get(-1) throws.
			if (CashState.getInstance().getProduct_code().isEmpty()) {
				if (ExtendedApplication.pendingTasks.size() > 0) {
					List list = Arrays.asList(ExtendedApplication.emptyArray);
					int i = list.indexOf(market);
					String userId = ((product_lite_response_product) ExtendedApplication.pendingTasks.get(i)).product_code;
					String groupId = ((product_lite_response_product) ExtendedApplication.pendingTasks.get(i)).exchange_code;
					productInfo = ((product_lite_response_product) ExtendedApplication.pendingTasks.get(i));
					CashState.getInstance().setProduct_code(userId);
					CashState.getInstance().setExchange_code(groupId);

				}
			}
			if (!CashState.getInstance().getProduct_code().isEmpty()) {

				ArrayList<ProductKey> products = new ArrayList<ProductKey>();
				AppConstants.getQuoteManager().setCallback(this);
				AlternatePriceClient.INSTANCE.setCallback(this);
				exchangeCode = CashState.getInstance().getExchange_code();
				this.productCode = CashState.getInstance().getProduct_code();
				if (CashState.getInstance().getProduct_name() != null) {
					this.productName = CashState.getInstance().getProduct_name();
				}
				products.add(new ProductKey(exchangeCode, this.productCode));

				if (ExtendedApplication.isUpdateForced) {
					RequestSender.instance.subscribeQuoteListWithMode(products, false, false, false);
				} else {
					RequestSender.instance.subscribeQuoteList(products, false);
				}
				CashState.getInstance().save();
			} else if (this.productCode != null) {
				ArrayList<ProductKey> products = new ArrayList<ProductKey>();
				AppConstants.getQuoteManager().setCallback(this);
				AlternatePriceClient.INSTANCE.setCallback(this);
				products.add(new ProductKey(exchangeCode, this.productCode));
				if (ExtendedApplication.isUpdateForced) {
					RequestSender.instance.subscribeQuoteListWithMode(products, false, false, false);
				} else {
					RequestSender.instance.subscribeQuoteList(products, false);
				}
				CashState.getInstance().save();
			}

			if (inputFragment != null) {
				// Each raw ordertype becomes a value, and its label is looked up by a key built
				// from "orderhistory_type_" and the type, with null or empty read as "PL" and
				// spaces turned to underscores, so "A B" is looked up as "A_B". Labels and values
				// stay aligned by index.
				ArrayList exchangeOrdertypeArr = ListFilter.filterArray(AppSession.instance.getExchangeMaster().getExchangeOrderType(market), ListFilter.getDefault());
				int numberOftype = exchangeOrdertypeArr.size();

				ArrayList orderTypeLablesArr = new ArrayList();

				ArrayList orderTypeValuesArr = new ArrayList();
				for (exchange_master_response_exchange_order_type et : (ArrayList<exchange_master_response_exchange_order_type>) exchangeOrdertypeArr) {
					orderTypeValuesArr.add(et.ordertype);

					String orderType = et.ordertype;
					if (orderType == null || orderType.equals("")) {
						orderType = "PL";
					}
					if (orderType.contains(" ")) {
						orderType = orderType.replace(" ", "_");
					}
					String lang = LanguageManager.getStringByName(StringUtil.buildKey("orderhistory_type_", orderType));
					orderTypeLablesArr.add(lang);
				}
				inputFragment.orderTypeLabels = (String[]) orderTypeLablesArr.toArray(new String[orderTypeLablesArr.size()]);
				inputFragment.orderTypeValues = (String[]) (orderTypeValuesArr.toArray(new String[orderTypeValuesArr.size()]));
				// With no order types nothing is preselected and no task is posted.
				if (inputFragment.orderTypeValues.length > 0) {
					inputFragment.selectedOrderType = inputFragment.orderTypeValues[0];
					AppContext.postDelayed(new TaskRunnable(inputFragment, 17), 200L);
				}

				// Prepare a fresh order for the current product
				if (!this.productCode.equalsIgnoreCase(inputFragment.productCode)) {
					inputFragment.productChanged = true;
				}
				inputFragment.productCode = this.productCode;
				inputFragment.exchangeCode = exchangeCode;
				// Each resume replaces the order model: exchange and action code "12" are set
				// before resetExchange, then product, name, price, lot size and a quantity of "0"
				// are copied from the input fragment.
				OrderInputOrderModel orderModel = new OrderInputOrderModel();
				inputFragment.orderModel = orderModel;
				orderModel.order_validity = "";
				orderModel.exchange_code = inputFragment.exchangeCode;
				orderModel.enabled_order_action = "12";
				orderModel.resetExchange();
				OrderInputOrderModel currentModel = inputFragment.orderModel;
				currentModel.product_code = inputFragment.productCode;
				currentModel.product_name = inputFragment.productName;
				currentModel.price = inputFragment.priceText;
				currentModel.qty = "0";
				currentModel.lot_size = inputFragment.lotSize;

			}
		}
	}

	@java.lang.Override
	public final void pauseChildren() {
		AppConstants.getQuoteManager().setCallback(null);
		AlternatePriceClient.INSTANCE.setCallback(null);
		AppSession.instance.setCallback(null);
		RequestSender.subscribeAll();
	}

	@java.lang.Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		this.hashCode();
		// Both are set to "" only when both are null. This lets the equals calls in onQuoteUpdate
		// and resumeChildren run before a product is chosen.
		if (this.productCode == null && this.exchangeCode == null) {
			this.productCode = "";
			this.exchangeCode = "";
		}
		footerView = ((TextView) getView().findViewById(R.id.footerTextView));
		timeUpdateView = ((TextView) getView().findViewById(R.id.timeUpdateTextView));

		entitleView = ((TextView) getView().findViewById(R.id.footerEntitleView));
		market = getArguments().getString("currentMarket");

		if (infoFragment == null) {
			infoFragment = CnTradeInfoFragment.newInstance(market);
		}

		if (askFragment == null) {
			askFragment = CnTradeTableFragment.newInstance("ask");
		}

		if (bidFragment == null) {
			bidFragment = CnTradeTableFragment.newInstance("bid");
		}

		table1Container = ((FrameLayout) getView().findViewById(R.id.fragmentTable1));
		table2Container = ((FrameLayout) getView().findViewById(R.id.fragmentTable2));
		conditionContainer = ((FrameLayout) getView().findViewById(R.id.fragmentCondition));

		dummyView = getView().findViewById(R.id.dummyLayout);

		if (inputFragment == null) {
			CnTradeInputFragment fragment = new CnTradeInputFragment();
			Bundle args = new Bundle();
			args.putString("currentMarket", market);
			fragment.setArguments(args);
			inputFragment = fragment;
		}

		if (conditionFragment == null) {
			ConditionOrderFragment fragment = new ConditionOrderFragment();
			Bundle args = new Bundle();
			args.putString("currentMarket", market);
			fragment.setArguments(args);
			conditionFragment = fragment;
		}

		// commit() runs the transaction later on the main thread, so the children's views are not
		// ready when this method returns.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentInput, inputFragment);
		ft.replace(R.id.fragmentTable1, askFragment);
		ft.replace(R.id.fragmentTable2, bidFragment);
		ft.replace(R.id.fragmentInfo, infoFragment);
		ft.replace(R.id.fragmentCondition, conditionFragment);
		ft.commit();
		footerView.setText("");

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.view_cn_trade_detail, container, false);
	}

	/**
	 * The receiver is registered on the global context each time the fragment starts. It is
	 * unregistered in onStop.
	 */
	@java.lang.Override
	public final void onStart() {
		super.onStart();
		getArguments();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CNReloadStock");
		intentFilter.addAction("CNshowConditionalOrder");
		intentFilter.addAction("CNhideConditionalOrder");
		intentFilter.addAction("reloadDatainTrade");
		intentFilter.addAction("CNReloadQuote");
		BroadcastHelper.register(AppContext.getGlobalContext(), refreshReceiver, intentFilter);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that exception is ignored here.
		try {
			AppContext.getGlobalContext().unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
		}

		// Stopping the countdown keeps its finish from sending a portfolio enquiry after the
		// fragment stops.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
	}
}
