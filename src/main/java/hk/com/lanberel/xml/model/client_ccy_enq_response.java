/*
 * Reads the repeated ccy elements of the reply into a list of strings and hands them out as an
 * array.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to client_ccy_enq: the currencies the client keeps cash in.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_ccy_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "ccy", required = false)
    public ArrayList<String> ccy;

    /**
     * Gives an empty array when the reply had no ccy element, so callers can size a list without a
     * null check; two ccy elements give a two-item array in reply order.
     */
    public String[] getCCYForDisplay() {
        return ccy == null ? new String[0] : ccy.toArray(new String[0]);
    }
}
