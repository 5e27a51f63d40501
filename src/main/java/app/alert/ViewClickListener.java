/*
 * Routes clicks from many unrelated views through one listener class: the integer kind given to
 * the constructor picks a branch of onClick, and that branch casts target to the type it expects
 * and acts on it. A kind must therefore be paired with a target of the matching type, or the click
 * fails with a ClassCastException; nothing is checked at construction. PopoverAdapter rows use
 * kind 0. The branches cover popover selection, alert buttons, toolbar, menu and tab handling,
 * portfolio and summary reloads, disclaimer pages, and password or passcode checks that send
 * requests through AppSession. Kinds 0 to 28 have their own case, and any other value falls to the
 * default.
 */
package app.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.v3_2;

import app.auth.AccountCodeResolver;
import app.fingerprint.impl.FingerprintController;
import app.callback.ResponseCallback;
import app.obvanor.NavigationDispatcher;
import app.ui.listeners.TradeQueryDaysDialogListener;

import com.google.android.material.datepicker.s_2;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.x_2;
import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;
import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNTradeQueryDetailActivity;
import hk.com.lanberel.ui.activity.Change2ndPasswordActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.activity.GetPasscodeActivity;
import hk.com.lanberel.ui.activity.InputPasscodeActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity2;
import hk.com.lanberel.ui.fragment.AccountPortfolioFragment;
import hk.com.lanberel.ui.fragment.AccountSummaryFragment;
import hk.com.lanberel.ui.fragment.CashQueryFragment;
import hk.com.lanberel.ui.fragment.EntrustListFragment;
import hk.com.lanberel.ui.fragment.FooterBarFragment;
import hk.com.lanberel.ui.fragment.FundIOFragment;
import hk.com.lanberel.ui.fragment.MarketTabWatchListFragment;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.ui.fragment.ProductSearchFragment;
import hk.com.lanberel.ui.fragment.StockDetailFragment;
import hk.com.lanberel.ui.fragment.TradeDetailFragment;
import hk.com.lanberel.xml.XMLRequestMessage;

import api.AppSession;
import api.RequestSender;
import api.XmlPacket;

/**
 * Click listener shared by many views; {@code kind} selects the action performed on {@code target}.
 */
public final class ViewClickListener implements View.OnClickListener {
	/**
	 * Selects the switch branch in onClick; it is fixed for the listener's lifetime.
	 */
	public final int kind;
	/**
	 * Object the chosen branch casts and acts on; its runtime type must match what that kind's
	 * case expects.
	 */
	public final Object target;
	public ViewClickListener(Object target, int kindCode) {
		this.kind = kindCode;this.target = target;
	} // ViewClickListener()

	/**
	 * The clicked view is used only by some kinds: 0 reads its tag, 1 compares its identity, 5 and
	 * 6 cast it, 7 finds its index and 19 reads its id.
	 */
	@Override
		public final void onClick(final View widget) {switch(kind){
			// The row tag is the Integer position set in PopoverAdapter.getView. The selection
			// then travels down a chain of casts: the adapter's listener target is a PopoverList,
			// whose subscriber's target is an SLPopoverView, whose selection listener's target is
			// the charting controller.
			case 0:{
				// Obtain selected index
				final int selectedItemIndex = ((Integer) widget.getTag()).intValue();

				// Update selected index on adapter
				final PopoverAdapter t = (PopoverAdapter) target;

				// setSelectedPosition only acts when the index is inside items, so the direct
				// assignment first makes selectedPosition hold the clicked index in every case.
				// For example, with 3 items and a tag of 5, selectedPosition becomes 5 while
				// selectedItem is unchanged and no refresh is notified.
				t.selectedPosition = selectedItemIndex;t.setSelectedPosition(selectedItemIndex);

				// Notify the listener of the new selection
				if (t.itemClickListener != null) {
					// Read back after setSelectedPosition, so it equals the clicked index.
					final int selectedIndex = t.selectedPosition;
					final NavigationDispatcher subscriber = ((PopoverList) t.itemClickListener.target).subscriber;
					if (null != subscriber) {
						final SLPopoverView popover = (SLPopoverView) subscriber.target;

						// Set selected value text
						popover.selectedIndex = selectedIndex;popover.anchorButton.setText(popover.items[selectedIndex]);

						// Invoke handler of the actual selected value
						final ResponseCallback callback = (ResponseCallback) popover.selectionListener;
						// Re-read from the popover, which was just set to the clicked index.
						final int selectedValue = popover.selectedIndex;
						final SLChartingViewController controller = (SLChartingViewController) callback.target;
						// The controller's popover is closed before the comparison, so it closes
						// even when the current interval is picked again.
						controller.popoverView.dismiss();
						// Only a changed interval is stored and signalled; picking the same
						// interval just closes the popovers.
						if (selectedValue != controller.intervalIndex) {
							controller.intervalIndex = selectedValue;
							// Posts empty message 0 through a new g_2 built around the callback.
							new androidx.appcompat.app.g_2(callback).sendEmptyMessage(0);
						}

						// Dismiss popover
						popover.dismiss();
					}
				} // if itemClickListener
			}
		// Finds the stored message for whichever of the three views k, o or s was clicked, when
		// that message is set.
		break;case 1:
		// Fetch target alert
		final androidx.appcompat.app.i_2 alert = (androidx.appcompat.app.i_2) target;

		Message message = null;

		if (widget == alert.k && alert.m != null) {
			// Message.obtain(Message) returns a copy, so the stored message stays reusable for
			// later clicks.
			message = Message.obtain(alert.m);
		} else
		if (widget == alert.o && alert.q != null) {
			message = Message.obtain(alert.q);
		} else
		if (widget == alert.s && alert.u != null) {
			message = Message.obtain(alert.u);
		}

		// Dispatch user's action
		if (message != null) {
			message.sendToTarget();
		}

		// Message 1 carrying alert.b is sent on every click, whether or not a button message
		// matched.
		alert.M.obtainMessage(1, alert.b).sendToTarget();
		// Kind 2 only calls a() on the target.
		break;case 2:
		// Retrieve target dialog
		((g.c_2) target).a();
		// Kind 3 collapses the toolbar's expanded action view; nothing happens when the presenter
		// or its item g is null.
		break;case 3:
		// Retrieve the toolbar's menu presenter
		final v3_2 presenter = (v3_2) ((Toolbar) target).R;
		MenuItemImpl expandedItem = null;
		if (presenter != null) {
			expandedItem = presenter.g;
		}

		// Collapse the view here
		if (expandedItem != null) {
			expandedItem.collapseActionView();
		}
		// Kind 4 flips dp.l between 1 and 2 by calling h; any other value of l is left unchanged.
		break;case 4:
		// Retrieve target dialog
		final s_2 dp = (s_2) target;

		// Toggle between the two selector modes
		switch (dp.l) {
		case 2:
			dp.h(1);
			break;
		case 1:
			dp.h(2);
		break;
		}
		// Kind 5 suspends updates around the selection so that the intermediate changes don't
		// refresh the menu.
		break;case 5:
		final NavigationMenuItemView itemView = (NavigationMenuItemView) widget;

		final x_2 drawer = (x_2) target;

		// Skip all updates since the selection might change
		drawer.setUpdateSuspended(true);

		// Update menu item selection
		final MenuItemImpl itemData = itemView.getItemData();
		// The item is marked checked only when it is non-null, checkable and k returned true;
		// otherwise the later refresh is skipped.
		final boolean performed = drawer.i.k(itemData, drawer, 0);
		boolean updateMenu = true;
		if (itemData != null && itemData.isCheckable() && performed) {
			drawer.k.setCheckedItem(itemData);
		} else {
			updateMenu = false;
		}

		// Allow updates again
		drawer.setUpdateSuspended(false);

		// Refresh the menu when the checked item changed
		if (updateMenu) {
			// Runs after updates are re-enabled, so the refresh is not suppressed.
			drawer.d(false);
		}
	// Kind 6 checks the item itself only when k returns false.
	break;case 6:
		final MenuItemImpl item = ((com.google.android.material.navigation.g_2) widget).getItemData();

		// Dispatch click action and check item, if required
		final com.google.android.material.navigation.i_2 navBar = (com.google.android.material.navigation.i_2) target;
		if (navBar.J.k(item, navBar.I, 0) == false) {
			item.setChecked(true);
		}
	// Kind 7 uses the clicked view's position in tabContainer as the tab index. It acts when
	// reselection is allowed or the index differs from the current one.
	break;case 7:
		final TabBar tabBar = (TabBar) target;

		int newTabIndex = tabBar.tabContainer.indexOfChild(widget);

		if (tabBar.allowReselect || newTabIndex != tabBar.selectedIndex) {
			// Transit tabs become the selection; the other tabs only notify the listener and leave
			// selectedIndex unchanged.
			if (tabBar.items.get(newTabIndex).getShouldTransit()) {
				// Transition by updating selected state (and delegate)
				tabBar.selectedIndex = newTabIndex;

				// Either by scrolling the bound view pager
				if (tabBar.viewPager != null) {
					// With a bound pager, only the page changes here (false means no scroll
					// animation), and the listener is not called by this branch.
					tabBar.viewPager.setCurrentItem(newTabIndex, false);
				} else { // Or just manual manipulation
					// Without a pager, the tabs are reset, the new one is selected and then the
					// listener is told.
					tabBar.resetTabs();

					// Update UI presentation
					tabBar.selectTab(newTabIndex);

					// And finally notify the delegate
					if (tabBar.listener != null) {
						tabBar.listener.onTabSelected(tabBar, tabBar.items.get(tabBar.selectedIndex));
					}
				}
			} else {
				tabBar.listener.onTabSelected(tabBar, tabBar.items.get(newTabIndex));
			}
		}
	// Kind 8 reloads the portfolio. It appends the reloading text to the footer and shows progress
	// only when each setting is on, then sends the enquiry.
	break;case 8:
		// Get parent fragment
		final AccountPortfolioFragment accountPortfolioFragment = ((AccountPortfolioFragment) target);

		if (ExtendedApplication.instance.showPortfolioReloading) {
			accountPortfolioFragment.footerTimeTextView.setText(accountPortfolioFragment.lastUpdatedText + accountPortfolioFragment.getActivity().getResources().getString(R.string.footer_reloading_text));
		}

		if (AppSession.Settings2.getUserSetting().PortfolioShowLoading()) {
			((ExtendedActivity) accountPortfolioFragment.getActivity()).showProgress(false);
		}

		boolean debugMode = ExtendedApplication.debugMode;

		// Request the portfolio again
		RequestSender.sendPortfolioEnquiry();

		// Stop the pending refresh countdown
		if (accountPortfolioFragment.refreshTimer != null) {
			// Cancelling the timer stops the pending automatic refresh from firing in addition to
			// this manual one.
			accountPortfolioFragment.refreshTimer.cancel();
		}
	// Kind 9 reloads the summary by rebinding its adapter, without sending a request here, and
	// also cancels its timer.
	break;case 9:
		final AccountSummaryFragment accountSummaryFragment = ((AccountSummaryFragment) target);

		// Show the reloading text only if enabled
		if (ExtendedApplication.instance.isRetryAllowed) {
			accountSummaryFragment.lastUpdatedView.setText(accountSummaryFragment.lastUpdatedText + accountSummaryFragment.getActivity().getResources().getString(R.string.footer_reloading_text));
		}
		accountSummaryFragment.bindAdapter();

		// Stop the pending refresh countdown
		if (accountSummaryFragment.refreshTimer != null) {
			accountSummaryFragment.refreshTimer.cancel();
		}
	break;case 10:
		FundIOFragment fundIOFrag = (FundIOFragment)target;

		// Kind 10 builds one label per day option, at the same index.
		final String[] queryOptionIndex = new String[fundIOFrag.dayOptions.length];
		final String queryOptionItem = fundIOFrag.getString(R.string.fundio_day_str);

		for(int i = 0; i < fundIOFrag.dayOptions.length; i++) {
			// For example, options 7 and 30 with a day string of "days" give "7 days" and "30
			// days"; %d needs integer options.
			queryOptionIndex[i] = String.format("%d %s", fundIOFrag.dayOptions[i], queryOptionItem);
		}

		// The chosen row is handled by a MultiActionClickListener with kind 0 that holds this
		// listener.
		AlertDialog alertDialog = new AlertDialog.Builder(fundIOFrag.getActivity(), android.R.style.Theme_Holo_Dialog).setItems(queryOptionIndex, new MultiActionClickListener(this, 0)).create();
		alertDialog.show();
	break;
	case 11:
		// Kinds 11 to 14 all open the disclaimer URL in the host activity of the fragment; they
		// differ only in the fragment type.
		Activity activity = ((CashQueryFragment)target).getActivity();
		AppUtils.openWebPage(activity, ExtendedApplication.disclaimerUrl);
		break;
	case 12:
		Activity activity1 = ((TradeDetailFragment)target).getActivity();
		AppUtils.openWebPage(activity1, ExtendedApplication.disclaimerUrl);
		break;
	case 13:
		Activity activity2 = ((EntrustListFragment)target).getActivity();
		AppUtils.openWebPage(activity2, ExtendedApplication.disclaimerUrl);
		break;
	case 14:
		Activity activity3 = ((StockDetailFragment)target).getActivity();
		AppUtils.openWebPage(activity3, ExtendedApplication.disclaimerUrl);
		break;
	case 15:
		// Kind 15 starts a product search for the fragment.
		ProductSearchFragment.searchProducts((ProductSearchFragment)target);
		break;
	case 16:
		FooterBarFragment footerBarFragment = (FooterBarFragment)target;
		footerBarFragment.showDisclaimerActivity();
		break;
	case 17:
		// Kind 17 clears the product selection field.
		OrderInputFragment orderInputFragment = (OrderInputFragment)target;
		orderInputFragment.productSelectEditText.setText("");
	break;
	case 18:
		((AlertDialog)target).dismiss();
		break;
	case 19:
		final MarketTabWatchListFragment frag = (MarketTabWatchListFragment)target;
		int id = widget.getId();
		// Kind 19: the tabs are rebuilt on every click. Selection and data reload happen only
		// while the list is not being edited.
		if(!frag.editing) {// update tab
			// The clicked view's id is stored as the exchange index, so tab ids double as exchange
			// indices.
			frag.exchangeIndex = id;
			frag.getDataAndGroupData();
			frag.adapter.notifyDataSetChanged();
		}
		frag.rebuildTabs(); // rebuild the tabs
	break;
	case 20:
		// Kind 20 stops any running fingerprint authentication before it hides the progress and
		// the fingerprint dialog.
		final ExtendedActivity act = (ExtendedActivity)target;
		// Stop the running fingerprint authentication, if any
		if (ExtendedActivity.fingerprintManager != null) {
			final FingerprintController authHandler = ExtendedActivity.fingerprintManager.fingerprint;
			if (authHandler != null) {
				authHandler.stop();
			}
		}
		act.dismissProgress(false);
		act.fingerprintDialog.dismiss();
	break;
	case 21:
		// Kind 21 offers 10, 30 or 60 days. The dialog listener gets kind 0 for "Cash" content and
		// kind 1 for "Stock", and any other content shows no dialog.
		final String[] queryOptionIndex1 = {"10","30","60"};
		CNTradeQueryDetailActivity cnQueryDetailAct = (CNTradeQueryDetailActivity)target;
		// The intent must carry a "content" extra, or this call throws.
		if(cnQueryDetailAct.getIntent().getExtras().getString("content").equals("Cash")) {
			AlertDialog alertDialog1 = new AlertDialog.Builder(cnQueryDetailAct, android.R.style.Theme_Holo_Dialog).setItems(queryOptionIndex1, new TradeQueryDaysDialogListener(this, queryOptionIndex1, 0)).create();
			alertDialog1.show();
		} else if(cnQueryDetailAct.getIntent().getExtras().getString("content").equals("Stock")) {
			AlertDialog alertDialog1 = new AlertDialog.Builder(cnQueryDetailAct, android.R.style.Theme_Holo_Dialog).setItems(queryOptionIndex1, new TradeQueryDaysDialogListener(this, queryOptionIndex1, 1)).create();
			alertDialog1.show();
		}
	break;
	case 22:
		// Kind 22 checks the trimmed inputs in order: empty, shorter than 8, longer than 16, then
		// mismatched, and shows the first failing message. So "  abcdefgh " passes as length 8.
		final Change2ndPasswordActivity act1 = (Change2ndPasswordActivity)target;
		try {
			EditText newPwdField = (EditText)act1.findViewById(R.id.newPasswordEditText);
			String newPwd = newPwdField.getText().toString().trim();
			EditText sameNewPwdField = (EditText)act1.findViewById(R.id.comfirmNewPasswordEditText);
			String sameNewPwd = sameNewPwdField.getText().toString().trim();
			if (newPwd.isEmpty() || sameNewPwd.isEmpty()) {
				AppUtils.showMessageResource(act1, R.string.alert_change_passwoed_empty_field);
			} else if (newPwd.length() < 8 || sameNewPwd.length() < 8) {
				AppUtils.showMessageResource(act1, R.string.uisetsecondpwviewalert_tooshortpw_message);
			} else if (newPwd.length() > 16 || sameNewPwd.length() > 16) {
				AppUtils.showMessageResource(act1, R.string.uisetsecondpwviewalert_toolongpw_message);
			} else if (!newPwd.equals(sameNewPwd)) {
				AppUtils.showMessageResource(act1, R.string.uisetsecondpwviewalert_notsame_message);
			} else {

				// Progress is shown before the request is built and sent.
				act1.showProgress(false);

				final XmlPacket xmlPacket = new XmlPacket();
				XMLRequestMessage rq = xmlPacket.getRequestMessage();
				rq.a_type = "chg_2nd_pwd";
				rq.client_acc_code = AppSession.Settings2.getClientAuthResponse().client_acc_code;
				rq.new_pwd = newPwd;
				boolean result = xmlPacket.serialize();
				// The second-password change is sent only if the packet serializes; any exception
				// is printed and swallowed.
				if (result) AppSession.Settings2.send(xmlPacket);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	break;
	case 23:
		// Kind 23 stores the trimmed fields on the activity, then rejects any empty field, a new
		// password equal to the old, a confirmation that differs, or a new password containing the
		// account code.
		final ChangePasswordActivity act2 = (ChangePasswordActivity)target;
		try {
			EditText oldPwdTF = (EditText)act2.findViewById(R.id.oldPasswordEditText);
			act2.oldPassword = oldPwdTF.getText().toString().trim();
			EditText newPwdTF = (EditText)act2.findViewById(R.id.newPasswordEditText);
			act2.newPassword = newPwdTF.getText().toString().trim();
			EditText confirmNewPwdTF = (EditText)act2.findViewById(R.id.comfirmNewPasswordEditText);
			act2.confirmPassword = confirmNewPwdTF.getText().toString().trim();
			if (act2.oldPassword.isEmpty() || act2.newPassword.isEmpty() || act2.confirmPassword.isEmpty()) {
				boolean debug = ExtendedApplication.debugMode;
				AppUtils.showMessageResource(act2, R.string.alert_change_passwoed_empty_field);
			} else if (act2.oldPassword.equals(act2.newPassword)) {
				boolean debug = ExtendedApplication.debugMode;
				AppUtils.showMessageResource(act2, R.string.alert_change_password_old_and_new_same);
			} else if (!act2.newPassword.equals(act2.confirmPassword)) {
				boolean debug = ExtendedApplication.debugMode;
				AppUtils.showMessageResource(act2, R.string.alert_change_passwoed_new_and_confirm_diff);
			} else if (act2.newPassword.contains(AppSession.Settings2.getClientAccCode())) {
				boolean debug = ExtendedApplication.debugMode;
				AppUtils.showMessageResource(act2, R.string.alert_change_password_id_and_new_same);
			} else {
				act2.showProgress(false);
				
				boolean debug = ExtendedApplication.debugMode;
				if (act2.getPackageName().equals("com.example.partner.trade")){
					final XmlPacket xmlPacket = new XmlPacket();
					XMLRequestMessage rq = xmlPacket.getRequestMessage();
					rq.a_type = "chg_pwd";
					rq.type = "INTERNET";
					rq.client_acc_code = AppSession.Settings2.getClientAccCode();
					rq.old_pwd = act2.oldPassword;
					rq.new_pwd = act2.newPassword;
					rq.message_prompt = "Y";
					// The request carries type INTERNET and message_prompt "Y" and is sent only
					// when serialization succeeds.
					if (xmlPacket.serialize()) AppSession.Settings2.send(xmlPacket);
				}else{
					final XmlPacket xmlPacket = new XmlPacket();
					XMLRequestMessage rq = xmlPacket.getRequestMessage();
					rq.a_type = "chg_pwd";
					rq.type = "INTERNET";
					rq.client_acc_code = AppSession.Settings2.getClientAccCode();
					rq.old_pwd = act2.oldPassword;
					rq.new_pwd = act2.newPassword;
					rq.message_prompt = "Y";
					if (xmlPacket.serialize()) AppSession.Settings2.send(xmlPacket);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	break;
	case 24:
		// Kind 24 compares the untrimmed input with the stored fingerprint passcode and shows the
		// passcode only on an exact match.
		final GetPasscodeActivity act3 = (GetPasscodeActivity)target;
		String defaultPasswordForTest = act3.passcodeEditText.getText().toString(); 
		String passed_password = SettingManager.instance.getFingerPrintPasscode();
		if(defaultPasswordForTest.equals(passed_password))
			act3.launchShowPasscode();
		else 
			ExtendedActivity.showErrorAlert(act3,R.string.login_fringerprint_error_invalid_password);
	break;
	case 25:
		// Kind 25 rejects an empty passcode, then one under 6 characters, then one not equal to
		// the stored passcode.
		final InputPasscodeActivity act4 = (InputPasscodeActivity)target;
		if(act4.passcodeInput.getText().toString().isEmpty())
			ExtendedActivity.showErrorAlert(act4,R.string.login_fringerprint_error_password_empty);
		else if(act4.passcodeInput.getText().toString().length() < 6)
			ExtendedActivity.showErrorAlert(act4,R.string.login_fringerprint_error_password_too_short);
		else if(act4.passcodeInput.getText().toString().equals(SettingManager.instance.getFingerPrintPasscode()) == false)
			ExtendedActivity.showErrorAlert(act4,R.string.login_fringerprint_error_password_not_match);
		else {
		    // On success, the login id is resolved from the site and account code and sent for
		    // second authentication after progress is shown.
		    String loginId = AccountCodeResolver.resolve(act4, ExtendedApplication.siteCode, AppSession.Settings2.getClientAccCode());
			act4.showProgress(false);RequestSender.sendSecondAuth(loginId);
		}
	break;
	case 26:
		// Kind 26 always requires the username and requires HKID only when its field is shown.
		final NewResetPasswordActivity act5 = (NewResetPasswordActivity)target;
		try {
			EditText userNameTF = (EditText)act5.findViewById(R.id.usernameEditText);
			EditText emailTF = (EditText)act5.findViewById(R.id.emailEditText);
			EditText hkidTF = (EditText)act5.findViewById(R.id.hkidEditText);
			EditText phoneTF = (EditText)act5.findViewById(R.id.phoneEditText);
			if (userNameTF.getText().length() == 0) {
				AppUtils.showMessageResource(act5, R.string.alert_change_passwoed_empty_field);
			}else if (hkidTF.isShown() && hkidTF.getText().length() == 0 ){
				AppUtils.showMessageResource(act5, R.string.alert_change_passwoed_empty_field);
			}else if(phoneTF.isShown() ? (emailTF.getText().length() == 0 && phoneTF.getText().length() == 0) : (emailTF.isShown() && emailTF.getText().length() == 0)){
				AppUtils.showMessageResource(act5, R.string.alert_change_passwoed_empty_field);
			}else{
				boolean debug = ExtendedApplication.debugMode;
				// Confirmation is handed to a MultiActionClickListener with kind 14.
				AppUtils.showConfirmDialog(act5, act5.getResources().getString(R.string.alert_reset_password), new MultiActionClickListener(this, 14));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	break;
	case 27:
		// Kind 27 requires both username and email before asking for confirmation through kind 15.
		final ResetPasswordActivity act6 = (ResetPasswordActivity)target;
		boolean debug = ExtendedApplication.debugMode;
		try{
			EditText userNameTF = (EditText)act6.findViewById(R.id.usernameEditText);
			EditText emailTF = (EditText)act6.findViewById(R.id.emailEditText);
			if (userNameTF.getText().length() == 0 || emailTF.getText().length() == 0) {
				AppUtils.showMessageResource(act6, R.string.alert_change_passwoed_empty_field);
			}else{
				AppUtils.showConfirmDialog(act6, act6.getResources().getString(R.string.alert_reset_password), new MultiActionClickListener(this, 15));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	break;
	case 28:
		// Kind 28 closes the web view activity.
		SecWebViewActivity secureWebViewActivity = (SecWebViewActivity)target;
			secureWebViewActivity.finish();
		break;
	default:
		// Any kind not listed above, including negative values, finishes a SecWebViewActivity2.
		SecWebViewActivity2 secureWebViewActivity2 = (SecWebViewActivity2)target;
			secureWebViewActivity2.finish();
		break;
		}} // onClick()

} // ViewClickListener
