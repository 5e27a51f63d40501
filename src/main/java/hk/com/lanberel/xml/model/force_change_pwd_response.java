package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Sent instead of the login's end when the client must change the password first.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class force_change_pwd_response extends XMLApiResponseMessage {

    public String client_id;
}
