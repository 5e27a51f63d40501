/*
 * Shows the account's share movements for one market over a range of days. onActivityCreated reads
 * the day count and market from the arguments, binds the title and list views and makes the
 * adapter once. resumeChildren registers this fragment as the session callback and sends a
 * "stock_io" query, and pauseChildren removes it again. A reply reaches onResponse, which rebuilds
 * the rows, rebinds the list and writes the last-updated footer. onResponse uses the adapter and
 * list view, so onActivityCreated must have run before any reply arrives.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.adapter.CnTradeStockAdapter;
import app.alert.ViewClickListener;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.CNTradeQueryStockModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.stock_io_response;
import hk.com.lanberel.xml.model.stock_io_response_stock;

/**
 * Lists the shares put into or taken out of the client account in one market over the last
 * `days` days (the CN trade query "Stock" page), the same way CashQueryFragment lists cash.
 */
public final class StockDetailFragment extends BaseFragment implements ResponseCallback {
    /**
     * Days back from today to query; 30 when the arguments are missing or lack "stockdays".
     */
    public int days;
    /**
     * Sent as the request's exchange_code; stays null when there are no arguments or the key is
     * absent.
     */
    public String market;
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public TextView titleView4;
    public ListView listView;
    public TextView timeUpdateView;
    /**
     * Each reply with a stock list replaces this with a new list, so old rows are never mixed in.
     */
    public ArrayList<CNTradeQueryStockModel> stockModels = null;
    public stock_io_response stockResponse = null;
    public CnTradeStockAdapter adapter = null;

    @Override
    public final void onResponse(XmlPacket requestBean, XMLApiResponseMessage responseBean, int action) {
        // Other replies are ignored; a reply without a stock list keeps the rows shown.
        if (responseBean instanceof stock_io_response) {
            this.stockResponse = (stock_io_response) responseBean;
            if (this.stockResponse.stock != null) {
                this.stockModels = new ArrayList<>();
                for (stock_io_response_stock entry : this.stockResponse.stock) {
                    // One row per entry, in the order the reply lists them.
                    this.stockModels.add(new CNTradeQueryStockModel(entry.tran_type, entry.create_time, entry.product_code, entry.product_name, entry.qty, entry.status));
                }
                this.adapter.setDataObject(this.stockModels);
                this.listView.setAdapter(this.adapter);
                this.adapter.notifyDataSetChanged();
                // Footer reads the localized label, a space, then the reply's own update time.
                this.timeUpdateView.setText(StringUtil.concat(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", this.stockResponse.__lastUpdated));
            }
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void resumeChildren() {
        AppSession sessionManager = AppSession.INSTANCE;
        // The callback is registered before sending so that the reply reaches onResponse.
        sessionManager.setCallback(this);
        XmlPacket request = new XmlPacket();
        XMLRequestMessage reqBean = request.getRequestMessage();
        reqBean.a_type = "stock_io";
        reqBean.client_acc_code = sessionManager.getClientAccCode();
        reqBean.exchange_code = this.market;
        // From `days` days back up to tomorrow, so today falls inside the range.
        long now = new Date().getTime();
        long oneDay = 86400000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // With days 30 the range starts 30 × 86400000 ms before now and ends 86400000 ms after
        // now. Both ends are formatted in the device's default time zone.
        reqBean.from_trade_date = format.format(new Date(now - oneDay * (long) this.days));
        reqBean.to_trade_date = format.format(new Date(now + oneDay));
        // When serialize fails nothing is sent and the rows already shown stay.
        if (request.serialize()) {
            sessionManager.sendRequest(request);
        }
        // Each footer view is looked up and null-checked, so a layout without them still works.
        View footer = getView().findViewById(R.id.footbarFragment);
        if (footer != null) {
            TextView eventView = (TextView) footer.findViewById(R.id.rightFooterBarTimeTextView);
            if (eventView != null) {
                eventView.setText(R.string.disclaimer_providedby_lanberel);
            }
            Button button = (Button) footer.findViewById(R.id.leftFooterBarDisclaimerButton);
            if (button != null) {
                button.setOnClickListener(new ViewClickListener(this, 14));
            }
        }
    }

    @Override
    public final void pauseChildren() {
        // Without a callback, replies that arrive while paused no longer reach onResponse and its
        // views.
        AppSession.INSTANCE.setCallback(null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            this.days = getArguments().getInt("stockdays", 30);
            this.market = getArguments().getString("currentMarket");
        } else {
            this.days = 30;
        }
        timeUpdateView = getView().findViewById(R.id.timeUpdateTextView);
        listView = getView().findViewById(R.id.infoListView);
        titleView1 = getView().findViewById(R.id.infoTextView1);
        titleView2 = getView().findViewById(R.id.infoTextView2);
        titleView3 = getView().findViewById(R.id.infoTextView3);
        titleView4 = getView().findViewById(R.id.infoTextView4);
        titleView1.setText(R.string.CN_trade_query_stock_title1);
        titleView2.setText(R.string.CN_trade_query_stock_title2);
        titleView3.setText(R.string.CN_trade_query_stock_title3);
        titleView4.setText(R.string.CN_trade_query_stock_title4);
        // The adapter outlives view recreation; only its binding to the new list view is redone.
        if (adapter == null) {
            adapter = new CnTradeStockAdapter();
            // The list starts empty until the first reply sets data through setDataObject.
            adapter.stocks = null;
        }
        listView.setAdapter(adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the cash query layout, which holds the same list, title and footer views.
        return inflater.inflate(R.layout.view_cn_trade_query_cash, container, false);
    }
}
