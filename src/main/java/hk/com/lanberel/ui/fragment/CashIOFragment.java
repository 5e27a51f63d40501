/*
 * Requests the client account's cash in/out records for a trailing range of days and shows the
 * reply in the list that FundIOFragment manages. loadData builds and sends the request. onResponse
 * ignores replies of other message types, takes the list selected by fundIOType and calls
 * showResponse.
 */
package hk.com.lanberel.ui.fragment;

import api.AppSession;
import api.XmlPacket;
import app.adapter.CashIoBaseAdapter;
import app.adapter.CashIoTypedAdapter;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CashIOFragment extends FundIOFragment{

	public CashIOFragment() {
	}

	/**
	 * variant is ignored; this builds the same fragment as the no-argument constructor.
	 */
	public CashIOFragment(int variant) {
	}

	@Override
	public final void onResponse(XmlPacket response, XMLApiResponseMessage msg, int cmdCode) {
		if (msg instanceof cash_io_enq_response) {
			cash_io_enq_response cash_io_enq_response = (cash_io_enq_response) msg;
			// dataList is replaced before showResponse runs, so the display reads the new records.
			dataList = cash_io_enq_response.getCashIOList(fundIOType);

			showResponse(msg);
		}
	}
	
	@Override
	public final void loadData() {
		int d = selectedDays;
		
		XmlPacket packet = new XmlPacket();
		
		XMLRequestMessage requestMsg = packet.getRequestMessage();
		requestMsg.a_type = "cash_io";
		final AppSession session = AppSession.current;
		requestMsg.client_acc_code = session.getClientAccCode();

		long now = (new Date()).getTime();
		// The range starts selectedDays days of 86400000 ms before now and ends one day after now,
		// so today is included. For example, selectedDays 7 gives from = today minus 7 and to =
		// tomorrow.
		requestMsg.from_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now - 86400000L * d);
		requestMsg.to_trade_date = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH).format(now + 86400000L);
		
		// Nothing is sent when serialize reports failure.
		if (packet.serialize()) {
			session.sendRequest(packet);
		}
	}
	
	@Override
	public final CashIoBaseAdapter createAdapter() {
		return new CashIoTypedAdapter(1);
	}

}
