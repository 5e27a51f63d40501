/*
 * Supplies the securities action bar, inflating a separate layout in debug mode and, in that mode,
 * repainting the bar background from the theme's cn_action_bar_background attribute on each
 * resume.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;

public class SecActionBarFragment extends ActionBarFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (ExtendedApplication.debugMode) {
			return inflater.inflate(R.layout.view_cn_sec_actionbar, container, false);
		} else {
			return inflater.inflate(R.layout.view_sec_actionbar, container, false);
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		if (ExtendedApplication.debugMode) {
			// A failure to resolve the colour or reach the view is printed so that resuming goes
			// on.
			try {
				getView().setBackgroundColor(AppUtils.getAttrColor(getContext(), R.attr.cn_action_bar_background));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
