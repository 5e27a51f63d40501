/*
 * Collects the repeated application elements of the reply into a list that callers read through
 * getApplication.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to ipo_enq: the client's IPO applications.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_ipo_enq_response extends XMLApiResponseMessage {

    @ElementList(entry = "application", required = false)
    public ArrayList<client_ipo_enq_response_application> application;

    /**
     * Returns the parsed list itself, or a new empty list when no application element came, so
     * loops need no null check; adding to that empty list leaves the field null.
     */
    public java.util.ArrayList<client_ipo_enq_response_application> getApplication() {
        return application == null ? new java.util.ArrayList<client_ipo_enq_response_application>() : application;
    }
}
