package actionbar;

/**
 * Marks the action bar fragment. Its reactions to the navigation buttons are the BaseFragment
 * hooks (initViews, resumeChildren, pauseChildren) that every screen fragment has; the buttons
 * themselves report to the host's ActionBarClickedInterface.
 */
public interface ActionBarEvents {
}
