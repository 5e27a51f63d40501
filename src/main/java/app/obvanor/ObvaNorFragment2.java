/*
 * Holds the company-information tabs for one stock, with a header showing the stock's code, name
 * and type icon. onCreate picks one of two fixed lists of seven CoInfoTab values, chosen by
 * isPhillip_logic, and builds one child fragment per tab. onViewCreated wires the header views,
 * the search box and the buy, sell and add buttons, and registers a receiver for
 * "ObvaNorTabAction". A stock code set through setStockCode updates the header and is forwarded to
 * the selected tab, and each later tab selection forwards it again.
 */
package app.obvanor;

import android.graphics.Color;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;
import androidx.appcompat.widget.a3_2;
import app.AppContext;
import app.util.BroadcastHelper;
import app.util.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.FocusChangeListener;
import hk.com.lanberel.xml.model.StringUtil;
import trade.callbacks.TradeWrapper;
import config.AppConfig;
import config.ChartSettings;
import config.CoInfoTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class ObvaNorFragment2 extends TabBarFragment implements View.OnClickListener {
    /**
     * CoInfoTab values in tab order, used for index lookups against selectedIndex. A tab whose
     * ordinal matches no case in onCreate gets no fragment, so positions would then differ from
     * the fragments list.
     */
    public ArrayList tabItems;
    /**
     * Starts as "" but can become null through setStockCode; getStockCode maps null back to "".
     */
    public String stockCode = "";
    public TextView nameTextView;
    public ImageView stockTypeImage;
    public EditText searchEditText;
    /**
     * Set to null whenever the stock code changes, and stays so until setStock supplies the
     * matching Stock.
     */
    public Stock stock = new Stock();
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private BroadcastReceiver tabActionReceiver;

    @Override
    public void onShow() {
        super.onShow();
        // With no code there is nothing to fetch, so the refresh is skipped.
        if (StringUtils.isNotEmpty(this.stockCode)) {
            this.refreshMarketInfo();
        }
    }

    public final void updateStockHeader() {
        // Before onViewCreated, nameTextView is null and nothing happens. onViewCreated calls this
        // method again once the views exist.
        if ((this.nameTextView != null)) {
            if (this.stock != null && this.stock.getCode().length() != 0) {
                TextView v = this.nameTextView;
                String code = this.getStock().getCode();
                Stock currentStock = this.getStock();
                // Code and name are joined by two spaces into the name view.
                StringUtil.setCodeAndName(code, "  ", currentStock.getName(), v);
                ImageView imageView = this.stockTypeImage;
                Stock iconStock = this.getStock();
                imageView.setImageDrawable(ChartSettings.getStockIcon(iconStock));
                String pkgname = AppContext.getGlobalContext().getPackageName();
                // For that package name the generic icon just set is replaced by the variant from
                // getStockIconZcai.
                if (pkgname.contains("hk.com.lanberel.zcai.trade")) {
                    imageView = this.stockTypeImage;
                    imageView.setImageDrawable(ChartSettings.getStockIconZcai(this.getStock()));
                }
            } else {
                // With no stock, the name text is cleared only outside Phillip logic, so under
                // Phillip logic the old text stays. The icon is cleared in both cases.
                if (!AppConfig.getInstance().isPhillip_logic()) {
                    this.nameTextView.setText("");
                }

                this.stockTypeImage.setImageDrawable(null);
            }
        }
    }


    public CoInfoTab getCurrentTabItem() {
        // An index at or past the end gives CoInfoTab.None. For example, with seven tabs,
        // selectedIndex 7 returns None.
        return this.selectedIndex < this.tabItems.size() ? (CoInfoTab) this.tabItems.get(this.selectedIndex) : CoInfoTab.None;
    }

    public TextView getNameTextView() {
        return this.nameTextView;
    }

    public EditText getSearchEditText() {
        return this.searchEditText;
    }

    public Stock getStock() {
        return this.stock;
    }

    public String getStockCode() {
        String code = this.stockCode;
        return code == null ? "" : code;
    }

    @Override
    public final void onTabSelected(TabBar tabBar, TabBarItem tabBarItem) {
        // setStockCode forwards the code only to the tab selected at that moment. Pushing it here
        // makes each newly shown tab catch up. Child fragments ignore an equal code, so
        // re-selecting a tab does not refetch.
        super.onTabSelected(tabBar, tabBarItem);
        BaseFragment fragment = this.getSelectedFragment();
        if (fragment != null && fragment instanceof GridDataListener) {
            ((GridDataListener) fragment).setStockCode(this.stockCode);
        }

    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Without a stock code none of the three buttons does anything.
        if (StringUtils.isEmpty(this.stockCode)) {
            return;
        }

        if (id == R.id.add_imageview) {
            TradeWrapper.getWrapperInstance().addStock(null, this.stockCode, null, null);
        } else if (id == R.id.buy_imageview) {
            TradeWrapper.getWrapperInstance().showBuyOrder(null, null, this.stockCode, -1);
        } else if (id == R.id.sell_imageview) {
            TradeWrapper.getWrapperInstance().showSellOrder(null, null, this.stockCode, -1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
        if (AppConfig.getInstance().isPhillip_logic()) {
            // Phillip logic gets the analysis tabs; otherwise the profile, statement, dividend and
            // related-product tabs are used.
            CoInfoTab[] phillipTabs = new CoInfoTab[]{CoInfoTab.Summary, CoInfoTab.Earnings, CoInfoTab.Statistics, CoInfoTab.FinancialStrength, CoInfoTab.AnnualStmt, CoInfoTab.QuarterStmt, CoInfoTab.PeerComparsion};
            this.tabItems = new ArrayList<>(Arrays.asList(phillipTabs));
        } else {
            CoInfoTab[] defaultTabs = new CoInfoTab[]{CoInfoTab.Profile, CoInfoTab.PL, CoInfoTab.Balance, CoInfoTab.Cashflow, CoInfoTab.Dividend, CoInfoTab.RelatedWarrants, CoInfoTab.RelatedCBBCs};
            this.tabItems = new ArrayList<>(Arrays.asList(defaultTabs));
        }

        ArrayList fragments = new ArrayList();
        Iterator iterator = this.tabItems.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            BaseFragment fragment = null;
            // A fresh Bundle on each pass, so the ObvaNorIndex of one tab never ends up in another
            // tab's arguments.
            Bundle bundle = new Bundle();
            // The fragment kind is chosen by the enum's ordinal number, so reordering the
            // CoInfoTab constants changes which fragment each tab gets. An ordinal with no case
            // leaves fragment null, and that tab is skipped.
            switch (((CoInfoTab) item).ordinal()) {
                case 1:
                    fragment = new ObvaNorProfileFragment(0);
                    // Each of these tabs gets an empty argument Bundle and a tab label from
                    // resources.
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_profile)));
                    break;
                case 2:
                    fragment = new ProfitLossFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_pl)));
                    break;
                case 3:
                    fragment = new BalanceSheetFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_balance)));
                    break;
                case 4:
                    fragment = new ObvaNorCashFlowFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_cashflow)));
                    break;
                case 5:
                    fragment = new ObvaNorDividendFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_dividend)));
                    break;
                // Warrants and CBBCs share ObvaNorRelatesFragment and differ only in setRelatedType
                // (3 versus 4).
                case 6:
                    fragment = new ObvaNorRelatesFragment();
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_related_warrants)));
                    ((ObvaNorRelatesFragment) fragment).setRelatedType(3);
                    break;
                case 7:
                    fragment = new ObvaNorRelatesFragment();
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_related_cbbcs)));
                    ((ObvaNorRelatesFragment) fragment).setRelatedType(4);
                    break;
                case 8:
                    fragment = new ObvaNorSummaryFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_summary)));
                    break;
                case 9:
                    // The six ObvaNorFragment tabs share one class. The ObvaNorIndex argument, 1 to
                    // 6, is all that tells them apart.
                    fragment = ObvaNorFragment.newInstance();
                    AppConfig.getInstance();
                    bundle.putInt("ObvaNorIndex", 1);
                    fragment.setArguments(bundle);
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_earnings)));
                    break;
                case 10:
                    fragment = ObvaNorFragment.newInstance();
                    AppConfig.getInstance();
                    bundle.putInt("ObvaNorIndex", 2);
                    fragment.setArguments(bundle);
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_statistics)));
                    break;
                case 11:
                    fragment = ObvaNorFragment.newInstance();
                    AppConfig.getInstance();
                    bundle.putInt("ObvaNorIndex", 3);
                    fragment.setArguments(bundle);
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_financial_strength)));
                    break;
                case 12:
                    fragment = ObvaNorFragment.newInstance();
                    AppConfig.getInstance();
                    bundle.putInt("ObvaNorIndex", 4);
                    fragment.setArguments(bundle);
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_annual_stmt)));
                    break;
                case 13:
                    fragment = ObvaNorFragment.newInstance();
                    AppConfig.getInstance();
                    bundle.putInt("ObvaNorIndex", 5);
                    fragment.setArguments(bundle);
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_quarter_stmt)));
                    break;
                case 14:
                    fragment = ObvaNorFragment.newInstance();
                    AppConfig.getInstance();
                    bundle.putInt("ObvaNorIndex", 6);
                    fragment.setArguments(bundle);
                    fragment.setTabBarItem(new TabBarItem(this.getActivity().getString(R.string.obvanor_peer_comparsion)));
            }

            // Only created fragments are added, so a skipped tab produces no child.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        // Replaces the inherited fragment list wholesale with the one built above.
        this.fragments = fragments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_co_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab bar is made transparent so the layout's own background shows through.
        this.tabBar.setBackgroundColor(Color.TRANSPARENT);
        this.nameTextView = (TextView) view.findViewById(R.id.name_textview);
        this.stockTypeImage = (ImageView) view.findViewById(R.id.stocktype_imageview);
        this.searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        this.searchEditText.setOnFocusChangeListener(new FocusChangeListener(1));
        this.searchEditText.setOnEditorActionListener(new a3_2(this, 4));
        view.findViewById(R.id.buy_imageview).setOnClickListener(this);
        view.findViewById(R.id.sell_imageview).setOnClickListener(this);
        view.findViewById(R.id.add_imageview).setOnClickListener(this);
        // Fills the header now that the views exist, since calls made earlier found nameTextView
        // null.
        this.updateStockHeader();
        IntentFilter intentFilter = new IntentFilter("ObvaNorTabAction");
        // Registered on the application context, not the fragment's, and listens for the
        // "ObvaNorTabAction" action.
        this.tabActionReceiver = new f0_2(this, 24);
        BroadcastHelper.register(AppContext.getGlobalContext(), this.tabActionReceiver, intentFilter);
        if (AppConfig.getInstance().isPhillip_logic()) {
            // Under Phillip logic the add button is hidden, though onClick still handles its id.
            view.findViewById(R.id.add_imageview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The null check plus reset makes a second call a no-op. Unregistering a receiver twice
        // would make Android throw IllegalArgumentException.
        if (this.tabActionReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(this.tabActionReceiver);
            this.tabActionReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void refreshMarketInfo() {
        // After the inherited refresh, reloadData also redraws the header.
        super.refreshMarketInfo();
        reloadData();
    }

    @Override
    public final void reloadData() {
        // The header is redrawn after the inherited reload, since stock may have changed.
        super.reloadData();
        updateStockHeader();
    }

    public void setCurrentTabItem(CoInfoTab value) {
        // A tab missing from this list, or the one already selected, is ignored. For example,
        // CoInfoTab.Dividend under Phillip logic gives -1 and nothing happens.
        int index = this.tabItems.indexOf(value);
        if (index != -1 && index != this.selectedIndex) {
            this.selectTab(index);
        }

    }

    public void setNameTextView(TextView nameTextView) {
        this.nameTextView = nameTextView;
    }

    public void setSearchEditText(EditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    public void setStockCode(String stockCode) {
        // Acts only when the code changes; a null on either side counts as a change.
        if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
            this.stockCode = stockCode;
            // Clearing stock makes updateStockHeader take its empty branch until setStock supplies
            // the new one.
            this.stock = null;
            this.updateStockHeader();
            BaseFragment fragment = this.getSelectedFragment();
            if (fragment != null && fragment instanceof GridDataListener) {
                ((GridDataListener) fragment).setStockCode(this.stockCode);
            }
        }
    }

    public ObvaNorFragment2() {
    }

    /**
     * The argument carries nothing; MainTabFragment passes 0.
     */
    public ObvaNorFragment2(int i) {
    }

    public void setStock(Stock stock) {
        // Compares references, so passing the same object again does not redraw even if its fields
        // have changed.
        if (this.stock != stock) {
            this.stock = stock;
            this.updateStockHeader();
        }
    }
}
