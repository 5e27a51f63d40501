/*
 * Fills a cash deposit or withdrawal history row from the cash_io_enq_response_cash record in the
 * inherited data field, writing id, date, amount, status and action texts into the inherited
 * views. bindData clears the views first, then derives the date caption and the action label from
 * tran_type and the status label from a one-letter code.
 */
package app.adapter;

import android.content.Context;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

public class CashIoHistoryItem extends CashIoHolder {

    @Override
    public void bindData() {
        try {

            // Cleared first so that a recycled row shows no text from its previous record if a
            // later step throws.
            clearViews();

            // Bind data
            Context context = ExtendedApplication.appContext;
            String applyQtyStr = context.getString(R.string.ipoapplist_apply_qty);

            idView.setText(context.getString(R.string.fundio_id_text) + " " + ((cash_io_enq_response_cash) data).id);

            String codeStr = ((cash_io_enq_response_cash) data).tran_type;

            // This is a case-sensitive substring match: a tran_type such as "Cash Withdraw" takes
            // the withdrawal caption, and one containing neither word leaves the date blank.
            if (((cash_io_enq_response_cash) data).tran_type.contains("Withdraw")) {
                inputDateView.setText(context.getString(R.string.ipoapplist_withdrawal_date_caption) + " " + ((cash_io_enq_response_cash) data).create_time);
            } else if (((cash_io_enq_response_cash) data).tran_type.contains("Deposit")) {
                inputDateView.setText(context.getString(R.string.ipoapplist_deposit_date_caption) + " " + ((cash_io_enq_response_cash) data).create_time);
            } else {
                inputDateView.setText("");
            }

            amountView.setText(((cash_io_enq_response_cash) data).ccy + " " + ((cash_io_enq_response_cash) data).amount);

            // "N" maps to processing and "Y" to done; any other code, including an empty one,
            // shows the reject text.
            if (((cash_io_enq_response_cash) data).status.equals("N")) {
                statusView.setText(context.getString(R.string.fundio_status_process));
            } else if (((cash_io_enq_response_cash) data).status.equals("Y")) {
                statusView.setText(context.getString(R.string.fundio_status_done));
            } else {
                statusView.setText(context.getString(R.string.fundio_status_reject));
            }

            if (((cash_io_enq_response_cash) data).tran_type.contains("Withdraw")) {
                actionView.setText(context.getString(R.string.fundio_action_withdrawal));
            } else if (((cash_io_enq_response_cash) data).tran_type.contains("Deposit")) {
                actionView.setText(context.getString(R.string.fundio_action_deposit));
            } else {
                actionView.setText("");
            }
        }
        catch (Exception ex) { ex.printStackTrace();}
    }

}
