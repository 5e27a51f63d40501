/*
 * Tab bar of news lists. onCreate chooses the tab kinds and creates one NewsListFragment per kind,
 * each with its title and list type, and stores them in the inherited fragments list in the same
 * order as tabItems. Only Latest and Company are offered unless Chinese news is enabled, the
 * language is simplified or traditional Chinese and market news is enabled; in that case HK, GGT,
 * CN and HGT come first. onViewCreated registers a receiver for "NewsTabAction" broadcasts and
 * onDestroyView unregisters it. getCurrentTabItem and setCurrentTabItem translate between NewsTab
 * values and positions through tabItems.
 */
package app.obvanor;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;
import config.AppConfig;
import config.Language;
import config.NewsTab;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.chao.trade.R;
import app.util.BroadcastHelper;

import java.util.ArrayList;
import java.util.Arrays;

public final class NewsTabFragment extends TabBarFragment {
  public ArrayList<NewsTab> tabItems;
  private MultiActionReceiver newsTabReceiver;

  public NewsTabFragment() {}

  public NewsTabFragment(int i) {}

  public NewsTab getCurrentTabItem() {
    // An out-of-range selectedIndex yields NewsTab.None rather than throwing.
    if (selectedIndex < tabItems.size()) {
      return tabItems.get(selectedIndex);
    }
    return NewsTab.None;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      final String token = getArguments().getString("token", "test");
    }

    // The default set, also used when Chinese news applies but market news is disabled.
    final NewsTab[] tabs = {NewsTab.Latest, NewsTab.Company};
    if (AppConfig.getInstance().chineseNewsEnabled
        && (AppConfig.getInstance().getLanguage() == Language.CHS
        || AppConfig.getInstance().getLanguage() == Language.CHT)) {
      if (AppConfig.getInstance().marketNewsEnabled) {
        final NewsTab[] newsTab = {
            NewsTab.HK, NewsTab.GGT, NewsTab.CN, NewsTab.HGT, NewsTab.Latest, NewsTab.Company
        };
        tabItems = new ArrayList<>(Arrays.asList(newsTab));
      } else {
        tabItems = new ArrayList<>(Arrays.asList(tabs));
      }
    } else {
      tabItems = new ArrayList<>(Arrays.asList(tabs));
    }

    // Built in tabItems order, so position i here and in tabItems is the same tab, which the two
    // tab-item methods depend on.
    final ArrayList f = new ArrayList<>();
    for (final NewsTab cur : tabItems) {
      NewsListFragment F = null;
      switch (cur) {
        case HK:
          F = NewsListFragment.newInstance();
          F.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hk)));
          F.setListType(cur);
          break;

        case GGT:
          F = NewsListFragment.newInstance();
          F.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_ggt)));
          F.setListType(cur);
          break;

        case CN:
          F = NewsListFragment.newInstance();
          F.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_cn)));
          F.setListType(cur);
          break;

        case HGT:
          F = NewsListFragment.newInstance();
          F.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_hgt)));
          F.setListType(cur);
          break;

        case Latest:
          F = NewsListFragment.newInstance();
          F.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_latest)));
          F.setListType(cur);
          break;

        case Company:
          F = NewsListFragment.newInstance();
          F.setTabBarItem(new TabBarItem(getActivity().getString(R.string.news_list_company)));
          F.setListType(cur);
          break;

        // Never reached with the lists above, since tabItems only ever holds the six handled
        // kinds.
        default:
          continue;
      }
      if (F != null) {
        f.add(F);
      }
    }
    fragments = f;
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_news, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final IntentFilter callbackFilter = new IntentFilter("NewsTabAction");
    newsTabReceiver = new MultiActionReceiver(this, 2);
    BroadcastHelper.registerReceiver(
        AppContext.getGlobalContext(),
        newsTabReceiver,
        callbackFilter
    );
  }

  @Override
  public void onDestroyView() {
    // The null check and reset make a second call, or a call without a prior onViewCreated, skip
    // unregistering.
    if (newsTabReceiver != null) {
      AppContext.getGlobalContext().unregisterReceiver(newsTabReceiver);
      newsTabReceiver = null;
    }
    super.onDestroyView();
  }

  public void setCurrentTabItem(NewsTab tab) {
    int index = tabItems.indexOf(tab);
    // Does nothing when the tab is not in this set (for example HK when only Latest and Company
    // exist) or is already selected.
    if (index != -1 && index != this.selectedIndex) {
      selectTab(index);
    }
  }
}
