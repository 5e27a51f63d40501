package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to connection_session_setting (sent after login): the site the connection belongs to.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class connection_session_setting_response extends XMLApiResponseMessage {

    public String SiteID;
    public String SiteName;
    public String ServerTime;
}
