/*
 * Shows the IPO application list. onCreate creates a SecIPOAppListFragment, calls
 * setFragmentLiveCycle(true) on it and replaces the contents of fragmentCNtradeHome in the shared
 * activity_cn_trade_home layout with it. initViews is empty, and onEvent returns false for every
 * event.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.SecIPOAppListFragment;

import app.kyc.BaseFragment;

public class CNTradeIPOActivity extends ExtendedActivity {

	@Override
    public int getLayoutResourceId() {
    	return R.layout.activity_cn_trade_home;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        BaseFragment fragment = null;
        try {
            fragment = new SecIPOAppListFragment();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        fragment.setFragmentLiveCycle(true);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentCNtradeHome, fragment);
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns rather than during it.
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
