/*
 * Login screen that inflates the form from getLayoutResourceId, wires its buttons, legal links and
 * language picker, and switches which username controls show. onCreateView looks up the views, and
 * most later setup steps are skipped when a view is null. updateAccountViews reads stopped2, which
 * onStop sets and resumeChildren clears, to decide whether to wipe the manual username. Choosing a
 * different language in the spinner stores it and calls resetSession.
 */
package hk.com.lanberel.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;

public class SecLoginFragment extends LoginFragment implements AdapterView.OnItemSelectedListener {
	/**
	 * View references filled by onCreateView; each stays null when the layout has no view with
	 * that ID.
	 */
	public TextView legalDescriptionView = null;
	public LinearLayout fingerPrintLoginLayout = null;
	public TextView fingerPrintRegistrationView = null;
	public CheckBox saveUsernameCheckBox = null;
	public Button fingerPrintButton = null;
	public Button passcodeButton = null;
	public LinearLayout selectionLayout = null;
	public EditText usernameEditText = null;
	public EditText passwordEditText = null;
	public Button usernameButton = null;
	
	/**
	 * Username field and button for the manual-entry case. updateAccountViews shows the field, and
	 * the button gets SecurityOptionClickListener kind 3.
	 */
	public EditText usernameEditTextWithSelection = null;
	public Button usernameButtonWithSelection = null;

	public TextView termOfUseTextView = null;
	
	public Spinner languageSpinner = null;
	public ImageView bankLogoView = null;
	public ImageButton changePasswordNoticeButton = null;
	
	public SecLoginFragment() {
	}
	
	/**
	 * variant is ignored, and the parent is always built with 0.
	 */
	public SecLoginFragment(int variant) {
		super(0);
	}
	
	/**
	 * Left empty because views are found and wired in onCreateView.
	 */
	@Override
	public void initViews() {
	}

	/** The login form this screen shows; subclasses with another layout return theirs. */
	@Override
	public int getLayoutResourceId() {
		return R.layout.view_sec_login;
	}
    
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResourceId(), container, false);
        
        
        // A lookup that fails, such as a view of an unexpected type, is logged instead of
        // crashing. Fields after the failing lookup keep their earlier values.
        try {
	        legalDescriptionView = (TextView) rootView.findViewById(R.id.legalDescription);
	        fingerPrintLoginLayout = (LinearLayout) rootView.findViewById(R.id.fingerPrintLoginLayout);
	        fingerPrintRegistrationView = (TextView) rootView.findViewById(R.id.fingerPrintLogin_registrationView);
	        fingerPrintButton = (Button) rootView.findViewById(R.id.fingerPrintLogin_fingerprintButton);
	        passcodeButton = (Button) rootView.findViewById(R.id.fingerPrintLogin_passcodeButton);
	        
	        selectionLayout = (LinearLayout) rootView.findViewById(R.id.linearlayoutWithSelection);
	        usernameEditText = (EditText) rootView.findViewById(R.id.usernameEditText);
	        passwordEditText = (EditText) rootView.findViewById(R.id.passwordEditText);
	        usernameButton = (Button) rootView.findViewById(R.id.usernameButton);
	        
	        usernameEditTextWithSelection = (EditText) rootView.findViewById(R.id.usernameEditTextWithSelection);
	        usernameButtonWithSelection = (Button) rootView.findViewById(R.id.usernameButtonWithSelection);
	        saveUsernameCheckBox = (CheckBox) rootView.findViewById(R.id.saveUsernameCheckBox);
	        languageSpinner = (Spinner) rootView.findViewById(R.id.setLanguageSpinner);
	        
	        WebView bannerWebView = (WebView) rootView.findViewById(R.id.bannerWebView);
	        bankLogoView = (ImageView) rootView.findViewById(R.id.uoboLoginLogo);
	        changePasswordNoticeButton = (ImageButton) rootView.findViewById(R.id.changePasswordNoticeButton);
	        termOfUseTextView = (TextView) rootView.findViewById(R.id.termOfUseTextView);
	        ImageView loginImage = (ImageView) rootView.findViewById(R.id.loginImage);
        } catch (Throwable e) {
        	e.printStackTrace();
        }

        if (bankLogoView != null) {
        	// Language 1 gets the English logo, and every other language code gets the Chinese
        	// one.
        	if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) { // English
	        	bankLogoView.setImageResource(R.drawable.login_logo_uob);
	        } else { // Chinese
	        	bankLogoView.setImageResource(R.drawable.login_logo_uob_cn);
	        }
        }
        
        if (changePasswordNoticeButton != null) {
        	changePasswordNoticeButton.setOnClickListener(new ViewClickListener(this, inflater, container, 0));
        }
        
        
        if (fingerPrintRegistrationView != null && passcodeButton != null) {
        	// Languages 3 and 2 each get their own button images, and any other language uses the
        	// default images.
        	if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
		        fingerPrintRegistrationView.setBackground(getResources().getDrawable(R.drawable.reg_token_sc));
		        passcodeButton.setBackground(getResources().getDrawable(R.drawable.passcode_sc));
		        fingerPrintButton.setBackground(getResources().getDrawable(R.drawable.finger_pin_sc));
        	}else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
		        fingerPrintRegistrationView.setBackground(getResources().getDrawable(R.drawable.reg_token_tc));
		        passcodeButton.setBackground(getResources().getDrawable(R.drawable.passcode_tc));
		        fingerPrintButton.setBackground(getResources().getDrawable(R.drawable.finger_pin_tc));
        	}else{
		        fingerPrintRegistrationView.setBackground(getResources().getDrawable(R.drawable.reg_token));
		        passcodeButton.setBackground(getResources().getDrawable(R.drawable.passcode));
		        fingerPrintButton.setBackground(getResources().getDrawable(R.drawable.finger_pin));
        	}
        }
        
        
    	// The fingerprint layout and registration view start hidden; the registration view stays
    	// clickable through SecurityOptionClickListener kind 1.
    	if (fingerPrintLoginLayout != null)
	        fingerPrintLoginLayout.setVisibility(View.GONE);
        
        if (fingerPrintRegistrationView != null) {
	        fingerPrintRegistrationView.setVisibility(View.GONE);
	        fingerPrintRegistrationView.setOnClickListener(new SecurityOptionClickListener(this, 1));
        }
        
        if (languageSpinner != null) {
	        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_exchange_select, getResources().getStringArray(R.array.uobo_lang));
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        languageSpinner.setAdapter(adapter);
	        languageSpinner.setOnItemSelectedListener(this);

	        // Spinner rows map to language codes: row 0 is 1, row 1 is 2 and row 2 is 3, and any
	        // other code shows row 0. If this selection triggers onItemSelected, the language
	        // already matches, so no reset happens.
	        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2)
	        	languageSpinner.setSelection(1);
	        else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3)
	        	languageSpinner.setSelection(2);
	        else
	        	languageSpinner.setSelection(0);
        }
        
        if (legalDescriptionView != null){
        	// Each legal text gets its own span over the first occurrence of the
        	// terms-and-conditions string. Modes 0 and 1 open the same page.
        	final DisclaimerSpan disclaimerSpan = new DisclaimerSpan(0);
        	final DisclaimerSpan disclaimerSpan2 = new DisclaimerSpan(1);
	        String str = getResources().getString(R.string.terms_and_conditions);
	        
			SpannableString ss1=  new SpannableString(getResources().getString(R.string.legalDescription));
			int i = getResources().getString(R.string.legalDescription).indexOf(str);
			ss1.setSpan(disclaimerSpan, i, i + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString ss2=  new SpannableString(getResources().getString(R.string.legalDescription2));
			int i2 = getResources().getString(R.string.legalDescription2).indexOf(str);
			ss2.setSpan(disclaimerSpan2, i2, i2 + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
	        // The two texts are joined with one space. TextUtils.concat keeps their spans, and
	        // LinkMovementMethod lets a tap reach them.
	        legalDescriptionView.setText(TextUtils.concat(ss1, " " , ss2));
	        legalDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        
        // Listener kinds used on this screen: 2 for the username button, 3 for the manual-entry
        // button, 4 for fingerprint, 0 for passcode, and 1 for registration.
        if (usernameButton != null){
	        usernameButton.setOnClickListener(new SecurityOptionClickListener(this, 2));
        }
        
        if (usernameButtonWithSelection != null){
        	usernameButtonWithSelection.setOnClickListener(new SecurityOptionClickListener(this, 3));
        }
    
    	if (fingerPrintButton != null) {
	        fingerPrintButton.setOnClickListener(new SecurityOptionClickListener(this, 4));
    	}
        
        if (passcodeButton != null)
        	passcodeButton.setOnClickListener(new SecurityOptionClickListener(this, 0));

		if (termOfUseTextView != null) {
			// Set Terms Of Use
			final String clickableTermOfUseText = this.getContext().getString(R.string.loginview_terms_of_use_text_clickable),
					termOfUseText = this.getContext().getString(R.string.loginview_terms_of_use_text);

			SpannableString spannable = new SpannableString(termOfUseText);
			// Only the clickable phrase inside the terms-of-use text becomes a link to
			// TermsOfUseSpan.
			int start = termOfUseText.indexOf(clickableTermOfUseText);
			int end = start + clickableTermOfUseText.length();

			spannable.setSpan(new TermsOfUseSpan(this), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			termOfUseTextView.setText(spannable);
			termOfUseTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}
        
        return rootView;
    }	
    
	/**
	 * stopped2 is true from onStop until the next resumeChildren. While it is true,
	 * updateAccountViews keeps the text already typed in the manual username field.
	 */
	public boolean stopped2 = false;
	
	/**
	 * Shows the save-username box again and clears stopped2, so the next manual-user update
	 * empties the typed username.
	 */
	@Override
	public final void resumeChildren() {
		super.resumeChildren();
		
		if (saveUsernameCheckBox != null)
			saveUsernameCheckBox.setVisibility(View.VISIBLE);
		stopped2 = false;
	}
	
    @Override
	public final void onStop() {
    	super.onStop();
    	stopped2 = true;
    }
    
	/**
	 * usernameButton, all three username inputs, selectionLayout, fingerPrintButton and
	 * passcodeButton are used without null checks. A non-null ExtendedApplication.paramMap entry
	 * for last_username marks a registered user. Otherwise the value "manual" selects manual
	 * entry, and any other value selects the unregistered layout, so last_username must be
	 * non-null in that case.
	 */
	public final void updateAccountViews(String last_username) {
		// The button shows the selected client account in every case, even when it is then hidden.
		usernameButton.setText(getSelectedClientAcc());
		
		if (ExtendedApplication.paramMap.get(last_username) != null) {
			//Registered user
        	usernameEditText.setVisibility(View.GONE);
        	selectionLayout.setVisibility(View.GONE);
        	usernameEditTextWithSelection.setVisibility(View.GONE);
        	usernameButton.setVisibility(View.VISIBLE);
        	fingerPrintButton.setVisibility(View.VISIBLE);
        	passcodeButton.setEnabled(true);
        	passcodeButton.setAlpha(1.0f);
 
		}else{
			//not yet registered
        	fingerPrintButton.setVisibility(View.GONE);
			if (last_username.equals("manual")) {
				//Ad-hoc user
	        	usernameEditText.setVisibility(View.GONE);
	        	selectionLayout.setVisibility(View.VISIBLE);
	        	usernameEditTextWithSelection.setVisibility(View.VISIBLE);
	        	
	        	// While the fragment is stopped, text already typed into the manual field is kept;
	        	// at any other time this call clears it.
	        	if (!stopped2)
	        	{
	        		usernameEditTextWithSelection.setText("");
	        	}
	        	
	        	usernameButton.setVisibility(View.GONE);
				// Passcode login is disabled and drawn at half opacity for manual entry; the other
				// two cases restore full opacity and enable it.
				passcodeButton.setEnabled(false);
				passcodeButton.setAlpha(0.5f);
				
			}else{
				// Unregistered user
	        	usernameEditText.setVisibility(View.GONE);
	        	usernameEditTextWithSelection.setVisibility(View.GONE);
	        	selectionLayout.setVisibility(View.GONE);
	        	usernameButton.setVisibility(View.VISIBLE);
				passcodeButton.setEnabled(true);
				passcodeButton.setAlpha(1.0f);
			}
		}
	}
	
	/**
	 * Both cached default tables are set to null before onAppStart runs again under the newly
	 * chosen language.
	 */
	public final void resetSession(boolean resetAll) {
		OrderValidityType.defaults = null;
		OrderHistoryType.defaults = null;
		
		ExtendedApplication.instance.onAppStart();
	}
	    
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {
			((TextView)arg0.getChildAt(0)).setBackgroundColor(Color.TRANSPARENT);
			// Row 0 selects language 1, row 1 selects 2 and row 2 selects 3. The session is reset
			// only when the chosen code differs from the current one, and other positions are
			// ignored.
			if (position == 0) {
				if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1)
				{
					LanguageManager.INSTANCE.setCurrentAppLanguage(1);
					resetSession(true);
				}
			}else if (position == 1) {
				if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 2)
				{
					LanguageManager.INSTANCE.setCurrentAppLanguage(2);
					resetSession(true);
				}
			}else if (position == 2) {
				if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 3)
				{
					LanguageManager.INSTANCE.setCurrentAppLanguage(3);
					resetSession(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
