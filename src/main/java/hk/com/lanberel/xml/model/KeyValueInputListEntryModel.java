package hk.com.lanberel.xml.model;


import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * One row of a confirmation list: key names the field, type is "text" (shown), "input" (editable)
 * or "hidden" (carried, not shown), value is what the row shows, title its label and hidden the
 * raw value handed back under key.
 */
@Root(name = "entry", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class KeyValueInputListEntryModel implements java.io.Serializable {

    private static final long serialVersionUID = 1L;


    public String key;
    public String type;
    public String value;
    public String title;
    public String hidden;

    public static KeyValueInputListEntryModel newInstance(String key, String type, String value, String title, String hidden) {
        KeyValueInputListEntryModel entry = new KeyValueInputListEntryModel();
        entry.key = key;
        entry.type = type;
        entry.value = value;
        entry.title = title;
        entry.hidden = hidden;
        return entry;
    }
}
