/*
 * Runs the settings screen, where the user can pick the app language, change passwords, open the
 * push-message, theme and up/down colour choices, clear the cache, log out, toggle a trade
 * confirmation switch and edit the default order quantity. onActivityCreated finds the views from
 * view_setting and gives each control a SettingClickListener, whose integer code picks the action.
 * Between resumeChildren and pauseChildren the fragment is the session's response callback, so a
 * logout log response in onResponse opens the login activity. The default order quantity is shown
 * in its field on resume and saved to shared preferences on pause. The theme and up/down colour
 * helpers map between a list position and a stored value through small fixed arrays.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import api.XmlPacket;
import api.ResponseCallback;
import api.AppSession;
import app.kyc.BaseFragment;
import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment implements ResponseCallback
{
	/**
	 * Only styles views. The header gets false, false, while every button and the quantity field
	 * get true, true, and all of them pass -1 as the last argument.
	 */
	@Override
	public final void initViews()
	{
		TextView headerTextView = (TextView) getView().findViewById(R.id.headerTextView);
		Button setTCButton = (Button) getView().findViewById(R.id.setTCButton);
		Button setSCButton = (Button) getView().findViewById(R.id.setSCButton);
		Button setENButton = (Button) getView().findViewById(R.id.setENButton);
		Button changePasswordButton = (Button) getView().findViewById(R.id.changePasswordButton);
		Button change2ndPasswordButton = (Button) getView().findViewById(R.id.change2ndPasswordButton);
		Button pushMessageSettingButton = (Button) getView().findViewById(R.id.pushMessageSettingButton);
		Button changeThemeButton = (Button) getView().findViewById(R.id.changeThemeButton);
		Button changeUpDownColourButton = (Button) getView().findViewById(R.id.changeUpDownColourButton);
		Button clearCacheButton = (Button) getView().findViewById(R.id.clearCacheButton);
		EditText orderQtyEditText = (EditText) getView().findViewById(R.id.orderQtyEditText);
		TextView versionNumberTextView = (TextView) getView().findViewById(R.id.versionNumberTextView);

		ThemeHelper.applyColorBackground(headerTextView, false, false, -1);
		ThemeHelper.applyColorBackground(setTCButton, true, true, -1);
		ThemeHelper.applyColorBackground(setSCButton, true, true, -1);
		ThemeHelper.applyColorBackground(setENButton, true, true, -1);
		ThemeHelper.applyColorBackground(changePasswordButton, true, true, -1);
		ThemeHelper.applyColorBackground(change2ndPasswordButton, true, true, -1);
		ThemeHelper.applyColorBackground(pushMessageSettingButton, true, true, -1);
		ThemeHelper.applyColorBackground(changeThemeButton, true, true, -1);
		ThemeHelper.applyColorBackground(changeUpDownColourButton, true, true, -1);
		ThemeHelper.applyColorBackground(clearCacheButton, true, true, -1);
		ThemeHelper.applyColorBackground(orderQtyEditText, true, true, -1);
	}

	@Override
	public final void resumeChildren()
	{
		// This looks the field up through the activity, not getView(), so the id must be found in
		// the activity's view tree. A stored quantity of 500 is shown as the text "500".
		EditText orderQtyEditText = (EditText) getActivity().findViewById(R.id.orderQtyEditText);
		orderQtyEditText.setText("" + SettingManager.instance.getDefaultOrderQuantity());

		// Registered here and cleared in pauseChildren, so onResponse only receives
		// responses between those two calls.
		AppSession.session.setCallback(this);

		// Passing false refreshes only the ticks, so resuming never clears the order defaults or
		// calls onAppStart.
		updateLanguageTicks(false);
	}

	@Override
	public final void pauseChildren()
	{
		EditText orderQtyEditText = (EditText) getView().findViewById(R.id.orderQtyEditText);
		try
		{
			// The value is saved only if it parses as a positive int. Input such as "0", "-5",
			// blank or "12a" leaves the stored value unchanged, and a parse failure is caught and
			// logged.
			int qty = Integer.parseInt(orderQtyEditText.getText().toString());
			if(qty > 0)
			{
				SharedPreferences prefs = AppContextHolder.instance.getDefaultSharedPreferences();
				SharedPreferences.Editor e = prefs.edit();
				e.putInt(SettingManager.defaultOrderQuantityKey, qty);
				// commit writes synchronously, so the value is stored before the callback is
				// cleared and the pause goes on.
				e.commit();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Responses that arrive after the pause no longer reach onResponse.
		AppSession.session.setCallback(null);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedinstanceState)
	{
		// Passing false returns the view unattached, because the fragment manager adds it to the
		// container itself.
		return inflater.inflate(R.layout.view_setting, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		getActivity();
		TextView headerTextView = (TextView) getView().findViewById(R.id.headerTextView);
		Button setTCButton = (Button) getView().findViewById(R.id.setTCButton);
		Button setSCButton = (Button) getView().findViewById(R.id.setSCButton);
		Button setENButton = (Button) getView().findViewById(R.id.setENButton);
		Button changePasswordButton = (Button) getView().findViewById(R.id.changePasswordButton);
		Button change2ndPasswordButton = (Button) getView().findViewById(R.id.change2ndPasswordButton);
		Button pushMessageSettingButton = (Button) getView().findViewById(R.id.pushMessageSettingButton);
		Button changeThemeButton = (Button) getView().findViewById(R.id.changeThemeButton);
		Button changeUpDownColourButton = (Button) getView().findViewById(R.id.changeUpDownColourButton);
		Button clearCacheButton = (Button) getView().findViewById(R.id.clearCacheButton);
		EditText orderQtyEditText = (EditText) getView().findViewById(R.id.orderQtyEditText);
		TextView versionNumberTextView = (TextView) getView().findViewById(R.id.versionNumberTextView);

		try
		{
			// The block catches Throwable, so if the button is not found or the session call
			// fails, the rest of the setup still runs.
			Button logoutButton = (Button) getView().findViewById(R.id.logoutButtonForTabBarNav);

			if(AppSession.session.isLoggedIn())
			{
				boolean showLogout = ExtendedApplication.debugMode;
			}
			else
			{
				// When the user is logged in, the button keeps the visibility it has in the
				// layout.
				logoutButton.setVisibility(View.GONE);
			}

			// Across this method, codes 0 to 9 are each used once, one per control.
			logoutButton.setOnClickListener(new SettingClickListener(this, 3));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		{
			Switch tradeSettingSwitch=(Switch) getView().findViewById(R.id.tradeSettingLayoutswitch);
			// The switch starts from the stored confirmation-timeout flag. CheckedChangeListener
			// with code 1 handles later changes.
			tradeSettingSwitch.setChecked(SettingManager.instance.getComfirmationTimeoutOnOff());
			tradeSettingSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1));
		}

		versionNumberTextView.setText(SystemInfo.getVersionNumber());

		// When the package name equals this one value, the version label gets no touch listener.
		// Every other package gets VersionTapListener2.
		boolean rhbTrade = getActivity().getPackageName().equals("hk.com.lanberel.rhb.trade.de");
		if(!rhbTrade)
		{
			versionNumberTextView.setOnTouchListener(new VersionTapListener2(this));
		}

		setTCButton.setOnClickListener(new SettingClickListener(this, 4));
		setSCButton.setOnClickListener(new SettingClickListener(this, 5));
		setENButton.setOnClickListener(new SettingClickListener(this, 6));

		try
		{
			if(changePasswordButton != null)
			{
				// The button is relabelled only when the auth response reports second-password
				// update support. Any exception while reading the response is caught, the default
				// label stays, and the listener below is still attached.
				if(AppSession.session.getClientAuthResponse().should2ndPasswordUpdateSupported())
				{
					changePasswordButton.setText(getString(R.string.settingview_changepassword_first_title));
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		changePasswordButton.setOnClickListener(new SettingClickListener(this, 7));

		change2ndPasswordButton.setOnClickListener(new SettingClickListener(this, 8));

		if(pushMessageSettingButton != null)
		{
			pushMessageSettingButton.setOnClickListener(new SettingClickListener(this, 9));
		}

		changeThemeButton.setOnClickListener(new SettingClickListener(this, 0));

		changeUpDownColourButton.setOnClickListener(new SettingClickListener(this, 1));

		if(ExtendedApplication.debugMode)
		{

		}

		clearCacheButton.setOnClickListener(new SettingClickListener(this, 2));

		if(pushMessageSettingButton != null)
		{
			// Push settings are shown only when the user is logged in and market info is enabled.
			// Otherwise the button is removed from the layout.
			if(AppSession.session.isLoggedIn() && ExtendedApplication.showMarketInfo)
			{
				pushMessageSettingButton.setVisibility(View.VISIBLE);
			}
			else
			{
				pushMessageSettingButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		getArguments();
	}

	/**
	 * Clears the logout callback on every pause. This is separate from the response callback,
	 * which pauseChildren clears.
	 */
	@Override
	public final void onPause()
	{
		super.onPause();
		AppSession.session.setLogoutCallback(null);
	}

	/**
	 * Searches the child fragment manager, so it returns null unless such a fragment was added
	 * inside this fragment.
	 */
	public ActionBarFragment getActionBarFragment()
	{
		Fragment fragment = getChildFragmentManager().findFragmentById(R.id.actionbarFragment);
		if(fragment != null)
		{
			return (ActionBarFragment) fragment;
		}
		return null;
	}

	public FooterBarFragment getFooterBarFragment()
	{
		Fragment fragment = getChildFragmentManager().findFragmentById(R.id.footbarFragment);
		if(fragment != null)
		{
			return (FooterBarFragment) fragment;
		}
		return null;
	}

	/**
	 * All three ticks are hidden first, then index 1 shows enImageTick, 2 shows tcImageTick and 3
	 * shows scImageTick. Any other index leaves all three hidden.
	 */
	public final void updateLanguageTicks(boolean reset)
	{
		int index = LanguageManager.INSTANCE.getCurrentAppLangauge();
		if(AppSession.session.isLoggedIn())
		{
			if(ExtendedApplication.debugMode)
			{
			}
		}

		ImageView tcImageTick = (ImageView) getView().findViewById(R.id.tcImageTick);
		ImageView scImageTick = (ImageView) getView().findViewById(R.id.scImageTick);
		ImageView enImageTick = (ImageView) getView().findViewById(R.id.enImageTick);

		tcImageTick.setVisibility(View.INVISIBLE);
		scImageTick.setVisibility(View.INVISIBLE);
		enImageTick.setVisibility(View.INVISIBLE);

		if(index == 1)
		{
			enImageTick.setVisibility(View.VISIBLE);
		}
		else if(index == 2)
		{
			tcImageTick.setVisibility(View.VISIBLE);
		}
		else if(index == 3)
		{
			scImageTick.setVisibility(View.VISIBLE);
		}

		if(ExtendedApplication.debugMode)
		{
		}

		if(reset)
		{
			// With reset true, the cached validity and history defaults are set to null before
			// onAppStart is invoked.
			OrderValidityType.defaults = null;
			OrderHistoryType.defaults = null;
			ExtendedApplication.instance.onAppStart();
		}
	}

	/**
	 * Position 0 stores 12 and position 1 stores 10. Any other position is caught and still
	 * reaches setThemeSetting as -1. The position order must match getThemeSettingChoiceString.
	 */
	public void setCurrentThemeSettingChoiceByUIIndex(int uiIndex)
	{
		int value = -1;
		try
		{
			String themeSettingKey = SettingManager.themeSettingKey;
			int[] values = { 12, 10 };
			value = values[uiIndex];
		}
		catch (Exception e)
		{
			// an index out of range keeps -1
		}
		SettingManager.setThemeSetting(value);
	}

	/**
	 * Reverse of the setter. A stored 12 gives 0 and 10 gives 1, and any other stored value falls
	 * back to 0 instead of -1, so the result is always a valid index into the two theme strings.
	 */
	public int getCurrentThemeSettingChoiceUIIndex()
	{
		int current = SettingManager.instance.getThemeSetting();
		int result = -1;
		{
			int[] values = { 12, 10 };
			for(int i = 0; i < values.length; ++i)
			{
				int value = values[i];
				if(value == current)
				{
					result = i;
					break;
				}
			}
		}
		if(result < 0)
		{
			result = 0;
		}
		return result;
	}

	@Override
	public final void onRequestFailed()
	{
	}

	@Override
	public final void onResponse(XmlPacket request, XMLApiResponseMessage response, int requestCode)
	{
		// Only a logout log response acts here. Null or any other response type is ignored.
		if(response != null && response instanceof logout_log_enq_response)
		{
			ExtendedApplication.instance.startLoginActivity(null);
		}
	}

	/**
	 * Position 0 stores 10 and position 1 stores 11, taken from getUpDownColourChoice. A position
	 * out of range stores -1.
	 */
	public void setCurrentUpDownloadChoiceByUIIndex(int uiIndex)
	{
		int value = -1;
		try
		{
			int[] values = getUpDownColourChoice();
			value = values[uiIndex];
		}
		catch (Exception e)
		{
			// an index out of range keeps -1
		}
		SettingManager.setUpDownColourSetting(value);
	}

	/**
	 * A stored 11 gives 1, while 10 or any unknown value gives 0, so the result always indexes
	 * getUpDownColourChoiceString.
	 */
	public int getCurrentUpDownColourChoiceUIIndex()
	{
		int current = SettingManager.instance.getUpDownColourSetting();
		int result = -1;

		try
		{
			int[] values = getUpDownColourChoice();
			for(int i = 0; i < values.length; ++i)
			{
				int value = values[i];
				if(value == current)
				{
					result = i;
					break;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(result < 0)
		{
			result = 0;
		}

		return result;
	}

	public int[] getUpDownColourChoice()
	{
		String themeSettingKey = SettingManager.themeSettingKey;
		// A new array is built on each call. Its order must stay aligned with the labels in
		// getUpDownColourChoiceString.
		return new int[] { 10, 11 };
	}

	public String getUpDownColourChoiceHeader()
	{
		// Reads through the application context, so it does not depend on this fragment being
		// attached.
		return ExtendedApplication.appContext.getString(R.string.settingchangeupdowncolour_header_text);
	}

	public String[] getUpDownColourChoiceString()
	{
		// Entry i labels value i of getUpDownColourChoice: green-rise/red-down for 10,
		// red-rise/green-down for 11.
		ArrayList<String> result = new ArrayList<String>();

		result.add(ExtendedApplication.appContext.getString(R.string.settingchangeupdowncolour_greenrisereddown));
		result.add(ExtendedApplication.appContext.getString(R.string.settingchangeupdowncolour_redrisegreendown));

		return result.toArray(new String[] {});
	}

	public String getThemeSettingChoiceHeader()
	{
		return ExtendedApplication.appContext.getString(R.string.settingview_changetheme_title);
	}

	public String[] getThemeSettingChoiceString()
	{
		// Entry 0 labels theme value 12 and entry 1 labels 10, matching the arrays in the two
		// theme index methods.
		ArrayList<String> result = new ArrayList<String>();

		result.add(ExtendedApplication.appContext.getString(R.string.settingview_theme0));
		result.add(ExtendedApplication.appContext.getString(R.string.settingview_theme1));
		return result.toArray(new String[] {});
	}
}
