package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

/**
 * Common part of every trading server reply, a "message" element read by Simple XML. The reply
 * kind and the number of the request it answers come as the attributes type and msgnum (the same
 * attributes a request carries); status "0" means the request succeeded, any other status comes
 * with error text, and information / message_prompt carry extra text for the user. Unknown
 * elements are ignored, so the server may send more than a screen reads.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class XMLApiResponseMessage implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    @Attribute(required = false)
    public String type;

    @Attribute(required = false)
    public String msgnum;

    public String status;
    public String error;
    public String information;
    public String message_prompt;

    /**
     * Local time the reply arrived, shown in the screens' "last updated" footers. The session
     * stamps it when it reads the reply; it is not part of the message.
     */
    @Transient
    public String __lastUpdated;

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return "0".equals(status);
    }

    public String getLastUpdated() {
        return __lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.__lastUpdated = lastUpdated;
    }
}
