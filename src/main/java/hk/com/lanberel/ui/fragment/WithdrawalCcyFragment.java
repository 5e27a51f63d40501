/*
 * Withdrawal form for one currency, extending FundDepositFragment2. onActivityCreated chooses the
 * notes and balance layout by package name and, for two packages, sends a "show_ccy_enq" request
 * for the selected currency. onResponse shows the maximum-withdrawal and ledger balances from
 * show_ccy_enq_response, and after any other response it queries again using lastCcy.
 * sendCashInRequest builds and sends a "cash_out" request and records pendingMsgNum and lastCcy.
 * ccyReceiver is registered in onCreateView and unregistered in onDestroy.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.AppSession;
import api.XmlPacket;
import app.util.BroadcastHelper;
import app.util.NumberFormatUtil;
import androidx.appcompat.app.f0_2;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.show_ccy_enq_response;

public final class WithdrawalCcyFragment extends FundDepositFragment2 {
    public Activity activity;
    public LinearLayout maxBalanceLayer;
    public LinearLayout ledgerBalanceLayer;
    public TextView notesText;
    /**
     * Set by sendCashInRequest and read by onResponse to repeat the balance query in the same
     * currency.
     */
    public String lastCcy = null;
    public TextView withdrawalBalanceText;

    /**
     * Listens for the "setMaximumWithdrawal" and "callMaximumWithdrawalAPI" actions registered in
     * onCreateView.
     */
    public final f0_2 ccyReceiver = new f0_2(this, 8);

    @Override
    public final void onResponse(XmlPacket requestMessage, XMLApiResponseMessage message, int sendFromMsgSource) {
        // The base class handles the response first; the branches below only add balance handling.
        super.onResponse(requestMessage, message, sendFromMsgSource);

        if(message != null && message instanceof show_ccy_enq_response)
        {
            boolean showCnDebugLog = ExtendedApplication.debugMode;
            show_ccy_enq_response response = (show_ccy_enq_response) message;

            TextView ledgerBalanceText = (TextView)getView().findViewById(R.id.ledgerBalanceText);
            // This local lookup shadows the field of the same name.
            TextView withdrawalBalanceText = (TextView)getView().findViewById(R.id.withdrawalBalanceText);
            String withdrawalBalanceString;
            // "-12.5" shows as formatted "0", "1500" as formatted "1500", and null as "---".
            // Non-numeric text makes parseDouble throw.
            if(response.max_withdrawal_bal != null)
            {
                // a negative balance is shown as zero
                withdrawalBalanceString = (Double.parseDouble(response.max_withdrawal_bal) < 0) ? "0"
                        : response.max_withdrawal_bal;

                withdrawalBalanceText.setText(NumberFormatUtil.formatAmount(withdrawalBalanceString));
            }
            else
            {
                withdrawalBalanceText.setText("---");
            }
            String ledgerBalanceString;
            // The ledger balance is not clamped, so a negative value is shown as it is.
            if(response.ledger_bal != null)
            {
                ledgerBalanceString = response.ledger_bal;
                ledgerBalanceText.setText(NumberFormatUtil.formatAmount(ledgerBalanceString));
            }
            else
            {
                ledgerBalanceText.setText("---");
            }

            ((ExtendedActivity) getActivity()).dismissProgress(false);

        }
        else if (message != null && message instanceof response) {

            // ask for the balances again in the currency last sent
            String ccy = lastCcy;
            // lastCcy stays null until sendCashInRequest runs, so a response that arrives before
            // then sends a null ccy.
            XmlPacket packet = new XmlPacket();
            XMLRequestMessage request = packet.getRequestMessage();
            request.a_type = "show_ccy_enq";
            request.client_acc_code = AppSession.INSTANCE.getClientAccCode();
            request.ccy = ccy;
            // The request is sent only when serialize succeeds.
            if (packet.serialize()) {
                AppSession.INSTANCE.sendRequest(packet);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.notesText = (TextView) getView().findViewById(R.id.jasia_withdrawal_notes);
        this.ledgerBalanceLayer = (LinearLayout) this.getView().findViewById(R.id.jasia_withdrawal_ledger_bal_layer);
        this.maxBalanceLayer = (LinearLayout) this.getView().findViewById(R.id.jasia_withdrawal_max_bal_layer);


        withdrawalBalanceText = (TextView)getView().findViewById(R.id.withdrawalBalanceText);
        this.activity = getActivity();
        // The currency button's tag is an index into getCCYForDisplay(); for example, tag 1 picks
        // the second display currency.
        int index = (Integer) this.getClientCCYSelectButton().getTag();

        String ccy = AppSession.INSTANCE.getClientCCY().getCCYForDisplay()[index];

        // The jasia package shows the notes and the max-balance row, and shows progress until
        // onResponse dismisses it. Posang shows only the notes and sets their text, with no
        // progress shown. Every other package hides all three and sends no request.
        if (this.activity.getPackageName().toString().equals("hk.com.lanberel.jasia.trade")) {

            this.notesText.setVisibility(View.VISIBLE);
            this.ledgerBalanceLayer.setVisibility(View.GONE);
            this.maxBalanceLayer.setVisibility(View.VISIBLE);

            // get max withdraw
            XmlPacket packet = new XmlPacket();
            XMLRequestMessage request = packet.getRequestMessage();
            request.a_type = "show_ccy_enq";
            request.client_acc_code = AppSession.INSTANCE.getClientAccCode();
            request.ccy = ccy;
            if (packet.serialize()) {
                AppSession.INSTANCE.sendRequest(packet);
            }
            ((ExtendedActivity) this.getActivity()).showProgress(false);
        }
        else if (this.activity.getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {

            this.notesText.setVisibility(View.VISIBLE);
            this.ledgerBalanceLayer.setVisibility(View.GONE);
            this.maxBalanceLayer.setVisibility(View.GONE);

            XmlPacket packet = new XmlPacket();
            XMLRequestMessage request = packet.getRequestMessage();
            request.a_type = "show_ccy_enq";
            request.client_acc_code = AppSession.INSTANCE.getClientAccCode();
            request.ccy = ccy;
            if (packet.serialize()) {
                AppSession.INSTANCE.sendRequest(packet);
            }
            notesText.setText(getResources().getString(R.string.posang_withdrawal_notes));
        }
        else {
            this.notesText.setVisibility(View.GONE);
            this.ledgerBalanceLayer.setVisibility(View.GONE);
            this.maxBalanceLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("setMaximumWithdrawal");
        filter.addAction("callMaximumWithdrawalAPI");
        // Registered on every onCreateView and unregistered through the activity in onDestroy.
        BroadcastHelper.registerReceiver(this.getContext(), this.ccyReceiver, filter);
        // debugMode chooses between two layouts.
        return ExtendedApplication.debugMode ? inflater.inflate(R.layout.view_cn_fund_withdrawal_ccy, container, false) : inflater.inflate(R.layout.view_fund_withdrawal_ccy, container, false);
    }

    @Override
    public final void onDestroy() {
        getActivity().unregisterReceiver(this.ccyReceiver);
        super.onDestroy();
    }

    @Override
    public final void sendCashInRequest() {
        String amount = getAmountEditText().getText().toString();
        String remark = "";
        StringBuffer buffer = new StringBuffer("");
        int ccyIndex = (Integer) this.getClientCCYSelectButton().getTag();
        String ccy = AppSession.INSTANCE.getClientCCY().getCCYForDisplay()[ccyIndex];


        String bank_code = "";
        String bank_acc = "";
        // For the igbsc package, bank code, bank account and currency come from the selected bank
        // account, overriding the currency taken from the button.
        if (this.getActivity().getPackageName().contains("hk.com.lanberel.igbsc.trade")) {
            Integer bankaccountIndex = (Integer) this.getClientBankAccSelectButton().getTag();
            bank_code = AppSession.INSTANCE.getClientBankAccount().bank_accs.get(bankaccountIndex).payee_bank_code;
            bank_acc = AppSession.INSTANCE.getClientBankAccount().bank_accs.get(bankaccountIndex).payee_bank_acc;
            ccy = AppSession.INSTANCE.getClientBankAccount().bank_accs.get(bankaccountIndex).ccy;
            buffer.append(String.format("bankAcc        : %s \r\n", new Object[]{this.getClientBankAccSelectButton().getText()}));
        }

        if (this.getActivity().getPackageName().toString().contains("hk.com.lanberel.sunfun.trade"))
        {
            // ASCII colons in the user's text become full-width "：", so each remark line keeps
            // only its label's ASCII colon.
            buffer.append("Remark        :        " + getRemarkEditText().getText().toString().replace(":", "：") + " \r\n");
        }
        else
        {
            buffer.append(String.format("withdrawalMethod        : %s \r\n", new Object[]{this.getWithdrawalMethodButton().getText()}));
            buffer.append("remark        : " +getRemarkEditText().getText().toString().replace(":", "：") +" \r\n");
        }

        if (this.getWithdrawalMethodButton().getText().equals(getString(R.string.funddeposit_in_tr_text))) {
        } else if (this.getWithdrawalMethodButton().getText().equals(getString(R.string.funddeposit_out_chq_text))) {
        } else {
        }

        remark = buffer.toString();
        XmlPacket packet = new XmlPacket();
        XMLRequestMessage request = packet.getRequestMessage();
        request.a_type = "cash_out";
        request.client_acc_code = AppSession.INSTANCE.getClientAccCode();
        // fund_checking is sent only when the setting is not empty.
        if(!AppSession.INSTANCE.getUserSetting().FundCheckingEnabled().equals("")) {
            request.fund_checking = AppSession.INSTANCE.getUserSetting().FundCheckingEnabled();
        }
        request.ccy = ccy;
        request.amount = amount;
        request.remark = remark;
        request.bank_code = bank_code;
        request.bank_acc = bank_acc;
        request.enabled_only = "Y";

        // Cleared before sending and set to the message number only after a successful serialize,
        // so a failed send leaves it null.
        this.pendingMsgNum = null;
        boolean showCnDebugLog = ExtendedApplication.debugMode;
        if (packet.serialize()) {
            AppSession.INSTANCE.sendRequest(packet);
            this.pendingMsgNum = request.a_msgnum;
        }

        // Recorded even when serialize fails; onResponse reuses it for the follow-up balance
        // query.
        this.lastCcy = ccy;
    }

    @Override
    public final void openDepositHistory() {
        Intent intent = new Intent(this.getActivity(), FundIOListActivity.class);
        // The history screen opens with the back buttons shown, the left drawer button hidden and
        // the type set to WITHDRAWAL.
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        intent.putExtra(FundIOFragment.FUNDIO_TYPE_KEY, cash_io_enq_response.FundIOType.WITHDRAWAL);
        this.getActivity().startActivity(intent);
    }

}
