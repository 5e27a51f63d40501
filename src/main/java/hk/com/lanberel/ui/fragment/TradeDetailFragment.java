/*
 * Lists the client's trades for one market. onActivityCreated reads currentMarket from the
 * arguments, binds the header views and attaches an adapter. resumeChildren registers the fragment
 * as the session callback and calls RequestSender.sendClientTradesEnquiry, either with today's
 * date in GMT+8 when dataKind is "today" or with null. onResponse filters the trades by market
 * into row models, refreshes the list and shows the last-updated time, and pauseChildren
 * unregisters the callback.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import api.XmlPacket;
import api.AppSession;
import api.RequestSender;
import api.ResponseCallback;
import app.CertificateParser;
import app.adapter.CnTradeDetailAdapter;
import app.alert.ViewClickListener;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.CNTradeDetailModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_trades_enq_response;
import hk.com.lanberel.xml.model.client_trades_enq_response_trade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TradeDetailFragment extends BaseFragment implements ResponseCallback {
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public TextView titleView4;
    public TextView timeUpdateView;
    public client_trades_enq_response tradeResponse = null;
    public ListView listView;
    public ArrayList trades = null;
    public ArrayList filteredItems = null;
    /**
     * From the currentMarket argument, or "" when absent; SHA and OTHER have extra matching rules
     * in onResponse.
     */
    public String marketCode;
    public CnTradeDetailAdapter adapter = null;

    @Override
    public final void onResponse(XmlPacket requestBean, XMLApiResponseMessage responseBean, int action) {
        if (responseBean != null && (responseBean instanceof client_trades_enq_response)) {
            this.tradeResponse = (client_trades_enq_response) responseBean;
            CertificateParser.parse(tradeResponse);
            if (this.tradeResponse == null) return;
            // A response without trades leaves the previous list on screen.
            if (this.tradeResponse.trades == null) return;
            this.trades = (ArrayList) this.tradeResponse.trades;
            this.filteredItems = new ArrayList();
            for (int i = 0; i < this.trades.size(); i++) {
                client_trades_enq_response_trade model = (client_trades_enq_response_trade) this.trades.get(i);
                // An exact exchange match always keeps the trade; under SHA, SZA trades are kept
                // too, and under OTHER, isOtherExchange decides each trade. For example, with SHA
                // and trades on SHA, SZA and HKG, the first two are kept.
                if (model.exchange_code.equals(this.marketCode)) {
                    this.filteredItems.add(new CNTradeDetailModel(model));
                } else if (this.marketCode.equals("SHA")) {
                    if (model.exchange_code.equals("SZA")) {
                        this.filteredItems.add(new CNTradeDetailModel(model));
                    }
                } else if (this.marketCode.equals("OTHER")) {
                    if (AppSession.isOtherExchange(this.marketCode, model.exchange_code))
                        this.filteredItems.add(new CNTradeDetailModel(model));
                }
            }
            // The list is refreshed the same way as in the cash view: set the data, reattach the
            // adapter, notify it.
            this.adapter.setDataObject(this.filteredItems);
            this.listView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            String label = StringUtil.concat(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", tradeResponse.__lastUpdated);
            this.timeUpdateView.setText(label);
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onRequestFailed() {

    }

    @Override
    public final void resumeChildren() {
        AppSession sessionManager = AppSession.INSTANCE;
        sessionManager.setCallback(this);
        // The arguments must contain dataKind; a missing key gives null here.
        String dataKind = this.getArguments().getString("dataKind");
        if (dataKind.equals("today")) {
            Date today = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // GMT+8 is used whatever the device zone, so at 20:00 UTC the date sent is already the
            // next day.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String dateString = sdf.format(today);
            RequestSender.sendClientTradesEnquiry(dateString);
        } else {
            RequestSender.sendClientTradesEnquiry(null);
        }
        TextView eventView = ((TextView) getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView));
        eventView.setText(R.string.disclaimer_providedby_lanberel);
        // When the disclaimer button is present, its clicks go to ViewClickListener with code 12.
        if (getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
            Button button = (Button) getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton);
            button.setOnClickListener(new ViewClickListener(this, 12));
        }

    }

    @Override
    public final void pauseChildren() {
        AppSession sessionManager = AppSession.INSTANCE;
        sessionManager.setCallback(null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.marketCode = this.getArguments().getString("currentMarket", "");
        timeUpdateView = getView().findViewById(R.id.timeUpdateTextView);
        listView = getView().findViewById(R.id.infoListView);
        titleView1 = getView().findViewById(R.id.infoTextView1);
        titleView2 = getView().findViewById(R.id.infoTextView2);
        titleView3 = getView().findViewById(R.id.infoTextView3);
        titleView4 = getView().findViewById(R.id.infoTextView4);
        titleView1.setText(R.string.CN_trade_query_deal_title1);
        titleView2.setText(R.string.CN_trade_query_deal_title2);
        titleView3.setText(R.string.CN_trade_query_deal_title3);
        titleView4.setText(R.string.CN_trade_query_deal_title4);
        // Created only while null, so the adapter is reused across view recreation.
        if (adapter == null) {
            adapter = new CnTradeDetailAdapter();
            adapter.dataObject = null;
        }
        listView.setAdapter(adapter);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_trade_info_detail, container, false);
    }
}
