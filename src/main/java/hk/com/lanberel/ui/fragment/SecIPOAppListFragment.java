/*
 * Lists open IPOs and the client's IPO applications in two list views and routes events from them.
 * While resumed it is the AppSession callback and UI context and asks PortfolioRefresher for a
 * full refresh; onResponse then puts the IPO master list into the current-IPO adapter and the
 * application list into the applied-IPO adapter, and updates the last-updated footer. Adapter
 * events come back through onEvent, which opens the application screen for an IPO or asks to
 * confirm cancelling an application.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.AppliedIpoAdapter;
import app.adapter.CurrentIpoAdapter;
import app.AppContext;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.IPOAppActivity;
import hk.com.lanberel.xml.model.TextUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_ipo_enq_response;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;

import api.XmlPacket;
import trading.PortfolioRefresher;
import api.ResponseCallback;
import api.AppSession;
import kyc.BaseTradeFragment;

/**
 * Shows current IPOs and the client's applied IPOs. Responses delivered through AppSession
 * fill the two adapters.
 */
public class SecIPOAppListFragment extends BaseTradeFragment implements ResponseCallback {

	/**
	 * Inflated once and reused by later onCreateView calls, so its views, including the debug
	 * footer text, are kept when the fragment's view is created again.
	 */
	public View rootView;
	
	//----------------------------
	// Response
	//----------------------------
	public ipo_master_enq_response ipoMasterResponse = null;
	/**
	 * EIPO list from the latest master response; the whole response stays in ipoMasterResponse for
	 * the application screen.
	 */
	public ArrayList ipoList = null;
	
	public CurrentIpoAdapter ipoListAdapter = null;
	public ListView ipoListView = null;
	
	public AppliedIpoAdapter appliedIPOAdapter = null;
	public ListView appliedIPOListView = null;
	
	//----------------------------
	// Fragment
	//----------------------------
	@Override
	public final void onStart() {
		super.onStart();

		Bundle arguments = this.getArguments();

	}

	
	@Override
	public final void resumeChildren() {
		ExtendedActivity activity = (ExtendedActivity)this.getActivity();
		AppSession ts = AppSession.INSTANCE;
		// The callback and UI context are set before the refresh state is reset and a full refresh
		// is requested; pauseChildren clears both.
		ts.setCallback(this);
		ts.setUIContext(activity);
		
		PortfolioRefresher.resetRefreshState();
		PortfolioRefresher.requestFullRefresh();
		
	}
	
	@Override
	public final void pauseChildren() {
		AppSession ts = AppSession.INSTANCE;
		ts.setCallback(null);
		ts.setUIContext(null);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			
		Activity currentActivity = this.getActivity();
		
		this.ipoListView = (ListView)this.getView().findViewById(R.id.currIPOListView);
		
    	if (this.ipoListView != null) {
    		
	    	LayoutInflater inflater = currentActivity.getLayoutInflater();
	    	View emptyView = inflater.inflate(R.layout.view_empty_list, null);
	    	
	    	ViewGroup parent = ((ViewGroup)this.ipoListView.getParent()); 
	    	// The empty-list view is added to the list's parent only when none is set yet, so
	    	// reusing the cached root does not stack extra empty views; otherwise the newly
	    	// inflated one is dropped.
	    	if (this.ipoListView.getEmptyView() == null) {
	    		parent.addView(emptyView);
	    		this.ipoListView.setEmptyView(emptyView);
	    	}
    		
    		// Adapters are created once with no items and layout id 0 and kept across view
    		// recreations; each time they are attached again and given this fragment as event
    		// callback.
    		if (this.ipoListAdapter == null) {
    			CurrentIpoAdapter adapter = new CurrentIpoAdapter();
    			adapter.items = null;
    			adapter.cellLayoutResourceId = 0;
    			this.ipoListAdapter = adapter;
    		}
    		
    		
    		this.ipoListView.setAdapter(ipoListAdapter);
    		this.ipoListAdapter.setCallback(this);
    		
		}
    	
    	this.appliedIPOListView = (ListView)this.getView().findViewById(R.id.appliedIPOListView);
		
    	if (this.appliedIPOListView != null) {
    		
	    	LayoutInflater inflater = currentActivity.getLayoutInflater();
	    	View emptyView = inflater.inflate(R.layout.view_empty_list, null);
	    	
	    	ViewGroup parent = ((ViewGroup)this.appliedIPOListView.getParent()); 
	    	if (this.appliedIPOListView.getEmptyView() == null) {
	    		parent.addView(emptyView);
	    		this.appliedIPOListView.setEmptyView(emptyView);
	    	}
    		
    		if (this.appliedIPOAdapter == null) {
    			AppliedIpoAdapter adapter = new AppliedIpoAdapter();
    			adapter.items = null;
    			adapter.cellLayoutResourceId = 0;
    			this.appliedIPOAdapter = adapter;
    		}
    		
    		
    		this.appliedIPOListView.setAdapter(appliedIPOAdapter);
    		this.appliedIPOAdapter.setCallback(this);
    		
		}
		

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A cached root is detached from its old parent before being returned, since a view can
		// have only one parent; the debug-mode layout choice is made only on first inflation.
		if (this.rootView != null) {
			ViewGroup p = (ViewGroup)this.rootView.getParent();
			if (p != null) {
				p.removeView(this.rootView);
			}
		} else {
			if (ExtendedApplication.debugMode) {
				this.rootView = inflater.inflate(R.layout.view_cn_sec_ipolist, container, false);
				// In debug mode the embedded footer's time field first shows the provided-by text;
				// an applied-IPO response with a timestamp later replaces it.
				TextView footerbarLastupdatedTextView = (TextView)this.rootView.findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView);
				footerbarLastupdatedTextView.setText(R.string.disclaimer_providedby_lanberel);
			} else {
				this.rootView =  inflater.inflate(R.layout.view_sec_ipolist, container, false);
			}
		}
		return this.rootView;
	}
	
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onResponse(XmlPacket request,XMLApiResponseMessage response, int rid) {
		if ((response != null) && (response instanceof ipo_master_enq_response)) {

			this.ipoMasterResponse = (ipo_master_enq_response)response;
			// The adapter is refilled only when the list view, the adapter and the IPO list all
			// exist; a null list leaves the last rows shown.
			this.ipoList = this.ipoMasterResponse.getEIPO();
			
			if (this.ipoList != null) {
				int cltCount = this.ipoList.size();
			}
			
			if (this.ipoListView != null) {
				if (this.ipoListAdapter != null && this.ipoList != null) {
					this.ipoListAdapter.setDataObject(this.ipoList);
					this.ipoListAdapter.notifyDataSetChanged();
				}
			}
						
			if (response.getLastUpdated() != null) ((ExtendedActivity)this.getActivity()).getFooterBarFragment().setLastUpdated(response.getLastUpdated());
		} 
		else if((response != null) && (response instanceof client_ipo_enq_response)) {
			// Same rule for applications: a null list keeps the previous rows.
			ArrayList<client_ipo_enq_response_application> application = (ArrayList)((client_ipo_enq_response)response).getApplication();
			if (this.appliedIPOListView != null) {
				if (this.appliedIPOAdapter != null && application != null) {
					this.appliedIPOAdapter.setDataObject(application);
					this.appliedIPOAdapter.notifyDataSetChanged();
				}
			}
			if (response.getLastUpdated() != null) {
				// In debug mode the timestamp goes into the footer embedded in this layout, after
				// the footer_lastupdated_text string; otherwise into the activity's footer
				// fragment, where the master response always puts it.
				if (ExtendedApplication.debugMode) {
					
					if (rootView != null) {
						TextView footerbarLastupdatedTextView = (TextView)this.rootView.findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView);
						footerbarLastupdatedTextView.setText(this.getResources().getString(R.string.footer_lastupdated_text) + response.getLastUpdated());
					}

					
				} else {
					((ExtendedActivity)this.getActivity()).getFooterBarFragment().setLastUpdated(response.getLastUpdated());
				}
				
			}
			
		} else if ((response != null) && (response instanceof hk.com.lanberel.xml.model.response)) {	
			// This branch is reached only for responses that are neither enquiry type; a status of
			// "0" schedules a runnable one second later.
			if ("0".equals(response.status)) {
				Runnable runnable = new androidx.emoji2.text.o_2(4);
				AppContext.postDelayed(runnable, 1000L);
			}
		} 
	}
	
	
	/**
	 * Failed requests change nothing, so the lists keep their last data.
	 */
	@Override
	public final void onRequestFailed() {
	}



	@Override
	public final void initViews() {
	}
	

	@Override
	public final boolean onEvent(int actionId, int posId, Object object) {
		// Action 4 carries a current IPO: the object must be an ipo_master_enq_response_ipo, and
		// it goes to IPOAppActivity with the whole master response and the IPO disclaimer URL,
		// back buttons shown and the drawer button hidden.
		if (actionId == 4) {	
			Intent openDetail = new Intent(this.getActivity(), IPOAppActivity.class);
			openDetail.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			openDetail.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			openDetail.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			openDetail.putExtra(IPOAppActivity.contentUrlExtra, AppSession.INSTANCE.getUserSetting().getMobileIPODisclaimerURL());
			openDetail.putExtra(SecIPOApplicationFragment.EXTRA_IPO_APP_KEY, (ipo_master_enq_response_ipo) object);
			openDetail.putExtra(SecIPOApplicationFragment.EXTRA_IPO_KEY, ipoMasterResponse);
			this.getActivity().startActivity(openDetail);
		} else if (actionId == 10) {
			// Action 10 carries an applied IPO: the object must be a
			// client_ipo_enq_response_application, and its code and name, e.g. "0001" and "ABC"
			// giving "0001 ABC", fill the cancel alert before the confirm dialog is shown.
			client_ipo_enq_response_application appliedIpo = (client_ipo_enq_response_application) object;
			String productinfo = TextUtil.concat(appliedIpo.product_code, " ", appliedIpo.name);
			String defaultMessage = String.format(ExtendedApplication.appContext.getString(R.string.alert_cancel_ipo), productinfo);
			AppUtils.showConfirmDialog(getActivity(), defaultMessage, new MultiActionClickListener(appliedIpo, 8));
			
		}
		// Every action, handled or not, reports true.
		return true;
	}

}
