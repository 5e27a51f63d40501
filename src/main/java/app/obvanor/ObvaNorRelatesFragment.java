/*
 * Lists warrants or CBBCs related to one stock, with relatedType choosing the header texts (3 or
 * 4) and the request that is sent. refreshMarketInfo either builds a market data URL and sends it
 * through HttpManager, guarded by requestPending, or runs an ObvaNorRelatesRequest through the
 * spice manager. reloadData hands the shared items list to the adapter. relatedType is read in
 * onViewCreated, so setRelatedType must be called before the view is created for the labels to
 * match. getRelatedValue pulls one field out of a JSON reply.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.market.list.RelatesAdapter;
import app.camera.compat.ResponseHandler;
import app.util.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelates;
import hk.lanberel.ketradepro.marketinfo.network.ObvaNorRelatesRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;
import hk.com.lanberel.xml.model.StringUtil;
import config.AppConfig;
import hk.com.lanberel.manager.HttpManager;
import trade.callbacks.TradeWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ObvaNorRelatesFragment extends BaseFragment implements GridDataListener {
	public TextView titleTextView;
	public TextView leftTextView;
	public TextView rightTextView;
	public ListView listView;
	public RelatesAdapter adapter;
	public ObvaNorRelates relates;
	public String stockCode;
	public int relatedType;
	/**
	 * One list instance is shared with the adapter from onViewCreated and cleared in place, so the
	 * adapter and this fragment always see the same entries.
	 */
	public final ArrayList items = new ArrayList();
	public boolean requestPending = false;

	public ObvaNorRelatesFragment() {
		super(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_co_info_related, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		titleTextView = (TextView) view.findViewById(R.id.title_textview);
		leftTextView = (TextView) view.findViewById(R.id.left_textview);
		rightTextView = (TextView) view.findViewById(R.id.right_textview);
		titleTextView.setTextColor(getResources().getColor(R.color.TopToolbarTitleColor));
		// Any relatedType other than 3 or 4 keeps the layout's own texts for the title and the two
		// columns.
		if (relatedType == 3) {
			titleTextView.setText(R.string.obvanor_related_warrants);
			leftTextView.setText(R.string.obvanor_related_call);
			rightTextView.setText(R.string.obvanor_related_put);
		} else if (relatedType == 4) {
			titleTextView.setText(R.string.obvanor_related_cbbcs);
			leftTextView.setText(R.string.obvanor_related_bull);
			rightTextView.setText(R.string.obvanor_related_bear);
		}

		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new RelatesAdapter(0, items);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onShow() {
		refreshMarketInfo();
	}
	
	@Override
	public void refreshMarketInfo() {
		if (StringUtils.hasText(stockCode)) {
			if (AppConfig.getInstance().useDirectApi) {
				try {
					// Numeric codes are zero-padded to five digits, for example "700" becomes
					// "00700"; a non-numeric code makes parseInt throw and is kept unchanged. The
					// padded value is written back into stockCode.
					stockCode = String.format("%05d", Integer.parseInt(stockCode));
				} catch (Throwable t) {
					// do nothing
				}

				long requestTime = System.currentTimeMillis();
				String _sECode = stockCode;
				// The query carries the uid, the code prefixed with "HKEX:", the token from
				// AppConfig and the current time in milliseconds.
				String url = "/api/MarketData/Product?uid=" + AppConfig.getInstance().uid + "&P=HKEX:" + _sECode + "&k=" + AppConfig.getInstance().getFd2Token() + "&fmt=j&f=204,205&req_time=" + requestTime;
				String request = StringUtil.fetchXml(TradeWrapper.getWrapperInstance().getSessionId(), url);

				try {
					// While a request is marked pending, further refreshes return here without
					// sending another one; the URL is still built before this check.
					if (requestPending) {
						return;
					}
					requestPending = true;
					HttpManager.getInstance().get(request, new ResponseHandler(this, 2));
				} catch (Throwable t) {
					t.printStackTrace();
				}
			} else {
				getSpiceManager().execute(new ObvaNorRelatesRequest(relatedType, stockCode), new BalanceRequestListener(this, 12));
			}
			
		} else {
			// Without a code, the cached reply and list are cleared and the emptied list is pushed
			// to the adapter.
			relates = null;
			items.clear();
			reloadData();
		}
	}
	
	@Override
	public void reloadData() {
		// adapter is created in onViewCreated, so this must not run before the view exists.
		adapter.update(items);
	}
	
	@Override
	public void setStockCode(String stockCode) {
		if (this.stockCode != null && stockCode != null && this.stockCode.equals(stockCode)) {
			return;
		}
		
		this.stockCode = stockCode;
		refreshMarketInfo();
	}
	
	public int getRelatedType() {
		return relatedType;
	}
	
	public void setRelatedType(int relatedType) {
		this.relatedType = relatedType;
	}

	/**
	 * Reads fullData.p[0].d[field] as a string. For example
	 * {"p":[{"pid":"HKEX:00700","d":{"x":"1"}}]} with field "x" returns "1". An empty "p" array
	 * gives null, and so does any missing key, including "pid", because every exception is caught.
	 */
	public static String getRelatedValue(final ObvaNorRelatesFragment f, JSONObject fullData, String field) {
		try {
			JSONArray relatedData = fullData.getJSONArray("p");
			if (relatedData != null && relatedData.length() > 0) {
				String pidString = relatedData.getJSONObject(0).getString("pid");
				if (pidString.contains(":")) {
					String pids[] = pidString.split(":");
					String eCode = pids[0];
					String sCode = pids[1];
				}
				return relatedData.getJSONObject(0).getJSONObject("d").getString(field);
			}
		} catch (Throwable e) {
		}
		return null;
	}
}
