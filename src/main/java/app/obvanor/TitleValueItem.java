package app.obvanor;

/**
 * A row of the client account search: the account title and its value. The list shows
 * toString().
 */
public final class TitleValueItem {
    public String title;
    public String value;

    @Override
    public String toString() {
        if (value == null || value.length() == 0) {
            return title == null ? "" : title;
        }
        return (title == null ? "" : title) + "  " + value;
    }
}
