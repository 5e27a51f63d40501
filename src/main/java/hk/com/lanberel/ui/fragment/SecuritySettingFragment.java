/*
 * Settings page. updateViews looks up every row, shows or hides rows by login state and app
 * package, checks each radio group to match the stored settings, and attaches listeners. It then
 * tries to restore the session when logged out and a previous session key exists. resumeChildren
 * runs updateViews on each resume and, when HKEX securities are enabled, registers for quota
 * replies and asks for a credit check. pauseChildren removes the quota callback and most
 * listeners. The quota callback fills three counters.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.AppSession;
import app.kyc.BaseFragment;
import app.callback.ResponseDispatcher;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.QuotaCallback;

public final class SecuritySettingFragment extends BaseFragment implements QuotaCallback {

	public static final int DEFAULT_INDEX = 0;

	public SecuritySettingFragment() {}

	public SecuritySettingFragment(final int index) {}

	/**
	 * Each count is written as a plain integer. For example, total 100, remaining 70 and used 30
	 * show as "100", "70" and "30". The callback is registered only between resume and pause,
	 * while the view exists.
	 */
	@Override
	public void onQuotaReceived(final int remainingQuota, final int totalQuota, final int usedQuota)
	{
		((android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.totalQuotaValueTextView)).setText(String.format("%d", totalQuota));
		((android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.remainingQuotaValueTextView)).setText(String.format("%d", remainingQuota));
		((android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.usedQuotaValueTextView)).setText(String.format("%d", usedQuota));
	}

	/**
	 * Usage data is not shown on this page.
	 */
	@Override
	public void onUsageReceived(String itemCode, int validateTime, java.util.ArrayList dataObject, java.util.ArrayList csDataObject) {
	}

	@Override
	public void initViews()
	{
		getActivity();
	}

	/**
	 * All view setup is inside one catch of Throwable: a missing view or an error skips the rest
	 * of the setup and is printed, but the session restore step after the block still runs.
	 */
	public void updateViews() {
		try {
		    final android.widget.RadioGroup 
				languageSettingGroup = (android.widget.RadioGroup)getView().findViewById(hk.com.lanberel.chao.trade.R.id.languageSettingSegmentGroup),
				styleSettingGroup= (android.widget.RadioGroup)getView().findViewById(hk.com.lanberel.chao.trade.R.id.styleSettingSegmentGroup),
				cnhkModeSettingGroup= (android.widget.RadioGroup)getView().findViewById(hk.com.lanberel.chao.trade.R.id.CNHKModeSettingSegmentGroup),
				condTradeGroup = (android.widget.RadioGroup)getView().findViewById(hk.com.lanberel.chao.trade.R.id.condTradeSegmentGroup),
				pushNotificationGroup = (android.widget.RadioGroup)getView().findViewById(hk.com.lanberel.chao.trade.R.id.pushNotificationSegmentGroup),
				fingerPrintGroup = (android.widget.RadioGroup)getView().findViewById(hk.com.lanberel.chao.trade.R.id.fingerPrintSegmentGroup)
			;
			final android.widget.LinearLayout 
				condTradeLayout = (android.widget.LinearLayout)getView().findViewById(hk.com.lanberel.chao.trade.R.id.condTradeSettingLayout),
				changePasswordLayout = (android.widget.LinearLayout)getView().findViewById(hk.com.lanberel.chao.trade.R.id.changePasswordSettingLayout),
				change2ndPasswordLayout = (android.widget.LinearLayout)getView().findViewById(hk.com.lanberel.chao.trade.R.id.change2ndPasswordSettingLayout),
				providerLayout = (android.widget.LinearLayout)getView().findViewById(hk.com.lanberel.chao.trade.R.id.providerDisclaimerLayout),
				pushNotificationLayout = (android.widget.LinearLayout)getView().findViewById(R.id.pushNotificationLayout),
				fingerPrintLayout = (android.widget.LinearLayout)getView().findViewById(R.id.fingerPrintLayout),
				pushMessageSettingLayout = (android.widget.LinearLayout)getView().findViewById(hk.com.lanberel.chao.trade.R.id.pushMessageSettingLayout),
				styleSettingLayout = (android.widget.LinearLayout)getView().findViewById(hk.com.lanberel.chao.trade.R.id.styleSettingLayout),
				HKCNModeLayout = (android.widget.LinearLayout)getView().findViewById(R.id.HKCNModeSettingLayout)
			;
			final android.widget.TextView
				versionNumberText = (android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.verionNumberTextView),
				headerText = (android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.headerTextView),
				languageSettingCaption = (android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.languageSettingCaptionTextView),
				styleSettingCaption = (android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.styleSettingCaptionTextView),
				condTradeCaption = (android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.condTradeCaptionTextView)
			;
			final android.widget.Button 
				changePasswordSettingButton = (android.widget.Button) getView().findViewById(hk.com.lanberel.chao.trade.R.id.changePasswordSettingButton),
				change2ndPasswordSettingButton = (android.widget.Button) getView().findViewById(hk.com.lanberel.chao.trade.R.id.change2ndPasswordSettingButton),
				providerDisclaimerButton = (android.widget.Button) getView().findViewById(hk.com.lanberel.chao.trade.R.id.providerDisclaimerButton),
				pushMessageSettingButton = (android.widget.Button) getView().findViewById(hk.com.lanberel.chao.trade.R.id.pushMessageSettingButton)
			;

			// Logged in: change password is shown; second password, push message and fingerprint
			// rows are hidden.
			if (AppSession.instance.isLoggedIn()) {
			    // The conditional trade row is hidden when this flag returns true and shown when
			    // it returns false.
			    if (AppSession.instance.getUserSetting().ExchangeConditionOrderEnabled())
			    {
			    	condTradeLayout.setVisibility(View.GONE);
			    } else {
				    condTradeLayout.setVisibility(View.VISIBLE);
			    }
			    changePasswordLayout.setVisibility(View.VISIBLE);
			    change2ndPasswordLayout.setVisibility(View.GONE);
			    pushMessageSettingLayout.setVisibility(View.GONE);
			    fingerPrintLayout.setVisibility(View.GONE);
				// A value of "Y" hides the conditional trade row, caption and group; the null
				// check comes before equals.
				if(AppSession.instance.getUserSetting().SettingConditionDisabled() != null && AppSession.instance.getUserSetting().SettingConditionDisabled().equals("Y")){
					condTradeLayout.setVisibility(View.GONE);
					condTradeCaption.setVisibility(View.GONE);
					condTradeGroup.setVisibility(View.GONE);
				}
				HKCNModeLayout.setVisibility(View.GONE);
			} else {
				condTradeLayout.setVisibility(View.GONE);
				changePasswordLayout.setVisibility(View.GONE);
				change2ndPasswordLayout.setVisibility(View.GONE);
				fingerPrintLayout.setVisibility(View.GONE);
				HKCNModeLayout.setVisibility(View.GONE);
				// A white background is set only for one package, and only when logged out.
				if (getActivity().getPackageName().equals("hk.com.lanberel.midas.trade"))
				{
			        getView().setBackgroundColor(getResources().getColor(android.R.color.white));
				}
			}

			// These package checks run after the login block, so they override its visibility
			// choices. For two of the packages the provider row follows login state.
			if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade"))
			{
				change2ndPasswordLayout.setVisibility(View.GONE);
				condTradeLayout.setVisibility(View.GONE);
				if (!AppSession.instance.isLoggedIn()) {
					providerLayout.setVisibility(View.GONE);
				} else {
					providerLayout.setVisibility(View.VISIBLE);
				}
			}
			if (getActivity().getPackageName().equals("hk.com.lanberel.sungrow.trade"))
			{
				if (!AppSession.instance.isLoggedIn()) {
					providerLayout.setVisibility(View.GONE);
				} else {
					providerLayout.setVisibility(View.VISIBLE);
				}
			}
			// Change password is hidden for this package even when logged in.
			if (getActivity().getPackageName().equals("hk.com.lanberel.tcfh.trade"))
			{
			    changePasswordLayout.setVisibility(View.GONE);
			}
			if (getActivity().getPackageName().equals("hk.com.lanberel.csys.trade"))
			{
			    changePasswordLayout.setVisibility(View.GONE);
				change2ndPasswordLayout.setVisibility(View.GONE);
			}
	    	// The push notification row is hidden in every case.
	    	pushNotificationLayout.setVisibility(View.GONE);
			// Stored setting codes are read here and mapped to radio positions below.
			final int currentLanguage = hk.com.lanberel.manager.LanguageManager.INSTANCE.getCurrentAppLangauge();
			final int currentStyle = hk.com.lanberel.manager.SettingManager.instance.getConditionTradeSetting();
			final int currentStyle2 = hk.com.lanberel.manager.SettingManager.instance.getUpDownColourSetting();
			final int currentCNHKModeStyle = hk.com.lanberel.manager.SettingManager.instance.getCNHKModeSetting();
			final int currentPushSetting = hk.com.lanberel.manager.SettingManager.instance.getPushNotificationSetting();
			android.widget.RadioButton button;
			// Language codes map to positions: 2 to first, 3 to second, 1 to third. For example,
			// code 3 checks the second button.
			if (currentLanguage == 2) {
				button = (android.widget.RadioButton)languageSettingGroup.getChildAt(0);
			} else if (currentLanguage == 3) {
				button = (android.widget.RadioButton)languageSettingGroup.getChildAt(1);
			} else if (currentLanguage == 1) {
				button = (android.widget.RadioButton)languageSettingGroup.getChildAt(2);
			} else  {
				button = null;
			}
			// Checks are set before the listeners below are attached. pauseChildren clears the
			// language, style, push and conditional trade listeners, so restoring those checks
			// does not trigger them.
			button.setChecked(true);
			// Colour style 10 checks the first option and 11 the second.
			if (currentStyle2 == 10) {
				button = (android.widget.RadioButton)styleSettingGroup.getChildAt(0);
			} else if (currentStyle2 == 11) {
				button = (android.widget.RadioButton)styleSettingGroup.getChildAt(1);
			}
			button.setChecked(true);
			// This mode group runs the other way round: 11 checks the first option and 10 the
			// second.
			if (currentCNHKModeStyle == 11) {
				button = (android.widget.RadioButton)cnhkModeSettingGroup.getChildAt(0);
			} else if (currentCNHKModeStyle == 10) {
				button = (android.widget.RadioButton)cnhkModeSettingGroup.getChildAt(1);
			}
			button.setChecked(true);
			// Conditional trade 20 checks the first option and 21 the second.
			if (currentStyle == 20) {
				button = (android.widget.RadioButton)condTradeGroup.getChildAt(0);
			} else if (currentStyle == 21) {
				button = (android.widget.RadioButton)condTradeGroup.getChildAt(1);
			}
			button.setChecked(true);

			// Push setting 30 checks the first option and 31 the second.
			if (currentPushSetting == 30) {
				button = (android.widget.RadioButton)pushNotificationGroup.getChildAt(0);
			} else if (currentPushSetting == 31) {
				button = (android.widget.RadioButton)pushNotificationGroup.getChildAt(1);
			}
			button.setChecked(true);

			((android.widget.RadioButton)fingerPrintGroup.getChildAt(1)).setChecked(true);
			versionNumberText.setText(hk.com.lanberel.manager.SystemInfo.getVersionName());
			// Taps on the version text go to VersionTapListener with code 1. For one package, taps
			// on the header also go to it with code 2.
			versionNumberText.setOnTouchListener(new hk.com.lanberel.ui.fragment.VersionTapListener(this, 1));
			if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
				headerText.setOnTouchListener(new hk.com.lanberel.ui.fragment.VersionTapListener(this, 2));
			}
			// Codes 0 to 4 tell NavigationClickListener which row was tapped.
			getView().findViewById(hk.com.lanberel.chao.trade.R.id.arrowTextView).setOnClickListener(new hk.com.lanberel.ui.fragment.NavigationClickListener(this, 0));
			providerDisclaimerButton.setOnClickListener(new hk.com.lanberel.ui.fragment.NavigationClickListener(this, 1));
			changePasswordSettingButton.setOnClickListener(new hk.com.lanberel.ui.fragment.NavigationClickListener(this, 2));
			pushMessageSettingButton.setOnClickListener(new hk.com.lanberel.ui.fragment.NavigationClickListener(this, 3));
			change2ndPasswordSettingButton.setOnClickListener(new hk.com.lanberel.ui.fragment.NavigationClickListener(this, 4));
			// Language and mode use RadioSettingListener, which is not given the fragment.
			languageSettingGroup.setOnCheckedChangeListener(new hk.com.lanberel.ui.fragment.RadioSettingListener(1));
			// Style, push, fingerprint and conditional trade use RadioSettingListener2 with codes
			// 3, 0, 1 and 2, each given this fragment.
			styleSettingGroup.setOnCheckedChangeListener(new hk.com.lanberel.ui.fragment.RadioSettingListener2(this, 3));
			cnhkModeSettingGroup.setOnCheckedChangeListener(new hk.com.lanberel.ui.fragment.RadioSettingListener(0));
			pushNotificationGroup.setOnCheckedChangeListener(new hk.com.lanberel.ui.fragment.RadioSettingListener2(this, 0));
			fingerPrintGroup.setOnCheckedChangeListener(new hk.com.lanberel.ui.fragment.RadioSettingListener2(this, 1));
			condTradeGroup.setOnCheckedChangeListener(new hk.com.lanberel.ui.fragment.RadioSettingListener2(this, 2));
		} catch (final Throwable e) {
			e.printStackTrace();
		}

		// Runs even if the view setup failed. When logged out with a saved session key, progress
		// is shown and a request goes out with ResponseDispatcher code 7. If sending throws,
		// progress is dismissed.
		if (!AppSession.instance.isLoggedIn() && !hk.com.lanberel.ExtendedApplication.lastSessionKey.isEmpty()) {
			((hk.com.lanberel.ui.ExtendedActivity)getActivity()).showProgress(false);
			try {
				hk.com.lanberel.manager.HttpManager.getInstance().get(hk.com.lanberel.ExtendedApplication.lastSessionKey, new ResponseDispatcher(this, 7));
			} catch (final Exception ex) {
				((hk.com.lanberel.ui.ExtendedActivity)getActivity()).dismissProgress(false);
			}
		}
	}


	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The quota section is shown only when the HKEX securities check passes, the same check
		// resumeChildren uses.
		final android.widget.LinearLayout snapshotQuotaLayout = ((android.widget.LinearLayout)getView().findViewById(hk.com.lanberel.chao.trade.R.id.snapshotQuotaLayout));
		if (hk.com.lanberel.manager.UsageQuotaManager.isHkexSecuritiesEnabled()) {
			snapshotQuotaLayout.setVisibility(View.VISIBLE);
		} else {
			snapshotQuotaLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void resumeChildren() 
	{
		// Rebuilt on every resume, so a login or logout made elsewhere shows on return.
		updateViews();
		if (hk.com.lanberel.manager.UsageQuotaManager.isHkexSecuritiesEnabled()) {
			// Registered before the credit check, so a reply that comes back at once still
			// reaches this page. Errors from the credit check are ignored.
			hk.com.lanberel.manager.UsageQuotaManager.INSTANCE.setUsageCallback(this);
			try {
				hk.com.lanberel.manager.UsageQuotaManager.INSTANCE.checkCredit();
			} catch (final Throwable e) {
			}
		}
	}

	@Override
	public void pauseChildren()
	{
		// Removed first so a quota reply after pause cannot write into a view that is no longer
		// shown.
		hk.com.lanberel.manager.UsageQuotaManager.INSTANCE.setUsageCallback(null);
		final android.app.Activity activity = getActivity();
		// Views are found through the activity. The mode and fingerprint listeners are not cleared
		// here, and any lookup failure is printed and dropped.
		try {
			final android.widget.RadioGroup 
				languageSettingGroup = (android.widget.RadioGroup)activity.findViewById(hk.com.lanberel.chao.trade.R.id.languageSettingSegmentGroup),
				styleSettingGroup = (android.widget.RadioGroup)activity.findViewById(hk.com.lanberel.chao.trade.R.id.styleSettingSegmentGroup),
			    condTradeGroup =  (android.widget.RadioGroup)activity.findViewById(hk.com.lanberel.chao.trade.R.id.condTradeSegmentGroup),
			    pushNotificationGroup = (android.widget.RadioGroup)activity.findViewById(hk.com.lanberel.chao.trade.R.id.pushNotificationSegmentGroup);
			final android.widget.Button
				changePasswordSettingButton = (android.widget.Button) activity.findViewById(hk.com.lanberel.chao.trade.R.id.changePasswordSettingButton),
				change2ndPasswordSettingButton = (android.widget.Button) activity.findViewById(hk.com.lanberel.chao.trade.R.id.change2ndPasswordSettingButton),
				pushMessageSettingButton = (android.widget.Button)activity.findViewById(hk.com.lanberel.chao.trade.R.id.pushMessageSettingButton)
			;
			languageSettingGroup.setOnCheckedChangeListener(null);
			styleSettingGroup.setOnCheckedChangeListener(null);
			pushNotificationGroup.setOnCheckedChangeListener(null);
			condTradeGroup.setOnCheckedChangeListener(null);
			changePasswordSettingButton.setOnClickListener(null);
			change2ndPasswordSettingButton.setOnClickListener(null);
			pushMessageSettingButton.setOnClickListener(null);
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// One layout is used for every build, unlike the debugMode choice in FundIOFragment.
		return inflater.inflate(hk.com.lanberel.chao.trade.R.layout.view_sec_setting, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		final Bundle arguments = getArguments();
	}
}
