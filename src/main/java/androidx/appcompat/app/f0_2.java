package androidx.appcompat.app;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.pdfview.HttpConnectionManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import api.RequestSender;
import api.XmlPacket;
import app.AppContext;
import app.support.CipherUtil;
import app.market.list.IndexQuoteAdapter;
import app.market.list.QuoteTableAdapter;
import app.obvanor.MarketInfoFragment;
import app.obvanor.MarketTabsFragment;
import app.obvanor.ObvaNorFragment;
import app.obvanor.ObvaNorFragment2;
import app.obvanor.ObvaNorSummaryFragment;
import app.obvanor.QuoteDetailFragment;
import app.obvanor.WorldIndicesFragment;
import app.kyc.BaseFragment;
import app.util.NumberFormatUtil;
import app.util.StringUtils;
import api.AppSession;
import config.CenterTab;
import config.CoInfoTab;
import config.ListType;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.CNTradeActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.ui.activity.GetPasscodeActivity;
import hk.com.lanberel.ui.activity.PushMessageActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeReActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;
import hk.com.lanberel.ui.activity.UOBOWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.CnTradeDetailFragment;
import hk.com.lanberel.ui.fragment.CnTradeTableFragment;
import hk.com.lanberel.ui.fragment.LoginFragment;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.ui.fragment.SecLoginFragment;
import hk.com.lanberel.ui.fragment.SecFooterBarFragment;
import hk.com.lanberel.ui.fragment.UOBOBottomNavigationBarFragment;
import hk.com.lanberel.ui.fragment.WatchListFragment;
import hk.com.lanberel.ui.fragment.WatchlistFragment;
import hk.com.lanberel.ui.fragment.WithdrawalCcyFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import app.ui.listeners.DispatchRunnable;
import state.CashState;
import tab.TabItem;

/**
 * The broadcast receivers of many screens, merged into one class. The kind given to the
 * constructor (2 to 29) names the owner that b holds and which of its broadcasts are handled; a
 * kind paired with an owner of another type fails with ClassCastException in onReceive.
 */
public final class f0_2 extends BroadcastReceiver {
    /**
     * The kind fixed at construction.
     */
    public final int a;
    /**
     * The screen that registered this receiver.
     */
    public final Object b;

    public f0_2(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        switch (this.a) {
            case 2: {
                // CN trade detail page: stock and quote reloads, and the conditional order panel.
                // Only broadcasts for this page's market are taken.
                CnTradeDetailFragment fragment = (CnTradeDetailFragment) this.b;
                try {
                    if (action.equals("CNshowConditionalOrder") || action.equals("CNhideConditionalOrder")) {
                        String market = intent.getStringExtra("market");
                        if (market != null && market.equals(fragment.market) && fragment.conditionContainer != null) {
                            fragment.conditionContainer.setVisibility(action.equals("CNshowConditionalOrder") ? View.VISIBLE : View.GONE);
                        }
                    } else if (action.equals("CNReloadQuote")) {
                        fragment.resumeChildren();
                    } else {
                        // CNReloadStock and reloadDatainTrade carry the market in currentMarket.
                        String market = intent.getStringExtra("currentMarket");
                        if (market == null || market.equals(fragment.market)) {
                            fragment.resumeChildren();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                // clearBidAskData: the ask/bid table forgets the depth of the previous product.
                CnTradeTableFragment fragment = (CnTradeTableFragment) this.b;
                try {
                    fragment.quote = new Quote();
                    if (fragment.rows != null) {
                        fragment.rows.clear();
                    }
                    if (fragment.nominalView != null) {
                        fragment.nominalView.setText("");
                    }
                    if (fragment.adapter != null) {
                        fragment.adapter.setDataObject(fragment.rows);
                        fragment.adapter.notifyDataSetChanged();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4:
                // reloadFromSearch: a product was added from the search dialog.
                ((WatchlistFragment) this.b).loadWatchlist(true);
                break;
            case 5: {
                LoginFragment fragment = (LoginFragment) this.b;
                try {
                    if (action.equals("gotoDisclaimer")) {
                        fragment.goToDisclaimer();
                    } else if (action.equals("sendToLoginPage")) {
                        // The authenticator hands back the account it registered; it becomes the
                        // login id.
                        String account = intent.getStringExtra("trading_key_client_acc");
                        if (account != null && fragment.getView() != null) {
                            TextView username = (TextView) fragment.getView().findViewById(R.id.usernameEditText);
                            if (username != null) {
                                username.setText(account);
                            }
                        }
                        // Its bio account is the key of the account's quick (fingerprint) login:
                        // kept by client code (upper case, as RequestSender.sendClientAuth looks
                        // it up), the account counted as registered, both saved as
                        // ExtendedApplication.loadFingerprintClients reads them back; the account
                        // becomes the one chosen on the login page.
                        String bioAccount = intent.getStringExtra("trading_bioAccount_base32");
                        if (account != null && bioAccount != null && bioAccount.length() > 0) {
                            String client = account.toUpperCase(Locale.ENGLISH);
                            ExtendedApplication.settingsMap.put(client, bioAccount);
                            ExtendedApplication.paramMap.put(client, intent.getStringExtra("trading_key_client_acc_for_others"));
                            SettingManager.instance.setFullClientList(ExtendedApplication.settingsMap);
                            AppContextHolder.instance.getDefaultSharedPreferences().edit()
                                    .putString(SettingManager.fingerPrintClientListKey,
                                            new Gson().toJson(ExtendedApplication.paramMap))
                                    .commit();
                            fragment.setSelectedClientAcc(client);
                            if (fragment instanceof SecLoginFragment && fragment.getView() != null) {
                                ((SecLoginFragment) fragment).updateAccountViews(client);
                            }
                        }
                    } else if (action.equals("swap_tradingToken")) {
                        // The token app answers the swap request with the encrypted fields
                        // srcApp, resultCode, UserCode, token and time. The token is sent as the
                        // second factor of the login in progress.
                        String para = intent.getStringExtra("para");
                        if (para != null && !para.isEmpty() && fragment.dialogFragment != null) {
                            String key = ExtendedApplication.getSoftwareTokenAESKey();
                            if (AppSession.current.getUserSetting().getSoftwareTokenEncryptionKeyAndroid() != null) {
                                key = AppSession.current.getUserSetting().getSoftwareTokenEncryptionKeyAndroid();
                            }
                            String decrypted = CipherUtil.decrypt(URLDecoder.decode(para, "UTF-8"), key);
                            String token = null;
                            for (String field : decrypted.split("&")) {
                                int eq = field.indexOf('=');
                                if (eq > 0 && field.substring(0, eq).equalsIgnoreCase("token")) {
                                    token = field.substring(eq + 1);
                                }
                            }
                            if (token != null && !token.isEmpty()) {
                                RequestSender.sendSecondAuth(token);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                // goBackToQuickOrderInput: back from the condition panel to the order input.
                OrderInputFragment fragment = (OrderInputFragment) this.b;
                try {
                    fragment.showConditionPanel(false);
                    fragment.refresh();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                // AYUpdateDisclaimerAction: the footer text follows the data provider of the
                // screen shown.
                SecFooterBarFragment fragment = (SecFooterBarFragment) this.b;
                String text = intent.getStringExtra("AYUpdateDisclaimerActionKey");
                if (text != null && fragment.getView() != null) {
                    fragment.setText(text);
                    fragment.setVisible(true);
                }
                break;
            }
            case 8: {
                WithdrawalCcyFragment fragment = (WithdrawalCcyFragment) this.b;
                try {
                    if (action.equals("setMaximumWithdrawal")) {
                        // A negative balance is shown as zero, as for show_ccy_enq replies.
                        String balance = intent.getStringExtra("balance");
                        if (fragment.withdrawalBalanceText != null) {
                            if (balance == null) {
                                fragment.withdrawalBalanceText.setText("---");
                            } else {
                                fragment.withdrawalBalanceText.setText(NumberFormatUtil.formatAmount(Double.parseDouble(balance) < 0 ? "0" : balance));
                            }
                        }
                    } else if (action.equals("callMaximumWithdrawalAPI")) {
                        // The withdrawal tab is showing: the fragment takes the session's replies
                        // (its withdraw-all balance enquiry, its cash_out) while it shows.
                        if (fragment.isAdded() && !fragment.isHidden()) {
                            fragment.resumeChildren();
                        }
                        // Asks for the maximum withdrawable balance in the currency selected.
                        int index = (Integer) fragment.getClientCCYSelectButton().getTag();
                        String ccy = AppSession.INSTANCE.getClientCCY().getCCYForDisplay()[index];
                        XmlPacket packet = new XmlPacket();
                        XMLRequestMessage request = packet.getRequestMessage();
                        request.a_type = "maximum_withdraw_balance";
                        request.client_acc_code = AppSession.INSTANCE.getClientAccCode();
                        request.ccy = ccy;
                        if (packet.serialize()) {
                            AppSession.INSTANCE.sendRequest(packet);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 9: {
                // The bottom bar marks the tab of the page that was opened; a web page hides it.
                UOBOBottomNavigationBarFragment fragment = (UOBOBottomNavigationBarFragment) this.b;
                try {
                    if (action.equals("webViewOpened")) {
                        fragment.setBarHidden(true);
                        break;
                    }
                    fragment.applyThemeColours();
                    fragment.tradeButton.setSelected(false);
                    fragment.watchlistButton.setSelected(false);
                    fragment.optionMasterButton.setSelected(false);
                    fragment.accountButton.setSelected(false);
                    fragment.ordersButton.setSelected(false);
                    fragment.settingButton.setSelected(false);
                    if (action.equals("settingActivity")) {
                        fragment.settingButton.setSelected(true);
                    } else if (action.equals("derivativeSelectFragment")) {
                        fragment.optionMasterButton.setSelected(true);
                    } else if (action.equals("UOBOStockOptionFragment")) {
                        fragment.tradeButton.setSelected(true);
                    } else if (action.equals("watchlistFragment")) {
                        fragment.watchlistButton.setSelected(true);
                    } else if (action.equals("orderTradesFragment")) {
                        fragment.ordersButton.setSelected(true);
                    }
                    // Trading is not offered again while the trade page itself is shown.
                    fragment.setTradeButtonClickable(!action.equals("UOBOStockOptionFragment"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 10:
                // goBackToWatchList: the list is read again and resubscribed.
                ((WatchListFragment) this.b).resumeChildren();
                break;
            case 11:
                // calllWillAppear: the page is about to show, so its children resume.
                ((BaseFragment) this.b).resumeChildren();
                break;
            case 12: {
                // CNReloadPrice: a price was picked in the ask/bid table, so the trade screen of
                // this product opens.
                CNMarketDetailActivity activity = (CNMarketDetailActivity) this.b;
                int marketIndex = NumberFormatUtil.marketIndexOf(activity.exchangeCode);
                if (marketIndex < 0) {
                    break;
                }
                CashState.getInstance().setProduct_code(activity.stockCode);
                CashState.getInstance().setExchange_code(activity.exchangeCode);
                CashState.getInstance().setProduct_name(activity.stockName);
                Intent trade = new Intent(activity, CNTradeDetailActivity.class);
                trade.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                trade.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                trade.putExtra("initTab", marketIndex);
                activity.startActivity(trade);
                break;
            }
            case 13: {
                // changeActionBarTitleText: the header names the outer tab now shown.
                CNTradeActivity activity = (CNTradeActivity) this.b;
                try {
                    if (activity.tabFragment != null && activity.tabFragment.viewPager != null && activity.getCNActionBarFragment() != null) {
                        TabItem item = (TabItem) activity.tabFragment.pageItems.get(activity.tabFragment.viewPager.getCurrentItem());
                        activity.getCNActionBarFragment().setheaderLogoTextViewStr(activity.getString(item.getTitleResID()));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 14: {
                CNTradeDetailActivity activity = (CNTradeDetailActivity) this.b;
                try {
                    if (action.equals("changeMarket")) {
                        // The outer page id is the market's index; only the detail page of that
                        // market loads its product.
                        int index = Integer.parseInt(intent.getStringExtra("barID"));
                        if (index >= 0 && index < ExtendedApplication.emptyArray.length) {
                            activity.initialTab = index;
                            CnTradeDetailFragment.marketCode = ExtendedApplication.emptyArray[index];
                        }
                    } else if (action.equals("gotoQueryDetail")) {
                        // A query page came into view: its portfolio data is asked for again.
                        RequestSender.sendPortfolioEnquiry();
                    } else if (action.equals("reloadDatainTrade")) {
                        // Another product was picked: the tab of its market is shown.
                        int index = Arrays.asList(ExtendedApplication.emptyArray).indexOf(intent.getStringExtra("currentMarket"));
                        if (index >= 0 && activity.viewPager != null) {
                            activity.initialTab = index;
                            CnTradeDetailFragment.marketCode = ExtendedApplication.emptyArray[index];
                            activity.viewPager.setCurrentItem(index, false);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 15: {
                // CNReloadWatchList: a row was moved (dragged, or sent to the top); the rows
                // already show the new order, which is saved into the watchlist. reloadFromSearch:
                // a product was added, so the edit list is built again, as on resume.
                CNeditWatchlistActivity activity = (CNeditWatchlistActivity) this.b;
                if (action.equals("CNReloadWatchList") && activity.adapter != null && activity.adapter.dataObjects != null) {
                    ArrayList<hk.com.lanberel.xml.model.WatchlistEntryModel> items = new ArrayList<>();
                    for (Object row : activity.adapter.dataObjects) {
                        hk.com.lanberel.xml.model.CNEditWatchlistEntryModel edited = (hk.com.lanberel.xml.model.CNEditWatchlistEntryModel) row;
                        hk.com.lanberel.xml.model.WatchlistEntryModel entry = new hk.com.lanberel.xml.model.WatchlistEntryModel();
                        entry.exchange_code = edited.exchange_code;
                        entry.product_code = edited.product_code;
                        entry.product_name = edited.product_name;
                        items.add(entry);
                    }
                    hk.com.lanberel.manager.WatchlistManager.INSTANCE.saveWatchlistItems(items);
                } else {
                    activity.onResume();
                }
                break;
            }
            case 17:
                // receive_fingerprint_get_passcode: the fingerprint matched, so the passcode is
                // shown.
                ((GetPasscodeActivity) this.b).launchShowPasscode();
                break;
            case 18:
                // savePushMessageMapping: the action bar's save button sends the three switches.
                ((PushMessageActivity) this.b).replaceMappings();
                break;
            case 19: {
                SecWebViewReDirectActivity activity = (SecWebViewReDirectActivity) this.b;
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (!openDownload(activity, id)) {
                    AppContext.postDelayed(new app.dispatch.DispatchRunnable(this, 22), 0L);
                }
                break;
            }
            case 20: {
                // receive_fingerprint_re_register: the passcode matched and the fingerprint was
                // taken, so registration goes on.
                SetupPasscodeActivity activity = (SetupPasscodeActivity) this.b;
                Intent next = new Intent(activity, SetupPasscodeRegistrationActivity.class);
                next.putExtra("setup_passcode_input_passcode", activity.passcodeInput.getText().toString());
                next.putExtra(ActionBarFragment.EXTRA_HIDE_TABS, true);
                next.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                next.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                activity.startActivity(next);
                activity.finish();
                break;
            }
            case 21:
                // receive_fingerprint: the fingerprint was taken for the new passcode.
                ((SetupPasscodeReActivity) this.b).goToRegistration();
                break;
            case 22: {
                // Only the download this screen started is opened.
                UOBOWebViewActivity activity = (UOBOWebViewActivity) this.b;
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (id == activity.downloadId && !openDownload(activity, id)) {
                    android.widget.Toast.makeText(activity, R.string.no_available_to_open_pdf, android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 23: {
                QuoteDetailFragment fragment = (QuoteDetailFragment) this.b;
                try {
                    if (action.equals("AYQuoteReload")) {
                        String code = intent.getStringExtra("AYStockCode");
                        if (code == null || code.trim().isEmpty()) {
                            // Without a code the quote shown is asked for again.
                            fragment.refreshMarketInfo();
                        } else {
                            product_lite_response_product product = new product_lite_response_product();
                            product.product_code = code;
                            product.exchange_code = intent.getStringExtra("AYExchangeCode");
                            product.name = intent.getStringExtra("AYProductName");
                            if (fragment.searchEditText != null) {
                                fragment.searchEditText.setText(code);
                            }
                            fragment.onSearchResult(product);
                        }
                    } else if (action.equals("AYQuoteOrderAction")) {
                        // The order input opens under the quote with the order sides allowed.
                        String enabled = intent.getStringExtra("AYOrderActionEnabled");
                        OrderInputFragment.showOrderInput(fragment, fragment.orderInputLayoutId, fragment.quote.getExchangeCode(), fragment.quote, enabled);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 24: {
                // ObvaNorTabAction: a company-info tab is chosen, for the stock carried if any.
                ObvaNorFragment2 fragment = (ObvaNorFragment2) this.b;
                fragment.setCurrentTabItem((CoInfoTab) intent.getSerializableExtra("TabItemKey"));
                String code = intent.getStringExtra("StockCodeKey");
                if (StringUtils.isNotEmpty(code)) {
                    if (fragment.getSearchEditText() != null) {
                        fragment.getSearchEditText().setText(code);
                    }
                    fragment.setStockCode(code);
                }
                break;
            }
            case 25: {
                // QUOTE_ENQ_CO_INFO: the summary text of the company info reply.
                ObvaNorSummaryFragment fragment = (ObvaNorSummaryFragment) this.b;
                Object result = HttpConnectionManager.getInstance().resultObj;
                if (fragment.summaryTextView != null) {
                    fragment.summaryTextView.setText(result == null ? "" : result.toString());
                }
                break;
            }
            case 26: {
                // QUOTE_ENQ_CO_INFO: the rows of the company info reply fill the two-column table.
                ObvaNorFragment fragment = (ObvaNorFragment) this.b;
                try {
                    ArrayList rows = (ArrayList) HttpConnectionManager.getInstance().resultObj;
                    fragment.table = new QuoteTableAdapter(rows);
                    if (fragment.listView != null) {
                        fragment.listView.setAdapter(fragment.table);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 27: {
                // QUOTE_ENQ_WORLD_INDICES_CALL: the reply list becomes the adapter's data; the
                // list view is told on the main thread (DispatchRunnable 24).
                WorldIndicesFragment fragment = (WorldIndicesFragment) this.b;
                try {
                    fragment.items = (ArrayList) HttpConnectionManager.getInstance().resultObj;
                    fragment.adapter = new IndexQuoteAdapter(fragment.items);
                    AppContext.postDelayed(new DispatchRunnable(this, 24), 0L);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 28:
                // MarketTabAction
                ((MarketTabsFragment) this.b).setCurrentTabItem((ListType) intent.getSerializableExtra("TabItemKey"));
                break;
            case 29:
                // CenterTabAction
                ((MarketInfoFragment) this.b).setCurrentTabItem((CenterTab) intent.getSerializableExtra("TabItemKey"));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the file of a finished download with the viewer its type asks for. False when the
     * download is unknown, failed, or no application can show it.
     */
    private static boolean openDownload(Context context, long id) {
        if (id < 0) {
            return false;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()
                    || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                return false;
            }
            Uri uri = manager.getUriForDownloadedFile(id);
            String type = manager.getMimeTypeForDownloadedFile(id);
            if (uri == null) {
                return false;
            }
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setDataAndType(uri, type != null ? type : "application/pdf");
            view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(view);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } finally {
            cursor.close();
        }
    }
}
