/*
 * Shows a list of world index quotes with a styled header and a delayed-data footer. Each onShow
 * builds a JSON REST request from the configured server host and the device id and hands it to the
 * shared HTTP manager with the world-indices request type. Results arrive as a broadcast with
 * action QUOTE_ENQ_WORLD_INDICES_CALL. The receiver for it is registered in onCreate and removed
 * in onDestroy, so it listens for the fragment's whole lifetime rather than only while visible.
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

import androidx.appcompat.app.f0_2;

import com.joanzapata.pdfview.HttpConnectionManager;

import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;

import config.AppConfig;
import config.ChartSettings;
import app.market.list.IndexQuoteAdapter;
import app.util.BroadcastHelper;

public final class WorldIndicesFragment extends BaseFragment {
    public IndexQuoteAdapter adapter;
    public ListView listView;
    public ArrayList items = new ArrayList();
    /**
     * Kept in a field so onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver indicesReceiver;

    public WorldIndicesFragment() {
        super(0);
    }

    @Override // BaseFragment
    public final void onShow() {
        String url = AppConfig.serverHost;
        StringBuilder sb = new StringBuilder("https://");
        sb.append(AppConfig.serverHost);
        // The query fixes format=json, the world-indices action and app_type=2; only device_id
        // varies, appended next.
        sb.append("/rest_api_server?format=json&action=quote_enq_world_indices&app_type=2");
        String baseUrl = sb.toString();
        String url2 = ((baseUrl + "&device_id=") + AppConfig.getInstance().getDevice_id());
        try {
            // Failures while sending are printed and swallowed, so the list keeps its previous
            // items.
            HttpConnectionManager.getInstance().sendHttpRequest(getActivity(), url2, HttpConnectionManager.getInstance().QUOTE_ENQ_WORLD_INDICES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // BaseFragment, Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("QUOTE_ENQ_WORLD_INDICES_CALL");
        indicesReceiver = new f0_2(this, 27);
        // Registration happens once per fragment creation; onDestroy relies on this having run,
        // since unregistering a receiver that was never registered throws.
        BroadcastHelper.register(getContext(), indicesReceiver, intentFilter);
    }

    @Override // Fragment
    public final void onDestroy() {
        getContext().unregisterReceiver(indicesReceiver);
        super.onDestroy();
    }

    @Override // Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_index_phillip, viewGroup, false);
    }

    @Override // Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View view2 = getView();
        if (view2 != null) {
            TextView leftView1 = (TextView) view2.findViewById(R.id.left_textview1);
            TextView midView1 = (TextView) view2.findViewById(R.id.mid_textview1);
            TextView midView2 = (TextView) view2.findViewById(R.id.mid_textview2);
            TextView rightView1 = (TextView) view2.findViewById(R.id.right_textview1);
            TextView rightView2 = (TextView) view2.findViewById(R.id.right_textview2);
            int parseColor = ChartSettings.instance.primaryColor;
            // All five header labels use the header text color from the chart settings.
            int parseColor2 = ChartSettings.instance.headerTextColor;
            leftView1.setTextColor(parseColor2);
            midView1.setTextColor(parseColor2);
            midView2.setTextColor(parseColor2);
            rightView1.setTextColor(parseColor2);
            rightView2.setTextColor(parseColor2);
            // Clears the right header cell's background.
            view2.findViewById(R.id.right_view).setBackground(null);
            leftView1.setText(R.string.market_index_header_code);
            midView1.setText(R.string.market_index_header_last);
            midView2.setText(R.string.market_stock_quote_header_today_change);
            rightView1.setText(R.string.market_stock_quote_header_chg);
            rightView2.setText(R.string.market_stock_quote_header_chgper);
        }
        View view3 = getView();
        if (view3 != null) {
            ((TextView) view3.findViewById(R.id.textviewBottom)).setText(R.string.index_delayed_tip);
        }
        // The list is looked up from the view passed in, which is the layout inflated in
        // onCreateView.
        this.listView = (ListView) view.findViewById(R.id.listView);
    }
}
