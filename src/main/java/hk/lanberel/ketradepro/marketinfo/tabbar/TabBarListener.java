package hk.lanberel.ketradepro.marketinfo.tabbar;

/**
 * Told when a tab of a TabBar is chosen.
 */
public interface TabBarListener {
    void onTabSelected(TabBar tabBar, TabBarItem tabBarItem);
}
