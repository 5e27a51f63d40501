/*
 * Hosts the main screen, where a bottom navigation bar switches among the settings, pin-list and
 * registration views and the header buttons follow the current page. onCreate binds every view
 * into static fields, may open a first-run help dialog, attaches the navigation and header
 * listeners, starts the idle timer, and then restores whichever page LanberelSession.currentPage
 * names. Each touch release and each Back press restarts the idle timer. onPause hides the pin
 * list and marks it for refresh. onRestart relaunches the app when it was in the background and
 * idleExpired is true.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.o_2;

import app.auth.EncryptedPreferences;
import app.auth.MainButtonClickListener;
import app.auth.PinListFragment;
import app.auth.RegisterFragment;
import app.camera.compat.ResponseHandler;
import app.fingerprint.FingerprintBase;
import app.ui.listeners.DialogDismissListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.ScreenCountDownTimer;

import java.io.IOException;

import g9.CallbackHolder;

import u9.LanberelSession;

import app.core.AccountApp;

/**
 * Main screen that switches between three stacked views. LanberelSession.currentPage records which
 * one is showing: "S" settings, "P" pin list, "Q" registration. The views and header buttons are
 * static so the static helpers can reach them, which means onCreate must run before any of those
 * helpers.
 */
public class LanberelFragmentMainActivity extends AppCompatActivity {
	
	public static final LanberelFragmentMainActivity INSTANCE = new LanberelFragmentMainActivity();
	
	public static LanberelSettingView settingView;
	public static FrameLayout pinListView;
	public static LanberelRegistrationView registrationView;
	
	public static BottomNavigationView bottomNavigation;
	
	public ImageView logoView;
	public static ImageView backButton;
	public static ImageView editButton;
	public static ImageView helpButton;
	
    /**
     * The timer is static so that each restart can cancel the previous one before replacing it,
     * and only one idle countdown runs at a time.
     */
    public static CountDownTimer idleTimer = null;
    // The registration page's web-session timeout (LanberelRegistrationView.resetTimeout).
    public static CountDownTimer defaultWebTimeoutTimer = null;
    
    /**
     * Each task is built with a code (13 and 14) and later handed to its own new thread in
     * onCreate.
     */
    public final o_2 startupTask = new o_2(13);
    public final o_2 syncTask = new o_2(14);
    
    public static LanberelFragmentMainActivity getInstance() {
    	return INSTANCE;
    }
    
    /**
     * The page marker is set first because updateHeaderButtons, called at the end, reads
     * currentPage to choose the header buttons. When a settings sub-page is open (settingPage is
     * not "M"), a "goBackToSettingMain" broadcast is sent. The password fields are then cleared.
     */
    public final void showSetting() {
        LanberelSession.currentPage = "S";
        settingView.setVisibility(View.VISIBLE);
        pinListView.setVisibility(View.GONE);
        registrationView.setVisibility(View.GONE);
        if (LanberelSession.scanner != null) {
        	LanberelSession.scanner.b();
        }
        if (!LanberelSession.settingPage.equals("M")) {
            Intent intent = new Intent();
            intent.setAction("goBackToSettingMain");
            intent.putExtra("goBackToSettingMain", "goBackToSettingMain");
            sendBroadcast(intent);
        }
        clearSettingFields();
        updateHeaderButtons();
    }
    
    /**
     * Unlike showSetting, this switch sends no broadcast and clears no fields, and being static it
     * depends on onCreate having bound the views.
     */
    public static void showPinList() {
        LanberelSession.currentPage = "P";
        settingView.setVisibility(View.GONE);
        pinListView.setVisibility(View.VISIBLE);
        registrationView.setVisibility(View.GONE);
        if (LanberelSession.scanner != null) {
        	LanberelSession.scanner.b();
        }
        updateHeaderButtons();
    }
    
    /**
     * Hides the token container first. It then shows either the embedded registration web page or
     * the form layout, depending on isEmptyString of the site-mapping URL. For one specific
     * package name, both layouts are hidden again and a RegisterFragment fills the token
     * container, which overrides the earlier choice.
     */
    public final void showRegistration() {
        LanberelSession.currentPage = "Q";
        settingView.setVisibility(View.GONE);
        pinListView.setVisibility(View.GONE);
        registrationView.setVisibility(View.VISIBLE);
        registrationView.findViewById(R.id.uobSgTokenView).setVisibility(View.GONE);
        String siteMappingUrl = LanberelSession.portalBase + "/st/Web/siteMapping?action=getSiteMapping&site=";
        if (LanberelSession.getInstance().isEmptyString(siteMappingUrl)) {
        	registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
        	registrationView.findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.VISIBLE);
        	WebView wv = ((WebView) registrationView.findViewById(R.id.RegistrationWebViewView));
        	// Language preference: 2 = Traditional Chinese, 3 = Simplified Chinese, 1 = English
        	if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 2) {
        		// The lang parameter follows the preference (big5, gb or eng). A preference
        		// outside 1–3 loads no page, though the web-view layout is still shown.
        		wv.loadUrl(LanberelSession.registrationBaseUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + LanberelSession.allUsersMarker + "&lang=big5");
            } else if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 3) {
            	wv.loadUrl(LanberelSession.registrationBaseUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + LanberelSession.allUsersMarker + "&lang=gb");
            } else if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 1) {
            	wv.loadUrl(LanberelSession.registrationBaseUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + LanberelSession.allUsersMarker + "&lang=eng");
            }
        } else {
        	registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.VISIBLE);
        }
        String packageName = LanberelSession.appContext.getPackageName();
        // The replace is committed with commit(), so the fragment appears on a later pass of the
        // main thread rather than before updateHeaderButtons runs.
        if (packageName.equals("hk.com.lanberel.uo_bs.token")) {
            registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
            registrationView.findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.GONE);
            registrationView.findViewById(R.id.uobSgTokenView).setVisibility(View.VISIBLE);
            RegisterFragment uobRegisterFragment = RegisterFragment.getInstance();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.uobSgTokenView, uobRegisterFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        updateHeaderButtons();
    }
    
    /**
     * Starts from the defaults (back and edit hidden, help shown) and then shows the edit button
     * only for "P" and "Z". "Q" and any unknown value keep the defaults.
     */
    public static void updateHeaderButtons() {
    	backButton.setVisibility(View.GONE);
    	editButton.setVisibility(View.GONE);
    	helpButton.setVisibility(View.VISIBLE);
    	if (LanberelSession.currentPage.equals("S")) {
    		if (LanberelSession.scanner != null) {
            	LanberelSession.scanner.b();
            }
    	} else if (LanberelSession.currentPage.equals("P")) {
    		if (LanberelSession.scanner != null) {
            	LanberelSession.scanner.b();
            }
    		editButton.setVisibility(View.VISIBLE);
    	} else if (LanberelSession.currentPage.equals("Q")) {
    		
    	} else if (LanberelSession.currentPage.equals("Z")) {
    		if (LanberelSession.scanner != null) {
            	LanberelSession.scanner.b();
            }
    		editButton.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Clears the idle flag, cancels any running timer, and starts a fresh ScreenCountDownTimer for
     * the stored idle time. That time is in milliseconds, as clearSettingFields shows by dividing
     * it by 60 and 1000: 300000 gives 5 minutes.
     */
    public final void restartIdleTimer() {
    	LanberelSession.idleExpired = false;
		if (idleTimer != null) {
            idleTimer.cancel();
        }
		idleTimer = new ScreenCountDownTimer(this, LanberelSession.getInstance().getIdleTime(AccountApp.getContext()), 6).start();
	}
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP restarts the timer, so a press-and-drag counts once, at release. The
        // event is always passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            restartIdleTimer();
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * On settings, the main sub-page returns to the pin list, while any other sub-page is sent
     * back to main by the broadcast. On the pin list, an exit confirmation dialog is shown, and
     * registration returns to the pin list. Other page values do nothing here. super is never
     * called, so Back never finishes the activity directly.
     */
    @Override
    public final void onBackPressed() {
    	if (LanberelSession.currentPage.equals("S")) {
    		if (LanberelSession.settingPage.equals("M")) {
    			showPinList();
                // Clicking the tab keeps the bar's highlighted item in step with the view just
                // shown.
                bottomNavigation.findViewById(R.id.action_pinlist).performClick();
    		} else {
    			backButton.setVisibility(View.GONE);
	            helpButton.setVisibility(View.VISIBLE);
	    		clearSettingFields();
	            Intent intent = new Intent();
	            intent.setAction("goBackToSettingMain");
	            intent.putExtra("goBackToSettingMain", "goBackToSettingMain");
	            sendBroadcast(intent);
    		}
    	} else if (LanberelSession.currentPage.equals("P")) {
    		LanberelSession.getInstance().showConfirmDialog(this, this.getResources().getString(R.string.message_exit));
    	} else if (LanberelSession.currentPage.equals("Q")) {
    		showPinList();
            bottomNavigation.findViewById(R.id.action_pinlist).performClick();
    	}
    	restartIdleTimer();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanberel_fragment_main);
        settingView = (LanberelSettingView) findViewById(R.id.view_setting);
        pinListView = (FrameLayout) findViewById(R.id.view_pinlist);
        registrationView = (LanberelRegistrationView) findViewById(R.id.view_register);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        logoView = (ImageView) findViewById(R.id.fragment_main_logo);
        backButton = (ImageView) findViewById(R.id.main_back_btn);
        editButton = (ImageView) findViewById(R.id.main_edit_btn);
        helpButton = (ImageView) findViewById(R.id.main_help_btn);
        editButton.setTag(Integer.valueOf(R.drawable.edit));
        // Set the default
        bottomNavigation.findViewById(R.id.action_pinlist).performClick();
        final String[] hosts = LanberelSession.allowedHosts;
        final Resources res = this.getResources();
    	logoView.setImageDrawable(res.getDrawable(R.drawable.lanberel_apps_logo_uat));
    	final Dialog popupHelpWebView;
        final Bundle bundle = getIntent().getExtras();
        // Extras are optional, and "ShowTuto" may be missing from them.
        if (bundle != null) {
            final String tutorial = bundle.getString("ShowTuto");
            if ("Y".equals(tutorial)) {
            	popupHelpWebView = new Dialog(this);
				popupHelpWebView.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// A non-cancelable dialog ignores Back and outside taps, so the close button is
				// its only in-dialog way out.
				popupHelpWebView.setCancelable(false);
				popupHelpWebView.setContentView(R.layout.help_dialog);
				// The params copy the window's current attributes and widen them to full screen.
				// They are applied only after show().
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				layoutParams.copyFrom(popupHelpWebView.getWindow().getAttributes());
				layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				WebView wb = (WebView) popupHelpWebView.findViewById(R.id.webView_dialog);
				// JavaScript is enabled on this help web view only, not on the registration or
				// disclaimer views.
				wb.getSettings().setJavaScriptEnabled(true);
		        
				Button btnClose = (Button) popupHelpWebView.findViewById(R.id.btn_dialog);
		        
				// Language preference: 2 = Traditional Chinese, 3 = Simplified Chinese, 1 = English
				if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 2) {
					try {
						// The help URL carries lang, webViewMode=Y and firstInstallMode=Y. It
						// follows the same order as the disclaimer: primary portal, then backup,
						// then a bundled asset.
						if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBase + "/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y")) {
							wb.loadUrl(LanberelSession.portalBase + "/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y");
						} else {
							throw new IOException("Host not reachable");
						}
					} catch (IOException e) {
						try {
							if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBackup + "/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y")) {
								wb.loadUrl(LanberelSession.portalBackup + "/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y");
							} else {
								throw new IOException("Host not reachable");
							}
						} catch (IOException e1) {
							wb.loadUrl("file:///android_asset/network_problem_big5.html");
						}
					}
		        } else if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 3) {
		        	try {
						if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBase + "/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y")) {
							wb.loadUrl(LanberelSession.portalBase + "/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y");
						} else {
							throw new IOException("Host not reachable");
						}
					} catch (IOException e) {
						try {
							if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBackup + "/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y")) {
								wb.loadUrl(LanberelSession.portalBackup + "/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y");
							} else {
								throw new IOException("Host not reachable");
							}
						} catch(IOException e1) {
							wb.loadUrl("file:///android_asset/network_problem_gb.html");
						}
					}
		        } else if (LanberelSession.getInstance().getIntPref(AccountApp.getContext(), LanberelSession.languageKey) == 1) {
		        	try {
						if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBase + "/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y")) {
							wb.loadUrl(LanberelSession.portalBase + "/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y");
						} else {
							throw new IOException("Host not reachable");
						}
					} catch (IOException e) {
						try {
							if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBackup + "/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y")) {
								wb.loadUrl(LanberelSession.portalBackup + "/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y");
							} else {
								throw new IOException("Host not reachable");
							}
						} catch(IOException e1) {
							wb.loadUrl("file:///android_asset/network_problem_en.html");
						}
					}
		        }
				btnClose.setOnClickListener(new DialogDismissListener(popupHelpWebView, 1));
				popupHelpWebView.show();
				// The full-screen size takes effect once the dialog is showing. The other
				// attributes come from the copy made earlier.
				popupHelpWebView.getWindow().setAttributes(layoutParams);
            }
        }
        // This uses whatever currentPage holds at this point. The page restore below calls it
        // again for the final page.
        updateHeaderButtons();
        // The listener maps the three menu ids. Registration also sends a "scanQRcode" broadcast
        // after switching. It returns true for every id, including unmatched ones, so the tapped
        // item is always shown as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> { if (item.getItemId() == R.id.action_setting) showSetting(); else if (item.getItemId() == R.id.action_pinlist) showPinList(); else if (item.getItemId() == R.id.action_qrscanner) { showRegistration(); sendBroadcast(new Intent("scanQRcode")); } return true; });
        backButton.setOnClickListener(new MainButtonClickListener(this, 0));
        editButton.setOnClickListener(new MainButtonClickListener(this, 1));
        helpButton.setOnClickListener(new MainButtonClickListener(this, 2));
        // The idle countdown starts at creation, even before the first touch.
        restartIdleTimer();
        if (!LanberelSession.getInstance().isEmptyString("")) {
        	// The two tasks run on separate threads with no ordering between them.
        	new Thread(startupTask).start();
        	new Thread(syncTask).start();
        }
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Register Pin
        if (LanberelSession.currentPage.equals("Q")) {
        	showRegistration();
            bottomNavigation.findViewById(R.id.action_qrscanner).performClick();
        	// When a registration URL is stored, it is loaded straight into the web view and the
        	// form layout is hidden. The loading indicator is hidden right away because loadUrl
        	// returns before the page loads.
        	if (!LanberelSession.getInstance().isEmptyString(LanberelSession.registrationUrl)) {
        		registrationView.findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.VISIBLE);
            	registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
        		((WebView) registrationView.findViewById(R.id.RegistrationWebViewView)).loadUrl(LanberelSession.registrationUrl);
        		LanberelSession.getInstance().hideLoading(AccountApp.getContext());
        	}
        } else if (LanberelSession.currentPage.equals("S")) {
        	showSetting();
            bottomNavigation.findViewById(R.id.action_setting).performClick();
        } else {
        	showPinList();
        }
        // Marks the session as in the foreground and not destroyed, and clears the startup flag,
        // so that onRestart and other readers see a fresh state.
        LanberelSession.inBackground = false;
        // Reset
        LanberelSession.destroyed = false;
        LanberelSession.startupFlag = false;
        AccountApp.getContext();
        final CallbackHolder holder = LanberelSession.callbackHolder;
        // Either the holder or its fingerprint object may be absent, so both are checked before
        // stop() is called.
        if (holder != null) {
        	final FingerprintBase cbh = holder.fingerprint;
        	if (cbh != null) {
        		cbh.stop();
        	}
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        LanberelSession.inBackground = false;
        LanberelSession.destroyed = false;
        
        // Unpack text string
		EncryptedPreferences prefs = new EncryptedPreferences(AccountApp.getContext());
		// Mode 0 is MODE_PRIVATE. The file name is the package name plus a suffix, and a missing
		// key yields "" before decryption.
		SharedPreferences settings = getSharedPreferences(getPackageName() + LanberelSession.prefsNameSuffix, 0);
		final String str = settings.getString(LanberelSession.getInstance().retryUrlKey, "");
		LanberelSession.retryUrl = prefs.decrypt(str);
		
		// Retry download
        if (!LanberelSession.retryUrl.equals("")) {
        	registrationView.showMessage(AccountApp.getContext(), false, this.getResources().getString(R.string.error_reg_download_token), 3);
        }
        
        // When the flag is set, clicking the pin-list tab returns the user to the list on resume.
        if (LanberelSession.showPinListOnResume) {
        	bottomNavigation.findViewById(R.id.action_pinlist).performClick();
       	}
        
    }
    
    @Override
    public final void onPause() {
    	super.onPause();
    	// The background flag set here is what onRestart later tests together with idleExpired.
    	LanberelSession.inBackground = true;
    	if (LanberelSession.scanner != null) {
        	LanberelSession.scanner.b();
        }
    	// Clear PinList
    	if (pinListView.findViewById(R.id.null_user_list) != null) {
    		(pinListView.findViewById(R.id.null_user_list)).setVisibility(View.VISIBLE);
    	}
    	// Each child is looked up and null-checked because the pin-list content may not be
    	// inflated yet. The list is hidden, the placeholder is shown, and its text reads
    	// "refreshing".
    	if (pinListView.findViewById(R.id.user_list) != null) {
    		(pinListView.findViewById(R.id.user_list)).setVisibility(View.GONE);
    	}
    	if (pinListView.findViewById(R.id.blank_list_textview) != null) {
    		((TextView) (pinListView.findViewById(R.id.blank_list_textview))).setText(this.getResources().getString(R.string.refreshing));
    	}
    	// The pin-list status is set to "C" on every pause, whichever page is showing.
    	LanberelSession.pinListStatus = "C";
    }
    
    @Override
    public final void onRestart() {
    	super.onRestart();
    	// The restarted flag is set on every restart, whether or not a relaunch follows.
    	LanberelSession.restarted = true;
        if (LanberelSession.inBackground && LanberelSession.idleExpired) {
        	// inBackground must be cleared first because restartApp only relaunches when it is
        	// false.
        	LanberelSession.inBackground = false;
        	this.restartApp();
        }
    }
    
    @Override
    public final void onDestroy() {
    	super.onDestroy();
    	LanberelSession.destroyed = true;
    }
    
    /**
     * Resets the edit mode, the visibility of the header's back and edit buttons, and the pending
     * user deletion. When not in the background, it finishes this activity and starts the app's
     * launch intent with FLAG_ACTIVITY_CLEAR_TOP. When in the background, only the reset happens.
     */
    public final void restartApp() {
    	backButton.setVisibility(View.GONE);
    	editButton.setVisibility(View.VISIBLE);
    	PinListFragment.editMode = false;
    	LanberelSession.getInstance().setUserToBeDelete("");
    	final String[] hosts = LanberelSession.allowedHosts;
        if (!LanberelSession.inBackground) {
        	finish();
            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
	}
    
    /**
     * The three password fields are used without null checks, so the settings layout must contain
     * them. The idle button is optional.
     */
    public static void clearSettingFields() {
		final EditText oldPw = (EditText) settingView.findViewById(R.id.oldPasswordEditText);
		oldPw.setText("");
		final EditText newPw = (EditText) settingView.findViewById(R.id.newPasswordEditText);
		newPw.setText("");
		final EditText confPw = (EditText) settingView.findViewById(R.id.comfirmNewPasswordEditText);
		confPw.setText("");
		final Button time = (Button) settingView.findViewById(R.id.IdleSettingEditView);
		// Idle time shown in minutes
		if (time != null) {
			// The idle time is shown in whole minutes using integer division: 300000 ms gives "5",
			// and 90000 ms gives "1".
			time.setText("" + (LanberelSession.getInstance().getIdleTime(AccountApp.getContext()) / 60 / 1000));
		}
	}
    
}
