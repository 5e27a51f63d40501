package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to insert_price_alert: the id of the new alert.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class insert_price_alert_response extends XMLApiResponseMessage {

    public String alert_id;
}
