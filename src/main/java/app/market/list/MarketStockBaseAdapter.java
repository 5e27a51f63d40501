/*
 * Shared base for market stock lists that builds rows in one of two layouts and stripes them. It
 * lets one row at a time expand to show a tab bar of shortcuts for that row's stock. Subclasses
 * supply getStockCode and call this bindData before filling their own columns. The row position
 * travels through view tags set in bindData to onClick and onTabSelected. Those turn it into a
 * stock code and either open a TradeWrapper screen or broadcast a centre-tab switch followed by a
 * delayed TabNavigateTask. tabTypes and tabItems are parallel lists rebuilt by loadTabs.
 */
package app.market.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarListener;
import hk.com.lanberel.chao.trade.R;

import app.AppContext;
import config.AppConfig;
import config.CenterTab;
import config.ChartSettings;
import config.ListType;
import app.market.TabType;
import app.util.StringChecks;
import trade.callbacks.TradeWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MarketStockBaseAdapter extends BaseListAdapter implements View.OnClickListener, TabBarListener {

	/**
	 * Parallel to tabItems: the tab at index i of tabItems stands for the type at index i here,
	 * which onTabSelected relies on.
	 */
	public final ArrayList<TabType> tabTypes;
	public final ArrayList<TabBarItem> tabItems;
	public ListType listType;
	/**
	 * Position of the single row whose menu is shown, or -1 when no row is expanded.
	 */
	public int expandedPosition = -1;
	public boolean hasLoadMore;
	/**
	 * 0 selects list_item_market_stock and any other value the cn layout. The setter only stores
	 * the value, so it takes effect when a row view is next created.
	 */
	public int displayMode = 0;
	/**
	 * Non-zero hides the buy and sell buttons and the menu toggle when a row is initialised.
	 */
	public int cnhkMode = 0;

	public MarketStockBaseAdapter(ListType listType, List<?> data, boolean hasLoadMore) {
		super(data);
		tabTypes = new ArrayList<TabType>();
		tabItems = new ArrayList<TabBarItem>();
		this.listType = listType;
		this.hasLoadMore = hasLoadMore;
		// Runs last because the tab set depends on listType, and loadTabs clears and refills the
		// two lists created above.
		loadTabs();
	}

	@Override
	public final View createView(ViewGroup parent, int position) {
		if (getItemViewType(position) == 1)
			return inflate(parent, R.layout.list_item_load_more);
		else
			switch (displayMode) {
			case 0:
				return inflate(parent, R.layout.list_item_market_stock);
			default:
				return inflate(parent, R.layout.cn_list_item_market_stock);
			}
	}

	@Override
	public final void initHolder(int position, ListItemHolder holder) {
		if (getItemViewType(position) == 1)
			return;

		// setup toggle button
		if (AppConfig.getInstance().menuEnabled && cnhkMode == 0)
			holder.findView(R.id.toggle_imageview).setVisibility(View.VISIBLE);
		else
			holder.findView(R.id.toggle_imageview).setVisibility(View.GONE);

		// setup view
		if (listType == ListType.AHShares) {
			// AH share rows hide the second left text and the coloured change box.
			holder.findView(R.id.left_textview2).setVisibility(View.GONE);
			holder.findView(R.id.right_view).setVisibility(View.GONE);
		}
		// Industry lists centre the price column.
		if (listType == ListType.Industry) {
			((TextView) holder.findView(R.id.mid_textview1)).setGravity(Gravity.CENTER);
		}
		// Only the three top-20 lists keep the turnover and volume strip visible.
		if (listType != ListType.Top20Stock && listType != ListType.Top20Warrant
				&& listType != ListType.Top20CBBC) {
			holder.findView(R.id.turnover_volume_view).setVisibility(View.GONE);
		}

		// setup tabbar
		TabBar menuToolbar = (TabBar) holder.findView(R.id.menu_toolbar);
		// Every row's tab bar is given the same tabItems list, so its item objects are the very
		// ones onTabSelected looks up with indexOf.
		menuToolbar.setItems(tabItems);
		menuToolbar.setTabBarListener(this);

		// setup on click listener
		holder.findView(R.id.toggle_imageview).setOnClickListener(this);
		holder.findView(R.id.buy_imageview).setOnClickListener(this);
		holder.findView(R.id.sell_imageview).setOnClickListener(this);
		holder.findView(R.id.market_stock_cell).setOnClickListener(this);

		// setup buy/sell
		if (cnhkMode == 0) {
			holder.findView(R.id.buy_imageview).setVisibility(View.VISIBLE);
			holder.findView(R.id.sell_imageview).setVisibility(View.VISIBLE);
		} else {
			holder.findView(R.id.buy_imageview).setVisibility(View.GONE);
			holder.findView(R.id.sell_imageview).setVisibility(View.GONE);
		}
	}

	@Override
	public void bindData(int position, ListItemHolder holder, Object object) {
		// Even positions get altRowColor and odd ones rowColor. This runs before the load-more
		// check, so that row is striped too.
		if (position % 2 == 0)
			holder.getRootView().setBackgroundColor(ChartSettings.instance.altRowColor);
		else
			holder.getRootView().setBackgroundColor(ChartSettings.instance.rowColor);

		if (getItemViewType(position) == 1)
			return;

		// toggle button
		ImageView imageView = (ImageView) holder.findView(R.id.toggle_imageview);
		imageView.setTag(position);
		// Only the expanded row shows menu_view, and every other row hides it, so a view bound to
		// a new position does not keep an old row's open menu.
		if (position == expandedPosition) {
			imageView.setImageResource(R.drawable.apps_industry_action_more);
			holder.findView(R.id.menu_view).setVisibility(View.VISIBLE);
		} else {
			imageView.setImageResource(R.drawable.apps_industry_action_hide);
			holder.findView(R.id.menu_view).setVisibility(View.GONE);
		}

		// setup tabbar
		holder.findView(R.id.menu_toolbar).setTag(position);

		// positions for the click handlers
		holder.findView(R.id.buy_imageview).setTag(position);
		holder.findView(R.id.sell_imageview).setTag(position);
		holder.findView(R.id.market_stock_cell).setTag(position);
	}

	/**
	 * Rebuilds both tab lists from listType. Assigning listType later does not update the tabs by
	 * itself, so this must be rerun.
	 */
	public final void loadTabs() {
		TabType types[] = { TabType.News, TabType.Chart, TabType.Info, TabType.Fund, TabType.Warrant, TabType.CBBC };

		tabTypes.clear();
		tabTypes.addAll(Arrays.asList(types));

		// Drops the tab that would point back at the list being shown. For example, a Top20Warrant
		// list gets News, Chart, Info, Fund, CBBC.
		if (listType == ListType.Top20Warrant)
			tabTypes.remove(TabType.Warrant);
		else if (listType == ListType.Top20CBBC)
			tabTypes.remove(TabType.CBBC);

		tabItems.clear();

		int iconRes;
		for (TabType type : tabTypes) {
			switch (type) {
			case News:
				iconRes = R.drawable.apps_industry_more_news;
				break;
			case Chart:
				iconRes = R.drawable.apps_industry_more_chart;
				break;
			case Info:
				iconRes = R.drawable.apps_industry_more_info;
				break;
			case Industry:
				iconRes = R.drawable.apps_industry_more_industry;
				break;
			case Fund:
				iconRes = R.drawable.apps_industry_more_fund;
				break;
			case Warrant:
				iconRes = R.drawable.apps_industry_more_warrant;
				break;
			case CBBC:
				iconRes = R.drawable.apps_industry_more_cbbc;
				break;
			default:
				iconRes = -1;
				break;
			}

			// A type with no icon case adds a null entry instead of being skipped, which keeps the
			// indexes aligned with tabTypes.
			TabBarItem tabBarItem = null;
			if (iconRes != -1) {
				tabBarItem = new TabBarItem();
				tabBarItem.imageResource = iconRes;
			}
			tabItems.add(tabBarItem);
		}
	}

	@Override
	public int getCount() {
		return super.getCount() + (hasLoadMore ? 1 : 0);
	}

	@Override
	public final Object getItem(int position) {
		if (getItemViewType(position) == 1)
			return null;
		return items.get(position);
	}

	@Override
	public final int getItemViewType(int position) {
		if (hasLoadMore && position == getCount() - 1)
			return 1;
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public final void onTabSelected(TabBar tabBar, TabBarItem tabBarItem) {
		// The position comes from the tab bar's tag set in bindData, and the tapped item's index
		// in tabItems maps back to its type.
		int position = (Integer) tabBar.getTag();
		TabType type = tabTypes.get(tabItems.indexOf(tabBarItem));
		String stockCode = getStockCode(position);

		// Rows whose stock code is empty do nothing.
		if (StringChecks.isEmpty(stockCode))
			return;

		if (type == TabType.News) {
			// News first broadcasts a switch of the centre tab. Then, 100 ms later,
			// TabNavigateTask action 0 asks the news tabs for this stock's company page. These are
			// two separate intents sent in that order.
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("CenterTabAction", "TabItemKey",
							CenterTab.News));
			AppContext.postDelayed(new TabNavigateTask(stockCode, 0), 100);
		} else if (type == TabType.Chart) {
			TradeWrapper.getWrapperInstance().openChart(stockCode);
		} else if (type == TabType.Info) {
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("CenterTabAction", "TabItemKey",
							CenterTab.ObvaNor));
			// Info, Fund, Warrant and CBBC all switch to the ObvaNor centre tab and differ only in
			// the follow-up action: 1 profile, 2 dividend, 3 related warrants, 4 related CBBCs.
			AppContext.postDelayed(new TabNavigateTask(stockCode, 1), 100);
		} else if (type == TabType.Industry) {
			// Industry only switches the centre tab and sends no stock code.
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("CenterTabAction", "TabItemKey",
							CenterTab.Industry));
		} else if (type == TabType.Fund) {
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("CenterTabAction", "TabItemKey",
							CenterTab.ObvaNor));
			AppContext.postDelayed(new TabNavigateTask(stockCode, 2), 100);
		} else if (type == TabType.Warrant) {
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("CenterTabAction", "TabItemKey",
							CenterTab.ObvaNor));
			AppContext.postDelayed(new TabNavigateTask(stockCode, 3), 100);
		} else if (type == TabType.CBBC) {
			AppContext.getGlobalContext().sendBroadcast(
					AppContext.createActionIntent("CenterTabAction", "TabItemKey",
							CenterTab.ObvaNor));
			AppContext.postDelayed(new TabNavigateTask(stockCode, 4), 100);
		}
	}

	@Override
	public final void onClick(View v) {
		int vTable = v.getId();
		if (vTable == R.id.toggle_imageview) {
			int position = (Integer) v.getTag();
			// Tapping the expanded row collapses it, and tapping another row moves the expansion
			// there. notifyDataSetChanged then rebinds the rows so their icons and menus match.
			if (position == expandedPosition)
				expandedPosition = -1;
			else
				expandedPosition = position;
			notifyDataSetChanged();
		} else if (vTable == R.id.buy_imageview) {
			// Buy, sell and cell clicks resolve the code through the subclass's getStockCode.
			String code = getStockCode((Integer) v.getTag());
			TradeWrapper.getWrapperInstance().openBuy(null, null, code, -1);
		} else if (vTable == R.id.sell_imageview) {
			String code = getStockCode((Integer) v.getTag());
			TradeWrapper.getWrapperInstance().openSell(null, null, code, -1);
		} else if (vTable == R.id.market_stock_cell) {
			String code = getStockCode((Integer) v.getTag());
			TradeWrapper.getWrapperInstance().openQuote(code);
		}
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setCnhkMode(int cnhkMode) {
		this.cnhkMode = cnhkMode;
	}

	public int getCnhkMode() {
		return cnhkMode;
	}

	/**
	 * Returns the stock code of the record at a data-row position, used by every click and tab
	 * action above.
	 */
	public abstract String getStockCode(int position);
}
