/*
 * Shows a web page beside an order input child fragment and turns orders picked on the page into
 * that child's order model. onActivityCreated enables JavaScript, exposes a GreyMarketJsBridge as
 * "MobileJsInterface" and registers Receiver for "GreyMarketUpdateOrderInfo"; each such broadcast
 * reaches handleOrderMessage, which copies the JSON into the order model and redraws the input.
 * resumeChildren reloads the page, makes the child the session callback and UI context and starts
 * a blank HKEX order, while pauseChildren clears both, and onDestroyView unregisters the receiver.
 */
package hk.com.lanberel.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;

import api.AppSession;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.GrayMarketWebOrderModel;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import app.util.BroadcastHelper;
import app.webview.HybridWebViewClient;

public final class GreyMarketWebFragment extends BaseFragment {
	public WebView webView;
	public GreyMarketOrderInputFragment orderInputFragment;
	public final Receiver updateReceiver = new Receiver(this);

	@Override
	public final void initViews() {

	}

	@Override
	public final void resumeChildren() {
		// The page is loaded again on every resume, so anything shown on it before the pause is
		// rebuilt.
		webView.loadUrl(ExtendedApplication.instance.getGreyMarketUrl());
		AppSession appSession = AppSession.instance;
		// orderInputFragment must already be found by onActivityCreated, and its activity must be
		// an ExtendedActivity for the cast to succeed.
		appSession.setCallback(orderInputFragment);
		appSession.setUIContext((ExtendedActivity) orderInputFragment.getActivity());
		// Start with an empty HKEX order
		OrderInputOrderModel orderModel = new OrderInputOrderModel();
		orderModel.exchange_code = "HKEX";
		orderModel.enabled_order_action = "12";
		orderModel.product_code = "";
		orderModel.lot_size = 0;
		orderModel.order_validity = "";
		orderModel.order_type = "L";
		orderInputFragment.orderModel = orderModel;
		orderInputFragment.updateView();
		super.resumeChildren();
	}

	@Override
	public final void pauseChildren() {
		AppSession appSession = AppSession.instance;
		appSession.setCallback(null);
		appSession.setUIContext(null);
		super.pauseChildren();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		webView = (WebView) getView().findViewById(R.id.webView);
		// The child is looked up in the child fragment manager by its layout id; the cast requires
		// it to be a GreyMarketOrderInputFragment.
		orderInputFragment = (GreyMarketOrderInputFragment) getChildFragmentManager().findFragmentById(R.id.orderInputFragment);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new GreyMarketJsBridge(this), "MobileJsInterface");
		webView.setWebViewClient(new HybridWebViewClient(this, 1));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("GreyMarketUpdateOrderInfo");
		BroadcastHelper.register(getContext(), updateReceiver, intentFilter);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_grey_market, container, false);
	}

	@Override
	public final void onDestroyView() {
		// Pairs with the registration in onActivityCreated, so each created view registers and
		// unregisters the receiver once.
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroyView();
	}

	/**
	 * Copies the page's JSON order into the current model in place. An order without bsFlag
	 * passes on a null action, as other flags pass through unchanged.
	 */
	public final void handleOrderMessage(String jsonString) {
		GrayMarketWebOrderModel orderMessage = new Gson().fromJson(jsonString, GrayMarketWebOrderModel.class);
		// The current model is edited in place, so fields the page does not send, such as the HKEX
		// exchange and order type "L", keep their values.
		OrderInputOrderModel orderModel = orderInputFragment.getOrderInputModel();
		orderModel.product_code = orderMessage.productCode;
		orderModel.product_name = orderMessage.name;
		orderModel.lot_size = orderMessage.lotSize;
		orderModel.price = orderMessage.price;
		// Map the page's flag to an order action code; other flags pass through unchanged
		String action = orderMessage.bsFlag;
		switch (action == null ? "" : action) {
			case "A":
				// So bsFlag "A" becomes "11" and "B" becomes "10", replacing the "12" set in
				// resumeChildren.
				action = "11";
				break;
			case "B":
				action = "10";
				break;
		}
		orderModel.enabled_order_action = action;
		orderInputFragment.orderModel = orderModel;
		orderInputFragment.updateView();
	}

	/**
	 * Takes the orders the page sends through GreyMarketJsBridge, which rebroadcasts them as
	 * "GreyMarketUpdateOrderInfo" with the JSON under the same key.
	 */
	public static final class Receiver extends BroadcastReceiver {
		public final GreyMarketWebFragment fragment;

		public Receiver(GreyMarketWebFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The JSON is read from the extra named like the action itself.
			String json = intent.getStringExtra("GreyMarketUpdateOrderInfo");
			// The order input child exists only once the view is made.
			if (json != null && fragment.orderInputFragment != null) {
				fragment.handleOrderMessage(json);
			}
		}
	}
}
