package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to mobile_daily_statement_enq: the statement dates and the path of each, both joined
 * with '|' in the same order.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class mobile_daily_statement_enq_response extends XMLApiResponseMessage {

    public String daily_statement_dateStr;
    public String daily_statement_pathStr;
}
