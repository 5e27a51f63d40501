package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to cash_io: the client's deposits and withdrawals, newest first, as cash entries.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class cash_io_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "cash", required = false)
    public ArrayList<cash_io_enq_response_cash> cash;

    /** Which cash list a fund screen shows. */
    public enum FundIOType {
        DEPOSIT, WITHDRAWAL, DEPOSITWITHDRAWAL, EDDA_DEPOSIT
    }

    /**
     * Entries of the kind: tran_type names "Deposit" or "Withdraw" (read the same way as the history
     * rows read it), "E" direct-debit deposits.
     */
    public ArrayList<cash_io_enq_response_cash> getCashIOList(FundIOType ioType) {
        ArrayList<cash_io_enq_response_cash> list = new ArrayList<>();
        if (cash == null) {
            return list;
        }
        for (cash_io_enq_response_cash entry : cash) {
            String type = entry.tran_type == null ? "" : entry.tran_type;
            if (ioType == null || ioType == FundIOType.DEPOSITWITHDRAWAL
                    || (ioType == FundIOType.DEPOSIT && type.contains("Deposit"))
                    || (ioType == FundIOType.WITHDRAWAL && type.contains("Withdraw"))
                    || (ioType == FundIOType.EDDA_DEPOSIT && "E".equals(entry.tran_type))) {
                list.add(entry);
            }
        }
        return list;
    }
}
