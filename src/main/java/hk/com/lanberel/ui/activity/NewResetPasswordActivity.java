/*
 * Password reset form whose visible fields depend on three string extras.
 * DisableResetPasswordLinkSMS shows or hides the phone field. PwdResetInputIDCode shows or hides
 * an ID code field, and IDCodeInputPattern picks that field's two-line caption. The activity is
 * the session callback and UI context only between onResume and onPause. Every response first goes
 * to CertificateParser.parse. A reset_pwd_otp_response with status 0 opens a non-cancelable
 * AuthMethodDialog. A response-type message with status 0 posts a DispatchRunnable to the main
 * thread with a 3000L delay.
 */
package hk.com.lanberel.ui.activity;

import app.alert.ViewClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.reset_pwd_otp_response;
import hk.com.lanberel.xml.model.response;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import app.ui.listeners.DispatchRunnable;

import app.CertificateParser;

import dialog.AuthMethodDialog;

public class NewResetPasswordActivity extends ExtendedActivity implements ResponseCallback {

		public EditText usernameEditText, emailEditText, hkidEditText, phoneEditText;
		/**
		 * Copy of the PwdResetInputIDCode extra, the same value as the local inputIdCodeFlag.
		 */
		public String pwdResetInputIdCode = "";
		public final String resetType = "3";

		static {
			ExtendedApplication.appContext.getPackageName();
		}
		
		public AuthMethodDialog progressDialog2;

		@Override
		public final boolean onEvent(int action, int category, Object data) {
			return false;
		}

		/**
		 * Fields are assigned in onCreate, so each getter returns null before then.
		 */
		public EditText getPhoneEditText(){
			if(phoneEditText != null) {
				return phoneEditText;
			}
			return null;
		}	
		
		public EditText get_emailEditText(){
			if(emailEditText != null) {
				return emailEditText;
			}
			return null;
		}
		
		public EditText get_usernameEditText(){
			if(usernameEditText != null) {
				return usernameEditText;
			}
			return null;
		}
		
		@Override
		public final void initViews() {
		}

		@Override
		public int getLayoutResourceId() {
			return R.layout.activity_new_reset_password;
		}

		/**
		 * Clears both session slots so that responses arriving while paused do not reach this
		 * screen.
		 */
		@Override
		public final void onPause() {
			super.onPause();
			final AppSession session = AppSession.instance;
			session.setCallback(null);
			session.setUIContext(null);
		}

		@Override
		public final void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			final TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
			final Button resetButton = (Button) findViewById(R.id.resetPasswordButton);
			usernameEditText = (EditText) findViewById(R.id.usernameEditText);
			emailEditText = (EditText) findViewById(R.id.emailEditText);
			final TextView hkidCaptionTextView = (TextView) findViewById(R.id.hkid_captionTextView);
			hkidEditText = (EditText) findViewById(R.id.hkidEditText);
			final TextView orTextView = (TextView) findViewById(R.id.orTextView);
			phoneEditText = (EditText) findViewById(R.id.phoneEditText);
			
			final boolean debugMode = ExtendedApplication.debugMode;

			Intent intent=this.getIntent();
			
			// Callers must supply all three extras, since each one is dereferenced below without a
			// null check.
			final String inputIdCodeFlag = intent.getStringExtra("PwdResetInputIDCode");
			final String idCodeInputPattern = intent.getStringExtra("IDCodeInputPattern");
			final String DisableResetPasswordLinkSMSFlag = intent.getStringExtra("DisableResetPasswordLinkSMS");
			pwdResetInputIdCode=intent.getStringExtra("PwdResetInputIDCode");
			
			
			// Only the exact value N shows the phone field and its separator text. Any other value
			// hides both.
			if(DisableResetPasswordLinkSMSFlag.equals("N")){
				orTextView.setVisibility(View.VISIBLE);
				phoneEditText.setVisibility(View.VISIBLE);
			}else{
				orTextView.setVisibility(View.GONE);
				phoneEditText.setVisibility(View.GONE);				
			}

			
			// Only the exact value Y shows the ID code field and its caption.
			if(inputIdCodeFlag.equals("Y")){
				hkidCaptionTextView.setVisibility(View.VISIBLE);
				hkidEditText.setVisibility(View.VISIBLE);
				
				// The exact matches come first because "ALL^", "ALL*" and "ALL" all contain L and
				// would otherwise reach the contains("L") branch.
				if(idCodeInputPattern.equals("ALL^")){
					hkidCaptionTextView.setText(getResources().getString(R.string.reset_password_id_all_nobracket_text_1) + "\n" + getResources().getString(R.string.reset_password_id_all_nobracket_text_2));
				}else  if(idCodeInputPattern.equals("ALL*")){
					hkidCaptionTextView.setText(getResources().getString(R.string.reset_password_id_all_n_text_1) + "\n" + getResources().getString(R.string.reset_password_id_all_n_text_2));
				}else  if(idCodeInputPattern.equals("ALL")){
					hkidCaptionTextView.setText(getResources().getString(R.string.reset_password_id_all_text_1) + "\n" + getResources().getString(R.string.reset_password_id_all_text_2));
				}else  if(idCodeInputPattern.contains("F")){
					// The character at index 1 fills %s. Example: pattern F4 gives n = "4", which
					// goes into the first-characters text.
					String n = idCodeInputPattern.substring(1, 2);
					String str1 = getResources().getString(R.string.reset_password_id_first_text_1);
					str1 = str1.replace("%s", n);
					String str2 = getResources().getString(R.string.reset_password_id_first_text_2);
					hkidCaptionTextView.setText(str1 + "\n" + str2);
				}else  if(idCodeInputPattern.contains("L")){
					String n = idCodeInputPattern.substring(1, 2);
					String str1 = getResources().getString(R.string.reset_password_id_last_text_1);
					str1 = str1.replace("%s", n);
					String str2 = getResources().getString(R.string.reset_password_id_last_text_2);
					hkidCaptionTextView.setText(str1 + "\n" + str2);			
				}
				
			}else{
				hkidCaptionTextView.setVisibility(View.GONE);
				hkidEditText.setVisibility(View.GONE);
			}
			
			// A missing layout view throws when its visibility is set. This is caught and logged
			// so that the button still gets wired.
			try {
				final View oldInputLayout = findViewById(R.id.old_input_layout);
				final View newInputLayout = findViewById(R.id.new_input_layout);
				oldInputLayout.setVisibility(View.VISIBLE);
				newInputLayout.setVisibility(View.GONE);
			} catch (Throwable t) {
				t.printStackTrace();
			}

			// Reset clicks go to ViewClickListener with code 26.
			resetButton.setOnClickListener(new ViewClickListener(this, 26));

			resetButton.setBackground(getResources().getDrawable(R.drawable.sec_login_btn));
			resetButton.setTextColor(getResources().getColor(R.color.theme1_forget_pw_button_text_colour));
		}

		@Override
		public final void onResume() {
			super.onResume();
			final AppSession session = AppSession.instance;
			session.setCallback(this);
			session.setUIContext(this);
		}

		@Override
		public final void onResponse(final XmlPacket request, final XMLApiResponseMessage response, final int requestCode) {
			// Runs for every response before the type checks below, null included.
			CertificateParser.parse(response);
			
			if (response != null && response instanceof reset_pwd_otp_response) {
				try {
					// A null or non-numeric status throws and is logged. Only status 0 opens the
					// dialog.
					int status = Integer.parseInt(response.status);
					reset_pwd_otp_response resp =(reset_pwd_otp_response) response;
					if(status == 0){
						
						// AuthMethodDialog's static fields are set before the dialog is created
						// and shown.
						AuthMethodDialog.authMethod  = 1 ;
						AuthMethodDialog.activity = this; 
						progressDialog2 = new AuthMethodDialog();
						progressDialog2.setCancelable(false);	
						
						progressDialog2.show(this.getFragmentManager(), "");
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}	

			}
			// Checked separately from the branch above, so a message matching both types runs both
			// branches.
			if(response != null && response instanceof response) {
				try { 
					if(Integer.parseInt(response.status) == 0) {
						ExtendedApplication.instance.postOnMainThread(new DispatchRunnable(this, 0), 3000L);						
					}
				} catch(Throwable t) {
					t.printStackTrace();
				}
			}
			
		}

		@Override
		public final void onRequestFailed() {
		}
}
