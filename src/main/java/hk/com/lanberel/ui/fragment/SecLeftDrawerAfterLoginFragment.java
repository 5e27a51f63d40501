/*
 * Left drawer for a logged-in user, built on top of the before-login drawer. onActivityCreated
 * inflates the after-login layout and labels and hides the server switch button. It attaches
 * ClickHandler(6) to the buttons layout and sets the logout label from the session's account
 * names. Between onResume and onPause the fragment is the session's logout callback.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;
import app.treeview.ClickHandler;

public class SecLeftDrawerAfterLoginFragment extends LeftDrawerBeforeLoginFragment implements ResponseCallback {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_sec_left_drawer_after_login, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		RelativeLayout buttonsLayout = (RelativeLayout) this.getView().findViewById(R.id.buttonsLayout);

		// Any failure while labelling or hiding the switch button is printed and skipped, so the
		// logout label below is still set.
		try {
			Button switchServerImageButton = (Button) this.getView().findViewById(R.id.switchServerImageButton);

			// The label depends on whether the session is in securities mode, although the button
			// is then hidden.
			if (AppSession.instance.getUserSetting().isSecuritiesMode()) {
				switchServerImageButton.setText(getResources().getString(R.string.switch_security_future_at_security));
			}
			else {
				switchServerImageButton.setText(getResources().getString(R.string.switch_security_future_at_future));
			}

			if (switchServerImageButton != null)
				switchServerImageButton.setVisibility(View.GONE);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

		buttonsLayout.setOnClickListener(new ClickHandler(6));

		TextView logoutTextView = (TextView) this.getView().findViewById(R.id.logoutTextView);
		if (logoutTextView != null) {
			String logoutText = "";

			AppSession appSession = AppSession.instance;

			// The client account name wins over the account name, and both empty gives only the
			// title. For example, an empty client name and account name "A1" give the title plus "
			// - A1".
			if (appSession.getClientAccName() == null || appSession.getClientAccName().equals("")) {
				if (appSession.getAccountName() == null || appSession.getAccountName().equals("")) {
					logoutText = ExtendedApplication.context.getString(R.string.leftdrawer_logout_title_text);
				}
				else {
					logoutText = StringUtil.join(ExtendedApplication.context.getString(R.string.leftdrawer_logout_title_text), " - ", appSession.getAccountName());
				}
			}
			else {
				logoutText = StringUtil.join(ExtendedApplication.context.getString(R.string.leftdrawer_logout_title_text), " - ", appSession.getClientAccName());
			}

			logoutTextView.setText(logoutText);
		}
	}

	@Override
	public void onResponse(XmlPacket packet, XMLApiResponseMessage responese, int type) {
		if(responese != null) {
			if (responese instanceof logout_log_enq_response) {
			}
		}
	}

	@Override
	public void onRequestFailed() {
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered on resume and cleared on pause, so logout responses reach this drawer only
		// while it is resumed.
		AppSession.instance.setLogoutCallback(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		AppSession.instance.setLogoutCallback(null);
	}
}
