/*
 * Handles the login page's buttons. Action type 0 reads the username, password, optional selection
 * and company fields and runs DeferredActionRunnable with them on a new thread. Any other type
 * either sends a request with the last session key, when enableNews is set, or opens the reset
 * password screen.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.Button;

import api.AppSession;
import app.callback.ResponseDispatcher;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import java.util.Objects;

public final class LoginOrResetClickListener implements Button.OnClickListener {

	public final int actionType;
	public final LoginFragment fragment;

	public LoginOrResetClickListener(final LoginFragment fragment, final int actionType) {
		super();
		this.actionType = actionType;
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		switch (this.actionType) {
		// Login path: any exception while reading the views or starting the thread is printed and
		// dropped.
		case 0:
			try {
				final android.widget.EditText 
					usernameText = (android.widget.EditText)this.fragment.getView().findViewById(R.id.usernameEditText),
				    checkboxText = (android.widget.EditText)this.fragment.getView().findViewById(R.id.usernameEditTextWithSelection);
				final android.widget.Button
				    selectButton = (android.widget.Button)  this.fragment.getView().findViewById(R.id.usernameButton);
				final android.widget.EditText
				    passwordText = (android.widget.EditText)this.fragment.getView().findViewById(R.id.passwordEditText);
				
				// The selection and company views are optional; when a layout lacks them their
				// values are empty strings.
				final String 
					username = usernameText.getText().toString(),
				    password = passwordText.getText().toString(),
				    selection = (checkboxText == null) ? "" : checkboxText.getText().toString(),
				    company   = (selectButton == null) ? "" : selectButton.getText().toString()
				;
				// The array holds one thread, so the loop body runs once and the break ends it
				// after the thread starts.
				for (
					final Thread t : new Thread[] {
					new Thread(new DeferredActionRunnable(usernameText, username, password, checkboxText, selection, company))
				}) {
					Object s1 = AppSession.instance.getUIContext();
					Objects.toString(s1);
					Object s2 = AppSession.instance.getCallback();
					Objects.toString(s2);
					Object s3 = AppSession.instance.getSecondCallback();
					Objects.toString(s3);
					((ExtendedActivity)this.fragment.getActivity()).showProgress(false);
					t.start();
					break;
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			// The reply goes to ResponseDispatcher with code 5 on behalf of this listener.
			if (hk.com.lanberel.ExtendedApplication.enableNews) {
				((ExtendedActivity)this.fragment.getActivity()).showProgress(false);
				try {
					hk.com.lanberel.manager.HttpManager.getInstance()
						.get(
							hk.com.lanberel.ExtendedApplication.lastSessionKey,
							new ResponseDispatcher(this, 5)
						);
				} catch (final Exception e) {
					((ExtendedActivity)this.fragment.getActivity()).dismissProgress(false);
				}
			} else {
				final android.content.Intent intent = new android.content.Intent(this.fragment.getActivity(), hk.com.lanberel.ui.activity.ResetPasswordActivity.class);
				// The reset screen opens with both back buttons shown and the drawer button
				// hidden.
				intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backButtonVisibleKey, true);
				intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.backImageButtonVisibleKey, true);
				intent.putExtra(hk.com.lanberel.ui.fragment.ActionBarFragment.leftDrawerButtonVisibleKey, false);
				this.fragment.startActivity(intent);
			}
			break;
		}
	}
}
