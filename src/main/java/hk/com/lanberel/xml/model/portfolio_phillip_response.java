/*
 * Carries the portfolio reply of the end-to-end login. Simple XML reads each product element into
 * product_pos and each limit element into limits, reusing the standard portfolio's limit type.
 * Either list may be null when the reply has none.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * The portfolio in the end-to-end login's form: positions and limits.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_phillip_response extends XMLApiResponseMessage {

    @ElementList(entry = "product", required = false)
    public ArrayList<portfolio_phillip_response_product_pos> product_pos;
    @ElementList(entry = "limit", required = false)
    public ArrayList<portfolio_response_limit> limits;
}
