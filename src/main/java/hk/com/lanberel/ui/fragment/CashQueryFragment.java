/*
 * Shows the cash in/out records of the current client account over a span of days.
 * onActivityCreated reads the day count, binds the four header views and attaches an adapter.
 * resumeChildren registers this fragment as the session callback and sends a cash_io enquiry.
 * onResponse turns each returned cash record into a row model, refreshes the list and prints the
 * last-updated time, and pauseChildren unregisters the callback.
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
import api.ResponseCallback;
import app.adapter.CashQueryAdapter;
import app.alert.ViewClickListener;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.CNTradeQueryCashModel;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class CashQueryFragment extends BaseFragment implements ResponseCallback {
    /**
     * Look-back span in days: the cashdays argument, or 30 when there are no arguments; a bundle
     * without that key yields 0 from getInt.
     */
    public int days;
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public TextView titleView4;
    public ListView listView;
    public TextView timeUpdateView;
    /**
     * Row models built from cashItems, one per record, in the same order.
     */
    public ArrayList cashModels = null;
    public cash_io_enq_response cashResponse = null;
    public ArrayList cashItems = null;
    public CashQueryAdapter adapter = null;

    @Override
    public final void onResponse(XmlPacket requestBean, XMLApiResponseMessage responseBean, int action) {
        // Null and other response types are ignored, and a response with null cash leaves the list
        // and timestamp unchanged.
        if (responseBean != null && (responseBean instanceof cash_io_enq_response)) {
            this.cashResponse = (cash_io_enq_response) responseBean;
            if (this.cashResponse.cash != null) {
                this.cashItems = (ArrayList) this.cashResponse.cash;
                this.cashModels = new ArrayList();
                for (int i = 0; i < this.cashItems.size(); i++) {
                    cash_io_enq_response_cash cashModel = (cash_io_enq_response_cash) this.cashItems.get(i);
                    // Each row takes tran_type, create_time, amount and status from the record;
                    // the third column holds the same fixed label for every row.
                    this.cashModels.add(new CNTradeQueryCashModel(cashModel.tran_type, cashModel.create_time, "支票", cashModel.amount, cashModel.status));
                }
                // The adapter is set on the list again after its data is replaced and then
                // notified, so the new rows are drawn.
                this.adapter.setDataObject(this.cashModels);
                this.listView.setAdapter(this.adapter);
                this.adapter.notifyDataSetChanged();
                // The label text is looked up through ExtendedApplication.topActivity, not through
                // this fragment.
                String label = StringUtil.concat(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", this.cashResponse.__lastUpdated);
                this.timeUpdateView.setText(label);
            }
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
        // Registered before the request is sent, so the reply reaches onResponse.
        sessionManager.setCallback(this);
        int days = this.days;
        XmlPacket request = new XmlPacket();
        XMLRequestMessage reqBean = request.getRequestMessage();
        reqBean.a_type = "cash_io";
        reqBean.client_acc_code = sessionManager.getClientAccCode();
        long currentDate = new Date().getTime();
        long oneDayInms = 86400000;
        // The product is computed in long, so large day counts cannot overflow int; with days = 30
        // the range starts 30 times 86,400,000 ms before now.
        long fromLong = currentDate - (oneDayInms * (long) days);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        reqBean.from_trade_date = sdf.format(new Date(fromLong));
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The end date is one day after today; both dates use the device's default time zone.
        reqBean.to_trade_date = sdf1.format(new Date(currentDate + oneDayInms));
        // Nothing is sent when serialize returns false, and the list then keeps its previous rows.
        if (request.serialize())
            sessionManager.sendRequest(request);
        TextView eventView = ((TextView) getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView));
        eventView.setText(R.string.disclaimer_providedby_lanberel);
        // The disclaimer button may be absent from the footer; when present, its clicks go to
        // ViewClickListener with code 11.
        if (getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
            Button button = (Button) getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton);
            button.setOnClickListener(new ViewClickListener(this, 11));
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
        // A bundle without cashdays still takes this branch.
        if (this.getArguments() != null)
            this.days = this.getArguments().getInt("cashdays");
        else
            this.days = 30;

        timeUpdateView = getView().findViewById(R.id.timeUpdateTextView);
        listView = getView().findViewById(R.id.infoListView);
        titleView1 = getView().findViewById(R.id.infoTextView1);
        titleView2 = getView().findViewById(R.id.infoTextView2);
        titleView3 = getView().findViewById(R.id.infoTextView3);
        titleView4 = getView().findViewById(R.id.infoTextView4);
        titleView1.setText(R.string.CN_trade_query_cash_title1);
        titleView2.setText(R.string.CN_trade_query_cash_title2);
        titleView3.setText(R.string.CN_trade_query_cash_title3);
        titleView4.setText(R.string.CN_trade_query_cash_title4);
        // The adapter is created only while the field is null, so it is reused when the view is
        // recreated.
        if (adapter == null) {
            adapter = new CashQueryAdapter();
            adapter.items = null;
        }
        listView.setAdapter(adapter);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.view_cn_trade_query_cash, container, false);
    }
}
