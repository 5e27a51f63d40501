/*
 * Edits the watchlist for one market, named by the "marketNow" intent extra. onCreate wires the
 * drag-sort list, its WatchlistEditAdapter and the check box, delete, back and add buttons.
 * onResume makes this activity the quote callback, collects the market's entries into
 * watchlistEntries, mirrors them as CNEditWatchlistEntryModel rows in editList and subscribes to
 * their quotes. onQuoteUpdate refreshes names in watchlistEntries and replaces the editList row
 * with the same product code. onPause drops the callbacks and calls subscribeAll, and the
 * broadcast receiver is registered in onStart and unregistered in onStop.
 */
package hk.com.lanberel.ui.activity;

import app.alert.CheckedChangeHandler;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.f0_2;

import com.mobeta.android.dslv.DragSortListView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.ReorderListener;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.product_lite_response_product;

import api.AlternatePriceClient;
import api.AppConstants;
import api.ProductKey;
import api.QuoteListener;
import api.QuotePriceFeed;
import api.RequestSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import app.ui.listeners.WatchlistEditClickListener;

import app.util.BroadcastHelper;

import app.adapter.WatchlistEditAdapter;

import app.obvanor.ProductSelectListener;

import app.AppContext;

import state.CashState;

public class CNeditWatchlistActivity extends ExtendedActivity implements ProductSelectListener, QuoteListener{

    public ListView watchlistView = null;
    public Button addStockButton;
    /**
     * Position of market in the exchange list from WatchlistManager; it is -1 when the market is
     * absent.
     */
    public int marketIndex = 0;
    public String market;
    /**
     * Rows handed to the adapter; rebuilt in onResume and updated in place by onQuoteUpdate.
     */
    public ArrayList editList = null;
    /**
     * Raw WatchlistEntryModel entries for the current market, or null when the watchlist has no
     * exchanges; onQuoteUpdate does nothing while it is null.
     */
    public ArrayList watchlistEntries = null;
    /**
     * Filled in onResume: szaEntries holds the SZA entries appended to the SHA list, and
     * remainingWatchlist holds the full watchlist minus this market's entries.
     */
    public ArrayList remainingWatchlist, szaEntries = null;
    public WatchlistEditAdapter adapter = null;
    public ArrayList exchangeList = null;
    public Button deleteButton;
    public CheckBox checkBox;
	public ImageButton backButton;
	
    /**
     * Registered for the "CNReloadWatchList" and "reloadFromSearch" actions between onStart and
     * onStop.
     */
    public final f0_2 receiver = new f0_2(this, 15);
    
   @Override
   public final void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);

       watchlistView = (ListView)findViewById(R.id.watchlistListView);
       market = this.getIntent().getStringExtra("marketNow");
       if (watchlistView != null) {

            // The cast succeeds only when the layout uses a DragSortListView; otherwise the
            // ClassCastException is caught and no drop listener is set.
            try {
                ((DragSortListView)watchlistView).setDropListener(dropListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
           // The first adapter starts with no data, nothing selected and an empty selection map.
           // The same default is repeated below so an adapter exists even when this block is
           // skipped.
           if (adapter == null) {
               WatchlistEditAdapter newAdapter = new WatchlistEditAdapter();
               newAdapter.dataObjects = null;
               newAdapter.allSelected = false;
               newAdapter.selectedIds = new SparseBooleanArray();
               adapter = newAdapter;
           }
           adapter.setCallback(this);
       }
       backButton = (ImageButton)findViewById(R.id.backActionButton);
       addStockButton = (Button)findViewById(R.id.addStockButton);
       checkBox = (CheckBox)findViewById(R.id.checkBoxButton);
       deleteButton = (Button)findViewById(R.id.deleteButton);
       
       // Theme 100 gets check_box_style and the back drawable; every other theme value gets the
       // black check box style and back_button.
       if (SettingManager.INSTANCE.getThemeSetting()==100){
           checkBox.setButtonDrawable(R.drawable.check_box_style);
           backButton.setImageResource(R.drawable.back);
       }else{
           checkBox.setButtonDrawable(R.drawable.check_box_black_style);
           backButton.setImageResource(R.drawable.back_button);
       }

       if (adapter == null){
           WatchlistEditAdapter newAdapter = new WatchlistEditAdapter();
           newAdapter.dataObjects = null;
           newAdapter.allSelected = false;
           newAdapter.selectedIds = new SparseBooleanArray();
           adapter = newAdapter;
       }

	   watchlistView.setAdapter(adapter);
       
       // Starts empty; onResume builds the real rows.
       editList = new ArrayList();

       adapter.setDataObject(editList);
       checkBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
       
       // The three buttons share one listener class and are told apart by the ints 0, 1 and 2.
       deleteButton.setOnClickListener(new WatchlistEditClickListener(this, 0));
       backButton.setOnClickListener(new WatchlistEditClickListener(this, 1));
       addStockButton.setOnClickListener(new WatchlistEditClickListener(this, 2));
   }

    @Override
    public final void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
    	return R.layout.activity_cn_edit_watchlist;
    }
    
    /**
     * As a field initialiser it is created with the instance, before onCreate runs, so the
     * listener already exists when onCreate attaches it.
     */
    public final ReorderListener dropListener = new ReorderListener(this, 1);

    @Override
    public final boolean onEvent(int arg0, int arg1, Object arg2 ) {
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both callbacks set in onResume are cleared here so quotes stop reaching this activity
        // while it is paused.
        AppConstants.getInstance().setCallback(null);
        AlternatePriceClient.INSTANCE.setCallback(null);
        RequestSender.subscribeAll();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppConstants.getInstance().setCallback(this);
        AlternatePriceClient.INSTANCE.setCallback(this);

        // Example: an exchange list of ["SHA","HKEX"] with market "US" gives marketIndex -1, and
        // since -1 is less than 2 the entries are still filtered by "US".
        exchangeList = WatchlistManager.INSTANCE.getExchangeInWatchlist();

        marketIndex = exchangeList.indexOf(market);


        try {
            if(this.exchangeList.size()==0){

                watchlistEntries = null;

            }
            else {
                if(this.marketIndex <this.exchangeList.size()){
                    watchlistEntries =(ArrayList) WatchlistManager.INSTANCE.filterWatchlistByExchange(market).item;
                    szaEntries = (ArrayList) WatchlistManager.INSTANCE.filterWatchlistByExchange("SZA").item;
                    
                    remainingWatchlist = (ArrayList) WatchlistManager.INSTANCE.getWatchList().item;
                    // Removes this market's entries from the whole watchlist. For SHA the SZA
                    // entries are then appended so both appear on one screen.
                    remainingWatchlist.removeAll(watchlistEntries);
                    if(market.equals("SHA"))
                    	watchlistEntries.addAll(szaEntries);
                } else {
                    watchlistEntries =  null;
                }
            }
            
            // For the "other" market (case ignored), entries of every exchange in
            // ExtendedApplication.emptyArray except "OTHER" are removed, matched on both product
            // and exchange code.
            if(market.equalsIgnoreCase("other")){
                LinkedList exList = new LinkedList<String>(Arrays.asList(ExtendedApplication.emptyArray));
                exList.remove("OTHER");
                ArrayList<WatchlistEntryModel> eList = new ArrayList<WatchlistEntryModel>();
                for(Iterator it = exList.iterator();it.hasNext();){
                	eList.addAll(WatchlistManager.INSTANCE.filterWatchlistByExchange((String)it.next()).item);
                }
          
               for(int i = 0;i<eList.size();i++){
                   WatchlistEntryModel isExist = eList.get(i);
                   for(int j = 0; j < watchlistEntries.size();j++){
                       WatchlistEntryModel watchModel = (WatchlistEntryModel) watchlistEntries.get(j);

                       if(watchModel.getProductCode().equals(isExist.getProductCode()) && 
                        		watchModel.getExchangeCode().equals(isExist.getExchangeCode())){

                           watchlistEntries.remove(j);
                       }
                   }

               }
            }

              editList = new ArrayList();                    

              // product_keys and editList are filled in the same loop, one key and one row per
              // entry, in watchlist order.
              ArrayList product_keys = new ArrayList();
            if (watchlistEntries != null) {

                   for(int i =0; i< watchlistEntries.size(); i++){

                   WatchlistEntryModel model = (WatchlistEntryModel) watchlistEntries.get(i);

                   String product_code = model.product_code;
                   product_keys.add(new ProductKey(model.exchange_code, product_code));
                   editList.add(new CNEditWatchlistEntryModel(model.product_name, model.product_code,  model.exchange_code));
                   }
                  // When isUpdateForced is set the mode-based subscription is used; otherwise the
                  // plain subscribeQuoteList call.
                  if (ExtendedApplication.isUpdateForced) {
                      RequestSender.instance.subscribeQuoteListWithMode(product_keys, true, true,false);
                  } else {
                      RequestSender.instance.subscribeQuoteList(product_keys, true );
                  }
               }
              adapter.setDataObject(editList);
        }catch (Throwable e) {
           e.printStackTrace();
        }
    }

    @Override
    public final void onProductSelected(product_lite_response_product prod) {
        // Started from ExtendedApplication.topActivity rather than from this activity, with the
        // back and refresh buttons on, the drawer button off and "fromSearch" set.
        Intent intent_mk_detail = new Intent(ExtendedApplication.topActivity, CNMarketDetailActivity.class);
        intent_mk_detail.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent_mk_detail.putExtra(ActionBarFragment.portfolioRefreshButtonVisibleKey, true);

        intent_mk_detail.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        // CashState is reset before the codes are set, so no field from an earlier selection
        // carries over.
        CashState.getInstance().reset();
        CashState.getInstance().setProduct_code(prod.product_code);
        CashState.getInstance().setExchange_code(prod.exchange_code);
        intent_mk_detail.putExtra("fromSearch", true);
        this.startActivity(intent_mk_detail);

        }

    @Override
    public final void onStart() {
        super.onStart();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("CNReloadWatchList");
        filter.addAction("reloadFromSearch");
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), receiver, filter);
    }

    @Override
    public final void onStop(){
        super.onStop();
        try {
            // unregisterReceiver throws if the receiver is not currently registered, so that
            // failure is ignored.
            AppContext.getGlobalContext().unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }




    @Override
    public final void onQuoteUpdate(HashMap obj) {
        Map map = AppConstants.nameMap;
        // Values are read by numeric key from the quote map, and an entry matches through
        // isSameProduct using all three.
        String code = (String)obj.get(10000);
        String exchange = (String)obj.get(10001);
        String underlying_product_code = (String)obj.get(20001);
        if (watchlistEntries != null) {
            for (int i = 0; i < watchlistEntries.size(); i++) {
                WatchlistEntryModel quote = (WatchlistEntryModel) watchlistEntries.get(i);
                if (quote.isSameProduct(code, exchange, underlying_product_code)) {

                    // With isUpdateForced set and an app language other than 1, the name comes
                    // from getProductName(obj, 25), falling back to the value at key 2 when that
                    // is null. Without isUpdateForced the key 2 value is always used.
                    if (ExtendedApplication.isUpdateForced ) {
                        if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
                            AppConstants appConsts = AppConstants.getInstance();
                            QuotePriceFeed feed = QuotePriceFeed.INSTANCE;
                            quote.product_name = appConsts.getProductName(obj, 25);
                        }

                        if (quote.product_name == null) {
                            map = AppConstants.nameMap;
                            quote.product_name = (String) obj.get(2);
                        }
                    } else {
                        map = AppConstants.nameMap;
                        quote.product_name = (String) obj.get(2);
                    }

                    // Recalculated after the name change and before the row is rebuilt.
                    quote.calcuate();


                    String targetProductCode = quote.product_code;
                    int index = 0;

                    // Rows are matched by product code alone, so the first row with that code is
                    // replaced even if its exchange differs. Example: rows [00001, 00005, 00700]
                    // and a quote for 00005 give index 1.
                    for (; index < editList.size(); index++) {
                        CNEditWatchlistEntryModel temp = (CNEditWatchlistEntryModel) editList.get(index);
                        if (temp.product_code.equals(targetProductCode))
                            break;
                    }
                    // an unknown product code replaces the first entry
                    if (index >= editList.size())
                        index = 0;

                    // A new row object carrying the refreshed name replaces the old one instead of
                    // the old one being edited.
                    CNEditWatchlistEntryModel result = new CNEditWatchlistEntryModel(quote.product_name, quote.product_code, quote.exchange_code);
                    editList.set(index, result);
                }
            }
            // The adapter is notified once, after all matching entries have been handled.
            adapter.notifyDataSetChanged();
        }
    }
}
