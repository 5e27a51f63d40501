/*
 * Shows the left drawer before login by inflating its own layout; all other behaviour comes from
 * LeftDrawerBeforeLoginFragment.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.chao.trade.R;

public class SecLeftDrawerBeforeLoginFragment extends LeftDrawerBeforeLoginFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_sec_left_drawer_before_login, container, false);
	}

}
