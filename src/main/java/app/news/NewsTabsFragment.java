/*
 * Builds a tabbed news screen whose tabs depend on app configuration and package name. onCreate
 * picks the tab list, creates a NewsListFragment for each tab and hands them to the inherited
 * tabFragments. tabItems and tabFragments are built in the same order, so one index selects both a
 * tab type and its fragment. onViewCreated registers a receiver for NewsTabAction, which
 * onDestroyView unregisters, and inside a market detail activity it hides the tab bar and selects
 * company news.
 */
package app.news;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppContext;
import app.obvanor.MultiActionReceiver;
import config.AppConfig;
import config.Language;
import config.NewsTab;
import state.CashState;
import app.util.BroadcastHelper;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class NewsTabsFragment extends TabbedFragment  {

    public ArrayList<NewsTab> tabItems;

    private MultiActionReceiver newsTabReceiver;




    public NewsTabsFragment() {
        setFragmentLiveCycle(true);
    }

    public NewsTab getCurrentTabItem() {
        // Falls back to NewsTab.None when currentIndex is past the end of the list.
        if (this.currentIndex < tabItems.size()) {
            return this.tabItems.get(this.currentIndex);
        }
        return NewsTab.None;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle param = getArguments();

        boolean hasChinese = AppConfig.getInstance().chineseEnabled;

        NewsTab tab_company_center = NewsTab.CompanyWebPage;
        NewsTab tab_company = NewsTab.Company;
        NewsTab tab_Latest = NewsTab.Latest;

        // Six market tabs appear only when Chinese is enabled, a Chinese language is selected and
        // full market is on. Every other case gives Latest and Company, plus CompanyWebPage when
        // the package name matches. For example, Chinese with full market off in another package
        // puts Latest at 0 and Company at 1.
        if (hasChinese && (AppConfig.getInstance().getLanguage() == Language.CHS || AppConfig.getInstance().getLanguage() == Language.CHT)) {
            if (AppConfig.getInstance().fullMarketEnabled){

                NewsTab[] tabArray = {NewsTab.HK, NewsTab.GGT, NewsTab.CN, NewsTab.HGT, tab_Latest, tab_company};
                tabItems = new ArrayList<>(Arrays.asList(tabArray));

            }
            else {
                if (getContext().getPackageName().equals("hk.com.lanberel.rsl.trade")) {
                    NewsTab[] tabArray = {tab_Latest, tab_company, tab_company_center};
                    tabItems = new ArrayList<>(Arrays.asList(tabArray));
                }   else {
                    NewsTab[] tabArray = {tab_Latest, tab_company};
                    tabItems = new ArrayList<>(Arrays.asList(tabArray));
                }

            }
        } else {


            if (getContext().getPackageName().equals("hk.com.lanberel.rsl.trade")) {
                NewsTab[] tabArray = {tab_Latest,  tab_company, tab_company_center};
                tabItems = new ArrayList<>(Arrays.asList(tabArray));
            }   else {
                NewsTab[] tabArray = {tab_Latest,  tab_company};
                tabItems = new ArrayList<>(Arrays.asList(tabArray));
            }
        }

        // Filled in the same order as tabItems; the null check drops only a tab type that has no
        // case below.
        ArrayList arrayList = new ArrayList();
        for (NewsTab tab : tabItems) {
            NewsListFragment fragment = null;

            switch (tab) {
                case HK:
                    fragment = NewsListFragment.newInstance3();
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hk)));
                    fragment.setListType( tab);

                    break;
                case GGT:
                    fragment = NewsListFragment.newInstance3();
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_ggt)));
                    fragment.setListType( tab);

                    break;

                case CN:
                    fragment = NewsListFragment.newInstance3();
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_cn)));
                    fragment.setListType( tab);

                    break;

                case HGT:

                    fragment = NewsListFragment.newInstance3();
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hgt)));
                    fragment.setListType( tab);

                    break;
                case Latest:
                     fragment = NewsListFragment.newInstance3();
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_latest)));
                    fragment.setListType( tab);

                    break;
                case Company:
                    fragment = NewsListFragment.newInstance3();
                    // When this fragment has arguments, a fresh instance replaces the one above
                    // and carries the current product code from CashState, which makes the child
                    // show company news for that code; without arguments the child keeps its empty
                    // bundle.
                    if (this.getArguments() != null) {

                        String productcode = CashState.getInstance().getProduct_code();
                        fragment = new NewsListFragment(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("productcode", productcode);
                        fragment.setArguments(bundle);


                    }


                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_company)));
                    fragment.setListType( tab);
                    break;
                case CompanyWebPage:
                    // Handles the product code the same way as Company, but with its own title.
                    fragment = NewsListFragment.newInstance3();
                    if (this.getArguments() != null) {

                        String productcode = CashState.getInstance().getProduct_code();
                        fragment = new NewsListFragment(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("productcode", productcode);
                        fragment.setArguments(bundle);


                    }


                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_company_center)));
                    fragment.setListType( tab);
                    break;
            }
            if (fragment != null) {
                arrayList.add(fragment);
            }


        }

        tabFragments = arrayList;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter filter = new IntentFilter("NewsTabAction");

        // Registered on the global context, so the receiver stays active past this view unless
        // onDestroyView unregisters it.
        newsTabReceiver = new MultiActionReceiver(this, 3);
        BroadcastHelper.register(AppContext.getGlobalContext(), newsTabReceiver, filter);

        TextView title = view.findViewById(R.id.newstitle);
        title.setVisibility(View.GONE);
        // Matches on the class's toString text, so any activity whose qualified name contains this
        // string hides the tab bar and opens the product's (Company) news: index 1 of the short
        // lists, the last of the six-tab list (index 1 there is GGT, which left the product's news
        // out of reach).
        if (getActivity().getClass().toString().contains("CNMarketDetailActivity")) {
            this.tabLayout.setVisibility(View.GONE);
            setCurrentTabItem(NewsTab.Company);
        }


    }

    @Override
    public void onDestroyView() {
        if (newsTabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(newsTabReceiver);
            newsTabReceiver = null;
        }
        super.onDestroyView();
    }

    public void setCurrentTabItem(NewsTab tabItem) {
        int newIndex = this.tabItems.indexOf(tabItem);
        // Does nothing when the tab is not in the list or is already selected.
        if ((newIndex != -1) && (newIndex != this.currentIndex)) {
            this.selectTab(newIndex);
        }
    }

    public void setCurrentTabItembyIndex(int index) {
        int newIndex = index;
        // Only -1 and the current index are filtered out; callers must pass an index below the tab
        // count.
        if ((newIndex != -1) && (newIndex != this.currentIndex)) {
            this.selectTab(newIndex);
        }
    }


}
