package hk.lanberel.ketradepro.marketinfo.tabbar;

/**
 * A pager adapter that also gives the tab of each page, so a TabBar can be built from it.
 */
public interface TabProvider {
    TabBarItem getTabItem(int position);

    String getTabTitle(int position);
}
