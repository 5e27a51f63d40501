/*
 * Shows one trade query result list chosen by intent extras. createPageFragment reads "title",
 * "content", "market" and, for deals and orders, "kind". It picks a TradeDetailFragment,
 * EntrustListFragment, CashQueryFragment or StockDetailFragment and installs it itself through
 * showFragment into fragment_container. The condition button wired in onCreate is visible only for
 * the cash and stock queries.
 */
package hk.com.lanberel.ui.activity;

import app.alert.ViewClickListener;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.fragment.CashQueryFragment;
import hk.com.lanberel.ui.fragment.EntrustListFragment;
import hk.com.lanberel.ui.fragment.StockDetailFragment;
import hk.com.lanberel.ui.fragment.TradeDetailFragment;

import app.kyc.BaseFragment;

public class CNTradeQueryDetailActivity extends BeforeLoginMainActivity {
	
	public Button conditionButton;
	public int titleRes;
	public String contentType;
	public String marketCode;
	public static final int DEFAULT_INDEX = 0;
	/**
	 * Click handler for the condition button, attached in onCreate.
	 */
	public final ViewClickListener clickListener = new ViewClickListener(this, 21);
	
	@Override
	public int getLayoutResourceId() {
		return R.layout.view_cn_trade_query_detail;
	}

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        

        conditionButton = (Button)findViewById(R.id.conditionSelectButton);
        conditionButton.setOnClickListener(clickListener);
    }

	@Override
	public final Fragment createPageFragment(int position) {
		
		// getExtras() is dereferenced directly, so the launching intent must carry extras; "title"
		// is a string resource id used for the header text.
		titleRes = getIntent().getExtras().getInt("title");
        contentType = getIntent().getExtras().getString("content");

	    Fragment r = null;
		getCNActionBarFragment().setheaderLogoTextViewStr(getResources().getString(titleRes));

		conditionButton = (Button)findViewById(R.id.conditionSelectButton);
        // Theme settings 100 and 101 select cn_pulldown and cn_pulldown_light; any other value
        // leaves the background the layout gave the button.
        if (SettingManager.INSTANCE.getThemeSetting()==100){
			conditionButton.setBackgroundResource(R.drawable.cn_pulldown);
        }else if (SettingManager.INSTANCE.getThemeSetting()==101){
			conditionButton.setBackgroundResource(R.drawable.cn_pulldown_light);
        }
        
        marketCode = getIntent().getExtras().getString("market");
		// contentType is compared case-sensitively. "Deal" and "Entrust" pass the "kind" extra and
		// the market to their fragment, while "Cash" passes only a 30-day window.
		if(contentType.equals("Deal")) {
			
			conditionButton.setVisibility(View.GONE);
			
			String dealKind = getIntent().getExtras().getString("kind");
			String currentMarket = this.marketCode;
		    r = new TradeDetailFragment();
		    Bundle bundle = new Bundle();
		    bundle.putString("dataKind", dealKind);
		    bundle.putString("currentMarket", currentMarket);
		    r.setArguments(bundle);
		} else if(contentType.equals("Entrust")) {
			
			conditionButton.setVisibility(View.GONE);
			
			try {
				String sOrderType = getIntent().getExtras().getString("kind");
				String currentMarket = this.marketCode;
			    r = new EntrustListFragment();
			    Bundle bundle = new Bundle();
			    bundle.putString("orderKind", sOrderType);
			    bundle.putString("currentMarket", currentMarket);
			    r.setArguments(bundle);
			} catch (Exception e) {
				e.printStackTrace();
				r = null;
			}			
		} else if(contentType.equals("Cash")) {
			
			conditionButton.setVisibility(View.VISIBLE);
			
			r = new CashQueryFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("cashdays", 30);
			r.setArguments(bundle);
		} else if(contentType.equals("Stock")) {
			
			conditionButton.setVisibility(View.VISIBLE);
			
			String currentMarket = this.marketCode;
			r = new StockDetailFragment();
			Bundle bundle = new Bundle();
			// Stock detail gets the same fixed 30-day window as the cash query, plus the current
			// market code.
			bundle.putInt("stockdays", 30);
			bundle.putString("currentMarket", currentMarket);
			r.setArguments(bundle);
		}
		
		showFragment(r);
		
		// Returns null because showFragment has already placed the fragment, so the caller gets no
		// page fragment from this activity.
		return null;
	}
	
	/**
	 * The argument must be a BaseFragment, since it is cast to set its lifecycle flag; it then
	 * replaces whatever fragment_container holds.
	 */
	public final void showFragment(Fragment fragment) {
		((BaseFragment) fragment).setFragmentLiveCycle(true);
		FragmentManager fm = getFragmentManager();
	    FragmentTransaction fragmentTransaction = fm.beginTransaction();
	    fragmentTransaction.replace(R.id.fragment_container, fragment);
	    fragmentTransaction.commit();
	}

}
