package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

/**
 * Reply to managed_client_acc_enq: the client accounts a user login manages that match the
 * search. It is also an id/value list (see id_value_response): items are made from the
 * accounts after reading, id and value the account code, title "code - name".
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class managed_client_acc_enq_response extends id_value_response {

    @ElementList(entry = "client_acc", required = false)
    public ArrayList<managed_client_acc_enq_response_cacc> client_accs;

    @Commit
    public void fillItems() {
        if (client_accs == null) {
            return;
        }
        items = new ArrayList<>();
        for (managed_client_acc_enq_response_cacc acc : client_accs) {
            id_value_response_item item = new id_value_response_item();
            item.id = acc.client_acc_code;
            item.value = acc.client_acc_code;
            item.title = acc.name_eng == null ? acc.client_acc_code : acc.client_acc_code + " - " + acc.name_eng;
            items.add(item);
        }
    }
}
