/*
 * Shows a list of top-20 counters for the SG market on SGX, picked by a market index. onCreate
 * reads that index from the "MarketIndex" argument and registers the receiver for the top-counter
 * action. Each onShow then sends an HTTP request whose "type" parameter is that index.
 * onViewCreated only sets up the column headers, the footer tip and the ListView reference.
 */
package app.obvanor;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import util.IntentFilterFactory;
import app.market.list.MarketPhillipAdapter;
import app.util.BroadcastHelper;
import com.joanzapata.pdfview.HttpConnectionManager;
import hk.com.lanberel.chao.trade.R;
import config.AppConfig;
import config.ChartSettings;

import java.util.ArrayList;

public final class MarketPhillipFragment extends BaseFragment {

    /**
     * Sent as the "type" query parameter of each request. It stays 0 when the fragment has no
     * arguments or no "MarketIndex" key.
     */
    public int marketIndex = 0;

    public ListView listView;
    public MarketPhillipAdapter adapter;
    public ArrayList quoteList = new ArrayList();
    private BroadcastReceiver topCounterReceiver;

    public MarketPhillipFragment() {
        super(0);
    }

    @Override
    public final void onShow() {
        String host = AppConfig.host;
        int type = marketIndex;
        // Only the host, the device id and the type vary; market, exchange and the count of 20 are
        // fixed. For example, marketIndex 2 gives a URL ending in "&type=2".
        String url = "https://" + AppConfig.host + "/rest_api_server?format=json&action=quote_enq_top_counters&app_type=2&market=SG&exchange_code=SGX&top=20&device_id=" + AppConfig.getInstance().getDevice_id() + "&type=" + type;
        try {
            // Any exception from building or sending the request is only printed, so the list
            // keeps whatever it showed before.
            HttpConnectionManager.getInstance().sendHttpRequest(this.getActivity(), url, HttpConnectionManager.getInstance().QUOTE_ENQ_TOP_COUNTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            String host = AppConfig.host;
            // getInt returns the default 0 when the key is absent.
            this.marketIndex = bundle.getInt("MarketIndex", 0);
        }

        // The receiver is registered in onCreate, before any onShow request is sent. It listens
        // for the QUOTE_ENQ_TOP_COUNTER action, and the response handling lives in
        // MultiActionReceiver. onDestroy unregisters it.
        IntentFilter filter = IntentFilterFactory.create("QUOTE_ENQ_TOP_COUNTER");
        topCounterReceiver = new MultiActionReceiver(this, 1);
        BroadcastHelper.register(this.getContext(), topCounterReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        // Must pass the same instance registered in onCreate. Unregistering a receiver that is not
        // registered makes Android throw IllegalArgumentException.
        getContext().unregisterReceiver(topCounterReceiver);
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_market_phillip, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View v = this.getView();

        if(v != null) {
            TextView left1 = (TextView) v.findViewById(R.id.left_textview1);
            TextView left2 = (TextView) v.findViewById(R.id.left_textview2);
            TextView mid1 = (TextView) v.findViewById(R.id.mid_textview1);
            TextView mid2 = (TextView) v.findViewById(R.id.mid_textview2);
            TextView right1 = (TextView) v.findViewById(R.id.right_textview1);
            TextView right2 = (TextView) v.findViewById(R.id.right_textview2);
            TextView hidden = (TextView) v.findViewById(R.id.toggle_textview);
            // All seven header cells take the text color from ChartSettings so they follow the
            // app's chart theme.
            int color = ChartSettings.instance.riseColor;
            int textColor = ChartSettings.instance.textColor;

            left1.setTextColor(textColor);
            left2.setTextColor(textColor);
            mid1.setTextColor(textColor);
            mid2.setTextColor(textColor);
            right1.setTextColor(textColor);
            right2.setTextColor(textColor);
            hidden.setTextColor(textColor);

            left1.setText(R.string.market_stock_quote_header_code);
            left2.setText(R.string.market_stock_quote_header_name);
            mid1.setText(R.string.market_stock_quote_header_nominal);
            mid2.setText(R.string.market_stock_quote_header_today_change);
            right1.setText(R.string.market_stock_quote_header_chg);
            right2.setText(R.string.market_stock_quote_header_chgper);

            // The right column loses its background and its toolbar is hidden. The toggle cell is
            // turned visible instead, to serve as the action column header.
            v.findViewById(R.id.right_view).setBackground(null);
            v.findViewById(R.id.right_toolbar).setVisibility(View.GONE);

            hidden.setVisibility(View.VISIBLE);
            hidden.setText(R.string.market_stock_quote_header_action);
        }


        View v3 = this.getView();
        if(v3 != null) {
            // The bottom text view shows the delayed-data tip under the list.
            TextView text = (TextView) v3.findViewById(R.id.textviewBottom);
            text.setText(R.string.index_delayed_tip);
        }

        // Only the reference is stored here. No adapter is assigned to the list in this method.
        listView = (ListView) view.findViewById(R.id.listView);
    }

}
