package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.a_2;

import app.obvanor.BaseFragment;

/**
 * The pages of a TabBarFragment: its fragments list, read on every call so the pager follows the
 * list the fragment holds.
 */
public final class TabPagerAdapter extends a_2 implements TabProvider {
    public final TabBarFragment parent;

    public TabPagerAdapter(TabBarFragment parent, FragmentManager fm) {
        super(fm);
        this.parent = parent;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) parent.fragments.get(position);
    }

    @Override
    public int getCount() {
        return parent.fragments.size();
    }

    @Override
    public TabBarItem getTabItem(int position) {
        return ((BaseFragment) parent.fragments.get(position)).getTabBarItem();
    }

    @Override
    public String getTabTitle(int position) {
        return getTabItem(position).getTitle();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }
}
