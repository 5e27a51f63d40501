package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to bank_master: the broker's bank accounts a client deposits into.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class bank_master_response extends XMLApiResponseMessage {

    @ElementList(entry = "bank", required = false)
    public ArrayList<bank_master_response_bank> bank;

    /** "name (ccy) account" of each account, in order, as the deposit screen lists them. */
    public String[] getBankMasterForDisplay() {
        if (bank == null) {
            return new String[0];
        }
        String[] items = new String[bank.size()];
        for (int i = 0; i < items.length; i++) {
            bank_master_response_bank item = bank.get(i);
            String name = item.bank_name != null && item.bank_name.length() > 0 ? item.bank_name : item.bank_code;
            items[i] = name + " (" + item.ccy + ") " + item.bank_acc;
        }
        return items;
    }
}
