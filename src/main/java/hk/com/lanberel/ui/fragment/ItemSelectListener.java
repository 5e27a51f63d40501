package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

import api.AppSession;
import api.XmlPacket;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * A choice from one of the deposit form's pickers; items are the rows the picker showed. Kind 0
 * is the client's bank account, 1 the currency (which also asks for that currency's balances), 2
 * the deposit method and 3 the withdrawal method. Each picker button keeps the chosen index in
 * its tag, the way the resets set index 0.
 */
public final class ItemSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FundDepositFragment2 fragment;
    public final String[] items;

    public ItemSelectListener(FundDepositFragment2 fragment, String[] items, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= items.length) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.clientBankAccSelectButton.setTag(Integer.valueOf(which));
                fragment.clientBankAccSelectButton.setText(items[which]);
                break;
            case 1: {
                fragment.clientCCYSelectButton.setTag(Integer.valueOf(which));
                fragment.clientCCYSelectButton.setText(items[which]);
                // The ledger and withdrawable balances shown are per currency, so they are asked
                // for again; the reply reaches onResponse, which also ends the progress.
                XmlPacket packet = new XmlPacket();
                XMLRequestMessage request = packet.getRequestMessage();
                request.a_type = "show_ccy_enq";
                AppSession session = AppSession.INSTANCE;
                request.client_acc_code = session.getClientAccCode();
                request.ccy = items[which];
                if (packet.serialize()) {
                    session.sendRequest(packet);
                    ((ExtendedActivity) fragment.getActivity()).showProgress(false);
                }
                break;
            }
            case 2:
                fragment.depositMethodButton.setTag(Integer.valueOf(which));
                fragment.depositMethodButton.setText(items[which]);
                // The method code counts from 1 in the order of depositMethodOptions.
                fragment.depositMethodInt = which + 1;
                break;
            default:
                fragment.withdrawalMethodButton.setTag(Integer.valueOf(which));
                fragment.withdrawalMethodButton.setText(items[which]);
                break;
        }
    }
}
