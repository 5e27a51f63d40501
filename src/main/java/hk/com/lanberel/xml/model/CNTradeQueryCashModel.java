package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

/**
 * One row of the CN cash query: a deposit or withdrawal of cash_io_enq. operation_act is the raw
 * transaction type ("Deposit", "Withdraw"), deal_status the raw status ("N" in process, "Y" done,
 * anything else rejected).
 */
public class CNTradeQueryCashModel {
    public final String operation_act;
    public final String deal_time;
    public final String operation_method;
    public final String deal_amount;
    public final String deal_status;

    public CNTradeQueryCashModel(String operation_act, String deal_time, String operation_method, String deal_amount, String deal_status) {
        this.operation_act = CNTradeCancelOrderModel.text(operation_act);
        this.deal_time = CNTradeCancelOrderModel.text(deal_time);
        this.operation_method = CNTradeCancelOrderModel.text(operation_method);
        this.deal_amount = CNTradeCancelOrderModel.text(deal_amount);
        this.deal_status = CNTradeCancelOrderModel.text(deal_status);
    }

    public String getOperation_act() {
        return operation_act;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    /** The status as the app language says it. */
    public String getDeal_status() {
        if ("N".equals(deal_status)) return ExtendedApplication.appContext.getString(R.string.fundio_status_process);
        if ("Y".equals(deal_status)) return ExtendedApplication.appContext.getString(R.string.fundio_status_done);
        return ExtendedApplication.appContext.getString(R.string.fundio_status_reject);
    }

    /** Deposit or withdrawal as the app language says it; other types as they come. */
    public String getDisplayTag() {
        if (operation_act.contains("Withdraw")) return ExtendedApplication.appContext.getString(R.string.fundio_action_withdrawal);
        if (operation_act.contains("Deposit")) return ExtendedApplication.appContext.getString(R.string.fundio_action_deposit);
        return operation_act;
    }
}
