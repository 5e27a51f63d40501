/*
 * Drives a fund-deposit form: onActivityCreated binds the views and listeners, resetFields fills
 * the pickers from the session's bank master, client bank account and currency lists, and
 * submitDeposit sends a cash_in request once validateInputs passes. Replies arrive through
 * onResponse only while this fragment is AppSession's single callback; resumeChildren and
 * submitDeposit set it, and pauseChildren clears it. A cash_in reply counts as a success only when
 * its msgnum equals pendingMsgNum, which sendCashInRequest records. The chosen bank account is
 * kept as an Integer tag on bankaccSelectButton, and sendCashInRequest reads that tag back as an
 * index into the bank master list.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.u2_2;

import app.AppContext;
import app.alert.CheckedChangeHandler;
import app.callback.ResponseDispatcher;
import dialog.DateTimePickerDialog;
import app.kyc.BaseFragment;
import app.util.NumberFormatUtil;
import app.util.StringUtils;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.ui.activity.SecWebViewPPSActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.client_bank_acc_enq_response;
import hk.com.lanberel.xml.model.client_ccy_enq_response;
import hk.com.lanberel.xml.model.maximum_withdraw_balance_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.show_ccy_enq_response;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as its own click, editor-action and session-response listener, so onClick tells views apart
 * by identity and onResponse tells replies apart by their response type.
 */
public class FundDepositFragment2 extends BaseFragment
		implements ResponseCallback, View.OnClickListener, TextView.OnEditorActionListener {

	public Button bankaccSelectButton, depositMethodButton, withdrawalMethodButton, depositTimeButton, sendButton,
			showHistoryButton, clientBankAccSelectButton, clientCCYSelectButton;

	public EditText amountEditText, chequeNoEditText, remarkEditText;

	public TextView headerTextView, depositNotesText;

	public CheckBox withdrawAllCheckBox;

	/**
	 * Message number of the last cash_in packet that serialized and was sent. It is null before
	 * any send and after a failed serialization.
	 */
	public String pendingMsgNum = null;
	/**
	 * Sent as deposit_method_int only in the first package-specific branch of sendCashInRequest;
	 * every other package derives the key from the deposit method button text instead.
	 */
	public int depositMethodInt = 1;

	/**
	 * When true, each show_ccy_enq_response also copies the formatted withdrawable balance into
	 * the amount field.
	 */
	public boolean autoFillAmount = false;

	/**
	 * The session's lists of the client's bank accounts and currencies that resetFields last put in
	 * the pickers. A client switch brings other lists; refillForClient then fills the form again.
	 */
	public client_bank_acc_enq_response filledBankAccs = null;
	public client_ccy_enq_response filledCcys = null;

	/**
	 * Any failure while reading the session list, including a null list object, yields an empty
	 * array, so callers need only a length check and never a null check.
	 */
	public static String[] loadClientBankAccounts() {
		String[] result;
		try {
			result = AppSession.instance.getClientBankAccount().getClientBankAccForDisplay();
		} catch (Throwable e) {
			result = new String[] {};
		}
		return result;
	}

	@Override
	public final boolean onEvent(int status, int _unused, Object statusMessage) {
		return true;
	}

	@Override
	public void onResponse(XmlPacket xmlPacketHeader, XMLApiResponseMessage xmlContentBase, int after) {

		// A generic response carries the cash_in outcome. Its status is parsed as an integer, so
		// non-numeric text throws, is caught below and leaves the form untouched.
		if (xmlContentBase != null && xmlContentBase instanceof response) {
			try {
				boolean success = false;
				int status = Integer.parseInt(xmlContentBase.status);
				if (status == 0) {// success
					// Both message numbers must be present and equal, so replies to other requests
					// are ignored, as is every reply after a failed serialization has set
					// pendingMsgNum to null.
					if (pendingMsgNum != null && xmlContentBase.msgnum != null) {
						String thisPrefix = pendingMsgNum;
						String msgnum = xmlContentBase.msgnum;
						if (thisPrefix.equals(msgnum)) {
							success = true;
						}
					}
				}
				// One package id resets through resetFieldsWithDefaults, which prefills the
				// deposit time and leaves the currency and withdrawal method pickers as they are;
				// all other packages use resetFields.
				if (success) {
					String packageName = getActivity().getPackageName().toString();
					if (packageName.equals("hk.com.lanberel.jasia.trade")) {
						resetFieldsWithDefaults();
					} else {
						resetFields();
					}
					int showToastId = (ExtendedApplication.debugMode) ? R.string.alertoperationcompleted
							: R.string.alertoperationcompleted;
					AppUtils.showMessageResource(getActivity(), showToastId);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (xmlContentBase != null && xmlContentBase instanceof show_ccy_enq_response) {
			show_ccy_enq_response xmlObj = (show_ccy_enq_response) xmlContentBase;

			// The fragment's view must exist when this reply arrives. Each label is optional in
			// the layout and is only updated when it is found.
			TextView ledgerBalanceText = (TextView) getView().findViewById(R.id.ledgerBalanceText);
			TextView withdrawalBalanceText = (TextView) getView().findViewById(R.id.withdrawalBalanceText);
			if (withdrawalBalanceText != null) {
				if (xmlObj.max_withdrawal_bal != null) {
					String balance;
					// a negative withdrawable balance is shown as zero
					if (Double.parseDouble(xmlObj.max_withdrawal_bal) < 0)
						balance = "0";
					else
						balance = xmlObj.max_withdrawal_bal;

					if (ExtendedApplication.debugMode) {

					}
					// For example "-5.00" is shown as the formatted "0", while "1200" is formatted
					// as given. Non-numeric text makes parseDouble throw out of onResponse,
					// because this branch has no catch.
					withdrawalBalanceText.setText(NumberFormatUtil.format(balance));

					if (autoFillAmount) {
						amountEditText.setText(NumberFormatUtil.format(balance));
					}

				} else {
					// A missing value shows "---" instead of leaving an earlier balance on screen.
					withdrawalBalanceText.setText("---");

				}
			}
			if (ledgerBalanceText != null) {
				if (xmlObj.ledger_bal != null) {
					ledgerBalanceText.setText(NumberFormatUtil.format(xmlObj.ledger_bal));

				} else {
					ledgerBalanceText.setText("---");

				}
			}
			((ExtendedActivity) getActivity()).dismissProgress(false);
		} else if (xmlContentBase != null && xmlContentBase instanceof maximum_withdraw_balance_response) {
			maximum_withdraw_balance_response xmlObj = (maximum_withdraw_balance_response) xmlContentBase;

			// The maximum withdrawal balance is not shown here. It is broadcast with the action
			// setMaximumWithdrawal and the raw balance string, for any receiver that is registered
			// for that action.
			Intent intent = new Intent();
			intent.setAction("setMaximumWithdrawal");
			intent.putExtra("setMaximumWithdrawal", "setMaximumWithdrawal");
			intent.putExtra("balance", xmlObj.balance);
			getActivity().sendBroadcast(intent);
		} else if (xmlContentBase instanceof client_bank_acc_enq_response || xmlContentBase instanceof client_ccy_enq_response) {
			// another client was chosen: the form offers that client's own accounts and currencies
			resetFields();
		}
	}

	public EditText getAmountEditText() {
		return amountEditText;
	}

	public Button getBankaccSelectButton() {
		return bankaccSelectButton;
	}

	public EditText getChequeNoEditText() {
		return chequeNoEditText;
	}

	public Button getClientBankAccSelectButton() {
		return clientBankAccSelectButton;
	}

	public Button getClientCCYSelectButton() {
		return clientCCYSelectButton;
	}

	public Button getDepositMethodButton() {
		return depositMethodButton;
	}

	public Button getDepositTimeButton() {
		return depositTimeButton;
	}

	public EditText getRemarkEditText() {
		return remarkEditText;
	}

	public Button getSendButton() {
		return sendButton;
	}

	public Button getShowHistoryButton() {
		return showHistoryButton;
	}

	public Button getWithdrawalMethodButton() {
		return withdrawalMethodButton;
	}

	@Override
	public final void initViews() {

	}

	@Override
	public final void onRequestFailed() {

	}

	@Override
	public final void resumeChildren() {
		getActivity();
		// AppSession holds one callback and one UI context. Replies to every request reach this
		// fragment until pauseChildren clears both.
		AppSession instance = AppSession.instance;
		instance.setCallback(this);
		instance.setUIContext((ExtendedActivity)getActivity());
	}

	/**
	 * Shown after a client switch: the pickers offer the chosen client's accounts and currencies. A
	 * form whose view is not made yet is filled when it is (onActivityCreated).
	 */
	public final void refillForClient() {
		// Compares the lists by reference. A refill happens only when the session now holds
		// different list objects from those recorded by the last resetFields, so showing the
		// fragment again for the same client keeps what the user typed.
		if (getView() != null && (filledBankAccs != AppSession.instance.getClientBankAccount()
				|| filledCcys != AppSession.instance.getClientCCY())) {
			resetFields();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Nothing is done while the fragment is hidden; the check runs when it becomes visible
		// again.
		if (!hidden) {
			refillForClient();
		}
	}

	/**
	 * After this, replies no longer reach this fragment until resumeChildren or submitDeposit
	 * registers it again.
	 */
	@Override
	public final void pauseChildren() {
		AppSession instance = AppSession.instance;
		instance.setCallback(null);
		instance.setUIContext(null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity();
		View root = getView();
		headerTextView = (TextView) root.findViewById(R.id.headerTextView);
		bankaccSelectButton = (Button) root.findViewById(R.id.bankaccSelectButton);
		depositMethodButton = (Button) root.findViewById(R.id.depositMethodButton);
		withdrawalMethodButton = (Button) root.findViewById(R.id.withdrawalMethodButton);
		depositTimeButton = (Button) root.findViewById(R.id.depositTimeButton);
		sendButton = (Button) root.findViewById(R.id.sendButton);
		showHistoryButton = (Button) root.findViewById(R.id.showHistoryButton);
		clientBankAccSelectButton = ((Button) root.findViewById(R.id.clientBankAccSelectButton));
		clientCCYSelectButton = (Button) root.findViewById(R.id.clientCCYSelectButton);
		amountEditText = (EditText) root.findViewById(R.id.amountEditText);
		chequeNoEditText = (EditText) root.findViewById(R.id.chequeNoEditText);
		remarkEditText = (EditText) root.findViewById(R.id.remarkEditText);
		depositNotesText = (TextView) root.findViewById(R.id.deposit_notes);
		withdrawAllCheckBox = (CheckBox) root.findViewById(R.id.withdrawAllCheckBox);

		headerTextView.setVisibility(View.VISIBLE);

		if (depositNotesText != null) {
			String packageName = getActivity().getPackageName();
			// Deposit notes are shown, with that package's own text, for one package id only; for
			// every other package they stay hidden.
			if (packageName.equals("hk.com.lanberel.posang.trade")) {
				depositNotesText.setVisibility(View.VISIBLE);
				depositNotesText.setText(getResources().getString(R.string.posang_deposit_notes));
			} else {
				int visibility = (ExtendedApplication.debugMode) ? View.GONE : View.GONE;
				depositNotesText.setVisibility(visibility);
			}
		}

		if (withdrawAllCheckBox != null) {
			withdrawAllCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
		}

		if (clientBankAccSelectButton != null) {
			clientBankAccSelectButton.setOnClickListener(this);
		}
		if (bankaccSelectButton != null) {
			bankaccSelectButton.setOnClickListener(this);
		}
		if (depositTimeButton != null) {
			depositTimeButton.setOnClickListener(this);
		}
		if (depositMethodButton != null) {
			depositMethodButton.setOnClickListener(this);
		}
		if (withdrawalMethodButton != null) {
			withdrawalMethodButton.setOnClickListener(this);
		}
		if (sendButton != null) {
			sendButton.setOnClickListener(this);
		}
		if (showHistoryButton != null) {
			showHistoryButton.setOnClickListener(this);
		}
		if (clientCCYSelectButton != null) {
			clientCCYSelectButton.setOnClickListener(this);
		}
		if (amountEditText != null) {
			amountEditText.setOnEditorActionListener(this);
		}
		if (chequeNoEditText != null) {
			chequeNoEditText.setOnEditorActionListener(this);
		}
		if (remarkEditText != null) {
			remarkEditText.setOnEditorActionListener(this);
		}
		if (amountEditText != null) {
			amountEditText.addTextChangedListener(new u2_2(this, 5));
		}
		String packageName = getActivity().getPackageName().toString();
		// Touch listeners on the send and history buttons are added for one package id only.
		if (packageName.equals("hk.com.lanberel.run.trade")) {
			sendButton.setOnTouchListener(new ButtonTouchListener(this, 0));
			showHistoryButton.setOnTouchListener(new ButtonTouchListener(this,1));
		}
		// resetFields runs after the views and listeners are bound, so the pickers get their first
		// values and filledBankAccs and filledCcys record the lists shown.
		resetFields();
		ScrollView scrollView = (ScrollView) root.findViewById(R.id.scrollView1);
		if (scrollView != null) {
			// Scrolling back to the top ensures a re-created form opens at its start.
			scrollView.smoothScrollTo(0, 0);
		}
	}



	@Override
	public void onClick(View view) {
		if (view == bankaccSelectButton) {
			String[] items = bankMasterDisplayList();

			if (items.length > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
						android.R.style.Theme_Holo_Dialog);
				builder.setItems(items, new MultiActionClickListener(this, 7));
				builder.show();
			}
		} else if (view == clientBankAccSelectButton) {
			String[] items = loadClientBankAccounts();

			if (items.length > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
						android.R.style.Theme_Holo_Dialog);
				// Each ItemSelectListener gets the array it shows and its own code: 0 for client
				// account, 1 for currency, 2 for deposit method and 3 for withdrawal method.
				builder.setItems(items, new ItemSelectListener(this, items, 0));
				builder.show();
			}
		} else if (view == clientCCYSelectButton) {
			String[] items = null;
			try {
				items = AppSession.instance.getClientCCY().getCCYForDisplay();
			} catch (Throwable e) {
				items = new String[] {};
			}
			if (items.length > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
						android.R.style.Theme_Holo_Dialog);
				builder.setItems(items, new ItemSelectListener(this, items, 1));
				builder.show();
			}
		} else if (view == depositTimeButton) {
			// The date-time picker runs in mode 0 and cannot be cancelled; its result comes back
			// through a ResponseDispatcher with code 6.
			DateTimePickerDialog newFragment = new DateTimePickerDialog();
			newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
			newFragment.pickerMode = 0;
			newFragment.setCallback(new ResponseDispatcher(this, 6));
			newFragment.show(getFragmentManager(), "dialog");
			newFragment.setCancelable(false);
		} else if (view == depositMethodButton) {
			String[] items = depositMethodOptions();
			if (items.length > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
						android.R.style.Theme_Holo_Dialog);
				builder.setItems(items, new ItemSelectListener(this, items, 2));
				builder.show();
			}
		} else if (view == withdrawalMethodButton) {
			String[] items = new String[] {
					getString(R.string.funddeposit_in_tr_text), getString(R.string.funddeposit_in_chq_text),
					getString(R.string.funddeposit_in_other_text) };

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
			builder.setItems(items, new ItemSelectListener(this, items, 3));
			builder.show();
		} else if (view == sendButton) {
			submitDeposit();
		} else if (view == showHistoryButton) {
			openDepositHistory();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View _view = inflater.inflate(R.layout.view_fund_deposit, container, false);
		return _view;
	}

	@Override
	public final boolean onEditorAction(TextView view, int type, KeyEvent event) {
		boolean proceed = false;
		if (type == EditorInfo.IME_ACTION_SEARCH || type == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

			if (view == amountEditText || view == chequeNoEditText || view == remarkEditText) {
				AppContext.hideKeyboard((EditText) view);
				String input = view.getText().toString();
				if (!StringUtils.isEmpty(input))
					proceed = true;
			}
		}
		return proceed;
	}

	@Override
	public void onStart() {
		super.onStart();
		getArguments();
	}

	/**
	 * Returns an empty array on any failure, in the same way as loadClientBankAccounts.
	 */
	public String[] bankMasterDisplayList() {
		String[] result;
		try {
			result = AppSession.instance.getBankMaster().getBankMasterForDisplay();
		} catch (Throwable e) {
			result = new String[] {};
		}
		return result;
	}

	/**
	 * The first entry is the default that both reset methods put on the button. The general list
	 * holds the three strings that sendCashInRequest maps to keys 1, 2 and 3. The list for the
	 * first package id ends with the option that submitDeposit sends to a web view.
	 */
	public final String[] depositMethodOptions() {
		String packageName = getActivity().getPackageName().toString();
		String[] result;
		if (packageName.contains("hk.com.lanberel.kimeng.trade")) {
			result = new String[] { getString(R.string.funddeposit_in_kimeng_atm_text),
					getString(R.string.funddeposit_in_kimeng_transfer_text),
					getString(R.string.funddeposit_in_kimeng_cheque_text),
					getString(R.string.funddeposit_in_kimeng_online_text),
					getString(R.string.funddeposit_in_kimeng_pps_text) };
		} else if (packageName.equals("hk.com.lanberel.posang.trade")) {
			result = new String[] { getString(R.string.funddeposit_in_tr_text) };
		} else {

			result = new String[] {
					getString(R.string.funddeposit_in_tr_text), getString(R.string.funddeposit_in_chq_text),
					getString(R.string.funddeposit_in_other_text) };
		}
		return result;
	}

	public void submitDeposit() {
		// validateInputs may trim the fields and shows its own dialog on failure; in that case
		// nothing is sent and no progress is shown.
		if (validateInputs()) {
			((ExtendedActivity) getActivity()).showProgress(false);
			// Registering again just before sending makes the reply reach this fragment even if
			// another screen has taken the session callback in the meantime.
			AppSession instance = AppSession.instance;
			instance.setCallback(this);
			instance.setUIContext((ExtendedActivity) getActivity());
			try {
				// PPS deposits are handled in a web view instead of a cash_in request
				if (depositMethodButton != null
						&& depositMethodButton.getText().equals(getString(R.string.funddeposit_in_kimeng_pps_text))) {

					((ExtendedActivity) getActivity()).dismissProgress(false);
					// The web view gets the session's PPS URL, a fixed HKD currency and the scaled
					// amount. No cash_in request is sent, so pendingMsgNum is not changed.
					Intent intent = new Intent(getActivity(), SecWebViewPPSActivity.class);
					intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
					intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
					intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
					intent.putExtra(SecWebViewPPSActivity.ppsUrlKey, instance.getUserSetting().UrlMobilePPS);
					intent.putExtra(SecWebViewPPSActivity.ppsCcyKey, "HKD");
					// The entered text is parsed as a plain double and scaled by 100 in decimal, so
					// "12.5" is sent as "1250.0". Text the parser rejects throws here and ends in
					// the catch below.
					intent.putExtra(SecWebViewPPSActivity.ppsAmountKey,
							"" + BigDecimal.valueOf(Double.parseDouble(amountEditText.getText().toString()))
									.movePointRight(2).doubleValue());
					getActivity().startActivity(intent);
					// The amount is cleared only after the web view has been started.
					amountEditText.setText("");
				} else {
					sendCashInRequest();
				}
			} catch (Throwable e) {
				// Any exception from either path, such as bad amount text or an unusable bank
				// index tag, is logged and the progress shown above is dismissed.
				e.printStackTrace();
				((ExtendedActivity) getActivity()).dismissProgress(false);
			}
		}
	}

	/**
	 * Records the session lists before anything else, so refillForClient treats this fill as
	 * current even when some pickers are missing from the layout. Each picker falls back to its
	 * first entry with tag 0, or to empty text when its list is empty. The deposit time is cleared
	 * here, unlike in resetFieldsWithDefaults.
	 */
	public void resetFields() {
		
		filledBankAccs = AppSession.instance.getClientBankAccount();
		filledCcys = AppSession.instance.getClientCCY();
		if (clientBankAccSelectButton != null) {
			clientBankAccSelectButton.setTag(Integer.valueOf(0));
			String[] bankaccs = loadClientBankAccounts();
			if (bankaccs.length > 0) {
				clientBankAccSelectButton.setText(bankaccs[0]);
			} else {
				clientBankAccSelectButton.setText("");
			}
		}
		if (bankaccSelectButton != null) {
			// selectBankAccount(0) sets tag 0 and the first bank master entry, or empty text when
			// there is none.
			selectBankAccount(0);
		}
		if (clientCCYSelectButton != null) {
			String[] ccyArray;
			clientCCYSelectButton.setTag(Integer.valueOf(0));
			try {
				ccyArray = AppSession.instance.getClientCCY().getCCYForDisplay();
			} catch (Throwable e) {
				ccyArray = new String[] {};
			}
			if (ccyArray.length > 0) {

				clientCCYSelectButton.setText(ccyArray[0]);
			} else {
				clientCCYSelectButton.setText("");
			}
		}

		if (depositTimeButton != null) {
			depositTimeButton.setText("");
		}
		if (depositMethodButton != null) {
			String[] meth = depositMethodOptions();
			if (meth.length > 0) {
				depositMethodButton.setText(meth[0]);
			} else {
				depositMethodButton.setText("");
			}

		}
		if (withdrawalMethodButton != null) {
			String[] meth = new String[] {
					getString(R.string.funddeposit_in_tr_text), getString(R.string.funddeposit_in_chq_text),
					getString(R.string.funddeposit_in_other_text) };
			// The withdrawal method always goes back to the first of the same three fixed options
			// that onClick offers.
			withdrawalMethodButton.setText(meth[0]);
		}
		
		if (amountEditText != null) {
			amountEditText.setText("");
		}
		if (chequeNoEditText != null) {
			chequeNoEditText.setText("");
		}
		if (remarkEditText != null) {
			remarkEditText.setText("");
		}
	}

	/**
	 * Leaves filledBankAccs and filledCcys unchanged, so a later refillForClient still compares
	 * against the lists recorded by the last resetFields.
	 */
	public final void resetFieldsWithDefaults() {
		if (clientBankAccSelectButton != null) {
			clientBankAccSelectButton.setTag(Integer.valueOf(0));
			String[] bankaccs = loadClientBankAccounts();
			if (bankaccs.length > 0) {
				clientBankAccSelectButton.setText(bankaccs[0]);
			} else {
				clientBankAccSelectButton.setText("");
			}
		}
		if (bankaccSelectButton != null) {
			bankaccSelectButton.setTag(Integer.valueOf(0));
			String[] bankaccs = bankMasterDisplayList();
			if (bankaccs.length > 0) {
				bankaccSelectButton.setText(bankaccs[0]);
			} else {
				bankaccSelectButton.setText("");
			}
		}
		if (depositTimeButton != null) {
			// The deposit time is prefilled with AppContext's default time string instead of being
			// left empty.
			depositTimeButton.setText(AppContext.getDefaultYYYYMMDDHHMMTimeString());
		}
		if (depositMethodButton != null) {
			String[] meth = depositMethodOptions();
			if (meth.length > 0) {
				depositMethodButton.setText(meth[0]);
			} else {
				depositMethodButton.setText("");
			}

		}
		if (amountEditText != null) {
			amountEditText.setText("");
		}
		if (chequeNoEditText != null) {
			chequeNoEditText.setText("");
		}
		if (remarkEditText != null) {
			remarkEditText.setText("");
		}
	}

	/**
	 * Requires bankaccSelectButton's tag to hold an index that is valid for the session's bank
	 * master list, and requires every form view it reads to exist. A null tag or an index out of
	 * range throws, and submitDeposit catches it.
	 */
	public void sendCashInRequest() throws IOException {
		Integer bankAccSelectedIndex = (Integer) bankaccSelectButton.getTag();
		// bank account id has the form bankCode:ccy:bankAcc
		StringBuffer subremarkbuffer = new StringBuffer("");
		String amount;
		AppSession instance = AppSession.instance;
		instance.getBankMaster().bank.get(bankAccSelectedIndex);
		String bankAcc = instance.getBankMaster().bank.get(bankAccSelectedIndex).bank_acc;
		String ccy = instance.getBankMaster().bank.get(bankAccSelectedIndex).ccy;
		String bankCode = instance.getBankMaster().bank.get(bankAccSelectedIndex).bank_code;
		// For example, bank code "004", currency "HKD" and account "123" give "004:HKD:123".
		String bankAccId = StringUtil.join(bankCode, ":", ccy, ":", bankAcc);

		amount = amountEditText.getText().toString();

		// The remark is multi-line text with CRLF line ends and one labelled line each for
		// account, method, time, cheque number and free remark.
		subremarkbuffer.append("bankAcc        : " + bankAcc + " \r\n");
		subremarkbuffer
				.append(String.format(Locale.ENGLISH, "depositMethod        : %s \r\n", depositMethodButton.getText()));
		subremarkbuffer.append(String.format(Locale.ENGLISH, "depositTime        : %s \r\n", depositTimeButton.getText()));

		subremarkbuffer.append(String.format(Locale.ENGLISH, "chequeNo        : %s \r\n", chequeNoEditText.getText()));
		subremarkbuffer.append(String.format(Locale.ENGLISH, "remark        : %s \r\n", remarkEditText.getText()));

		String packageName = getActivity().getPackageName().toString();

		// One package id sends the depositMethodInt field and its own module name; every other
		// package derives the method key from the button text and sends an empty module name.
		if (packageName.contains("hk.com.lanberel.kimeng.trade")) {

			String remark = subremarkbuffer.toString();

			XmlPacket xmlPacket = new XmlPacket();
			XMLRequestMessage xmlContentTop = xmlPacket.getRequestMessage();
			xmlContentTop.a_type = "cash_in";
			xmlContentTop.client_acc_code = instance.getClientAccCode();
			xmlContentTop.ccy = ccy;
			xmlContentTop.amount = amount;
			xmlContentTop.remark = remark;
			xmlContentTop.bank_acc_id = bankAccId;
			xmlContentTop.module_name = "kimeng";
			xmlContentTop.deposit_method_int = depositMethodInt;

			// Only a packet that serializes is sent, and its message number becomes the one
			// onResponse waits for. A failed serialization clears it, so no later reply counts as
			// success.
			if (xmlPacket.serialize()) {
				instance.send(xmlPacket);
				pendingMsgNum = xmlContentTop.a_msgnum;
			} else {
				pendingMsgNum = null;
			}
		} else {
			int key;

			{
				Objects.toString(depositMethodButton.getText());

				// Keys 1, 2 and 3 follow the order of the three general options; any other label,
				// including an empty one, sends 0.
				if (depositMethodButton != null
						&& depositMethodButton.getText().equals(getString(R.string.funddeposit_in_tr_text))) {
					key = 1;
				}

				else if (depositMethodButton != null
						&& depositMethodButton.getText().equals(getString(R.string.funddeposit_in_chq_text))) {
					key = 2;
				}

				else if (depositMethodButton != null
						&& depositMethodButton.getText().equals(getString(R.string.funddeposit_in_other_text))) {
					key = 3;
				} else {

					key = 0;
				}

				String remark = subremarkbuffer.toString();

				XmlPacket xmlPacket = new XmlPacket();
				XMLRequestMessage xmlContentTop = xmlPacket.getRequestMessage();

				xmlContentTop.a_type = "cash_in";
				xmlContentTop.client_acc_code = instance.getClientAccCode();
				xmlContentTop.ccy = ccy;
				xmlContentTop.amount = amount;
				xmlContentTop.remark = remark;
				xmlContentTop.bank_acc_id = bankAccId;
				xmlContentTop.module_name = "";
				xmlContentTop.deposit_method_int = key;

				if (xmlPacket.serialize()) {
					instance.send(xmlPacket);
					pendingMsgNum = xmlContentTop.a_msgnum;
				} else {
					pendingMsgNum = null;
				}

			}
		}
	}

	/**
	 * Opens the fund in/out list filtered to deposits, with the back buttons shown and the drawer
	 * button hidden.
	 */
	public void openDepositHistory() {
		Intent intent = new Intent(getActivity(), FundIOListActivity.class);
		intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
		intent.putExtra(FundIOFragment.FUNDIO_TYPE_KEY, cash_io_enq_response.FundIOType.DEPOSIT);
		getActivity().startActivity(intent);
	}

	/**
	 * The tag is stored before the bounds check, so an index past the end still becomes the tag
	 * while the text is cleared. sendCashInRequest later uses that tag as it is.
	 */
	public void selectBankAccount(int index) {
		bankaccSelectButton.setTag(Integer.valueOf(index));
		String[] banks = bankMasterDisplayList();
		if (index < banks.length) {
			bankaccSelectButton.setText(banks[index]);
		} else {
			bankaccSelectButton.setText("");
		}
	}

	/**
	 * Trims each text field in place. The amount is parsed with NumberFormatUtil, and any parsed
	 * value of zero or less fails with a dialog and returns at once, which skips trimming the
	 * other fields. For example " 12.50 " becomes "12.50" and passes, while "0" fails. Without an
	 * amount field, validation passes.
	 */
	public boolean validateInputs() {
		boolean result = true;
		if (amountEditText != null) {
			amountEditText.setText(amountEditText.getText().toString().trim());
			double amount = NumberFormatUtil.parse(amountEditText.getText().toString());

			if (amount <= 0.00) {
				result = false;
				AppUtils.showMessageDialog(getActivity(), getString(R.string.alertinvalidamount));
				return result;
			}
		}
		if (chequeNoEditText != null) {
			chequeNoEditText.setText(chequeNoEditText.getText().toString().trim());
		}
		if (remarkEditText != null) {
			remarkEditText.setText(remarkEditText.getText().toString().trim());
		}
		return result;
	}
	

}
