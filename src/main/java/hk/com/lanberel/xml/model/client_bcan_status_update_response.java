package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to client_bcan_status_update: the BCAN consent as it now stands, "Y" or "N".
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_bcan_status_update_response extends XMLApiResponseMessage {

    public String client_acc_code;
    public String bcan_enable;

    public boolean isEnable() {
        return "Y".equals(bcan_enable);
    }
}
