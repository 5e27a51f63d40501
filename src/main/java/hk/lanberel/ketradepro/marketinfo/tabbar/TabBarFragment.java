/*
 * Shows a tab bar over a ViewPager of child fragments and forwards activate, deactivate and
 * refresh calls to the selected child. onViewCreated gives the pager a TabPagerAdapter built from
 * this fragment, links the tab bar to the pager and to this listener, then selects tab 0.
 * selectTab and the tab-bar callback both keep selectedIndex and selectedFragment in step. Both
 * cast the list element at the chosen index, so fragments must hold a BaseFragment at every index
 * the pager can show.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import hk.com.lanberel.chao.trade.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.obvanor.BaseFragment;

public class TabBarFragment extends BaseFragment implements TabBarListener{
    /**
     * Chooses which layout onCreateView inflates, so it must be set before the view is created.
     */
    public boolean toolbarLayout = false;
    public TabBar tabBar;
    public ViewPager viewPager;
    public List fragments = new ArrayList();
    /**
     * Stays -1 until onViewCreated selects tab 0.
     */
    public int selectedIndex = -1;

    public BaseFragment selectedFragment;

    public TabBarFragment() {
        super(0);
    }

    /**
     * Switches pages without animation. An index outside fragments throws from get after the pager
     * has already moved.
     */
    public final void selectTab(int tabIndex)
    {
        this.selectedIndex = tabIndex;

        this.viewPager.setCurrentItem(tabIndex, false);

        this.selectedFragment = (BaseFragment)this.fragments.get(tabIndex);
    }

    public BaseFragment getSelectedFragment()
    {
        return this.selectedFragment;
    }

    /**
     * Does nothing before the first selection, while selectedFragment is still null.
     */
    @Override
    public void activate() {
        if(getSelectedFragment()!=null) {
            getSelectedFragment().activate();
        }
    }

    @Override
    public void deactivate() {
        if(getSelectedFragment()!=null) {
            getSelectedFragment().deactivate();
        }
    }

    @Override
    public void onTabSelected(TabBar tabBar, TabBarItem tabBarItem) {
        // The index comes from the item's position in the tab bar, so tab order must match the
        // order of fragments.
        this.selectedIndex = tabBar.getItems().indexOf(tabBarItem);
        this.selectedFragment = (BaseFragment)this.fragments.get(selectedIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        if (this.toolbarLayout)
        {
            view = inflater.inflate(R.layout.fragment_toolbar, container, false);
        }
        else
        {
            view = inflater.inflate(R.layout.fragment_tab_bar, container, false);
        }
        return view;
    }

    /**
     * After detach, sets the platform Fragment's private mChildFragmentManager field to null by
     * reflection. If the field is missing or inaccessible, the error is rethrown unchecked.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // The adapter gets this fragment and its child manager, so pages are child fragments owned
        // by this one.
        TabPagerAdapter pi = new TabPagerAdapter(this,getChildFragmentManager());
        this.viewPager.setAdapter(pi);

        this.tabBar = (TabBar)view.findViewById(R.id.tab_bar);

        this.tabBar.setViewPager(this.viewPager);

        this.tabBar.setTabBarListener(this);

        // Keeps every page alive off-screen, so all children stay created while only the selected
        // one receives forwarded calls.
        this.viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());

        this.selectTab(0);
    }

    /**
     * The base refresh runs first, then only the selected child is refreshed.
     */
    @Override
    public void refreshMarketInfo() {
        super.refreshMarketInfo();
        if (getSelectedFragment() != null) {
            getSelectedFragment().refreshMarketInfo();
        }
    }
}
