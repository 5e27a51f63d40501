/*
 * Builds the child fragment for each market list tab, chosen by the ListType ordinal. Ordinals 2
 * to 8 give MarketTableStockFragment tables that are given their ListType. Ordinal 1 gives an
 * index list, and ordinals 10 to 12 give MarketPhillipFragment views told which list to show
 * through a MarketIndex argument. When ExtendedApplication.isUpdateForced is set, most stock
 * tables also get a ranking code, and the general stock tab is labelled top 50 rather than top 20.
 */
package app.obvanor;

import android.os.Bundle;

import config.AppConfig;
import config.ListType;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

public final class MarketTabFactory extends MarketTabsFragment {

	public MarketTabFactory() {
		super(0);
	}

	/**
	 * The int argument is ignored; both constructors pass 0 to the superclass.
	 */
	public MarketTabFactory(int i) {
		super(0);
	}
	
	/**
	 * Ordinals 0 and 9, and any value above 12, match no case and return null.
	 */
	@Override
	public final BaseFragment createTabFragment(ListType tab) {
		// New bundle
		Bundle bundle = new Bundle();
		// This local bundle is used only by cases 10 to 12, which replace the empty Bundle set
		// first with this one holding their MarketIndex.
		BaseFragment fragemnt = null;
		switch (tab.ordinal()) {
		case 1: {
			IndexesTabFragment mMarketIndexesFragment = new IndexesTabFragment(0);
			mMarketIndexesFragment.setArguments(new Bundle());
			mMarketIndexesFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_indexes)));
			fragemnt = mMarketIndexesFragment;
			break;
		}
		// With the flag set, this tab gets a ranking code and the top-50 label. Without it, there
		// is no ranking code and it keeps the top-20 label.
		case 2: {
			MarketTableStockFragment stockFragment = MarketTableStockFragment.newInstance();
			if(ExtendedApplication.isUpdateForced)
				stockFragment.setV2RankingCode("HKEX:ALL-GP");
			
			int stringId = -1;
			if(ExtendedApplication.isUpdateForced){
				stringId = R.string.market_table_stock_top50stock;
			}else{
				stringId = R.string.market_table_stock_top20stock;
			}
			stockFragment.setTabBarItem(new TabBarItem(getActivity().getString(stringId)));
			fragemnt = stockFragment;
			break;
		}
		case 3: {
			MarketTableStockFragment stockFragment = MarketTableStockFragment.newInstance();
			stockFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_top20warrant)));
			fragemnt = stockFragment;
			if(ExtendedApplication.isUpdateForced)
				stockFragment.setV2RankingCode("HKEX:WRCB-GP");
			break;
		}
		// The CBBC tab uses the same ranking code as the warrant tab above.
		case 4: {
			MarketTableStockFragment stockFragment = MarketTableStockFragment.newInstance();
			stockFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_top20cbbc)));
			fragemnt = stockFragment;
			if(ExtendedApplication.isUpdateForced)
				stockFragment.setV2RankingCode("HKEX:WRCB-GP");
			break;
		}
		case 5: {
			MarketTableStockFragment stockFragment = MarketTableStockFragment.newInstance();
			stockFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_bluechips)));
			fragemnt = stockFragment;
			if(ExtendedApplication.isUpdateForced)
				stockFragment.setV2RankingCode("HKEX:HSI");
			break;
		}
		case 6: {
			MarketTableStockFragment stockFragment = MarketTableStockFragment.newInstance();
			stockFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_redchips)));
			fragemnt = stockFragment;
			if(ExtendedApplication.isUpdateForced)
				stockFragment.setV2RankingCode("HKEX:HSCC");
			break;
		}
		case 7: {
			MarketTableStockFragment stockFragment = MarketTableStockFragment.newInstance();
			stockFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_hshares)));
			fragemnt = stockFragment;
			if(ExtendedApplication.isUpdateForced)
				stockFragment.setV2RankingCode("HKEX:HSCE");
			break;
		}
		// The A+H shares tab never gets a ranking code, whatever the flag.
		case 8: {
			MarketTableStockFragment stockFragment = MarketTableStockFragment.newInstance();
			stockFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_ahshares)));
			fragemnt = stockFragment;
			break;
		}
		// MarketIndex 1, 2 and 3 go with the top volume, top gainers and top losers labels
		// respectively.
		case 10:{
			MarketPhillipFragment topFragment = new MarketPhillipFragment();
		topFragment.setArguments(new Bundle());
		AppConfig.getInstance();
		bundle.putInt("MarketIndex", 1);
		topFragment.setArguments(bundle);
		topFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_topvolume)));
		fragemnt = topFragment;
		break;
		}
		case 11: {
		MarketPhillipFragment topFragment = new MarketPhillipFragment();
		topFragment.setArguments(new Bundle());
		AppConfig.getInstance();
		bundle.putInt("MarketIndex", 2);
		topFragment.setArguments(bundle);
		topFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_topgainers)));
		fragemnt = topFragment;
		break;
		}
		case 12: {
		MarketPhillipFragment topFragment = new MarketPhillipFragment();
		topFragment.setArguments(new Bundle());
		AppConfig.getInstance();
		bundle.putInt("MarketIndex", 3);
		topFragment.setArguments(bundle);
		topFragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_toplosers)));
		fragemnt = topFragment;
		break;
		}
		default:
		break;
		}
		// Only cases 2 to 8 produce this type, so only they get the ListType as their stock type.
		if (fragemnt instanceof MarketTableStockFragment){
			((MarketTableStockFragment)fragemnt).setStockType(tab);
		}
		return fragemnt;
	}
}
