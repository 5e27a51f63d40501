/*
 * Screen for entering a one-time password. onCreate reads the forget-password, manual account and
 * first-login extras, using defaults for null. It then starts a ScreenCountDownTimer and sets
 * PinEncryptor's otp_success to N. While resumed it is the session callback. A resend_otp_response
 * stores the new random code and shows a success message. A client_2nd_auth_response cancels the
 * timer and then either marks OTP success and closes, or closes and opens firstLoginActivity.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.webview.PinEncryptor;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.ScreenCountDownTimer;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.resend_otp_response;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.ui.listeners.OtpClickListener;

public class OTPActivity extends ExtendedActivity  implements ResponseCallback  {

	public TextView timerTextView;
	public boolean timerRunning;
	/**
	 * Y when reached from the forgot-password flow. A null extra becomes N in onCreate.
	 */
	public String posangFromForgetPassword = "N";
	public String manualClientAccId = "";

	/**
	 * onCreate replaces a null extra with False, so the equals call in onResponse has a non-null
	 * value.
	 */
	public String firstLogin = "";
	/**
	 * Cancelled on a second-auth response, on back and on destroy.
	 */
	public CountDownTimer countDownTimer = null;

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_otp;
	}

	@Override
	public boolean onEvent(int paramInt1, int paramInt2, Object paramObject) {
		return false;
	}



	@Override
	public void onResponse(XmlPacket paramXmlPacket,
			XMLApiResponseMessage paramXMLApiResponseMessage, int paramInt) {

		// Response types other than these two are ignored.
		if((paramXMLApiResponseMessage!= null) && (paramXMLApiResponseMessage instanceof resend_otp_response)){
		
			try{
			
				resend_otp_response resp =(resend_otp_response) paramXMLApiResponseMessage;
			
				// The new random code replaces any earlier one.
				PinEncryptor.getInstance().setRandom_code(resp.random_code);
				
				AppUtils.showMessageResource(this, R.string.firstlogin_resend_otp_success);				
				
			}catch(Throwable throwable){
				throwable.printStackTrace();
			}
			
		}else if((paramXMLApiResponseMessage != null) && (paramXMLApiResponseMessage instanceof client_2nd_auth_response)){
			
			if (countDownTimer!=null)
				countDownTimer.cancel();
			
			try{
				
			
			
				// Only when firstLogin is exactly False and the flow did not come from forgot
				// password does this count as plain OTP success. Example: firstLogin null becomes
				// False, and posang N takes this branch; posang Y opens firstLoginActivity.
				if(firstLogin.equals("False") && !posangFromForgetPassword.equals("Y"))  {
	
					PinEncryptor.getInstance().setOtp_success("Y");								
					finish();
									
				}
			
	
				else{
					// finish only schedules closing, so the next activity still starts below.
					finish();
					// Go to First Login Activity....
					Intent i = new Intent(this,firstLoginActivity.class);
					
					i.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);			
					// Forwards the forgot-password flag so that the next screen knows the flow.
					i.putExtra("posang_from_forget_password", posangFromForgetPassword);	
					startActivity(i);
				}
			
			}catch(Exception e){

				e.toString() ;
			}
		}
		
	}
	
	
	@Override
	public void onBackPressed() {			
		
		// Resets the stored random code to empty before leaving.
		PinEncryptor.getInstance().setRandom_code("");
		
		finish();
		

		if (countDownTimer!=null)
			countDownTimer.cancel();
		
	}	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		posangFromForgetPassword = getIntent().getStringExtra("posang_from_forget_password");
		
		if(posangFromForgetPassword == null){
			posangFromForgetPassword = "N";
		}
		
		manualClientAccId = getIntent().getStringExtra("posang_manual_client_acc_id");
		
		firstLogin = getIntent().getStringExtra("firstLogin");
		if(firstLogin == null){
			firstLogin = "False";
		}
		
		if (countDownTimer!=null)
		{
			// Cancels any timer already held before a new one replaces it.
			timerRunning=false;			
			countDownTimer.cancel();
		}

		timerRunning=true;;
		// CountDownTimer.start returns the timer itself, so the field holds the running timer.
		countDownTimer = new ScreenCountDownTimer(this).start(); 		
	
		// Reset to N on each creation, so only a later plain success sets Y.
		PinEncryptor.getInstance().setOtp_success("N");
		
		// The drawer button is visible by default when the extra is absent. firstLoginActivity is
		// launched with this extra false.
		boolean menuButtonVisible = getIntent().getBooleanExtra(ActionBarFragment.leftDrawerButtonVisibleKey, true);

		ImageButton openDrawerButton = (ImageButton) findViewById(R.id.leftDrawerOpenActionButton);
		
		// Layouts without the drawer button are tolerated.
		if (openDrawerButton != null) {
			if(menuButtonVisible) {
				openDrawerButton.setVisibility(View.VISIBLE);
			} else {
				openDrawerButton.setVisibility(View.GONE);
			}
		}
		
		Button submitButton = (Button)findViewById(R.id.confirmButton);	
		
		timerTextView = (TextView)findViewById(R.id.TextView4);	
		
		// The timer text takes clicks too, with code 1, apart from the submit button's code 0.
		submitButton.setOnClickListener(new OtpClickListener(this, 0));
		timerTextView.setOnClickListener(new OtpClickListener(this, 1));
	}

	@Override
	public void onPause() {
		super.onPause();
		final AppSession session = AppSession.instance;
		// Clears both session slots so that responses arriving while paused are not delivered
		// here.
		session.setCallback(null);
		session.setUIContext(null);			
	}

	@Override
	public void onResume() {
		super.onResume();
		final AppSession session = AppSession.instance;
		session.setCallback(this);
		session.setUIContext(this);		
	}
	
	@Override
	public void onDestroy() {
		// The timer is cancelled before super.onDestroy so that it does not keep ticking for a
		// destroyed screen.
		if (countDownTimer!=null)
			countDownTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onRequestFailed() {
	}
	
	@Override
	public void initViews() {
	}
}
