/*
 * Gathers each trade element of the reply into trades; the list stays null when the reply has
 * none, so callers must check it before looping.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to client_trades_enq: the client's trades between the two dates.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_trades_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "trade", required = false)
    public ArrayList<client_trades_enq_response_trade> trades;
}
