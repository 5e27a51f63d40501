/*
 * Hosts a single GreyMarketWebFragment. onCreate hides the footer bar and swaps the fragment into
 * the fragmentCNtradeHome container of the shared activity_cn_trade_home layout. initViews does
 * nothing, and onEvent returns false for every event.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.GreyMarketWebFragment;

import app.kyc.BaseFragment;

public class CNTradeGreyMarketActivity extends ExtendedActivity {

	@Override
    public int getLayoutResourceId() {
    	return R.layout.activity_cn_trade_home;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        findViewById(R.id.footbarView).setVisibility(View.GONE);
        
        BaseFragment fragment = null;
        try {
            fragment = new GreyMarketWebFragment();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        fragment.setFragmentLiveCycle(true);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace removes whatever fragment the container already holds before adding this one, so
        // the container shows only the grey market page.
        fragmentTransaction.replace(R.id.fragmentCNtradeHome, fragment);
        fragmentTransaction.commit();

    }

	@Override
	public final void initViews() {
	}

	@Override
	public final boolean onEvent(int code, int status, Object userInfo) {
		return false;
	}
}
