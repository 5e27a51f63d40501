/*
 * Hosts the market-info tab bar. onCreate chooses the list of tabs from AppConfig flags and the
 * package name, and creates a fragment for each tab that has one. fragmentTabs is kept in step
 * with the fragments list, so a selected index maps back to a CenterTab. onViewCreated puts an
 * IndexBarFragment above the tabs and registers a "CenterTabAction" broadcast receiver, which
 * onDestroyView unregisters. setCurrentTabItem and getCurrentTabItem convert between tabs and
 * indexes.
 */
package app.obvanor;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;
import app.camera.compat.ResponseHandler;
import app.util.BroadcastHelper;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MarketInfoFragment extends TabBarFragment{

    /**
     * The requested tabs in order, including tabs such as Index or the LinkTo tabs that get no
     * fragment.
     */
    public ArrayList<config.CenterTab> tabItems;
    public IndexBarFragment indexQuoteFragment;
    /**
     * Holds only the tabs that got a fragment, at the same index as their fragment, which makes
     * selectedIndex valid for both lists.
     */
    private ArrayList<config.CenterTab> fragmentTabs = new ArrayList<config.CenterTab>();
    /**
     * Registered in onViewCreated, then unregistered and cleared in onDestroyView.
     */
    private BroadcastReceiver centerTabReceiver;

    /**
     * Returns null for tabs without a fragment here, such as Index, ObvaNorPhillip and the LinkTo
     * tabs, and onCreate skips those. Every created fragment gets an empty argument Bundle and a
     * tab bar title and icon.
     */
    public BaseFragment createTabFragment(config.CenterTab tab) {

    BaseFragment fragment = null;

    switch (tab) {
        case Quote:
            fragment = new StockQuoteFragment();
            fragment.setArguments(new Bundle());
            // getActivity must be non-null; onCreate is the caller here and runs after onAttach.
            fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_quote), R.drawable.tab_item_quote));
            break;
        case News:
            fragment = new NewsTabFragment(0);
            fragment.setArguments(new Bundle());
            fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_news), R.drawable.tab_item_news));
            break;
        case Market:
            fragment = new MarketTabsFragment(0);
            fragment.setArguments(new Bundle());
            fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_market), R.drawable.tab_item_market));
            break;
        case Dividend:
            fragment = new DividendFragment();
            fragment.setArguments(new Bundle());
            fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_dividend), R.drawable.tab_item_dividend));
            break;
        case Industry:
            fragment = new IndustryTabFragment();
            fragment.setArguments(new Bundle());
            fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_industry), R.drawable.tab_item_industry));
            break;
        case ObvaNor:
            fragment = new ObvaNorFragment2();
            fragment.setArguments(new Bundle());
            fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.tab_item_obvanor), R.drawable.tab_item_obvanor));
            break;
        default:
            return null;
    }
    return fragment;
}

    /**
     * Returns None when selectedIndex is past the end of the tabs that have a fragment.
     */
    public config.CenterTab getCurrentTabItem() {
        config.CenterTab tab = config.CenterTab.None;
        // Example: with the Phillip tabs Quote, Index, Market and ObvaNorPhillip, fragmentTabs is
        // Quote and Market, so index 1 gives Market and index 2 gives None.
        if (selectedIndex < fragmentTabs.size()) {
            tab = fragmentTabs.get(selectedIndex);
        }

        return tab;
    }

    public MarketInfoFragment() {
    }

    /**
     * The argument is ignored.
     */
    public MarketInfoFragment(int i) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //Get callbacks
        if (!(activity instanceof ActivityCallbacks))
            throw new RuntimeException(activity.toString() + "must implement OnFragmentViewCreatedListener");
        ActivityCallbacks activityCallbacks = (ActivityCallbacks)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        indexQuoteFragment = new IndexBarFragment();
        // The checks run in this order: fullVersion first (one package name, then hideIndustry,
        // then all six tabs), then two package names, then Phillip logic, and otherwise Quote,
        // News and Market.
        if (config.AppConfig.getInstance().fullVersion) {
            if((getActivity().getPackageName().toString().equals("hk.com.lanberel.posang.trade"))){
                tabItems = new ArrayList<config.CenterTab>(Arrays.asList(new config.CenterTab[]{
                        config.CenterTab.Quote
                }));
            }else if(config.AppConfig.getInstance().hideIndustry) {
                tabItems = new ArrayList<config.CenterTab>(Arrays.asList(new config.CenterTab[]{
                        config.CenterTab.Quote,
                        config.CenterTab.News,
                        config.CenterTab.Market,
                        config.CenterTab.Dividend,
                        config.CenterTab.ObvaNor
                }));
            }
            else {
                tabItems = new ArrayList<config.CenterTab>(Arrays.asList(new config.CenterTab[]{
                        config.CenterTab.Quote,
                        config.CenterTab.News,
                        config.CenterTab.Market,
                        config.CenterTab.Dividend,
                        config.CenterTab.Industry,
                        config.CenterTab.ObvaNor
                }));
            }
        }
        else if (getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")) {
            tabItems = new ArrayList<config.CenterTab>(Arrays.asList(new config.CenterTab[]{
                    config.CenterTab.Quote
            }));
        }
        else if (getActivity().getPackageName().toString().equals("hk.com.lanberel.cnsoil.trade")) {
            tabItems = new ArrayList<config.CenterTab>(Arrays.asList(new config.CenterTab[]{
                    config.CenterTab.Quote,
                    config.CenterTab.LinkToOrderJournal,
                    config.CenterTab.LinkToOutstandingOrder
            }));
        }
        else if (config.AppConfig.getInstance().isPhillip_logic()) {
            tabItems = new ArrayList<config.CenterTab>(Arrays.asList(new config.CenterTab[]{
                    config.CenterTab.Quote,
                    config.CenterTab.Index,
                    config.CenterTab.Market,
                    config.CenterTab.ObvaNorPhillip,
            }));
        }
        else
            tabItems = new ArrayList<config.CenterTab>(Arrays.asList(new config.CenterTab[]{
                    config.CenterTab.Quote,
                    config.CenterTab.News,
                    config.CenterTab.Market,
            }));

        // Only tabs whose fragment is non-null are added to both lists. Example: Quote plus the
        // two LinkTo tabs gives a single Quote fragment and a fragmentTabs of just Quote.
        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
        // A fresh list is made so that repeated onCreate calls do not add to the old entries.
        fragmentTabs = new ArrayList<config.CenterTab>();
        for (config.CenterTab tab : tabItems) {
            BaseFragment fragment = createTabFragment(tab);
            if(fragment != null) {
                fragments.add(fragment);
                fragmentTabs.add(tab);
            }
        }
        this.fragments = fragments;

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_info, container, false);
    }

@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Each view creation replaces whatever is in the wrapper with the same IndexBarFragment
        // and sets its action listener.
        if(indexQuoteFragment != null){
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_index_quote_wrapper, indexQuoteFragment);
            ft.commit();

            indexQuoteFragment.setActionListener(new ResponseHandler(this, 3));
        }

        // Each view creation registers one receiver on the global context, paired with the
        // unregister in onDestroyView.
        IntentFilter filter = new IntentFilter("CenterTabAction");
        centerTabReceiver = new androidx.appcompat.app.f0_2(this, 29);
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), centerTabReceiver, filter);

        View tabBarFragment = view.findViewById(R.id.fragment_tab_bar);
        View tabBar =  tabBarFragment.findViewById(R.id.tab_bar);
        // The bar is hidden for one package name, which outside fullVersion gets only the Quote
        // tab.
        if (getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")) {
            tabBar.setVisibility(View.GONE);
        }
        else
            tabBar.setVisibility(View.VISIBLE);

        config.AppConfig.getInstance();

    }

    @Override
    public void onDestroyView() {
        if (centerTabReceiver != null) {
            // The receiver is cleared after unregistering so that a second onDestroyView call
            // skips this step.
            AppContext.getGlobalContext().unregisterReceiver(centerTabReceiver);
            centerTabReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Ignores tabs that have no fragment and a request for the tab already selected.
     */
    public void setCurrentTabItem(config.CenterTab tab) {

        int index = fragmentTabs.indexOf(tab);
        // Example: asking for Index in the Phillip list gives -1, so the request is ignored.
        if(index != -1 && index != selectedIndex)
            selectTab(index);
    }

    public IndexBarFragment getIndexQuoteFragment() {
        return indexQuoteFragment;
    }

}
