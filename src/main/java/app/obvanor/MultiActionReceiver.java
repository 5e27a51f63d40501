/*
 * Routes broadcasts to many different screens. The kind passed to the constructor decides how the
 * stored target is cast and which intent actions it answers. Each branch checks the action string
 * and reads extras such as "TabItemKey", "StockCodeKey", "barID", "tabIndex" or "hideTabbar". It
 * then sets fields on the target or calls its methods, sometimes deferring work through
 * AppContext.postDelayed or LanberelSession.runDelayed with this receiver passed along. Kind and
 * target are fixed at construction, so a target of the wrong type fails at its cast. That
 * exception escapes onReceive for kinds 0 to 3, 10 and the default, and is printed and swallowed
 * in the other branches.
 */
package app.obvanor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.joanzapata.pdfview.HttpConnectionManager;

import app.AppContext;
import app.auth.PinListFragment;
import app.market.list.MarketPhillipAdapter;
import app.news.NewsTabsFragment;
import app.ui.listeners.DispatchRunnable;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelKeyboardView;
import hk.com.lanberel.LanberelAuthenticator.LanberelQRScannerView;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.fragment.DeferredTask;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;
import config.IndexType;
import config.NewsTab;
import u9.LanberelSession;
import tab.SlidingTabStrip;
import tab.SlidingTabStrip;
import tab.TabPagerAdapter;
import app.tasks.TimeoutTask;
import app.util.StringUtils;

import java.util.ArrayList;

public final class MultiActionReceiver extends BroadcastReceiver {
    /**
     * Branch selector for onReceive; values 0 to 10 have their own cases, and any other value is
     * handled as a SlidingTabLayout2 target.
     */
    public final int kind;
    /**
     * Object the broadcasts act on, cast per kind, for example an IndexesTabFragment for kind 0 or
     * a PinListFragment for kind 4.
     */
    public final Object target;

    public MultiActionReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which target type and which broadcast actions are handled.
    @Override
    public final void onReceive(Context context, Intent intent) {
        Object t = this.target;
        switch (this.kind) {
            case 0:
                // A null intent returns before the target is touched; return and break have the
                // same effect here, since nothing follows the switch.
                if (intent != null) {
                    String action = intent.getAction();
                    if (!action.equals("MarketIndexesTabAction")) {
                    } else {
                        // The extra carries the IndexType to show; setCurrentTabItem ignores types
                        // not in its table and the tab already selected.
                        IndexType indexType = (IndexType) intent.getSerializableExtra("TabItemKey");
                        ((IndexesTabFragment) t).setCurrentTabItem(indexType);
                    }
                } else {
                    return;
                }
                break;
            case 1:
                // Kind 1 ignores the intent's contents and takes its data from the shared
                // HttpConnectionManager result, so that result must already hold the quote list
                // when the broadcast arrives.
                MarketPhillipFragment quoteListFragment = (MarketPhillipFragment) t;
                if (intent != null) {
                    try {
                        // If resultObj is not an ArrayList, the cast throws before the assignment,
                        // leaving quoteList and adapter unchanged; the exception is printed.
                        quoteListFragment.quoteList = (ArrayList) HttpConnectionManager.getInstance().resultObj;
                        quoteListFragment.adapter = new MarketPhillipAdapter(quoteListFragment.quoteList);
                        quoteListFragment.adapter.hasLoadMore = false;
                        // Further work runs one second later through DispatchRunnable kind 26,
                        // which receives this receiver.
                        AppContext.postDelayed(new DispatchRunnable(this, 26), 1000);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (intent != null) {
                    String action = intent.getAction();
                    if (!action.equals("NewsTabAction")) {
                    } else {
                        // The tab is switched first, because getSelectedFragment below returns
                        // whichever fragment is selected after this call.
                        NewsTab newsTab = (NewsTab) intent.getSerializableExtra("TabItemKey");
                        NewsTabFragment newsTabFragment = (NewsTabFragment) t;
                        newsTabFragment.setCurrentTabItem(newsTab);
                        String symbol = intent.getStringExtra("StockCodeKey");
                        // Given a stock code, the selected tab is cast to NewsListFragment and set
                        // to a Company list for that code with market 1; without a code, only the
                        // tab switch happens.
                        if (StringUtils.isNotEmpty(symbol)) {
                            NewsListFragment newsListFragment = (NewsListFragment) newsTabFragment.getSelectedFragment();
                            newsListFragment.listType = NewsTab.Company;
                            newsListFragment.stockCode = symbol;
                            newsListFragment.market = 1;
                            // When listView is null, the search text and refresh are skipped, so
                            // only listType, stockCode and market are changed.
                            if (newsListFragment.listView != null) {
                                newsListFragment.searchEditText.setText(symbol);
                                newsListFragment.searchEditText.clearFocus();
                                newsListFragment.refreshMarketInfo();
                            }
                        }
                    }
                } else {
                    return;
                }
                break;
            case 3:
                if (intent != null) {
                    String action = intent.getAction();
                    if (!action.equals("NewsTabAction")) {
                    } else {
                        NewsTab newsTab = (NewsTab) intent.getSerializableExtra("TabItemKey");
                        // Kind 3 repeats kind 2 step for step, but for a NewsTabsFragment target.
                        NewsTabsFragment newsTabsFragment = (NewsTabsFragment) t;
                        newsTabsFragment.setCurrentTabItem(newsTab);
                        String symbol = intent.getStringExtra("StockCodeKey");
                        if (StringUtils.isNotEmpty(symbol)) {
                            NewsListFragment newsListFragment = (NewsListFragment) newsTabsFragment.getSelectedFragment();
                            newsListFragment.listType = NewsTab.Company;
                            newsListFragment.stockCode = symbol;
                            newsListFragment.market = 1;
                            if (newsListFragment.listView != null) {
                                newsListFragment.searchEditText.setText(symbol);
                                newsListFragment.searchEditText.clearFocus();
                                newsListFragment.refreshMarketInfo();
                            }
                        }
                    }
                } else {
                    return;
                }
                break;
            case 4:
                try {
                    // Only the "mainEditBtnClick" action acts; a null intent or any other action
                    // leaves the list and the shared edit mode unchanged.
                    if (intent == null) {
                    } else if (!intent.getAction().equals("mainEditBtnClick")) {
                    } else {
                        PinListFragment pinListFragment = (PinListFragment) t;
                        // editMode is static and shared by every PinListFragment. Each click
                        // flips it, then the list is redrawn in that mode.
                        pinListFragment.paused = true;
                        if (!PinListFragment.editMode) {
                            PinListFragment.editMode = true;
                        } else {
                            PinListFragment.editMode = false;
                        }
                        // Called after the flip, so the refresh sees the new editMode value.
                        pinListFragment.refreshUserList(true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    // Only "receive_password" makes the password activity update its tips; other
                    // actions do nothing.
                    if (intent == null) {
                    } else if (!intent.getAction().equals("receive_password")) {
                    } else {
                        ((LanberelInputPasswordActivity) t).updateTips();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                if (intent != null) {
                    try {
                        // "receive_fingerprint" finishes the keyboard view's activity and opens
                        // the main activity. "receive_fingerprint_delete" opens the main activity
                        // with action "delete_user" without finishing the current one. Both hide
                        // loading and clear the password field.
                        boolean isFingerprint = intent.getAction().equals("receive_fingerprint");
                        LanberelKeyboardView lanberelKeyboardView = (LanberelKeyboardView) t;
                        if (isFingerprint) {
                            ((Activity) lanberelKeyboardView.getContext()).finish();
                            // The view's context is cast to Activity just above; if it is not one,
                            // the cast throws inside the try, and the exception is printed before
                            // any activity starts.
                            Intent mainView = new Intent(lanberelKeyboardView.getContext(), LanberelFragmentMainActivity.class);
                            lanberelKeyboardView.getContext().startActivity(mainView);
                            LanberelSession.getInstance().hideLoading(lanberelKeyboardView.getContext());
                            lanberelKeyboardView.passwordField.setText(null);
                        } else if (intent.getAction().equals("receive_fingerprint_delete")) {
                            Intent mainView2 = new Intent(lanberelKeyboardView.getContext(), LanberelFragmentMainActivity.class);
                            mainView2.setAction("delete_user");
                            lanberelKeyboardView.getContext().startActivity(mainView2);
                            LanberelSession.getInstance().hideLoading(lanberelKeyboardView.getContext());
                            lanberelKeyboardView.passwordField.setText(null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                if (intent != null) {
                    try {
                        // The two action checks are separate ifs, but one action string can match
                        // at most one of them.
                        if (intent.getAction().equals("scanQRcode")) {
                            LanberelQRScannerView lanberelQRScannerView = (LanberelQRScannerView) t;
                            LanberelSession.getInstance().hideLoading(lanberelQRScannerView.getContext());
                            // The scanner is held statically on LanberelSession; this view becomes
                            // its result handler before scanning starts again.
                            LanberelSession.scanner.setResultHandler(lanberelQRScannerView);
                            LanberelSession.scanner.startScanner();
                        }
                        if (intent.getAction().equals("scanQRcode_OTPCorrect")) {
                            LanberelSession.getInstance().showLoading(context);
                            LanberelSession.getInstance();
                            // Loading is shown on the broadcast's context, then BackgroundTask
                            // kind 8 runs 300 ms later through the session, with this receiver
                            // passed to it.
                            LanberelSession.runDelayed(new BackgroundTask(this, 8), 300);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                try {
                    // Only "reset_timeout" resets the registration view's timeout; other actions
                    // are ignored.
                    if (intent == null) {
                    } else if (!intent.getAction().equals("reset_timeout")) {
                    } else {
                        ((LanberelRegistrationView) t).resetTimeout();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                if (intent != null) {
                    try {
                        // "goBackToSettingMain" stores "M" in the static LanberelSession.codeS and
                        // shows only settingMainLayout, hiding changePwLayout, tandCLayout and
                        // aboutAppLayout; "reset_timeout" instead clears the view's web caches.
                        boolean isBackToMain = intent.getAction().equals("goBackToSettingMain");
                        LanberelSettingView lanberelSettingView = (LanberelSettingView) t;
                        if (isBackToMain) {
                            LanberelSession.codeS = "M";
                            lanberelSettingView.settingMainLayout.setVisibility(View.VISIBLE);
                            lanberelSettingView.changePwLayout.setVisibility(View.GONE);
                            lanberelSettingView.tandCLayout.setVisibility(View.GONE);
                            lanberelSettingView.aboutAppLayout.setVisibility(View.GONE);
                        } else if (intent.getAction().equals("reset_timeout")) {
                            lanberelSettingView.clearWebCaches();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10: {
                // The cast sits outside the try, so a target of another type throws out of
                // onReceive here.
                SlidingTabLayout slidingTabLayout = (SlidingTabLayout) t;
                if (intent != null) {
                    try {
                        // getTabItem needs a TabPagerAdapter; any other adapter type throws inside
                        // the try, and the exception is printed.
                        TabPagerAdapter adapter = (TabPagerAdapter) slidingTabLayout.viewPager.getAdapter();
                        boolean isMenuClick = intent.getAction().equals("menuBtnClick");
                        SlidingTabStrip tabStrip = slidingTabLayout.tabStrip;
                        if (isMenuClick) {
                            // The barID extra is matched against each tab's view page ID converted
                            // to a string; a match records that ID in selectedPageId and jumps to
                            // the tab without a smooth scroll.
                            String barId = intent.getExtras().get("barID").toString();
                            if (barId != null) {
                                // The loop does not stop at a match, so if two tabs share the ID,
                                // the later one ends up shown and recorded.
                                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                    if (("" + adapter.getTabItem(i).getViewPageID()).equals(barId)) {
                                        slidingTabLayout.selectedPageId = adapter.getTabItem(i).getViewPageID();
                                        slidingTabLayout.viewPager.setCurrentItem(i, false);
                                    }
                                }
                            }
                        }
                        // Returns the pager to the tab whose ID is held in selectedPageId; for
                        // example, after a menuBtnClick with barID "21", it goes back to the tab
                        // with ID 21.
                        if (intent.getAction().equals("menuCloseBtnClick")) {
                            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                if (("" + adapter.getTabItem(i).getViewPageID()).equals("" + slidingTabLayout.selectedPageId)) {
                                    slidingTabLayout.viewPager.setCurrentItem(i, false);
                                }
                            }
                        }
                        if (intent.getAction().equals("goToPageIndex")) {
                            String tabIndex = intent.getExtras().get("tabIndex").toString();
                            // The switch to the tabIndex string is deferred 10 ms through
                            // DeferredTask kind 3, which also receives this receiver and the
                            // adapter.
                            AppContext.postDelayed(new DeferredTask(this, tabIndex, adapter, 3), 10L);
                        }
                        if (intent.getAction().equals("goToPageIndexQueryDetail")) {
                            intent.getExtras().get("fromFragment").toString();
                            // ExtendedApplication.retryCount picks which static mode flag is set
                            // to 1: 0 sets loginMode, 1 sets marketMode, 2 sets tradeMode, and any
                            // other value sets none.
                            int mode = ExtendedApplication.retryCount;
                            if (mode == 0) {
                                ExtendedApplication.loginMode = 1;
                            } else if (mode == 1) {
                                ExtendedApplication.marketMode = 1;
                            } else if (mode == 2) {
                                ExtendedApplication.tradeMode = 1;
                            }
                            // TimeoutTask kind 6 then runs 10 ms later with this receiver and the
                            // adapter.
                            AppContext.postDelayed(new TimeoutTask(6, this, adapter), 10L);
                        }
                        if (intent.getAction().equals("webViewOpened")) {
                            intent.getExtras().get("webViewOpened").toString();
                        }
                        // The strip is shown again only when the hideTabbar extra is exactly
                        // "show"; any other value leaves its visibility as it is.
                        if (intent.getAction().equals("goBackToQuickOrderInput")
                                && intent.getExtras().get("hideTabbar").toString().equals("show")) {
                            tabStrip.setVisibility(View.VISIBLE);
                        }
                        // Same rule as goBackToQuickOrderInput; kind 10 handles this action, and
                        // the default branch does not.
                        if (intent.getAction().equals("goBackToWatchList")
                                && intent.getExtras().get("hideTabbar").toString().equals("show")) {
                            tabStrip.setVisibility(View.VISIBLE);
                        }
                        // With hideTabbar "hide", the strip is set to GONE on every pass of the
                        // loop, so any tab count above zero hides it whatever the IDs are.
                        if (intent.getAction().equals("hideFragmentHeaderTextView")
                                && intent.getExtras().get("hideTabbar").toString().equals("hide")) {
                            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                if (!("" + adapter.getTabItem(i).getViewPageID()).equals("11")
                                        && !("" + adapter.getTabItem(i).getViewPageID()).equals("12")
                                        && !("" + adapter.getTabItem(i).getViewPageID()).equals("21")) {
                                    ("" + adapter.getTabItem(i).getViewPageID()).equals("22");
                                }
                                tabStrip.setVisibility(View.GONE);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                // Any kind other than 0 to 10 treats the target as a SlidingTabLayout2 and handles
                // a subset of kind 10's actions, using DeferredTask kind 4 for goToPageIndex.
                SlidingTabLayout2 slidingTabLayout = (SlidingTabLayout2) t;
                if (intent != null) {
                    try {
                        TabPagerAdapter adapter = (TabPagerAdapter) slidingTabLayout.viewPager.getAdapter();
                        boolean isMenuClick = intent.getAction().equals("menuBtnClick");
                        SlidingTabStrip tabStrip = slidingTabLayout.tabStrip;
                        if (isMenuClick) {
                            String barId = intent.getExtras().get("barID").toString();
                            if (barId != null) {
                                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                    if (("" + adapter.getTabItem(i).getViewPageID()).equals(barId)) {
                                        slidingTabLayout.selectedPageId = adapter.getTabItem(i).getViewPageID();
                                        slidingTabLayout.viewPager.setCurrentItem(i, false);
                                    }
                                }
                            }
                        }
                        if (intent.getAction().equals("menuCloseBtnClick")) {
                            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                if (("" + adapter.getTabItem(i).getViewPageID()).equals("" + slidingTabLayout.selectedPageId)) {
                                    slidingTabLayout.viewPager.setCurrentItem(i, false);
                                }
                            }
                        }
                        if (intent.getAction().equals("goToPageIndex")) {
                            String tabIndex = intent.getExtras().get("tabIndex").toString();
                            // Same 10 ms deferral as kind 10, but with DeferredTask kind 4 so the
                            // task works on a SlidingTabLayout2.
                            AppContext.postDelayed(new DeferredTask(this, tabIndex, adapter, 4), 10L);
                        }
                        if (intent.getAction().equals("webViewOpened")) {
                            intent.getExtras().get("webViewOpened").toString();
                        }
                        // In this branch, only goBackToQuickOrderInput can make the strip visible
                        // again.
                        if (intent.getAction().equals("goBackToQuickOrderInput")
                                && intent.getExtras().get("hideTabbar").toString().equals("show")) {
                            tabStrip.setVisibility(View.VISIBLE);
                        }
                        if (intent.getAction().equals("hideFragmentHeaderTextView")
                                && intent.getExtras().get("hideTabbar").toString().equals("hide")) {
                            // Unlike kind 10, the strip is hidden only if some tab has view page
                            // ID 11 or 12; otherwise it stays visible.
                            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                if (("" + adapter.getTabItem(i).getViewPageID()).equals("11")
                                        || ("" + adapter.getTabItem(i).getViewPageID()).equals("12")) {
                                    tabStrip.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
