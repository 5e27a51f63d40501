package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Reply to disclaimer: the disclaimer text the client must accept, and its version.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class disclaimer_response extends XMLApiResponseMessage {

    public String login_id;
    public String version;
    public String content;
    public String url;
}
