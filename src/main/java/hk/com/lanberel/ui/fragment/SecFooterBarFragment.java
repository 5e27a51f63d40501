/*
 * Supplies the securities footer bar and opens a disclaimer web page built from device details. A
 * receiver for the "AYUpdateDisclaimerAction" broadcast is registered on the global context when
 * the view is created and unregistered when the view is destroyed.
 */
package hk.com.lanberel.ui.fragment;

import android.content.IntentFilter;
import androidx.appcompat.app.f0_2;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;
import util.IntentFilterFactory;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SystemInfo;
import app.util.BroadcastHelper;

public class SecFooterBarFragment extends FooterBarFragment {
	
	private f0_2 disclaimerReceiver;
	
	@Override
	public final void initViews() {
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		IntentFilter intentFilter = IntentFilterFactory.create("AYUpdateDisclaimerAction");
		// The receiver is registered on the global context rather than the activity, so
		// onDestroyView must unregister it from that same context.
		disclaimerReceiver = new androidx.appcompat.app.f0_2(this, 7);
		BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), disclaimerReceiver, intentFilter);
		
		if (ExtendedApplication.debugMode) {
			return inflater.inflate(R.layout.view_cn_sec_footerbar, container, false);
		} else {
			return inflater.inflate(R.layout.view_sec_footerbar, container, false);
		}
	}
	
	@Override
	public void onDestroyView() {
		if (disclaimerReceiver != null) {
			AppContext.getGlobalContext().unregisterReceiver(disclaimerReceiver);
			// Nulling the field keeps a later onDestroyView from unregistering the same receiver
			// twice.
			disclaimerReceiver = null;
		}
		super.onDestroyView();
	}
			
	@Override
	public final void showDisclaimerActivity() {
		String url = ExtendedApplication.vendorRedirectUrl + "?platform=Android&id=9999&lang=" + LanguageManager.INSTANCE.getXMLMessageLanguageKeyForRedirection();
		String appversion = "&app_id=" + getActivity().getPackageName().toString();
		String deviceid = "&device_id=" + SystemInfo.getDeviceId();
		String model = "&model=" + SystemInfo.getDeviceModel();
		// The URL ends up as vendorRedirectUrl?platform=Android&id=9999&lang=..., followed by the
		// app_id, device_id and model parameters, in that order.
		url = url + appversion + deviceid + model;
		
		AppUtils.openWebPage(getActivity(), url);
	}
}
