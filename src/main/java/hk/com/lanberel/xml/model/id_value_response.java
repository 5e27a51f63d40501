package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * A search reply the search dialog lists as id / title / value rows. The managed-account
 * enquiry arrives as managed_client_acc_enq_response, which fills items from its accounts.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class id_value_response extends XMLApiResponseMessage {

    @ElementList(entry = "item", required = false)
    public ArrayList<id_value_response_item> items;
}
