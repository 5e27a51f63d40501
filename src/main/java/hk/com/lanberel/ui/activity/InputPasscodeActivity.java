/*
 * Screen for entering a second-auth passcode. While resumed it occupies the session's second
 * callback slot. On destroy it clears that slot only if the slot still holds this instance, so
 * another screen's registration survives. A successful client_2nd_auth_response while the session
 * is logged in dismisses progress, closes the screen and broadcasts gotoDisclaimer through the
 * global context.
 */
package hk.com.lanberel.ui.activity;

import app.alert.ViewClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.AppContext;

public class InputPasscodeActivity extends ExtendedActivity implements ResponseCallback {
	
	public static final InputPasscodeActivity instance = new InputPasscodeActivity();
	
	public EditText passcodeInput;
	public Button submitButton;

	public static InputPasscodeActivity getInstance() {
		return instance;
	}
	
	@Override
	public int getLayoutResourceId() {
		return R.layout.view_input_passcode;
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		passcodeInput = (EditText) findViewById(R.id.input_passcode_input_passcode);
		submitButton = (Button) findViewById(R.id.input_passcode_submit_btn);
		
		final Intent passcodeIntent = getIntent();
		Integer.parseInt(passcodeIntent.getStringExtra("msgTag"));
		
		// Submit clicks go to ViewClickListener with code 25.
		submitButton.setOnClickListener(new ViewClickListener(this, 25));
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (AppSession.instance.getSecondCallback() == this) {
			AppSession.instance.setSecondCallback(null);
		}
		
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Set on every resume, not once, so the screen takes the slot back after another screen
		// has used it.
		AppSession.instance.setSecondCallback(this);
	}

	@Override
	public final boolean onEvent(int action, int category, Object data) {
		return false;
	}
	
	@Override
	public final void initViews() {
	}

	@Override
	public final void onResponse(final XmlPacket request, final XMLApiResponseMessage response, final int requestCode) {
		// Other response types and unsuccessful second-auth results are ignored, and the screen
		// stays open.
		if(response != null && response instanceof client_2nd_auth_response) {
			client_2nd_auth_response resp = (client_2nd_auth_response) response;
			if(resp.is2ndAuthSuccess()){
				AppSession session = AppSession.instance;
				// A success without a logged-in session leaves the screen as it is.
				if(session.isLoggedIn()){
					dismissProgress(false);
					finish();
					// Sent through the global context, not this finishing activity.
					AppContext.getGlobalContext().sendBroadcast(new Intent("gotoDisclaimer"));
				}				
			}	
		}		
	}

	@Override
	public final void onRequestFailed() {
	}
}
