/*
 * One key/value row that user_setting_response indexes into a map, skipping rows whose key is
 * null.
 */
package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One user setting: key and value.
 */
@Root(name = "setting", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class user_setting_response_setting implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String key;
    /**
     * Indexed as "" when null.
     */
    public String value;
}
