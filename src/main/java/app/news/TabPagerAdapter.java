/*
 * Presents the parent TabbedFragment's tabFragments list as pager pages and as tab titles and
 * items. It keeps no copy: each call reads the parent's list, so the count, pages and titles
 * follow whatever the list holds at that moment.
 */
package app.news;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.a_2;

import app.obvanor.BaseFragment;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabProvider;

public final class TabPagerAdapter extends a_2 implements TabProvider {

    public final TabbedFragment parent;

    public TabPagerAdapter(TabbedFragment tabRootFrag, FragmentManager fm) {
        super(fm);
        this.parent = tabRootFrag;

    }

    @Override
    public final TabBarItem getTabItem(int position) {
        // Each entry must be an app.obvanor.BaseFragment, or the cast throws ClassCastException;
        // position must be below the list size.
        return ((BaseFragment) this.parent.tabFragments.get(position)).getTabBarItem();
    }

    @Override
    public final String getTabTitle(int position) {
        return ((BaseFragment) this.parent.tabFragments.get(position)).getTabBarItem().getTitle();
    }

    @Override
    public final Fragment getItem(int pos) {
        // Entries must also be android.app.Fragment instances, or this cast fails.
        return (Fragment) this.parent.tabFragments.get(pos);
    }

    @Override
    public int getCount() {
        return this.parent.tabFragments.size();
    }
}
