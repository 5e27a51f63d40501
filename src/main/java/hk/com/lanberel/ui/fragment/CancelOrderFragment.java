/*
 * Shows the orders for one market as a list of active orders followed by cancelled or rejected
 * ones, and keeps that list current from trade notifications. resumeChildren registers the
 * fragment as the session callback and sends a portfolio enquiry and a client order enquiry.
 * onResponse takes the update time from the portfolio reply and rebuilds every list from the order
 * reply, then patches the lists in place from each trade notification. activeModels and
 * activeOrders are parallel lists. Each change rebuilds displayedModels and resets it on the
 * shared adapter, whose row actions come back through onEvent.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CancelOrderAdapter;
import api.AppSession;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import app.CertificateParser;
import dialog.OrderConfirmationDialog;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.CNTradeCancelOrderModel;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.order_trade_notification_response;
import hk.com.lanberel.xml.model.portfolio_response;
import app.kyc.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

public final class CancelOrderFragment extends BaseFragment implements ResponseCallback {

    /**
     * The market code is read back into market in onActivityCreated and decides which exchange
     * codes are listed. For example, "SHA" also takes in "SZA" orders. Creating the fragment any
     * other way leaves no arguments, and onActivityCreated would then fail on the null bundle.
     */
    public static CancelOrderFragment newInstance(String exg) {
        CancelOrderFragment f = new CancelOrderFragment();
        // Pass the market code as an argument.
        Bundle args = new Bundle();
        args.putString("currentMarket", exg);
        f.setArguments(args);
        return f;
    }

    /**
     * Active models followed by cancelled models, rebuilt as a new list on every change. Null
     * until the first order response with a non-null order list.
     */
    public ArrayList<CNTradeCancelOrderModel> displayedModels = null;
    public ArrayList<CNTradeCancelOrderModel> activeModels = null;
    public ArrayList<CNTradeCancelOrderModel> cancelledModels = null;
    /**
     * Raw order list from the latest order response, kept as received before any filtering.
     */
    public ArrayList<order_response_order> orders = null;
    /**
     * Parallel to activeModels: index i in both lists refers to the same order. Notification
     * handling finds a position in this list and uses it in both, so any add or remove must touch
     * both lists together.
     */
    public ArrayList<order_response_order> activeOrders = null;

    /**
     * Taken from the portfolio response and shown in the footer after each order response.
     */
    public String lastUpdated;
    public String market;

    public TextView infoTitle1;
    public TextView infoTitle2;
    public TextView infoTitle3;
    public TextView infoTitle4;
    public TextView infoTitle5;
    public TextView footerText;

    public CancelOrderAdapter adapter = null;
    public RecyclerView infoList;
    /**
     * Cancelled before a new one is started and again on pause, so at most one countdown is
     * running.
     */
    public CountDownTimer refreshTimer;

    @Override
    public void onResponse(XmlPacket xml, XMLApiResponseMessage content, int index) {
        // The portfolio reply is used only for its last-updated time. The list itself comes from
        // the order reply.
        if (content != null && content instanceof portfolio_response) {
            portfolio_response content_response = (portfolio_response) content;
            lastUpdated = content_response.__lastUpdated;
        }

        if (content != null && content instanceof order_response) {

            boolean isSHA = false;

            // SHA is checked first, OTHER is delegated to the session's exchange matching, and any
            // other market needs an exact match. For example, market "SZA" skips an order whose
            // exchange_code is "SHA".
            String exg = market;
            if (market.equals("SHA")) {
                isSHA = true;
            }
            order_response content_response = (order_response) content;

            // With a null order list the previous lists and adapter data stay as they are, and
            // only the footer is refreshed.
            if (content_response.order != null) {
                orders = content_response.order;
                // Fresh lists replace all earlier state, including changes applied from
                // notifications.
                activeOrders = new ArrayList<order_response_order>();
                activeModels = new ArrayList<CNTradeCancelOrderModel>();
                cancelledModels = new ArrayList<CNTradeCancelOrderModel>();
                displayedModels = new ArrayList<CNTradeCancelOrderModel>();

                for (int i = 0; i < orders.size(); i++) {
                    order_response_order orderItem = orders.get(i);

                    Boolean addItem = false;
                    if (isSHA) {

                        if (orderItem.exchange_code.equals("SHA") || orderItem.exchange_code.equals("SZA")) {
                            addItem = true;
                        }
                    } else if (exg.equals("OTHER")) {
                        String exchangeCode = orderItem.exchange_code;

                        if (AppSession.INSTANCE.matchesExchange(exg, exchangeCode))
                            addItem = true;
                    } else {
                        if (orderItem.exchange_code.equals(exg)) {
                            addItem = true;
                        }
                    }

                    if (addItem) {
                        // Any status other than CAN, FEX or REJ counts as active. CAN and REJ go
                        // to the cancelled list, while FEX orders land in neither list. For
                        // example, an order with status "FEX" is not shown.
                        if (!orderItem.order_status.equals("CAN") && !orderItem.order_status.equals("FEX") && !orderItem.order_status.equals("REJ")) {
                            activeModels.add(new CNTradeCancelOrderModel(orderItem));
                            activeOrders.add(orderItem);
                        } else if (orderItem.order_status.equals("CAN") || orderItem.order_status.equals("REJ")) {
                            cancelledModels.add(new CNTradeCancelOrderModel(orderItem));
                        }

                    }
                }

                // Active rows always come before cancelled rows, so adapter positions below
                // activeModels.size() are active orders.
                displayedModels.addAll(activeModels);
                displayedModels.addAll(cancelledModels);

                adapter.setDataObject(displayedModels);
                adapter.setOrderObject(activeOrders);
                infoList.setAdapter(adapter);
            }

            // Footer reads the localized label, a space, then lastUpdated. The label is looked up
            // through the application's top activity.
            String str = StringUtil.join(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", lastUpdated);

            if (footerText != null) {
                footerText.setText(str);

                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }

                String lastUpdateText = footerText.getText().toString();
                AppSession session = AppSession.INSTANCE;
                // An interval of zero or less turns auto refresh off. Otherwise the timer runs for
                // the interval plus 100; for example, 30000 gives 30100. It receives the footer
                // text just set and the value 1.
                if (session.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
                    refreshTimer = new ReloadCountDownTimer(this, session.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, lastUpdateText, 1).start();
                }

            }
        } else if (content != null && content instanceof order_trade_notification_response) {
            CertificateParser.parse(content);

            order_trade_notification_response contentResponse = (order_trade_notification_response) content;
            // Until the first order enquiry response builds the lists there is nothing to update.
            if (activeOrders == null) {
                return;
            }
            // Order numbers are copied into an array so a notification can be matched to a
            // position. That position is valid in activeModels as well, because the two lists are
            // parallel.
            String orderNoList[] = new String[activeOrders.size()];

            for (int i = 0; i < activeOrders.size(); i++) {
                orderNoList[i] = activeOrders.get(i).order_no;
            }

            if (Arrays.asList(orderNoList).contains(contentResponse.order_no)) {
                int pos = Arrays.asList(orderNoList).indexOf(contentResponse.order_no);

                // A known order reported as CAN, FEX or REJ moves to the cancelled list. Removing the
                // same position from both active lists keeps them aligned.
                if (contentResponse.order_status.equals("CAN") || contentResponse.order_status.equals("FEX") || contentResponse.order_status.equals("REJ")) {
                    // remove(int) removes by index, not by object.
                    activeModels.remove(pos);
                    activeOrders.remove(pos);

                    cancelledModels.add(new CNTradeCancelOrderModel(contentResponse));
                    displayedModels = new ArrayList<CNTradeCancelOrderModel>();
                    displayedModels.addAll(activeModels);
                    displayedModels.addAll(cancelledModels);

                    adapter.setDataObject(displayedModels);
                    adapter.setOrderObject(activeOrders);
                    infoList.setAdapter(adapter);

                } else {
                    // Any other status updates the existing row in place. The model and the raw
                    // order are both changed, so the adapter's row and the order passed to onEvent
                    // stay in step.
                    activeModels.get(pos).updateData(contentResponse);
                    activeOrders.get(pos).merge(contentResponse);
                    displayedModels = new ArrayList<CNTradeCancelOrderModel>();
                    displayedModels.addAll(activeModels);
                    displayedModels.addAll(cancelledModels);

                    adapter.setDataObject(displayedModels);
                    adapter.setOrderObject(activeOrders);
                    infoList.setAdapter(adapter);
                }

            } else {
                // The order is unknown here. A non-terminal status adds it as a new active order,
                // appended to both parallel lists. The raw order is filled from the notification
                // through addNew.
                if (!contentResponse.order_status.equals("CAN") && !contentResponse.order_status.equals("FEX") && !contentResponse.order_status.equals("REJ")) {

                    order_response_order orderItem = new order_response_order();
                    activeModels.add(new CNTradeCancelOrderModel(contentResponse));
                    orderItem.addNew(contentResponse);
                    activeOrders.add(orderItem);

                    displayedModels = new ArrayList<CNTradeCancelOrderModel>();
                    displayedModels.addAll(activeModels);
                    displayedModels.addAll(cancelledModels);

                    adapter.setDataObject(displayedModels);
                    adapter.setOrderObject(activeOrders);
                    infoList.setAdapter(adapter);

                } else {
                    // A terminal status for an unknown order goes straight to the cancelled list.
                    // activeOrders is unchanged, so the adapter's order list is not reset.
                    cancelledModels.add(new CNTradeCancelOrderModel(contentResponse));
                    displayedModels = new ArrayList<CNTradeCancelOrderModel>();
                    displayedModels.addAll(activeModels);
                    displayedModels.addAll(cancelledModels);

                    adapter.setDataObject(displayedModels);
                    infoList.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onRequestFailed() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean onEvent(int type, int group, Object setting) {
        // setting must be an order_response_order, or the cast throws. The order is copied into a
        // fresh OrderInputOrderModel for the dialog.
        order_response_order selectedOrder = (order_response_order) setting;
        OrderInputOrderModel orderModel = new OrderInputOrderModel();
        orderModel.copyFrom(selectedOrder);

        // Type 6 opens the confirmation dialog with mode "1" and type 7 with mode "2". Other types
        // open nothing, but the method still returns true.
        if (type == 6) {
            OrderConfirmationDialog orderConfirmDialog = OrderConfirmationDialog.newInstance(orderModel, "1");
            orderConfirmDialog.show(getFragmentManager(), "");
        } else if (type == 7) {
            OrderConfirmationDialog orderConfirmDialog = OrderConfirmationDialog.newInstance(orderModel, "2");
            orderConfirmDialog.show(getFragmentManager(), "");
        }

        return true;
    }

    @Override
    public void resumeChildren() {
        AppSession session = AppSession.INSTANCE;
        // The fragment is registered as the callback before the enquiries go out, so their
        // responses reach onResponse.
        session.setCallback(this);

        // order info list
        RequestSender.sendPortfolioEnquiry();
        RequestSender.sendClientOrderEnquiry();
    }

    @Override
    public void pauseChildren() {
        // Clears the session's logout callback and stops any pending countdown, so no reload fires
        // while paused.
        AppSession.INSTANCE.setLogoutCallback(null);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Defaults to an empty market when the argument is missing. An empty market only matches
        // orders with an empty exchange code.
        market = bundle.getString("currentMarket", "");

        infoTitle1 = (TextView) getView().findViewById(R.id.infoTextView1);
        infoTitle2 = (TextView) getView().findViewById(R.id.infoTextView2);
        infoTitle3 = (TextView) getView().findViewById(R.id.infoTextView3);
        infoTitle4 = (TextView) getView().findViewById(R.id.infoTextView4);
        infoTitle5 = (TextView) getView().findViewById(R.id.infoTextView5);

        footerText = (TextView) getView().findViewById(R.id.footerTextView);
        TextView footerEntitleView = (TextView) getView().findViewById(R.id.footerEntitleView);

        infoList = (RecyclerView) getView().findViewById(R.id.infoListView);

        infoTitle1.setText(R.string.CN_trade_cancelorder_title1);
        infoTitle2.setText(R.string.CN_trade_cancelorder_title2);
        infoTitle3.setText(R.string.CN_trade_cancelorder_title3);
        infoTitle4.setText(R.string.CN_trade_cancelorder_title4);
        infoTitle5.setText(R.string.CN_trade_cancelorder_title5);

        // The fifth column header is forced visible whatever the layout sets.
        infoTitle5.setVisibility(View.VISIBLE);

        // The adapter survives view recreation. It is built once with no data and this fragment as
        // its callback, so row actions come back to onEvent.
        if (adapter == null) {
            adapter = new CancelOrderAdapter();
            adapter.cancelModels = null;
            adapter.orders = null;
            adapter.setCallback(this);
        }

        // The layout manager and animator are set on every view creation, because the RecyclerView
        // is new each time even when the adapter is reused.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        infoList.setLayoutManager(linearLayoutManager);
        infoList.setItemAnimator(new DefaultItemAnimator());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup containerGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_cn_trade_cancel, containerGroup, false);
        return view;
    }

}
