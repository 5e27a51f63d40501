package app.news;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.obvanor.BaseFragment;
import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarListener;

/**
 * A trading-screen page that holds market information pages under a tab bar: tabFragments (each
 * an app.obvanor.BaseFragment) in a pager, the tab bar built from their tab items. Subclasses
 * fill tabFragments in onCreate. The layout needs view_pager and tab_bar.
 */
public class TabbedFragment extends BaseTabFragment implements TabBarListener {
    public ArrayList tabFragments = new ArrayList();
    /** Index of the page on screen; -1 until the view exists. */
    public int currentIndex = -1;
    public ViewPager viewPager;
    public TabBar tabLayout;

    public TabbedFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager()));
        // Every page stays alive, so switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(Math.max(1, tabFragments.size()));
        tabLayout = (TabBar) view.findViewById(R.id.tab_bar);
        tabLayout.setViewPager(viewPager);
        tabLayout.setTabBarListener(this);
        if (!tabFragments.isEmpty()) {
            selectTab(0);
        }
    }

    /**
     * Shows page index; the page left is told it is hidden and the new one that it is shown.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabFragments.size()) {
            return;
        }
        Fragment previous = getSelectedFragment();
        currentIndex = index;
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        Fragment selected = getSelectedFragment();
        if (previous != selected) {
            if (previous instanceof BaseFragment) {
                ((BaseFragment) previous).deactivate();
            }
            if (selected instanceof BaseFragment && isResumed()) {
                ((BaseFragment) selected).activate();
            }
        }
    }

    public Fragment getSelectedFragment() {
        if (currentIndex < 0 || currentIndex >= tabFragments.size()) {
            return null;
        }
        return (Fragment) tabFragments.get(currentIndex);
    }

    @Override
    public void onTabSelected(TabBar tabBar, TabBarItem tabBarItem) {
        int index = tabBar.getItems().indexOf(tabBarItem);
        if (index != -1 && index != currentIndex) {
            selectTab(index);
        }
    }

    @Override
    public void resumeChildren() {
        Fragment selected = getSelectedFragment();
        if (selected instanceof BaseFragment) {
            ((BaseFragment) selected).activate();
        }
    }

    @Override
    public void pauseChildren() {
        Fragment selected = getSelectedFragment();
        if (selected instanceof BaseFragment) {
            ((BaseFragment) selected).deactivate();
        }
    }
}
