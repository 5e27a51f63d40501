package actionbar;

/**
 * The action bar's own reactions to its navigation buttons.
 */
public interface ActionBarEvents {
    void onBackButtonFound();

    void onLeftDrawerFound();

    void onRightDrawerFound();
}
