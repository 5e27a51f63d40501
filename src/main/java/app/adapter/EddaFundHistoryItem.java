/*
 * Fills a fund history row from an edda_fund_hist_enq_response_record, reusing the views of
 * CashIoHolder and adding one debit-account view. bindViews and clearViews extend the base
 * versions to cover that view. bindData clears the row, then writes the id, deposit date, amount,
 * masked debit account and status.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.NumberFormatter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.edda_fund_hist_enq_response_record;

public class EddaFundHistoryItem extends CashIoHolder {

    public TextView debitAccountView;

    @Override
    public void bindViews(View view, int type) {
        super.bindViews(view, type);

        debitAccountView = (TextView)view.findViewById(R.id.eddaDebitAccount);
        // The debit-account view is made visible here because rows of this type always show it.
        debitAccountView.setVisibility(View.VISIBLE);
    }


    @Override
    public void clearViews() {
        super.clearViews();

        debitAccountView.setText("");
    }


    @Override
    public void bindData() {
        clearViews();

        // Bind data
        Context context = ExtendedApplication.appContext;
        String idCaption = context.getString(R.string.fundio_id_text);
        StringUtil.setPairText(idCaption, " ", ((edda_fund_hist_enq_response_record) data).id, idView);

        // Every record shows the deposit action; unlike the cash history row, tran_type is not
        // consulted.
        actionView.setText(context.getString(R.string.fundio_action_deposit));

        String createTime = context.getString(R.string.ipoapplist_deposit_date_caption);
        StringUtil.setPairText(createTime, " ", ((edda_fund_hist_enq_response_record) data).create_time, inputDateView);

        StringUtil.setPairText(((edda_fund_hist_enq_response_record) data).ccy, " ",
                ((edda_fund_hist_enq_response_record) data).amount, amountView);
        
        
        String debitCaption = context.getString(R.string.edda_debit_account);

        // Joins the caption, ": ", the bank code, a space and the account id passed through
        // NumberFormatter.maskString, in that order, through StringUtil.joinParts.
        debitAccountView.setText(StringUtil.joinParts( debitCaption,": " , ((edda_fund_hist_enq_response_record) data).bank_code , " " ,
                NumberFormatter.maskString(((edda_fund_hist_enq_response_record) data).client_bank_acc_id)));

        // This uses the same mapping as the cash history row: "N" is processing, "Y" is done and
        // any other code shows reject.
        if (((edda_fund_hist_enq_response_record) data).status.equals("N")) {
            statusView.setText(context.getString(R.string.fundio_status_process));
        } else if (((edda_fund_hist_enq_response_record) data).status.equals("Y")) {
            statusView.setText(context.getString(R.string.fundio_status_done));
        } else {
            statusView.setText(context.getString(R.string.fundio_status_reject));
        }
    }

}
