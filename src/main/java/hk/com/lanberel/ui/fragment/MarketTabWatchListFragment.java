/*
 * Watchlist screen with a row of exchange tabs above the list. rebuildTabs replaces all tab
 * buttons with one per entry of exchangeCodes. exchangeIndex marks the selected tab and is shared
 * with the click handlers and getCurrentExchagne. Selecting a tab or rebuilding recolours the
 * tabs, refreshes the time label and shows the refresh button only where the session allows
 * refreshing. The time label also updates on pushed quotes.
 */
package hk.com.lanberel.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.StripedTradeAdapter;
import app.adapter.WatchlistAdapter;

import api.AppSession;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DzhiPriceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MarketTabWatchListFragment extends WatchListFragment {
	
	/**
	 * Buttons created by the last rebuildTabs, in tab order; each button's id equals its position
	 * here.
	 */
	public ArrayList tabButtons;
	public View rootView;
	
    public MarketTabWatchListFragment() {
    }

    /**
	 * Updates the time label when the values carry the delayed-market flag (key 686869).
	 */
	@Override
	public final void onQuoteUpdate(HashMap values) {
		// The base handling runs first, and the label is refreshed only for values flagged "Y".
		super.onQuoteUpdate(values);
		if ("Y".equals(values.get(686869))) {
			this.updateTimeLabel(values);
		}
	}

    @Override
    public final void initViews() {
		
    }
    
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh view is inflated on every call, so in securities mode the tabs are rebuilt here
		// once exchange codes exist.
		rootView = inflater.inflate(R.layout.view_sec_watchlist, container, false);
		
		AppSession app =  AppSession.instance;
		Objects.toString(exchangeCodes);
		if(app.getUserSetting().isSecuritiesMode()){
			if(exchangeCodes!= null){
				this.rebuildTabs();
			}
		}
		else
		{
			// hide the tabs outside securities mode
			LinearLayout lin = ((LinearLayout)rootView.findViewById(R.id.linearTabWatchListLayout));
			
			// Outside securities mode the tab row is collapsed to zero height rather than removed.
			ViewGroup.LayoutParams lp = lin.getLayoutParams();
			lp.height=0;
			lin.setLayoutParams(lp);
	       
		}
       
        return rootView;
    }
	@Override
	public final WatchlistAdapter createAdapter() {
		WatchlistAdapter adapter = new StripedTradeAdapter();
		adapter.setCellLayoutResourceId(R.layout.cell_sec_watchlist);
		return adapter;
	}

	@Override
	public final void resumeChildren() {
		// Items are reloaded before the tabs are rebuilt, because rebuildTabs ends by refreshing
		// the view.
		this.loadWatchlistItems();		
		this.rebuildTabs();
	}

	@Override
	public final void onEditChanged() {
		// Edits can change the exchange list, so the tabs are rebuilt.
		this.rebuildTabs();
	}
	
	/**
	 * Update the time label (for delayed watchlist) when push quote
	 * @param values the pushed values, or null
	 */
	public final void updateTimeLabel(HashMap values) {
		try {
			
			// The checks run in order and the first match wins. A logged-in DzhiPriceManager on
			// HKEX blanks the label, and so does an exchange with the post-search price filter. A
			// nominal exchange shows the real-time text. Otherwise pushed values choose between
			// the delayed text and real-time with time, and without values the label is blanked.
			String curExch = getCurrentExchagne();
			if (curExch == null) {
				return;
			}
			TextView timeTextView = (TextView) rootView.findViewById(R.id.timeUpdateTextView);
			if (timeTextView == null) {
				return;
			}
			AppSession app = AppSession.instance;
			DzhiPriceManager manager = DzhiPriceManager.INSTANCE;
			
			if (manager.isLoggedIn() && curExch.equals("HKEX")) {
				timeTextView.setText("");
			} else if (app.getUserSetting().shouldApplyPriceFilterAfterSearch(curExch)) {
				timeTextView.setText("");
			} else if (app.isNominal(curExch)) {
				timeTextView.setText(getString(R.string.quote_realtime));
			} else if (values != null) {
				// key 10002 holds the quote type, key 10003 the market time
				String dlyType = (String)values.get(10002);
						
				// A missing quote type throws here, and the Throwable catch leaves the label as it
				// was.
				if (dlyType.equals("QUOTE_DLY")) {
					timeTextView.setText(getString(R.string.quote_delayed));
				} else {
					timeTextView.setText(String.format("%s %s", getString(R.string.quote_realtime), values.get(10003)));
				}					
			} else {
				timeTextView.setText("");
			}
		} catch (Throwable t) {}
	}
	
	/**
	 * Rebuild the tabs, call when new exchange code is loaded or
	 * the fragment is started.
	 */
	public final void rebuildTabs() {
		
		LinearLayout radioGroup = (LinearLayout) rootView.findViewById(R.id.linearTabWatchListLayout);
		
		ViewGroup.LayoutParams lp = radioGroup.getLayoutParams();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenWidth = size.x;
		
		
		// The tab row is fixed at 80 pixels high and stretched to the screen width.
		lp.height=80;
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);
		int tempScreenWidth = size.x;
		lp.width = tempScreenWidth;
		
		radioGroup.setLayoutParams(lp);
		
		// The weight sum equals the tab count and each button has weight 1, so the tabs share the
		// row equally.
		float mWeightSum    = exchangeCodes.size();
		radioGroup.setWeightSum(mWeightSum);
		while (radioGroup.getChildCount() > 0) {
	        radioGroup.removeView(radioGroup.getChildAt(0));
	    }
		tabButtons = new ArrayList();
		
		// An index left over from a longer list falls back to the first tab; e.g. index 3 with two
		// exchanges becomes 0.
		if (exchangeIndex >= exchangeCodes.size()) {
			exchangeIndex = 0;
		}
		
		TextView timeTV_quotes = (TextView) rootView.findViewById(R.id.timeUpdateTextView);
		// The time label stays hidden when there are no exchanges and is shown once any tab is
		// added.
		timeTV_quotes.setVisibility(View.GONE);
		
		for (int i = 0; i < exchangeCodes.size(); i++) {
			timeTV_quotes.setVisibility(View.VISIBLE);
			
			
			
			Button button = new Button(rootView.getContext());
			// Each button gets an equal share of the screen width; e.g. 1080 pixels over three
			// exchanges gives 360.
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(screenWidth / exchangeCodes.size(),lp.height,1.0f);
			button.setLayoutParams(buttonLayoutParams);
			button.setText((String)exchangeCodes.get(i));
			
			button.setBackgroundResource(hk.com.lanberel.chao.trade.R.drawable.tab_buttonstyle);
			if (i == exchangeIndex) {
				button.setTextColor(getResources().getColor(R.color.theme1_watchlist_market_selected_text_colour));
			} else {
				button.setTextColor(getResources().getColor(R.color.theme1_watchlist_market_no_selected_text_colour));
		
			}
			
			// The id equals the loop position, and the click handler uses it to find the tapped
			// button in tabButtons.
			button.setId(i);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int id = view.getId();
					
					for (int i=0; i<tabButtons.size(); i++) {
			    		Button button = (Button) tabButtons.get(i);
			    		if(button.getId() == id){
			    			// The tapped tab becomes exchangeIndex and gets the selected colour;
			    			// all other tabs get the unselected colour.
			    			exchangeIndex = i;
			    			button.setTextColor(getResources().getColor(R.color.theme1_watchlist_market_selected_text_colour));

			    		}else{
			    			button.setTextColor(getResources().getColor(R.color.theme1_watchlist_market_no_selected_text_colour));
			    		}
			    		
			    	}	

					// With null values the label depends only on the exchange checks, so a
					// non-nominal exchange without a filter gets a blank label.
					updateTimeLabel(null);
					
					View imageButton = (ImageButton) getView().findViewById(R.id.refreshImageButton);
					if (imageButton != null) {
						// The refresh button stays hidden unless the new exchange allows
						// refreshing; any failure in the check keeps it hidden.
						boolean hidden = true;
						try {
							String exch = getCurrentExchagne();
							if (exch != null) {
								AppSession app = AppSession.instance;
								hidden = !app.isRefreshAllowed(exch);
							}
						} catch (Throwable t) {}
	
						if (hidden) {
							imageButton.setVisibility(View.INVISIBLE);
						} else {
							imageButton.setVisibility(View.VISIBLE);
						}
					}
		            refreshList();
				}
	        });
			
			tabButtons.add(button);
			radioGroup.addView(button);

			
		}
		
		updateTimeLabel(null);
				
		// Applies the same refresh-button rule as the click handler, to the exchange selected
		// after rebuilding.
		View imageButton = (ImageButton) rootView.findViewById(R.id.refreshImageButton);
		if (imageButton != null) {
			boolean hidden = true;
			try {
				String exch = getCurrentExchagne();
				if (exch != null) {
					AppSession app = AppSession.instance;
					hidden = !app.isRefreshAllowed(exch);
				}
			} catch (Throwable t) {}
			
			if (hidden) {
				imageButton.setVisibility(View.INVISIBLE);
			} else {
				imageButton.setVisibility(View.VISIBLE);
			}
		}
		
		refreshView();
	}

	@Override
	public String getCurrentExchagne(){
		try {
			// Returns null when exchangeCodes is null or exchangeIndex is out of range, since the
			// failure is caught here; callers treat null as no exchange.
			return (String)exchangeCodes.get(exchangeIndex);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	public MarketTabWatchListFragment(int variant) {
	}
}
