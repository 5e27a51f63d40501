package display;

/**
 * Whether the activities pad their content for the system bars themselves. From API 35 windows are
 * laid out edge to edge, so the bars would otherwise cover the action bar and the footer.
 */
public final class StatusBarConfig {
    public static boolean applyStatusBar = true;

    public static boolean isApplyStatusBar() {
        return applyStatusBar;
    }
}
