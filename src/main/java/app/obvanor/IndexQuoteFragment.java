/*
 * Shows a table of index quotes for the HK, Global or China group chosen by indexType.
 * refreshMarketInfo takes that group's index codes and real-time flag from AppConfig, records the
 * flag and sends an IndexesQuoteRequest through the spice manager. reloadData then writes the
 * real-time or delayed tip under the table and passes the shared indexesQuote object to the
 * adapter. onShow starts each refresh.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.market.list.IndexQuoteAdapter2;
import config.IndexType;

import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.network.IndexesQuoteRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;
import hk.com.lanberel.xml.model.StringUtil;

import java.util.Arrays;

public final class IndexQuoteFragment extends BaseFragment {

    /**
     * Must be set through setIndexType before the view is created, because onViewCreated copies it
     * into the adapter and hides a column based on it.
     */
    public IndexType indexType;
    public TextView bottomTextView;

    public IndexQuoteAdapter2 adapter;

    /**
     * Starts empty; reloadData places it after the real-time tip.
     */
    public String suffix = "";
    /**
     * The same object goes to the adapter at creation and again in reloadData.
     */
    public IndexesQuote indexesQuote = new IndexesQuote();
    /**
     * Captured from the request when it is sent, so reloadData shows the tip that matches the data
     * that was asked for.
     */
    public boolean realTime;

    public IndexQuoteFragment() {
        super(0);
    }

    public IndexType getIndexType() { return indexType; }
    public void setIndexType(IndexType type) {
        indexType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_table_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bottomTextView = (TextView) view.findViewById(R.id.bottom_textview);

        adapter = new IndexQuoteAdapter2(indexesQuote);
        adapter.indexType = indexType;
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);

        View rootView = getView();

        View header = rootView.findViewById(R.id.listview_header);

        TextView leftTextView1 = (TextView) rootView.findViewById(R.id.left_textview1);
        TextView midTextView1 = (TextView) rootView.findViewById(R.id.mid_textview1);
        TextView midTextView2 = (TextView) rootView.findViewById(R.id.mid_textview2);
        TextView rightTextView1 = (TextView) rootView.findViewById(R.id.right_textview1);
        TextView rightTextView2 = (TextView) rootView.findViewById(R.id.right_textview2);

        View rightView1 = rootView.findViewById(R.id.right_view);
        rightView1.setBackground(null);

        // The Global table has no today-range column.
        if(indexType == IndexType.Global)
            midTextView2.setVisibility(View.GONE);

        // The header colour comes from ChartSettings; the hidden-able today-range header keeps its
        // default colour.
        int headerColor = config.ChartSettings.instance.headerColor;
        leftTextView1.setTextColor(headerColor);
        midTextView1.setTextColor(headerColor);
        rightTextView1.setTextColor(headerColor);
        rightTextView2.setTextColor(headerColor);

        leftTextView1.setText(R.string.market_index_header_code);
        midTextView1.setText(R.string.market_index_header_last);
        midTextView2.setText(R.string.market_index_header_todayrange);
        rightTextView1.setText(R.string.market_index_header_chg);
        rightTextView2.setText(R.string.market_index_header_chgper);

    }

    @Override
    public void refreshMarketInfo() {
        IndexesQuoteRequest request = new IndexesQuoteRequest();
        String[] indexCodes = null;
        // An indexType other than these three leaves indexCodes null, so no request is sent.
        if(indexType == IndexType.HK) {
            config.AppConfig.getInstance().isHKIndexesRealTime();
            indexCodes = config.AppConfig.getInstance().getHKIndexesCode();
            request.setRequest(indexType, Arrays.asList(indexCodes), config.AppConfig.getInstance().isHKIndexesRealTime());
        }
        else if(indexType == IndexType.Global) {
            config.AppConfig.getInstance().isWorldIndexesRealTime();
            indexCodes = config.AppConfig.getInstance().getWorldIndexCode();
            request.setRequest(indexType, Arrays.asList(indexCodes), config.AppConfig.getInstance().isWorldIndexesRealTime());
        }
        else if(indexType == IndexType.China) {
            config.AppConfig.getInstance().isChinaIndexesRealTime();
            indexCodes = config.AppConfig.getInstance().getChinaIndexesCode();
            request.setRequest(indexType, Arrays.asList(indexCodes), config.AppConfig.getInstance().isChinaIndexesRealTime());
        }

        // With no codes, for example an empty configured list, nothing is requested and the tip
        // line is hidden.
        if(indexCodes != null && indexCodes.length > 0) {
            realTime = request.isRealTime();
            getSpiceManager().execute(request, new BalanceRequestListener(this, 15));
        }
        else {
            bottomTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onShow() {
        refreshMarketInfo();
    }

    @Override
    public void reloadData() {
        if(realTime) {
            // Passes the real-time tip, a single space and suffix to StringUtil.appendText
            // together with bottomTextView.
            StringUtil.appendText(getString(R.string.index_rt_tip), " ", suffix, bottomTextView);
            bottomTextView.setVisibility(View.VISIBLE);
        }
        else {
            bottomTextView.setText(getString(R.string.index_delayed_tip));
            bottomTextView.setVisibility(View.VISIBLE);
        }

        // The type is copied again so the adapter matches a type changed after the view was
        // created.
        adapter.indexType = indexType;
        adapter.setData(indexesQuote);
    }

}
