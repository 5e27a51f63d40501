/*
 * Runs the login screen: it styles the form, wires the login and reset-password buttons, and
 * handles the server packets passed to it while it is the AppSession callback. The usual path
 * starts with init_session_response. That step encrypts the typed password and sends a disclaimer
 * request and a client_auth request. The client_auth_response then leads to a second-factor
 * dialog, a software-token dialog, or straight to the disclaimer or post-login screen.
 * clientAuthResponse, dialogFragment and stopped carry state between these steps. resumeChildren
 * registers the fragment as the callback and pauseChildren removes it, so onResponse only sees
 * packets between those two calls.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;

import com.sunnic.e2ee.client.SncE2EEClient;

import api.AppSession;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;

import app.CertificateParser;
import app.auth.AccountCodeResolver;
import config.AppConfig;
import app.kyc.BaseFragment;
import app.kyc.BorderDrawable;
import app.util.BroadcastHelper;
import app.util.DateUtil;
import app.webview.E2eeKeyHolder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.SecChangePasswordActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.disclaimer_response;
import hk.com.lanberel.xml.model.force_change_pwd_response;
import hk.com.lanberel.xml.model.generate_e2e_session_response;
import hk.com.lanberel.xml.model.init_session_response;
import hk.com.lanberel.xml.model.resend_otp_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.system_feature_response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class LoginFragment extends BaseFragment implements ResponseCallback
{
	/**
	 * Shared instance returned by getInstance; it is built with the no-argument constructor, so
	 * its fields start from the defaults set there.
	 */
	public static final LoginFragment instance = new LoginFragment();

    /**
     * Sets the login-flow state to its starting values; selectedClientAcc starts as an empty
     * string, not null.
     */
    public LoginFragment() {
        targetActivityName = null;
        extraData = null;
        clientAuthResponse = null;
        stopped = false;
        selectedClientAcc = "";
        receiver = null;
	}

    /**
     * Sets none of the fields, so they keep Java defaults: selectedClientAcc is null here, not the
     * empty string the other constructor uses.
     */
    public LoginFragment(int i) {
    }
	
	static public LoginFragment getInstance() {
		return instance;
	}
  
  /**
   * When not null, goToDisclaimer loads this fully qualified class name with Class.forName and
   * starts that activity instead.
   */
  public String targetActivityName;     // null means DisclaimerActivity
  /**
   * Copied into tempLoginId by goToDisclaimer and passed on as the login id to the disclaimer or
   * post-login navigation.
   */
  public String extraData;
  /**
   * Last accepted client_auth_response; the client_2nd_auth_response branch reads it again, so a
   * client_auth reply must be stored here first.
   */
  public client_auth_response clientAuthResponse;
  /**
   * Set in onStop and reset at the end of resumeChildren; restoreSavedUsername reads it to decide
   * whether to clear the username field.
   */
  public boolean stopped;
  /**
   * Account sent with sendClientAuth when a generate_e2e_session_response arrives.
   */
  public String selectedClientAcc;
  public void setSelectedClientAcc( String acc ) {
    selectedClientAcc = acc;
  }

  public String getSelectedClientAcc() {
    return selectedClientAcc;
  }
  
  // which fragment to hold second password prompt
  public LoginDialogFragment dialogFragment;
  
  public int getLayoutResourceId()
  {
    return R.layout.view_login;
  }

  /**
   * Static so it can be called from a click listener holding the fragment; it copies three feature
   * flags from the server response into the reset screen's extras, shows the back buttons and
   * turns account selection off.
   */
  public static void openResetPassword(LoginFragment fragment, system_feature_response features) {
    Intent intent = new Intent(fragment.getActivity(), NewResetPasswordActivity.class);
    intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
    intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
    intent.putExtra(ActionBarFragment.EXTRA_CLIENT_ACC_SELECTION, false);
    intent.putExtra("PwdResetInputIDCode", features.PwdResetInputIDCode);
    intent.putExtra("IDCodeInputPattern", features.IDCodeInputPattern);
    intent.putExtra("DisableResetPasswordLinkSMS", features.DisableResetPasswordLinkSMS);
    fragment.startActivity(intent);
  }

  // 1 = SMS code, 2 = e-mail code, 3 = second password, 4 = token, 0 = none
  public static int getAuthType(client_auth_response authResponse) {
    if (authResponse.shouldUseSMSAuthCode()) {
      return 1;
    }
    if (authResponse.shouldUseEmailAuthCode()) {
      return 2;
    }
    if (authResponse.shouldUse2ndPasswordAuth()) {
      return 3;
    }
    if (authResponse.shouldUseTokenAuth()) {
      return 4;
    }
    return 0;
  }
  
	/**
	 * Swaps each plain ColorDrawable background for a BorderDrawable; a view whose background is
	 * any other kind of drawable is left as it is.
	 */
	@Override
	public void initViews()
	{
		TextView headerView = (TextView)this.getView().findViewById(R.id.headerTextView);
		Button loginButton = (Button)this.getView().findViewById(R.id.loginButton);
		Button resetPasswordButton = (Button)this.getView().findViewById(R.id.resetPasswordButton);
		ViewGroup lLayout = (ViewGroup)this.getView().findViewById(R.id.loginButtonLayout);
		
		Objects.toString(headerView);
		Objects.toString(loginButton);
		Objects.toString(resetPasswordButton);
		Objects.toString(lLayout);
		
		// The login button keeps its own colour, only moved into a BorderDrawable.
		Drawable loginButtonDraw = loginButton.getBackground();
		if(loginButtonDraw instanceof ColorDrawable){
			
			int bColor = ((ColorDrawable)loginButtonDraw).getColor();

			int a = Color.alpha(bColor);
			int r = Color.red(bColor);
			int g = Color.green(bColor);
			int b = Color.blue(bColor);
			
			BorderDrawable bkroundColor = new BorderDrawable();
			bkroundColor.setFillColor(bColor);
			loginButton.setBackgroundDrawable(bkroundColor);
		}
		
		Drawable resetPasswordButtonDraw = resetPasswordButton.getBackground();
		if(resetPasswordButtonDraw instanceof ColorDrawable){
			
			int bColor = ((ColorDrawable)resetPasswordButtonDraw).getColor();

			int a = Color.alpha(bColor);
			int r = Color.red(bColor);
			int g = Color.green(bColor);
			int b = Color.blue(bColor);
			
			BorderDrawable bkroundColor = new BorderDrawable();
			bkroundColor.setFillColor(bColor);
			resetPasswordButton.setBackgroundDrawable(bkroundColor);
		}
		
		// The button layout takes the theme's control colour rather than its own.
		Drawable lLayoutDist = lLayout.getBackground();
		if(lLayoutDist instanceof ColorDrawable){
			
			int bColor = ((ColorDrawable)lLayoutDist).getColor();

			int a = Color.alpha(bColor);
			int r = Color.red(bColor);
			int g = Color.green(bColor);
			int b = Color.blue(bColor);
			
			BorderDrawable bkroundColor = new BorderDrawable();
			bkroundColor.setFillColor(ThemeHelper.INSTANCE.getControlColor());
			lLayout.setBackgroundDrawable(bkroundColor);
		}
		
		// The header takes the theme's main colour, and setEdges limits which edges the border
		// draws.
		Drawable headerViewDraw = headerView.getBackground();
		if(headerViewDraw instanceof ColorDrawable)
		{
			int bColor = ((ColorDrawable) headerViewDraw).getColor();
			int a = Color.alpha(bColor);
			int r = Color.red(bColor);
			int g = Color.green(bColor);
			int b = Color.blue(bColor);
			BorderDrawable bkroundColor = new BorderDrawable();
			bkroundColor.setFillColor(ThemeHelper.INSTANCE.getMainColor());
			bkroundColor.setEdges(true, true, false, false);
			headerView.setBackgroundDrawable(bkroundColor);
		}
	}
  
  /**
   * Makes this fragment the session callback, so onResponse receives replies from here on; the
   * account picker in the action bar is turned off during login.
   */
  @Override
	public void resumeChildren()
	{    
    ((ExtendedActivity)getActivity()).getActionBarFragment().setClientAccSelectionEnabled(false);
    AppSession.current.setCallback(this);
    AppSession.current.getCallback().toString();
    // The UI context is handed to the session only when the package name lacks ".tablet.".
    if (!getActivity().getPackageName().contains(".tablet.")) {
      AppSession.current.setUIContext(((ExtendedActivity)getActivity()));
    }
    // While a second-password dialog exists, the username field is left as is and not overwritten
    // from settings.
    if (dialogFragment == null) {
      restoreSavedUsername();
    }
    stopped = false;
	}
	
  /**
   * Undoes what resumeChildren set on the session, so this fragment stops being the target for
   * responses and UI work.
   */
  @Override
	public final void pauseChildren()
	{
    AppSession.current.setCallback(null);
    AppSession.current.setUIContext(null);

    // The listener is removed so that the next restoreSavedUsername can call setChecked without
    // firing the old listener.
    CheckBox cBox = (CheckBox) getView().findViewById(R.id.saveUsernameCheckBox);
    if (cBox != null) {
      cBox.setOnCheckedChangeListener(null);
    }
	}
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    getActivity();
    // The receiver listens for three app broadcasts; it is created here and unregistered in
    // onDestroyView.
    IntentFilter intentFilter = new IntentFilter();

    intentFilter.addAction("swap_tradingToken");
    intentFilter.addAction("gotoDisclaimer");
    intentFilter.addAction("sendToLoginPage");

    receiver = new f0_2(this, 5);
    BroadcastHelper.register(getContext(), receiver, intentFilter);

		
    EditText usernameEditText = (EditText)getView().findViewById(R.id.usernameEditText);
    EditText passwordEditText = (EditText)getView().findViewById(R.id.passwordEditText);
    
    Button loginButton = (Button)getView().findViewById(R.id.loginButton);
    Button resetPasswordButton = (Button)this.getView().findViewById(R.id.resetPasswordButton);

    // show hide reset password button
    try {
        if (AppConfig.getInstance().getReset_password_appear()) {
            resetPasswordButton.setVisibility(View.VISIBLE);
        } else {
            resetPasswordButton.setVisibility(View.INVISIBLE);
        }
        // For this package the reset button stays hidden whatever the config says.
        if (getActivity().getPackageName().equals("hk.com.lanberel.csys.trade")) {
            resetPasswordButton.setVisibility(View.INVISIBLE);
        }
    } catch (Exception e) {
    }
    
    // Only this package turns the hotline button into a plain label and shows the version number,
    // with a tap listener on the version text; failures are ignored.
    if (getActivity().getPackageName().equals("hk.com.lanberel.csys.trade")) {
      try {
            Button hotlineButton = (Button) this.getView().findViewById(R.id.hotlineButton);
            TextView versionNumberTextView = (TextView) this.getView().findViewById(R.id.versionNumberTextView);
            hotlineButton.setText(getString(R.string.kehomebeforelogin_cs_text));
            hotlineButton.setClickable(false);
            versionNumberTextView.setText(SystemInfo.getVersionNumber());
            versionNumberTextView.setOnTouchListener(new VersionTapListener2(this));
        } catch (Exception e){
    	
        }
      }
    
    // Mode 0 of LoginOrResetClickListener is attached to the login button and mode 1 to the reset
    // button.
    if (loginButton != null) {
      loginButton.setOnClickListener(new LoginOrResetClickListener(this, 0));
    }
    
    if (resetPasswordButton != null) {
        resetPasswordButton.setOnClickListener(new LoginOrResetClickListener(this, 1));
    }
    
    
		// For one package only, a watcher is attached to the username field as it is typed.
		if (getActivity().getPackageName().equals("hk.com.lanberel.rhb.trade.de")) {
			EditText usernameInput = ((EditText) getView().findViewById(R.id.usernameEditText));
			usernameInput.addTextChangedListener(new UpperCaseTextWatcher(usernameInput, 0));
		}
    
  }
    
  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Matches the registration in onActivityCreated.
    getActivity().unregisterReceiver(receiver);
  }
    
  public f0_2 receiver;
  
  public static View cachedView;
  
  /**
   * Returns true only when getPackageInfo succeeds; a NameNotFoundException is logged and gives
   * false.
   */
  public static boolean isPackageInstalled(Activity activity, String packagename) {
	    PackageManager pm = activity.getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       Log.e("AppInstalled", "appNotInstalled");
	    }
	    return installed;
  }
  
  @Override
  public final void onStart()
  {
    super.onStart();
    Bundle bundle = getArguments();
  }

  
  @Override
  public void onStop() 
  {
    super.onStop();  
    
    // Read by restoreSavedUsername so a return from the background does not clear a typed
    // username.
    stopped = true;
  }

  
  @Override
  public final void onRequestFailed()
  {
    
  }
  
  @Override
  public final void onResponse(XmlPacket request, XMLApiResponseMessage response, int errorcode) {
    String lastUpdated = response.__lastUpdated;
    // Only the random code of the auth response already held by the session is replaced; nothing
    // else changes.
    if (response instanceof resend_otp_response) {
      AppSession.current.getClientAuthResponse().random_code = ((resend_otp_response)response).random_code;
    }
    else if (response instanceof generate_e2e_session_response) {
        // The key and session id from this reply go straight into the client auth request for the
        // selected account.
        generate_e2e_session_response genKey = (generate_e2e_session_response)response;
        ((ExtendedActivity)getActivity()).showProgress(false);
        RequestSender.sendClientAuth(getSelectedClientAcc(), genKey.public_key, genKey.ay_e2e_session_id);
    }
    else if (response instanceof client_auth_response) {
      client_auth_response authResponse = (client_auth_response)response;
      // A reply with no account code that is also not a user auth is dropped, and
      // clientAuthResponse keeps its old value.
      if( authResponse.client_acc_code != null && authResponse.client_acc_code.length() > 0 || authResponse.isUserAuth() )
      {
		  clientAuthResponse = authResponse;

		  if (clientAuthResponse.shouldPromotFor2ndPasswordAuthDialog()) {
			  if (getAuthType(clientAuthResponse) == 4 ) {

				  // message tags 9526 / 9527: user suspended
				  if (clientAuthResponse.msg_tag.equals("9526") || clientAuthResponse.msg_tag.equals("9527"))
				  {
					  // Second auth is sent only when the settings map has an entry for the
					  // current login id; otherwise nothing is shown.
					  HashMap settingsMap = ExtendedApplication.settingsMap;

					  if (settingsMap.get(AppSession.current.getLoginID()) != null) {
						  clientAuthResponse.msg_tag.equals("9526");
						  // The login id for the second auth is resolved from the site code and
						  // the session's account code, not taken from the text field.
						  String login_id = AccountCodeResolver.resolve(getActivity(), ExtendedApplication.siteCode, AppSession.current.getClientAccCode());

						  ((ExtendedActivity) getActivity()).showProgress(false);
						  Integer.parseInt(clientAuthResponse.msg_tag);
						  RequestSender.sendSecondAuth(login_id);
					  }
				  } else {
					  showSecondPwdDialog( getAuthType(clientAuthResponse), clientAuthResponse.getSecond_pwd_hints() );
				  }
			  } else if (clientAuthResponse.swtoken_activate != null && clientAuthResponse.swtoken_activate.equals("Y")) {
				  // handle swtoken
				  if (clientAuthResponse.swtoken_activate_expiry_date != null && clientAuthResponse.swtoken_activation_date != null) {
					  try {
						  DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						  Date expiry_date = sdf.parse(clientAuthResponse.swtoken_activate_expiry_date);
						  Date activation_date = sdf.parse(clientAuthResponse.swtoken_activation_date);
						  // Inside the token window the usual second-password dialog is shown;
						  // past expiry an error alert offers only apply; before activation the
						  // dialog is shown as well.
						  if(DateUtil.isSameDay(new Date(), activation_date) || new Date().after(activation_date)){
							  if (new Date().before(expiry_date) || DateUtil.isSameDay(new Date(), expiry_date)) {
								  showSecondPwdDialog( getAuthType(clientAuthResponse), clientAuthResponse.getSecond_pwd_hints() );
							  } else {
								  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								  builder.setMessage(R.string.swtoken_require_error)
										  .setCancelable(false)
										  .setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new LoginDialogClickListener(this, 0));
								  AlertDialog alert = builder.create();
								  alert.show();
							  }
						  }else {
							  showSecondPwdDialog(getAuthType(clientAuthResponse), clientAuthResponse.getSecond_pwd_hints());
						  }

					  } catch (ParseException e) {
						  e.printStackTrace();
					  }
				  }
			  } else {
				  showSecondPwdDialog( getAuthType(clientAuthResponse), clientAuthResponse.getSecond_pwd_hints() );
			  }
		  } else {
			  // do not require second pw
			  if (clientAuthResponse.swtoken_activate != null && clientAuthResponse.swtoken_activate.equals("Y")) {
				  // Same window test as above, but with no second password a valid token goes to
				  // the remaining-days prompt instead of a dialog.
				  if (clientAuthResponse.swtoken_activate_expiry_date != null && clientAuthResponse.swtoken_activation_date != null) {
					  try {
						  DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						  Date expiry_date = sdf.parse(clientAuthResponse.swtoken_activate_expiry_date);
						  Date activation_date = sdf.parse(clientAuthResponse.swtoken_activation_date);
						  if(DateUtil.isSameDay(new Date(), activation_date) || new Date().after(activation_date)) {

							  if (new Date().before(expiry_date) || DateUtil.isSameDay(new Date(), expiry_date)) {
								  Date today = new Date();
								  // Example: if expiry midnight is 36 hours away, diff is 36
								  // hours, convert truncates it to 1 day, and adding 2 gives 3,
								  // shown in the message.
								  long diff = expiry_date.getTime() - today.getTime();
								  long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
								  days = days + 2;

								  String dayString = getResources().getString(R.string.swtoken_remain_day_msg).replace("%s", "" + (days));
								  // The single-day wording replaces the formatted text only when
								  // the total is exactly 1.
								  if (days == 1) {
									  dayString = getResources().getString(R.string.swtoken_remain_day1_msg);
								  }

								  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								  // The negative button uses listener mode 2 (apply) and the
								  // positive button mode 1 (bypass); the modes tell
								  // LoginDialogClickListener which one was pressed.
								  builder.setMessage(dayString)
										  .setCancelable(false)
										  .setNegativeButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new LoginDialogClickListener(this, 2))
										  .setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_byPassbtn), new LoginDialogClickListener(this, 1));

								  AlertDialog tempDialog = builder.create();

								  // The show listener gets the dialog itself so it can reach the
								  // buttons once they exist.
								  tempDialog.setOnShowListener(new DialogButtonsOnShowListener(tempDialog, 0));

								  tempDialog.show();
							  } else {
								  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								  builder.setMessage(R.string.swtoken_require_error)
										  .setCancelable(false)
										  .setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new LoginDialogClickListener(this, 3));

								  AlertDialog alert = builder.create();
								  alert.show();
							  }
						  } else {
							  // Before the activation date the token is not checked, and a
							  // logged-in session goes straight on.
							  if (AppSession.current.isLoggedIn()) {
								  Log.e("Sam", "didLoginSuccess 1");
								  goToDisclaimer();
							  }
						  }
					  } catch (ParseException e) {
						  e.printStackTrace();
					  }
				  }
			  } else {
				  // Without a software token, the disclaimer step follows at once if the session
				  // is logged in.
				  if (AppSession.current.isLoggedIn()) {
					  Log.e("Sam", "didLoginSuccess 2");
					  goToDisclaimer();
				  }
			  }
		  }
	  }
     
    } else if (response instanceof client_2nd_auth_response) {
      client_2nd_auth_response authResponse = (client_2nd_auth_response)response;

      // A failed second auth does nothing here; the dialog stays open.
      if (authResponse.is2ndAuthSuccess()) {

        // Uses the stored first reply; token auth (type 4) skips the software-token checks.
        if (getAuthType(clientAuthResponse) == 4 ) {
          if (AppSession.current.isLoggedIn()) {
            Log.e("Sam", "didLoginSuccess 7");
          goToDisclaimer();
          }
        } else if (clientAuthResponse.swtoken_activate != null && clientAuthResponse.swtoken_activate.equals("Y")) {
          // Same token window logic as the first-factor path, but with listener modes 5, 4 and 6
          // so the clicks can be told apart from that path.
          if (clientAuthResponse.swtoken_activate_expiry_date != null && clientAuthResponse.swtoken_activation_date != null) {
            try {
              DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
              Date expiry_date = sdf.parse(clientAuthResponse.swtoken_activate_expiry_date);
              Date activation_date = sdf.parse(clientAuthResponse.swtoken_activation_date);
              if (DateUtil.isSameDay(new Date(), activation_date) || new Date().after(activation_date)) {
                if (new Date().before(expiry_date) || DateUtil.isSameDay(new Date(), expiry_date)) {
                  Date today = new Date();
                  long diff = expiry_date.getTime() - today.getTime();
                  long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                  days = days + 2;

                  String dayString = getResources().getString(R.string.swtoken_remain_day_msg).replace("%s", "" + (days));
                  if (days == 1) {
                    dayString = getResources().getString(R.string.swtoken_remain_day1_msg);
                  }

                  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                  builder.setMessage(dayString)
                          .setCancelable(false)
                          .setNegativeButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new LoginDialogClickListener(this, 5))
                          .setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_byPassbtn), new LoginDialogClickListener(this, 4));

                  AlertDialog tempDialog = builder.create();

                  tempDialog.setOnShowListener(new DialogButtonsOnShowListener(tempDialog, 1));

                  tempDialog.show();
                } else {
                  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                  builder.setMessage(R.string.swtoken_require_error)
                          .setCancelable(false)
                          .setPositiveButton(getResources().getString(R.string.uisetsecondpwviewalert_applyNowbtn), new LoginDialogClickListener(this, 6));

                  AlertDialog alert = builder.create();
                  alert.show();
                }
              } else {
                if (AppSession.current.isLoggedIn()) {
                  Log.e("Sam", "didLoginSuccess 5");
                  goToDisclaimer();
                }
              }
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
        } else {
          if (AppSession.current.isLoggedIn()) {
            Log.e("Sam", "didLoginSuccess 6");
            goToDisclaimer();
          }
        }
      }
    }
	else if (response instanceof init_session_response) {
        init_session_response initSessionResponse = (init_session_response) response;
        // The password is read here, in plain text, only to be encrypted with the key from this
        // reply.
        EditText passwordEditText = (EditText) getView().findViewById(R.id.passwordEditText);
        EditText usernameEditText = (EditText) getView().findViewById(R.id.usernameEditText);
        String user = usernameEditText.getText().toString();
        String pw = passwordEditText.getText().toString();

        String phillip_public_key = initSessionResponse.public_key;
        String encryptedPin = "";

        try {
            // The public key and random number are saved before encryption, because encryptPIN1
            // reads them back from E2eeKeyHolder.
            E2eeKeyHolder.setPublicKey(phillip_public_key);
            E2eeKeyHolder.setRandomNo(initSessionResponse.random_no);
            // encryptPIN1
            try {
                encryptedPin = new SncE2EEClient().encryptPIN1(E2eeKeyHolder.publicKey, E2eeKeyHolder.randomNo, pw);
            } catch (Throwable e) {
                // on failure the pin stays empty
            }

            // Login id and session id are stored in both the session and AppConfig; if this block
            // throws, the reads below get whatever was stored before.
            AppSession.current.set__phillip_login_id(user);
            AppSession.current.set__phillip_session_id(initSessionResponse.session_id);

            AppConfig.getInstance().setPhillip_client_acc_id(AppSession.current.get__phillip_login_id());
            AppConfig.getInstance().setPhillip_session_id(AppSession.current.get__phillip_session_id());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String loginId = AppSession.current.get__phillip_login_id();
        String sesId = AppSession.current.get__phillip_session_id();

        // The disclaimer request is sent first with the same login id and session id, and the
        // reply is handled by the disclaimer_response branch.
        XmlPacket disclaimerRequest = new XmlPacket();
        XMLRequestMessage disclaimerMsg = disclaimerRequest.getRequestMessage();

        disclaimerMsg.a_type = "disclaimer";
        disclaimerMsg.login_id = loginId;
        disclaimerMsg.session_id = sesId;

        // prepare a new request message
        if (disclaimerRequest.serialize()) {
            AppSession.current.sendPacket(disclaimerRequest);
        }

        String user_session_id = initSessionResponse.session_id;

        XmlPacket iq_request = new XmlPacket();
        XMLRequestMessage msg = iq_request.getRequestMessage();

        // The auth request is sent with the typed username, the session id from this reply and the
        // encrypted pin; an empty pin is still sent.
        msg.a_type = "client_auth";
        msg.type = "INTERNET";
        msg.login_id = user;
        msg.log_login = "N";
        msg.master_user = "Y";
        msg.require_price_entitlement = "Y";
        msg.site_device_id = SystemInfo.getSiteDeviceId();
        msg.app_type = "2";
        msg.session_id = user_session_id;

        // update encryptPin
        msg.encrypted_pin = encryptedPin;

        // prepare a new request message
        if (iq_request.serialize()) {
            AppSession.current.setClientAuthState(1);
            // send out request
            AppSession.current.sendAuthPacket(iq_request);
        }
    } else if (response instanceof disclaimer_response) {
        disclaimer_response disclaimerResponse = (disclaimer_response) response;
        // Kept on the session for later screens; no navigation happens here.
        AppSession.current.setPhillip_disclaimer(disclaimerResponse);

    } else if (response instanceof force_change_pwd_response) {
		// The server requires a new password, so the account code from the reply, if present, is
		// stored before the change-password screen opens.
		CertificateParser.parse(response);
		try {
			String clientACC = ((force_change_pwd_response) response).client_id;
			if (clientACC != null) {
				AppSession.current.setClientAccCode(clientACC);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(ExtendedApplication.resolveActivity(LoginFragment.this), SecChangePasswordActivity.class);
		intent.putExtra(CNActionBarFragment.backButtonVisibleExtra, true);
		intent.putExtra(CNActionBarFragment.EXTRA_CLIENT_ACC_SELECTION, false);
		startActivity(intent);
    } else if (response instanceof response) {
        XMLApiResponseMessage statusResponse = (response) response;
        // Only a status of "0" with type "response" on a logged-in session moves on; any other
        // generic reply is ignored.
        if (statusResponse.getStatus() != null && statusResponse.getStatus().equals("0") && AppSession.current.isLoggedIn()
                && "response".equals(statusResponse.type)) {
            Log.e("Sam", "didLoginSuccess 8");
            goToDisclaimer();
        }
    }
  }

  /**
   * Leaves the login screen: it uses the post-login route when the user has already agreed to the
   * current disclaimer, and otherwise opens DisclaimerActivity or the class in targetActivityName.
   */
  public void goToDisclaimer() {
      String tempLoginId = extraData;

      try {
          AppSession session = AppSession.current;
          // The skip is allowed only if the user setting permits it and no password change is
          // forced.
          if (session.getUserSetting().SkipAgreedMobDisclaimer() && !session.getClientAuthResponse().force_change_pwd()) {
              int setting_mobile_disclaimer_version = session.getUserSetting().MobDisclaimerVersion();
              SettingManager manager = SettingManager.instance;

              // disclaimer already agreed: skip it
              if (manager.getMobDisclaimerVersion() >= setting_mobile_disclaimer_version) {
                  String afterLoginMessage = null;
                  // A password-change reminder is passed on as the after-login message.
                  if (session.getClientAuthResponse().alert_change_pwd()) {
                      afterLoginMessage = getString(R.string.alert_change_password);
                  }

                  // The username is saved only on successful login and only if saving is turned
                  // on.
                  if (manager.getSaveUsernameSetting()) {
                      EditText usernameEditText = (EditText) getView().findViewById(R.id.usernameEditText);
                      if (usernameEditText != null) {
                          String username = usernameEditText.getText().toString();
                          SharedPreferences.Editor prefsEditor = AppContextHolder.context.getDefaultSharedPreferences().edit();
                          prefsEditor.putString(SettingManager.savedUsernameKey, username);
                          prefsEditor.commit();
                      }
                  }

                  HKIDRAgreementActivity.navigateAfterLogin(getActivity(), tempLoginId, afterLoginMessage, false);
                  return;
              }
          }
      } catch (Throwable e) {
          e.getMessage();
          e.printStackTrace();
      }

      Intent intent = new Intent(getActivity(), DisclaimerActivity.class);

      // The username is saved on this path only when a target class is set.
      if (targetActivityName != null) {
          try {
              if (SettingManager.instance.getSaveUsernameSetting()) {
                  EditText usernameEditText = (EditText) getView().findViewById(R.id.usernameEditText);
                  if (usernameEditText != null) {
                      String username = usernameEditText.getText().toString();
                      SharedPreferences.Editor prefsEditor = AppContextHolder.context.getDefaultSharedPreferences().edit();
                      prefsEditor.putString(SettingManager.savedUsernameKey, username);
                      prefsEditor.commit();
                  }
              }
          } catch (Exception e) {
              try {
                  e.toString();
              } catch (Exception e_) {
                  e_.printStackTrace();
              }
          }

          try {
              // If the class cannot be loaded, the DisclaimerActivity intent built above is kept.
              intent = new Intent(getActivity(), Class.forName(targetActivityName));
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      // With a second-password dialog open, the fields are cleared and the saved username restored
      // before the dialog is closed.
      if (dialogFragment != null) {
          ((EditText) (getView().findViewById(R.id.usernameEditText))).setText("");
          ((EditText) (getView().findViewById(R.id.passwordEditText))).setText("");
          restoreSavedUsername();
          dialogFragment.dismiss();
      }

      // The next screen opens with no drawer, no back buttons and no account picker.
      intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
      intent.putExtra(ActionBarFragment.backButtonVisibleKey, false);
      intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, false);
      intent.putExtra(ActionBarFragment.EXTRA_CLIENT_ACC_SELECTION, false);

      intent.putExtra(DisclaimerActivity.EXTRA_DISCLAIMER_URL, AppSession.current.getUserSetting().getMobileDisclaimerURL());
      intent.putExtra(DisclaimerActivity.EXTRA_DISCLAIMER_URL_EXTRA, AppSession.current.getUserSetting().getMobileDisclaimerURLExtra());

      if (tempLoginId != null) {
          try {
              intent.putExtra(DisclaimerActivity.EXTRA_LOGIN_ID, tempLoginId);
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
      startActivity(intent);
  }
  
  /**
   * Does nothing, not even to the username field, when the save-username checkbox is absent from
   * the layout.
   */
  public final void restoreSavedUsername() {
    CheckBox cBox = (CheckBox) getView().findViewById(R.id.saveUsernameCheckBox);
    EditText eText = (EditText) getView().findViewById(R.id.usernameEditText);
    if (cBox != null) {
      SettingManager manager = SettingManager.instance;
      boolean saveUserName = manager.getSaveUsernameSetting();
      // With saving on, the field is filled from settings and replaces anything typed.
      if (manager.getSaveUsernameSetting()) {
        if (eText != null) {
          eText.setText(manager.getSavedUsername());
        }
      } else {
        // With saving off, the field is cleared only on a fresh attach. After onStop it keeps what
        // the user typed, because stopped is reset only at the end of resumeChildren.
        if( stopped == false )
          if (eText != null) {
            eText.setText("");
          }
      }
      // The checkbox state is set before the listener is attached, so restoring the state does not
      // fire CheckedChangeListener.
      cBox.setChecked(manager.getSaveUsernameSetting());
      cBox.setOnCheckedChangeListener(new CheckedChangeListener(0));
    }
  }
  
  /**
   * Shows the second-factor prompt for the given auth type (see getAuthType) together with the
   * server's hint text.
   */
  public final void showSecondPwdDialog( int authType, String secondPwHints ) {
    LoginDialogFragment.mode = authType; 
    // These static fields are read by LoginDialogFragment, so they are set before the instance
    // is created. The last caller wins.
    LoginDialogFragment.holder = this;
    
    LoginDialogFragment.secondPwPattern = secondPwHints;
    
    // Once set, dialogFragment stops resumeChildren from restoring the username and makes
    // goToDisclaimer clear and dismiss it.
    dialogFragment = new LoginDialogFragment();
    Bundle args = new Bundle();
    dialogFragment.setArguments(args );
    
    // Not cancelable, so the prompt can close only through its own actions or through
    // goToDisclaimer.
    dialogFragment.setCancelable(false);
    
    dialogFragment.show(getFragmentManager(), "dialog");
  }
}
// end of file
