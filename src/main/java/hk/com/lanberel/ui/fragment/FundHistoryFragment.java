/*
 * Requests the client account's fund transfer history for a trailing range of days and shows the
 * reply in the FundIOFragment list. loadData sends the request. onResponse accepts only
 * edda_fund_hist_enq_response messages, stores their whole list and calls showResponse.
 */
package hk.com.lanberel.ui.fragment;

import api.AppSession;
import api.XmlPacket;
import app.adapter.CashIoBaseAdapter;
import app.adapter.CashIoTypedAdapter;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.edda_fund_hist_enq_response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FundHistoryFragment extends FundIOFragment {

	public FundHistoryFragment() {
	}

	/**
	 * variant is ignored.
	 */
	public FundHistoryFragment(int variant) {
	}

	@Override
	public final void onResponse(XmlPacket response, XMLApiResponseMessage msg, int cmdCode) {
		if (msg instanceof edda_fund_hist_enq_response) {
			edda_fund_hist_enq_response fund_hist_enq_response = (edda_fund_hist_enq_response) msg;
			dataList = fund_hist_enq_response.getCashIOList();
			showResponse(msg);
		}
	}

	@Override
	public final void loadData() {
		int d = selectedDays;

		XmlPacket packet = new XmlPacket();
		
		XMLRequestMessage requestMsg = packet.getRequestMessage();
		requestMsg.a_type = "edda_fund_hist_enq";
		final AppSession session = AppSession.current;
		// user_code is set only when the client auth response reports a user login; otherwise the
		// field keeps the value the new packet gave it.
		if (session.getClientAuthResponse().isUserAuth())
			requestMsg.user_code = session.getUserCode();
		requestMsg.client_acc_code = session.getClientAccCode();

		long now = (new Date()).getTime();
		// Same range as the cash record request: selectedDays days before now through one day
		// after now.
		requestMsg.from_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now - 86400000L * d);
		requestMsg.to_date = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH).format(now + 86400000L);
		
		// A failed serialize means no request is sent.
		if (packet.serialize()) {
			session.sendRequest(packet);
		}
	}

	@Override
	public final CashIoBaseAdapter createAdapter() {
		return new CashIoTypedAdapter(0);
	}

}
