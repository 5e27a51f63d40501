/*
 * Shows CashioFragment alone in this activity's fragmentCNtradeHome container. Before adding it,
 * onCreate calls setFragmentLiveCycle(true) on it as a BaseFragment. onEvent reports every event
 * as unhandled.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import app.kyc.BaseFragment;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.CashioFragment;

public class CNTradeDepositActivity extends ExtendedActivity {
    @Override
    public final boolean onEvent(int target, int event, Object data) {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object cashioFragment = null;
        // If construction throws, the exception is printed and cashioFragment stays null, so the
        // setFragmentLiveCycle call below throws NullPointerException. The cast also requires
        // CashioFragment to be a BaseFragment.
        try {
            cashioFragment = new CashioFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((BaseFragment) cashioFragment).setFragmentLiveCycle(true);
        FragmentManager fragmentManager = getFragmentManager();
        // replace discards whatever the container held, and this runs on every onCreate, including
        // recreation of the activity.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentCNtradeHome, (Fragment) cashioFragment);
        transaction.commit();
    }

    @Override
    public final void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cn_trade_home;
    }


}
