package hk.lanberel.ketradepro.marketinfo.tabbar;

/**
 * One tab of a TabBar: a title and an icon (0 for none).
 */
public class TabBarItem {
    /**
     * Shared by every item: when false, a tap on any tab only reports it to the listener, which
     * then decides what to show (the order tabs open a page of the host activity).
     */
    public static boolean enabled = true;

    public String title = "";
    public int imageResource;
    /** False for an item whose tap must not move the selection. */
    public boolean shouldTransit = true;

    public TabBarItem() {
    }

    public TabBarItem(String title) {
        this(title, 0);
    }

    public TabBarItem(String title, int imageResource) {
        this.title = title == null ? "" : title;
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public boolean getShouldTransit() {
        return enabled && shouldTransit;
    }
}
