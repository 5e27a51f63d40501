/*
 * Puts an HKIDR agreement step between login and the next screen. navigateAfterLogin opens this
 * activity only when the user setting enables HKIDR and the session's BCAN status response exists
 * and reports not enabled. In every other case it goes straight on, to the named activity when a
 * password change is forced, otherwise through DisclaimerActivity.u. Inside the activity,
 * HkidrAgreementFragment appears first and sendBcanStatusUpdate posts the user's choice.
 * onResponse then either swaps in AgreementSubmittedFragment or continues through
 * proceedAfterDisclaimer. The activity is the session callback from onCreate onward.
 */
package hk.com.lanberel.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.AgreementSubmittedFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_bcan_status_response;
import hk.com.lanberel.xml.model.client_bcan_status_update_response;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.kyc.HkidrAgreementFragment;

public class HKIDRAgreementActivity extends ExtendedActivity implements ResponseCallback {
	
	/**
	 * Fully qualified class name of the following screen, resolved by reflection in
	 * startActivityByName.
	 */
	public String nextActivityName;
	public String messagePrompt;
	/**
	 * When true, onward routing opens nextActivityName directly instead of calling
	 * DisclaimerActivity.u.
	 */
	public boolean forcePasswordChange;
	/**
	 * Choice last sent by sendBcanStatusUpdate. onResponse goes no further while it is false.
	 */
	public boolean bcanEnabled;
	
	public FragmentTransaction fragmentTransaction;
	public FragmentManager fragmentManager;
	
	public HkidrAgreementFragment agreementFragment;
	public AgreementSubmittedFragment agreementSubmittedFragment;
	
	public static void navigateAfterLogin(final Activity activity, final String nextActivityName, final String messagePrompt, final boolean forcePasswordChange) {
		
		final AppSession session = AppSession.instance;
		final client_bcan_status_response statusResponse = session.getClientBcanStatusResponse();
		session.getUserSetting().enableHKIDR();
			
		// A null status response skips the agreement, and so does a status that is already
		// enabled. Example: HKIDR enabled with status not enabled opens this screen; HKIDR enabled
		// with a null status goes straight on.
		if(session.getUserSetting().enableHKIDR() && statusResponse != null && !statusResponse.isEnable()) {
			final Intent agreementIntent = new Intent(activity, HKIDRAgreementActivity.class);
			agreementIntent.putExtra(ActionBarFragment.backButtonVisibleKey, false);
			agreementIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, false);
			agreementIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			// The three routing values travel as extras so that onCreate can restore them and
			// proceedAfterDisclaimer can finish the same route later.
			agreementIntent.putExtra("nextActivity", nextActivityName);
			agreementIntent.putExtra("message_prompt", messagePrompt);
			agreementIntent.putExtra("forceChangePassword", forcePasswordChange);
			activity.startActivity(agreementIntent);
		} else {
			if(forcePasswordChange) {
				startActivityByName(activity, nextActivityName);
			} else {
				DisclaimerActivity.u(nextActivityName, messagePrompt, activity);
			}
		}
	}
	
	/**
	 * Opens the named class with back buttons shown and the drawer hidden.
	 */
	public static void startActivityByName(final Activity rootActivity, final String nextActivityName) {
		try {
			final Class<?> activityClass = Class.forName(nextActivityName);
			final Intent intent = new Intent(rootActivity, activityClass);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			rootActivity.startActivity(intent);
		} catch(ClassNotFoundException e) {
			// An unresolvable class name falls back to ChangePasswordActivity with the same action
			// bar extras.
			final Intent intent = new Intent(rootActivity, ChangePasswordActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			rootActivity.startActivity(intent);
		}
	}
	
	public final void sendBcanStatusUpdate(final boolean _bcanEnabled) {
		// Stored before sending so that onResponse can read the choice when the reply arrives.
		bcanEnabled = _bcanEnabled;
		final AppSession session = AppSession.instance;
		final XmlPacket requestPacket = new XmlPacket();
		final XMLRequestMessage reqMessage = requestPacket.getRequestMessage();
		reqMessage.a_type = "client_bcan_status_update";
		reqMessage.client_acc_code = session.getClientAccCode();
		reqMessage.exchange_code = "HKEX";
		// true is sent as "Y" and false as "N".
		reqMessage.bcan_enable = _bcanEnabled ? "Y" : "N";
		// The request is sent only when the packet serializes. Otherwise nothing goes out and no
		// response follows.
		if(requestPacket.serialize())
			session.sendRequest(requestPacket);
	}
	
	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_hkidr_agreement;
	}

	@Override
	public final boolean onEvent(int action, int category, Object data) {
		return false;
	}

	@Override
	public final void onRequestFailed() {
	}

	@Override
	public final void initViews() {
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes this activity the target of session responses, including the
		// client_bcan_status_update reply.
		AppSession.instance.setCallback(this);
		
		nextActivityName = getIntent().getStringExtra("nextActivity");
		messagePrompt = getIntent().getStringExtra("message_prompt");
		forcePasswordChange = getIntent().getBooleanExtra("forceChangePassword", false);
		
		fragmentManager = getFragmentManager();
		
		agreementFragment = new HkidrAgreementFragment(0);
		agreementFragment.setParent(this);
		fragmentTransaction = fragmentManager.beginTransaction();
		// The tag lets the fragment be found in the manager later. The submitted fragment later
		// replaces it in the same container.
		fragmentTransaction.replace(R.id.contentView, agreementFragment, "hkidrAgreementFragment");
		fragmentTransaction.commit();
	}

	@Override
	public final void onResponse(final XmlPacket request, final XMLApiResponseMessage response, final int requestCode) {
		if(response != null) {
			if(response instanceof client_bcan_status_update_response) {
				response.getStatus();
				final client_bcan_status_update_response statusUpdateResponse = (client_bcan_status_update_response) response;
				
				// After a false choice the reply is consumed and no navigation follows.
				if(!bcanEnabled) return;
				
				// The server confirms BCAN as enabled, so the submitted fragment is shown.
				// Otherwise routing continues onward.
				if(statusUpdateResponse.isEnable()) {
					agreementSubmittedFragment = new AgreementSubmittedFragment(0);
					agreementSubmittedFragment.setParent(this);
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.contentView, agreementSubmittedFragment, "hkidrAgreeSubmittedFragment");
					fragmentTransaction.commit();
				} else {
					proceedAfterDisclaimer();
				}
			}
		}
	}
	
	/**
	 * Same routing as the else branch of navigateAfterLogin, using the values restored in
	 * onCreate.
	 */
	public final void proceedAfterDisclaimer() {
		if(forcePasswordChange) {
			startActivityByName(this, nextActivityName);
		} else {
			DisclaimerActivity.u(nextActivityName, messagePrompt, this);
		}
	}
	
	/**
	 * Empty body, so the back key does nothing on this screen.
	 */
	@Override
	public final void onBackPressed() {
	}
}
