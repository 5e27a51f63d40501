package hk.com.lanberel.ui.fragment;

/**
 * The activity behind an action bar, told of the bar's requests; "showDialog" asks it to show
 * the client account selection.
 */
public interface ActivityReference {

    void makeChange(String request);
}
