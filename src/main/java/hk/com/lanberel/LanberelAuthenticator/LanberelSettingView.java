/*
 * Builds the settings screen. It inflates the layout, registers a receiver for goBackToSettingMain
 * and reset_timeout, binds the widgets to public fields and seeds them from preferences held by
 * LanberelSession. Each control gets a SettingClickListener carrying this view and a numeric code.
 * The web timeout controls are bound only when REGISTER_SITE is not in bankNames, and the same
 * test guards each later use of them. showUpdateDialog reports update results, and clearWebCaches
 * resets the two web views.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.SettingDialogClickListener;
import hk.com.lanberel.ui.fragment.VersionTapListener2;
import hk.com.lanberel.uiview.PressedEffectButton;

import info.hoang8f.android.segmentedTrade.SegmentedGroup;

import java.util.Arrays;

import app.auth.RegistrationWebViewClient;
import app.auth.SettingClickListener;
import app.obvanor.MultiActionReceiver;
import u9.LanberelSession;
import app.util.BroadcastHelper;

public class LanberelSettingView extends FrameLayout {

	public boolean active = true;
	
	public LinearLayout settingMainLayout;
	public LinearLayout changePwLayout;
	public LinearLayout tandCLayout;
	public LinearLayout aboutAppLayout;
	public LinearLayout updateInfoLayout;
	public View updateInfoLayoutView;
	
	public PressedEffectButton changePwSettingButton;
	public PressedEffectButton termAndConditionButton;
	public PressedEffectButton aboutAppButton;
	
	public TextView modelNoText;
	public TextView versionNoText;
	
	public EditText oldPasswordField;
	public EditText newPasswordField;
	public EditText confirmPasswordField;
	
	public Button changePasswordButton;
	public Button updateInfoButton;
	public Button tcLanguageButton;
	public Button scLanguageButton;
	public Button enLanguageButton;
	public Button idleSettingButton;
	public Button fingerprintOpenButton;
	public Button fingerprintCloseButton;
	
	public Button idleTimeoutEdit;
	public Button webTimeoutEdit;
	public Button webTimeoutButton;

	public SegmentedGroup languageGroup;
	public SegmentedGroup fingerprintGroup;

	public WebView firstWebView;
	public WebView secondWebView;

	public LanberelSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupViews();
    }

    public LanberelSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }
    
    /**
     * Called from both constructors; the widgets have to be bound before the preference values and
     * listeners below touch them.
     */
    public final void setupViews() {
    	inflate(getContext(), R.layout.lanberel_view_setting, this);

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("goBackToSettingMain");
        actionFilter.addAction("reset_timeout");
        BroadcastReceiver intentReceiver = new MultiActionReceiver(this, 9);
        BroadcastHelper.register(getContext(), intentReceiver, actionFilter);

    	settingMainLayout = (LinearLayout)findViewById(R.id.SettingMainLayout);
        changePwLayout = (LinearLayout)findViewById(R.id.SettingChangePwLayout);
        tandCLayout = (LinearLayout)findViewById(R.id.SettingTandCLayout);
        aboutAppLayout = (LinearLayout)findViewById(R.id.SettingAboutAppLayout);
        updateInfoLayout = (LinearLayout)findViewById(R.id.UpdateInfoTextViewLayout);
        updateInfoLayoutView = findViewById(R.id.UpdateInfoTextViewLayoutView);
        
        changePwSettingButton = (PressedEffectButton)findViewById(R.id.ChangePasswordSettingButton);
        termAndConditionButton = (PressedEffectButton)findViewById(R.id.TermAndConditionSettingButton);
        aboutAppButton = (PressedEffectButton)findViewById(R.id.AboutAppSettingButton);
        
        modelNoText = (TextView)findViewById(R.id.ModelNoTextView);
        versionNoText = (TextView)findViewById(R.id.VersionNoTextView);
        TextView headerTextView = (TextView)findViewById(R.id.headerTextView);
        
        oldPasswordField = (EditText)findViewById(R.id.oldPasswordEditText);
        newPasswordField = (EditText)findViewById(R.id.newPasswordEditText);
        confirmPasswordField = (EditText)findViewById(R.id.comfirmNewPasswordEditText);
        
        changePasswordButton = (Button)findViewById(R.id.changePasswordButton);
        updateInfoButton = (Button)findViewById(R.id.UpdateInfoSettingButton);
        tcLanguageButton = (Button)findViewById(R.id.tcSetButton);
        scLanguageButton = (Button)findViewById(R.id.scSetButton);
        enLanguageButton = (Button)findViewById(R.id.enSetButton);
        idleSettingButton = (Button)findViewById(R.id.IdleSettingBtn);
        fingerprintOpenButton = (Button)findViewById(R.id.openSetButton);
        fingerprintCloseButton = (Button)findViewById(R.id.closeSetButton);
        
        idleTimeoutEdit = (Button)findViewById(R.id.IdleSettingEditView);
        // For sites listed in bankNames these two fields stay null, which is why each later access
        // repeats this check.
        if(!Arrays.asList(LanberelSession.bankNames).contains(LanberelSession.REGISTER_SITE))
        {
	        webTimeoutEdit = (Button)findViewById(R.id.WebTimeoutEditView);
	        webTimeoutButton = (Button)findViewById(R.id.WebTimeoutBtn);
        }
        
        languageGroup = (SegmentedGroup) findViewById(R.id.languageSettingSegmentGroup);
        // A stored language of 2 checks the tc button, 3 the sc button and 1 the en button. Any
        // other value leaves the group as the layout set it.
        if(LanberelSession.getInstance().getIntPref(getContext(),LanberelSession.languageKey) == 2)
        {
        	languageGroup.check(R.id.tcSetButton);
        }
        else if(LanberelSession.getInstance().getIntPref(getContext(),LanberelSession.languageKey) == 3)
        {
        	languageGroup.check(R.id.scSetButton);
        }
        else if(LanberelSession.getInstance().getIntPref(getContext(),LanberelSession.languageKey) == 1)
        {
        	languageGroup.check(R.id.enSetButton);
        }
        
        // The idle time is held in milliseconds and shown in whole minutes; integer division
        // truncates, so 90000 shows "1".
        idleTimeoutEdit.setText(""+LanberelSession.getInstance().getIdleTime(getContext())/60000);
        
        // For this one REGISTER_SITE value the idle field is disabled, although it still gets its
        // click listener below.
        if(LanberelSession.REGISTER_SITE.equals("UOB")){
        	idleTimeoutEdit.setEnabled(false);
        }
        
        if(!Arrays.asList(LanberelSession.bankNames).contains(LanberelSession.REGISTER_SITE))
        {
	        // The web timeout is held in milliseconds and shown in seconds, so 30000 shows "30".
	        webTimeoutEdit.setText(""+LanberelSession.getInstance().getWebTimeout(getContext())/1000);
        }
        
        fingerprintGroup = (SegmentedGroup) findViewById(R.id.fingerprintSettingSegmentGroup);
        // The fingerprint group mirrors the stored setting, with close checked whenever it is off.
        if(LanberelSession.getInstance().isFingerPinEnabled(getContext()))
        {
        	fingerprintGroup.check(R.id.openSetButton);
        }
        else
        {
        	fingerprintGroup.check(R.id.closeSetButton);
        }
        
        // Appends to the label text the layout already holds rather than replacing it.
        modelNoText.append(" "+Build.MODEL);

        try
		{
			PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
		    // The version shows as name, a dot and code, followed by "(UAT)". The whole label text
		    // is then copied to LanberelSession.versionText.
		    versionNoText.append(pInfo.versionName + "." + pInfo.versionCode);
		    
		    // UAT use
		    versionNoText.append("(UAT)");
		    LanberelSession.versionText = versionNoText.getText().toString();
		} 
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package lookup fails, the version label keeps its layout text and versionText
			// is not updated.
			e.printStackTrace();
		}
        
        // Two specific package names hide the update-info row and its companion view.
        if(getContext().getPackageName().equals("hk.com.lanberel.uob.token")||
				getContext().getPackageName().equals("hk.com.lanberel.uobuser.token")){
        	updateInfoLayout.setVisibility(View.GONE);
        	updateInfoLayoutView.setVisibility(View.GONE);
        }
        
        // Listener codes are 5, 6 and 7 for the language buttons, 8 to 13 for the setting buttons,
        // 2 for the idle field, and 3 and 4 for fingerprint close and open. Codes 0 and 1 go to
        // the web timeout button and field only when those exist.
        tcLanguageButton.setOnClickListener(new SettingClickListener(this, 5));
        scLanguageButton.setOnClickListener(new SettingClickListener(this, 6));
        enLanguageButton.setOnClickListener(new SettingClickListener(this, 7));
		changePwSettingButton.setOnClickListener(new SettingClickListener(this, 8));
		termAndConditionButton.setOnClickListener(new SettingClickListener(this, 9));
		aboutAppButton.setOnClickListener(new SettingClickListener(this, 10));
		changePasswordButton.setOnClickListener(new SettingClickListener(this, 11));
		updateInfoButton.setOnClickListener(new SettingClickListener(this, 12));
		idleSettingButton.setOnClickListener(new SettingClickListener(this, 13));
		if(!Arrays.asList(LanberelSession.bankNames).contains(LanberelSession.REGISTER_SITE)){
			webTimeoutButton.setOnClickListener(new SettingClickListener(this, 0));
			webTimeoutEdit.setOnClickListener(new SettingClickListener(this, 1));
        }
		
		// The version label takes touch events through VersionTapListener2 rather than a click
		// listener.
		versionNoText.setOnTouchListener(new VersionTapListener2(this));
		
		
		idleTimeoutEdit.setOnClickListener(new SettingClickListener(this, 2));
		fingerprintCloseButton.setOnClickListener(new SettingClickListener(this, 3));
		fingerprintOpenButton.setOnClickListener(new SettingClickListener(this, 4));
    }
	
	/**
	 * One package omits the message. Results 0 and 3 get the success title, 1 the failure title
	 * and any other value no title. The OK listener receives the result and the code 3.
	 */
	public final void showUpdateDialog(final int updateResult, String message)
	{
		AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(getContext());
		if(!this.getContext().getPackageName().equals("hk.com.lanberel.qmis.token")){
			alertDialogBuilder.setMessage(message);
		}
		
		if(updateResult == 0||updateResult == 3)
		{
			alertDialogBuilder.setTitle(getResources().getString(R.string.message_update_success));
		}
		else if(updateResult == 1)
		{
			alertDialogBuilder.setTitle(getResources().getString(R.string.message_update_fail));
		}
		
		alertDialogBuilder.setPositiveButton(R.string.alert_ok_title, new SettingDialogClickListener(this, updateResult, 3));
		alertDialogBuilder.show();
	}
	
	/**
	 * setupViews does not assign firstWebView or secondWebView, so both must be set before this
	 * runs. Each gets a RegistrationWebViewClient built from the shared webClientConfig with mode
	 * 2 or 3, and JavaScript is turned on. clearCache(true) drops cached files on disk as well as
	 * in memory.
	 */
	public final void clearWebCaches()
	{
		firstWebView.setWebViewClient(new RegistrationWebViewClient(this, LanberelSession.webClientConfig, 2));
        firstWebView.getSettings().setJavaScriptEnabled(true);
        firstWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        firstWebView.clearCache(true);

        secondWebView.setWebViewClient(new RegistrationWebViewClient(this, LanberelSession.webClientConfig, 3));
        secondWebView.getSettings().setJavaScriptEnabled(true);
        secondWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        secondWebView.clearCache(true);
	}
}
