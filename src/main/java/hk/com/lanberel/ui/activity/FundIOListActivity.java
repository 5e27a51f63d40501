/*
 * Hosts one list fragment, a cash in/out list or a fund history list, picked from the intent's
 * FundIO type extra. onCreate may replace listFragment before committing the transaction. onResume
 * therefore refreshes whichever fragment was committed, and only when the session's client auth
 * response reports an authenticated user.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.CashIOFragment;
import hk.com.lanberel.ui.fragment.FundHistoryFragment;
import hk.com.lanberel.ui.fragment.FundIOFragment;
import hk.com.lanberel.xml.model.cash_io_enq_response;

import api.AppSession;

public class FundIOListActivity extends ExtendedActivity {
	
	/**
	 * Default fragment. onCreate replaces it only when the extra equals EDDA_DEPOSIT.
	 */
	public FundIOFragment listFragment = new CashIOFragment(0);

	@Override
	public final boolean onEvent(int action, int category, Object data) {
		return false;
	}

	@Override
	public int getLayoutResourceId() {
		// debugMode selects the cn layout variant. Both variants need R.id.fundIOListFragment,
		// because onCreate replaces that container.
		return ExtendedApplication.debugMode ? R.layout.activity_cn_fundiolist : R.layout.activity_fundiolist;
	}

	@Override
	public final void initViews() {}

    @Override
    public final void onCreate(Bundle paramBundle)
    {
      super.onCreate(paramBundle);
      // A missing extras bundle or an extra of another type throws here. The exception is logged
      // and the default cash list stays in place.
      try
      {
        cash_io_enq_response.FundIOType localFundIOType = (cash_io_enq_response.FundIOType)getIntent().getExtras().get(FundIOFragment.FUNDIO_TYPE_KEY);
        if (localFundIOType == cash_io_enq_response.FundIOType.EDDA_DEPOSIT) {
          listFragment = new FundHistoryFragment(0);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      // The transaction runs after the fragment choice so that the container receives the final
      // fragment.
      FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
      localFragmentTransaction.replace(R.id.fundIOListFragment, listFragment);
      localFragmentTransaction.commit();
    }
    

	@Override
	public final void onResume() {
		super.onResume();
		// Any throwable from the session lookup or from the refresh is swallowed. The list is then
		// not refreshed and resume continues.
		try{
			  final AppSession session = AppSession.instance;
			  final boolean isUserAuth = session.getClientAuthResponse().isUserAuth();
			  if(isUserAuth) listFragment.resumeChildren();
		}catch(Throwable ignored){}
	}

}
