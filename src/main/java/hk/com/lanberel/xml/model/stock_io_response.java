package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to stock_io: the shares put into or taken out of the client account, newest first, as
 * stock entries.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class stock_io_response extends XMLApiResponseMessage {

    @ElementList(entry = "stock", required = false)
    public ArrayList<stock_io_response_stock> stock;
}
