// Stand-in for a library-internal type: datatransport SQLiteEventStore metadata entry of a stored event (name, value).
package eventstore;

/**
 * One metadata entry of a stored event: its name and value.
 */
public final class RenameDialogListener {
    public final String key;
    public final String value;

    public RenameDialogListener(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
