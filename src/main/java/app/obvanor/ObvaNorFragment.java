/*
 * Fragment keyed by a stock code that schedules a delayed data refresh whenever the code changes.
 * It reads an ObvaNorIndex argument in onCreate and registers a receiver for the QUOTE_ENQ_CO_INFO
 * action. That receiver stays registered until onDestroy. The view is inflated from a two-column
 * layout, and its list and spinner are kept in fields.
 */
package app.obvanor;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import app.AppContext;
import config.AppConfig;
import util.IntentFilterFactory;
import app.market.list.QuoteTableAdapter;
import app.ui.listeners.DispatchRunnable;
import app.util.BroadcastHelper;
import app.util.StringUtils;
import hk.com.lanberel.chao.trade.R;

public final class ObvaNorFragment extends BaseFragment implements
        GridDataListener  {

	public String stockCode;
	public ListView listView;
	
	/**
	 * Stays 0 unless the ObvaNorIndex argument is supplied.
	 */
	public int obvaNorIndex = 0;
	
	public Spinner spinner;
	
	public String[] codeList;
    public QuoteTableAdapter table;

    private BroadcastReceiver coInfoReceiver;

	public ObvaNorFragment() {
		super(0);
	}

	public static ObvaNorFragment newInstance() {
		
		ObvaNorFragment fragment = new ObvaNorFragment();
		Bundle bundle = new Bundle();
        // Set arguments
        fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onShow() {
		refreshMarketInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, or without the key, obvaNorIndex stays 0.
		if(getArguments() != null){
			Bundle bundle = getArguments();
			if (bundle != null) {
				obvaNorIndex = bundle.getInt("ObvaNorIndex", 0);
			}
		}

        // The receiver registered below is bound to this fragment and removed again in onDestroy.
        final IntentFilter Intent = IntentFilterFactory.create("QUOTE_ENQ_CO_INFO");
        coInfoReceiver = new androidx.appcompat.app.f0_2(this, 26);
        BroadcastHelper.registerReceiver(this.getContext(), coInfoReceiver, Intent);
	}

    @Override
    public void onDestroy() {
        // The null check and reset keep a second onDestroy from unregistering the same receiver
        // twice.
        if (coInfoReceiver != null) {
            this.getContext().unregisterReceiver(coInfoReceiver);
            coInfoReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co_info_phillip_two_column, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listView);

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        spinner = (Spinner) view.findViewById(R.id.spinner);
    }

    @Override
    public void refreshMarketInfo() {
		
		// Nothing is scheduled until stockCode has text. Otherwise a DispatchRunnable with this
		// fragment is posted to run 500 ms later.
		if (StringUtils.hasText(stockCode)) {
			// Refresh shares grid view
			AppConfig.getInstance().attachActivity(getActivity());
			AppContext.postDelayed(new DispatchRunnable(this, 23), 500L);
		}
		
	}
	
    /**
     * A refresh runs when either the old or the new code is null, or when they differ. Setting
     * "0005" twice refreshes only once. Setting null does refresh, but refreshMarketInfo then does
     * nothing.
     */
    @Override
	public void setStockCode(String code) {
		
		if(this.stockCode ==null || code == null){
		this.stockCode = code;
		this.refreshMarketInfo();
			
		} else if(!this.stockCode.equals(code)){
			
			this.stockCode = code;
			this.refreshMarketInfo();
		}  
	}
		
}
