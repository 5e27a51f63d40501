/*
 * Lists trade orders from the order journal, keeping those whose exchange code fits the market
 * passed in the fragment arguments and, when asked, only those created today. onActivityCreated
 * must run first: it reads the "currentMarket" argument, binds the header and list views, and
 * attaches an empty adapter. resumeChildren registers this fragment as the AppSession callback and
 * sends the journal request. The reply arrives in onResponse, which filters the orders through
 * addEntrust into a fresh entrustModels list, hands it to the adapter and sets the last-updated
 * footer. pauseChildren unregisters the callback.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CnEntrustAdapter;
import app.alert.ViewClickListener;
import api.AppSession;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.CNTradeQueryEntrustModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_response_order;
import app.kyc.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class EntrustListFragment extends BaseFragment implements ResponseCallback {
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public TextView titleView4;

    public TextView updateTimeView;

    public ListView entrustListView;
    /**
     * Rebuilt from scratch on each response, so rows never accumulate across refreshes.
     */
    public ArrayList entrustModels = null;

    public CnEntrustAdapter adapter = null;
    public String market;
    public order_response orderResponse = null;
    public ArrayList orderItems = null;

    @Override
    public void onResponse(XmlPacket packet, XMLApiResponseMessage message, int requestId) {
        // Any message that is not an order_response, null included, is ignored, and the list keeps
        // its current rows.
        if (message == null || !(message instanceof order_response)) {
            return;
        }

        order_response cnTradeQueryEntrustModel = (order_response) message;
        if (cnTradeQueryEntrustModel.order != null) {
            cnTradeQueryEntrustModel.order.size();
        }
        orderResponse = cnTradeQueryEntrustModel;

        ArrayList<order_response_order> orderList = cnTradeQueryEntrustModel.order;

        // With no order list the method returns before touching the adapter, so the footer time is
        // not updated either.
        if (orderList == null) {
            return;
        }

        orderItems = orderList;
        entrustModels = new ArrayList();

        for (int index = 0; index < orderItems.size(); index++) {
            order_response_order order = (order_response_order) orderItems.get(index);

            // An exact exchange-code match is kept for any market. Market "SHA" also keeps "SZA"
            // orders, and market "OTHER" defers to AppSession.matchesMarket. Any other market
            // keeps exact matches only, so market "SZA" drops a "SHA" order.
            if (order.exchange_code.equals(market)) {
                addEntrust(order);
            } else {
                if (market.equals("SHA")) {
                    if (order.exchange_code.equals("SZA")) {
                        addEntrust(order);
                    }
                } else if (market.equals("OTHER")) {
                    if (AppSession.matchesMarket(market, order.exchange_code)) {
                        addEntrust(order);
                    }
                }
            }
        }

        // The adapter gets the new list and is reattached and notified, replacing the rows shown
        // before.
        adapter.setDataObject(entrustModels);
        entrustListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The footer is the localized label looked up through the top activity, then a space, then
        // the response's __lastUpdated value exactly as received.
        String lastupdated = StringUtil.concat(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text),
                " ", orderResponse.__lastUpdated);
        updateTimeView.setText(lastupdated);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void resumeChildren() {
        // The callback is registered before the request is sent, so the reply can reach
        // onResponse.
        AppSession.instance.setCallback(this);

        TextView barDisclaimer = (TextView) getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView);
        barDisclaimer.setText(R.string.disclaimer_providedby_lanberel);

        // The disclaimer button may be absent from the footer layout, in which case no listener is
        // attached.
        if (getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
            Button disclaimerButton = (Button) getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton);
            disclaimerButton.setOnClickListener(new ViewClickListener(this, 13));
        }

        // Every call to resumeChildren sends a new journal request, so the list is refreshed each
        // time.
        RequestSender.sendOrderJournal();
    }

    @Override
    public void pauseChildren() {
        AppSession.instance.setCallback(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing argument gives an empty market, which matches only orders whose exchange code
        // is also empty.
        market = getArguments().getString("currentMarket", "");
        updateTimeView = (TextView) getView().findViewById(R.id.timeUpdateTextView);
        entrustListView = (ListView) this.getView().findViewById(R.id.infoListView);
        titleView1 = (TextView) getView().findViewById(R.id.infoTextView1);
        titleView2 = (TextView) getView().findViewById(R.id.infoTextView2);
        titleView3 = (TextView) getView().findViewById(R.id.infoTextView3);
        titleView4 = (TextView) getView().findViewById(R.id.infoTextView4);
        ImageView tagImage = (ImageView) getView().findViewById(R.id.tagImage);

        titleView1.setText(R.string.CN_trade_query_entrust_title1);
        titleView2.setText(R.string.CN_trade_query_entrust_title2);
        titleView3.setText(R.string.CN_trade_query_entrust_title3);
        titleView4.setText(R.string.CN_trade_query_entrust_title4);

        // The adapter is created only once per fragment instance and is reused when the view is
        // rebuilt.
        if (adapter == null) {
            CnEntrustAdapter newAdapter = new CnEntrustAdapter();
            newAdapter.dataObject = null;
            adapter = newAdapter;
        }

        entrustListView.setAdapter(adapter);
        try {
            // The list starts empty until the first response arrives.
            entrustModels = new ArrayList();
            adapter.setDataObject(entrustModels);
            adapter.notifyDataSetChanged();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_cn_trade_query_entrust, container, false);
        return root;
    }

    public void addEntrust(order_response_order model) {
        // Any "orderKind" other than "today" keeps every order that passed the market filter.
        if (getArguments().getString("orderKind").equals("today")) {
            // Only orders created today (GMT+8) are kept
            String date = model.create_time;
            boolean booleanResult = false;
            try {
                Date now = new Date();
                SimpleDateFormat localSdf;
                localSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                // Today's date is always computed in GMT+8, whatever the device time zone, so near
                // midnight it can differ from the device's local date.
                localSdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String string = localSdf.format(now);
                // create_time must start with a date in yyyy-MM-dd form. A shorter or null value
                // throws, the catch swallows it, booleanResult stays false, and the order is
                // dropped.
                if (date.substring(0, 10).equals(string)) {
                    booleanResult = true;
                }
            } catch (Throwable ex) {

            }

            if (booleanResult) {
                entrustModels.add(new CNTradeQueryEntrustModel(model));
            }
        } else {
            entrustModels.add(new CNTradeQueryEntrustModel(model));
        }
    }
}
