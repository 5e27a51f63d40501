package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * The plain reply of a request that only succeeds or fails (cash_in, cash_out, chg_pwd, ipo_add,
 * order input, reset_pwd...): status, error and information.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class response extends XMLApiResponseMessage {

}
