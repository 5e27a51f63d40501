package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to client_order (type client_order_response or client_order_other_response) and to
 * os_order (os_order_response): the client's orders.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class order_response extends XMLApiResponseMessage {

    @ElementList(entry = "order", required = false)
    public ArrayList<order_response_order> order;
}
