/*
 * Shows a news list in a fragment, with an optional embedded web page. onViewCreated builds an
 * adapter over the inherited news list and shows the web view only for the CompanyWebPage list
 * type. When the arguments carry a product code, it switches to company news for that code and
 * refreshes. reloadData later pushes the current list and load-more flag into that same adapter.
 */
package app.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.m0_2;

import app.adapter.NewsListAdapter;
import config.NewsTab;
import app.ui.listeners.WebViewChromeClient;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.ui.cn.activity.CNNewsDetailActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.util.ArrayList;

public final class NewsListFragment extends app.obvanor.NewsListFragment {

    public NewsListAdapter newsAdapter;


    public NewsListFragment() {
    }


    public static NewsListFragment newInstance3(){
        // Gives the fragment an empty argument bundle, so onViewCreated reads the empty default
        // product code instead of failing.
        NewsListFragment fragment = new NewsListFragment(0);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public final void openNews(News news) {
        Activity activity = getActivity();
        String id = news.getId();
        String title = news.getTitle();
        Intent intent = new Intent(activity, CNNewsDetailActivity.class);
        // A missing id or title is sent as an empty string, so the detail screen always receives
        // both extras.
        intent.putExtra("newsID", id == null ? "" : id);
        intent.putExtra("newsTitle", title == null ? "" : title);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        activity.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cn_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created; otherwise getArguments returns null
        // and this throws.
        String sProductCode = this.getArguments().getString("productcode", "");

        NewsListAdapter newsAdapter = new NewsListAdapter(getNewsArrayList());
        boolean canLoadMore = getcanLoadMore();
        newsAdapter.showLoadMore = canLoadMore;
        this.newsAdapter = newsAdapter;
        this.getListView().setAdapter(this.newsAdapter);


        // Hidden first, so every list type other than CompanyWebPage shows no web view.
        WebView webView = (WebView) this.getView().findViewById(R.id.newsWebview);

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (getListType() == NewsTab.CompanyWebPage && webView != null) {


                webView.setVisibility(View.VISIBLE);
                view.findViewById(R.id.top_layout).setVisibility(View.GONE);

                AppUtils.configureWebView(webView, getActivity());

                String android_id = SystemInfo.getDeviceId();
                String model = SystemInfo.getModel();
                // The package name, device id and model are added as query parameters after the
                // language-specific base address chosen below.
                String param = "&app_id=" + getActivity().getPackageName().toString() + "&device_id=" + android_id + "&model=" + model;

                String url = "";
                // Only the webservice locales eng, big5 and gb choose a base address; any other
                // locale leaves url empty before the parameters are added.
                if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng"))
                    url = "https://ws.broker.example:9443/r/rd?platform=Android&id=8&lang=en";
                else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5"))
                    url = "https://ws.broker.example:9443/r/rd?platform=Android&id=8&lang=tc";
                else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb"))
                    url = "https://ws.broker.example:9443/r/rd?platform=Android&id=8&lang=sc";



                url += param;
                webView.loadUrl(url);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setInitialScale(1);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebChromeClient(new WebViewChromeClient(2));



        }

        // This runs after the web-view check has read the list type; it then forces the type to
        // Company and hides the top bar.
        if (!sProductCode.isEmpty()){
            setListType( NewsTab.Company );

            view.findViewById(R.id.top_layout).setVisibility(View.GONE);

            setStockCode(this.getArguments().getString("productcode"));
            refreshMarketInfo();
        }


        // Theme value 100 gets the white rounded search background; any other value gets the black
        // one.
        if (SettingManager.INSTANCE.getThemeSetting() == 100){
            getSearchEditText().setBackgroundResource(R.drawable.round_corner_background_whitecolor);

        }else {
            getSearchEditText().setBackgroundResource(R.drawable.round_corner_background_blackcolor);

        }
        getListView().setOnItemClickListener(new m0_2(this, 16));


    }



    @Override
    public final void reloadData() {

        // Reuses the adapter made in onViewCreated, so this must not run before the view exists.
        NewsListAdapter newsAdapter = this.newsAdapter;
        ArrayList<News> newsArrayList = getNewsArrayList();
        newsAdapter.showLoadMore = getcanLoadMore();
        newsAdapter.setData(newsArrayList);

    }

    public NewsListFragment(int i) {
    }
}
