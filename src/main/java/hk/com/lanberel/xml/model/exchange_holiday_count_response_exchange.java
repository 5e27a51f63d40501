/*
 * Maps one exchange element; exchange_holiday_count_response matches on exchange_code and answers
 * "0" when holiday_count is null.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Holiday count of one exchange.
 */
@Root(name = "exchange", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class exchange_holiday_count_response_exchange implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String exchange_code;
    public String holiday_count;
}
