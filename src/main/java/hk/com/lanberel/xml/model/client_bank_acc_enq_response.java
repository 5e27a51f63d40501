package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to client_bank_acc_enq: the client's own bank accounts withdrawals go to.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_bank_acc_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "bank_acc", required = false)
    public ArrayList<client_bank_acc_enq_response_acc> bank_accs;

    /** "bank code:account" of each account, the form the withdrawal screen lists. */
    public String[] getClientBankAccForDisplay() {
        if (bank_accs == null) {
            return new String[0];
        }
        String[] items = new String[bank_accs.size()];
        for (int i = 0; i < items.length; i++) {
            client_bank_acc_enq_response_acc acc = bank_accs.get(i);
            items[i] = acc.payee_bank_code + ":" + acc.payee_bank_acc;
        }
        return items;
    }
}
