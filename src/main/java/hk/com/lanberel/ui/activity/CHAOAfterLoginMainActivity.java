/*
 * Configures the post-login main screen on top of BeforeLoginMainActivity: an 11-entry left
 * drawer, a page fragment for each position, and per-position footer and action bar state. The
 * drawer's item order lines up with the pageIds in createPageFragment and the cases in
 * selectDrawerItem, from 0 (home) to 10 (settings), so adding or moving an item means changing all
 * three. onCreate starts the login screen when the session is not logged in. onNewIntent switches
 * to page 5 when a logged-in user arrives with a "fromPath" extra of "fcm".
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.emoji2.text.o_2;

import api.AppSession;

import app.AppContext;
import app.adapter.LeftDrawerAdapter;
import app.obvanor.MainTabFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.fragment.AccountPortfolioFragment2;
import hk.com.lanberel.ui.fragment.CashioFragment;
import hk.com.lanberel.ui.fragment.HomeAfterLoginFragment;
import hk.com.lanberel.ui.fragment.MarketTabWatchListFragment;
import hk.com.lanberel.ui.fragment.OrderHistoryFragment;
import hk.com.lanberel.ui.fragment.SecIPOAppListFragment;
import hk.com.lanberel.ui.fragment.SecOrderHistoryFragment;
import hk.com.lanberel.ui.fragment.SecuritySettingFragment;
import hk.com.lanberel.ui.fragment.StatementFragment;

public class CHAOAfterLoginMainActivity extends BeforeLoginMainActivity {

    @Override
    public LeftDrawerAdapter getLeftDrawerListViewAdapter() {


        // Items are numbered by the order they are added: home is 0, watchlist 1, then buy/sell,
        // quote, portfolio, order journal, pending orders, IPO list, cash in/out, statement, and
        // settings last at 10.
        LeftDrawerAdapter adapter = new LeftDrawerAdapter(R.layout.cell_kimeng_left_drawer);
        adapter.addIconItem(R.drawable.leftdrawer_home, getString(R.string.leftdrawer_home_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_watchlist, getString(R.string.leftdrawer_watchlist_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_bs, getString(R.string.leftdrawer_bs_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_market, getString(R.string.leftdrawer_quote_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_accountprofolio, getString(R.string.leftdrawer_accountprofolio_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_orderjournal, getString(R.string.leftdrawer_orderjournal_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_pendingorder, getString(R.string.leftdrawer_pendingorder_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_ipoapplist, getString(R.string.leftdrawer_ipoapplist_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_cashinout, getString(R.string.leftdrawer_cashinout_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_dailystatement, getString(R.string.leftdrawer_estatement_title_text));
        adapter.addIconItem(R.drawable.leftdrawer_setting, getString(R.string.leftdrawer_setting_title_text));

        return adapter;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The check runs after super.onCreate, so the screen is built first. Here the login
        // activity is only started; this activity is not finished.
        if (!AppSession.INSTANCE.isLoggedIn()){

            ExtendedApplication.instance.startLoginActivity(null);

        }

    }



    @Override
    public final void onNewIntent(Intent intent) {
        // Only a logged-in session with "fromPath" equal to "fcm" changes the page. Any other
        // intent, including null, is ignored. Page 5 is the client order journal in
        // createPageFragment.
        if (intent!= null && intent.getStringExtra("fromPath")!=null
                && intent.getStringExtra("fromPath").equals("fcm")
                && AppSession.INSTANCE.isLoggedIn()) {
            showPage(5);
        }

    }


    @Override
    public final void selectDrawerItem(int position) {
        super.selectDrawerItem(position);
        // The portfolio refresh button is hidden for every position first, and only case 4 shows
        // it again.
        getActionBarFragment().setPortfolioRefreshButtonVisible(false);

        switch (position) {
            case 0:
                // Home and positions 5 to 9 use the lanberel disclaimer text with
                // getDisclaimerUrl. Positions 1 to 3 use the dzhi text with disclaimerUrlDzhi plus
                // the language key.
                getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
                getFooterBarFragment().setVisible(true);
                getFooterBarFragment().setDisclaimerURL(ExtendedApplication.getDisclaimerUrl());

                break;
            case 1:
            case 3:
                getFooterBarFragment().setText(R.string.disclaimer_providedby_dzhi);
                getFooterBarFragment().setVisible(true);
                getFooterBarFragment().setDisclaimerURL(ExtendedApplication.disclaimerUrlDzhi + LanguageManager.INSTANCE.getXMLMessageLanguageKey());

                break;
            case 2:
                // Two o_2 tasks are posted for the buy/sell page, the first after 150 ms and the
                // second after 300 ms, so they run in that order.
                AppContext.postDelayed(new o_2(6), 150L);
                AppContext.postDelayed(new o_2(7), 300L);

                getFooterBarFragment().setText(R.string.disclaimer_providedby_dzhi);
                getFooterBarFragment().setVisible(true);
                getFooterBarFragment().setDisclaimerURL(ExtendedApplication.disclaimerUrlDzhi + LanguageManager.INSTANCE.getXMLMessageLanguageKey());

                break;
            // The portfolio page keeps whatever footer text and URL were set before. It only shows
            // the footer and the refresh button.
            case 4:
                getFooterBarFragment().setVisible(true);
                getActionBarFragment().setPortfolioRefreshButtonVisible(true);


                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:


                getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
                getFooterBarFragment().setVisible(true);
                getFooterBarFragment().setDisclaimerURL(ExtendedApplication.getDisclaimerUrl());

                break;
            // Position 9 shares the broker disclaimer footer with positions 5 to 8.
            case 10:
                // Settings hides the footer. A position outside 0 to 10 leaves the footer and
                // action bar as they were, except that the refresh button stays hidden.
                getFooterBarFragment().setVisible(false);
                break;
        }
    }

    @Override
    public final Fragment createPageFragment(int pageId) {

        // A pageId outside 0 to 10 returns null.
        Fragment fragment = null;
        switch (pageId) {
            case 0:
                HomeAfterLoginFragment afterfragment = new HomeAfterLoginFragment(0);
                fragment = afterfragment;

                break;

            case 1:
                MarketTabWatchListFragment pairfragment = new MarketTabWatchListFragment(0);
                fragment = pairfragment;
                break;

            case 2:
                // Pages 2 and 3 both take MainTabFragment.getInstance() rather than constructing a
                // new fragment.
                fragment = MainTabFragment.getInstance();
                break;

            case 3:
                fragment = MainTabFragment.getInstance();
                break;

            case 4:

                AccountPortfolioFragment2 accfragment = new AccountPortfolioFragment2();
                fragment = accfragment;
                break;

            case 5:

                // Page 5 is the client order journal (MODE_CLIENT_ORDER with the journal header).
                // headerText2 is declared here and reused in case 6, because all cases of a switch
                // share one scope.
                SecOrderHistoryFragment posfragment = new SecOrderHistoryFragment(0);
                fragment = posfragment;
                posfragment.setFilter(OrderHistoryFragment.MODE_CLIENT_ORDER);
                String headerText2 = ExtendedApplication.appContext.getString(R.string.orderhistory_journal_header_text);
                posfragment.setHeaderText(headerText2);
                break;

            case 6:

                SecOrderHistoryFragment orderfragment = new SecOrderHistoryFragment(0);
                fragment = orderfragment;
                orderfragment.setFilter(OrderHistoryFragment.MODE_ORDER_HISTORY);
                headerText2 = ExtendedApplication.appContext.getString(R.string.orderhistory_pending_header_text);
                orderfragment.setHeaderText(headerText2);
                break;

            case 7:
                SecIPOAppListFragment ipofragment = new SecIPOAppListFragment();
                fragment = ipofragment;
                break;

            case 8:

                CashioFragment cashInfragment = new CashioFragment();
                fragment = cashInfragment;
                break;
            case 9:
                StatementFragment dailyfragment = new StatementFragment();
                fragment = dailyfragment;
                break;
            case 10:

                SecuritySettingFragment helpfragment = new SecuritySettingFragment(0);
                fragment = helpfragment;
                break;


        }

        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_kimeng_after_login_main;
    }

}
