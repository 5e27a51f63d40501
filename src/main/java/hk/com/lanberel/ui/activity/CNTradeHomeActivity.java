/*
 * Generic host that instantiates by reflection the fragment class named in the "ClassName" intent
 * extra and places it in the fragmentCNtradeHome container of activity_cn_trade_home. initViews
 * and onEvent do nothing, and onEvent returns false.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import app.kyc.BaseFragment;

public class CNTradeHomeActivity extends ExtendedActivity {

	@Override
    public int getLayoutResourceId() {
    	return R.layout.activity_cn_trade_home;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        BaseFragment fragment = null;
        try {
        	Intent i = getIntent();
        	String name = i.getStringExtra("ClassName");
            // The named class must be a BaseFragment subclass with an accessible no-argument
            // constructor. A missing name, an unknown class or a failed construction lands in the
            // catch, which only prints the stack trace.
            fragment = (BaseFragment) Class.forName(name).newInstance();

		} catch (Exception e) {
        	e.printStackTrace();
        }
        fragment.setFragmentLiveCycle(true);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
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
