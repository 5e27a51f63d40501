package tabs;

/**
 * Told which tab of a tab row was picked.
 */
public interface TabSelectedListener {
}
