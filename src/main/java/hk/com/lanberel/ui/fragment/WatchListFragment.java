/*
 * Shows the watchlist in a drag-sortable list and keeps each row's figures current from live
 * quotes. On resume, loadWatchlistItems picks the rows and refreshView binds them. In securities
 * mode the rows are only those of the exchange at exchangeIndex, and getDataAndGroupData also
 * writes the quote-source line in the footer. refreshView registers this fragment as quote
 * callback on AppConstants and AlternatePriceClient, fills rows from cached quotes, then
 * subscribes every row's product; pauseChildren clears both callbacks. Row events come back
 * through onEvent, and the broadcast receiver registered in onViewCreated is unregistered in
 * onDestroyView.
 */
package hk.com.lanberel.ui.fragment;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import androidx.appcompat.app.f0_2;
import androidx.emoji2.text.o_2;

import app.adapter.WatchlistAdapter;
import api.AlternatePriceClient;
import api.XmlPacket;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.RequestSender;
import api.ResponseCallback;
import app.kyc.BaseFragment;
import app.kyc.BorderDrawable;
import util.IntentFilterFactory;
import app.treeview.UiCallbackListener;
import scheduler.UiScheduler;
import app.util.BroadcastHelper;
import app.util.TradeHelper;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.manager.WatchlistManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;

import java.util.ArrayList;
import java.util.HashMap;

public class WatchListFragment
extends BaseFragment
implements ResponseCallback, QuoteListener, UiCallbackListener {
    public ImageButton editButton;
    /**
     * This receiver is registered for the "goBackToWatchList" broadcast in onViewCreated and
     * unregistered in onDestroyView.
     */
    public final f0_2 viewKeyChangeReceiver = new f0_2(this, 10);
    /**
     * Set as the DragSortListView's drop listener in onActivityCreated, so it runs when a dragged
     * row is dropped.
     */
    public final ReorderListener executeWatchlistRequest = new ReorderListener(this, 0);
    /**
     * While this is true, onQuoteUpdate returns before touching any row. setEditMode keeps it in
     * step with dragEnabled and the edit buttons.
     */
    public boolean editing = false;
    /**
     * Index into exchangeCodes of the exchange shown in securities mode. getDataAndGroupData
     * resets it to 0 when it falls out of range.
     */
    public int exchangeIndex = 0;
    public boolean dragEnabled = true;
    /**
     * The rows shown and updated by quotes. In securities mode it is null when no exchange is
     * left, and refreshView then skips quote registration and subscription.
     */
    public ArrayList watchlistItems = null;
    /**
     * Rebuilt by getDataAndGroupData to hold 0 to n-1, one entry per exchange code.
     */
    public ArrayList indexList = null;
    public ArrayList exchangeCodes = null;
    public WatchlistAdapter adapter = null;
    public ListView listView = null;

    @Override
    public void initViews() {
        TextView textView = (TextView)getView().findViewById(R.id.watchlistHeaderTextView);
        if (textView != null) {
            Drawable drawable = textView.getBackground();
            // Only a plain colour background is replaced. The new BorderDrawable is filled with
            // the theme's main colour and has two of its four edges turned on. Any other
            // background is left as it is.
            if (drawable instanceof ColorDrawable) {
                int n = ((ColorDrawable)drawable).getColor();
                Color.alpha(n);
                Color.red(n);
                Color.green(n);
                Color.blue(n);
                BorderDrawable borderDrawable = new BorderDrawable();
                borderDrawable.setFillColor(ThemeHelper.INSTANCE.getMainColor());
                borderDrawable.setEdges(true, true, false, false);
                textView.setBackgroundDrawable(borderDrawable);
            }
        }
    }

    public String getCurrentExchagne() {
        // Returns null instead of throwing when exchangeCodes is null or the index is out of
        // range, for example before getDataAndGroupData has run.
        try {
            return (String)this.exchangeCodes.get(this.exchangeIndex);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Needs adapter to be non-null, or setDataObject throws. It rebuilds the exchange list and the
     * current exchange's rows, hands them to the adapter, then builds the footer from the rows'
     * quote-source names.
     */
    public void getDataAndGroupData() {
        String string;
        this.exchangeCodes = WatchlistManager.INSTANCE.getExchangeInWatchlist();
        this.indexList = new ArrayList();
        for (int i = 0; i < this.exchangeCodes.size(); ++i) {
            this.indexList.add(i);
        }
        if (this.exchangeCodes.size() == 0) {
            this.watchlistItems = null;
        } else {
            // The index can outlast a shrinking exchange list. For example, index 2 with a single
            // exchange left falls back to 0.
            if (this.exchangeIndex >= this.exchangeCodes.size()) {
                this.exchangeIndex = 0;
            }
            this.watchlistItems = (ArrayList)WatchlistManager.INSTANCE.filterWatchlistByExchange((String)this.exchangeCodes.get(this.exchangeIndex)).item;
        }
        this.adapter.setDataObject(this.watchlistItems);
        try {
            ArrayList arrayList = this.watchlistItems;
            ArrayList arrayList2 = new ArrayList();
            HashMap hashMap = new HashMap();
            for (int i = 0; i < arrayList.size(); ++i) {
                WatchlistEntryModel watchlistEntryModel = (WatchlistEntryModel)arrayList.get(i);
                String string2 = TradeHelper.getQuoteInfoText(watchlistEntryModel.getExchangeCode(), watchlistEntryModel.getProductCode());
                // Skips empty and repeated names and keeps the order they were first seen: rows
                // with sources A, B, A give "A,B".
                if (string2 == null || string2.equals("") || hashMap.get(string2) != null) continue;
                hashMap.put(string2, "1");
                arrayList2.add(string2);
            }
            if (arrayList2.size() <= 0) {
                string = "";
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int n = 0; n < arrayList2.size(); ++n) {
                    stringBuilder.append((String)arrayList2.get(n));
                    stringBuilder.append(",");
                }
                String joined = stringBuilder.toString();
                System.out.println(joined);
                // Drops the trailing comma, so "A,B," becomes "A,B".
                string = joined.substring(0, joined.length() - 1).toString();
            }
        } catch (Throwable throwable) {
            // Any failure ends with an empty source list. This includes watchlistItems being null
            // when no exchange remains, where size() throws.
            string = "";
        }
        // With no source names, securities mode clears the footer and other modes show the default
        // disclaimer. Otherwise the joined names fill the quotes-provided format string. Either
        // way the host must be an ExtendedActivity.
        if (string.equals("")) {
            if (AppSession.INSTANCE.getUserSetting().isSecuritiesMode()) {
                ((ExtendedActivity)this.getActivity()).getFooterBarFragment().setText("");
            } else {
                ((ExtendedActivity)this.getActivity()).getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
            }
        } else {
            string = String.format(this.getActivity().getString(R.string.stock_quotes_info_is_provided), string);
            ((ExtendedActivity)this.getActivity()).getFooterBarFragment().setText(string);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Starts outside edit mode. The adapter is only created further down, so on first creation
        // setEditMode sets the flags and buttons, and its catch takes the null adapter call.
        this.setEditMode(false);
        try {
            ImageButton imageButton;
            ImageButton imageButton2 = (ImageButton)this.getView().findViewById(R.id.refreshImageButton);
            if (imageButton2 != null) {
                // The refresh button is shown and wired only when the session has HKEX enabled;
                // otherwise it is hidden.
                if (AppSession.INSTANCE.isExchangeEnabled("HKEX")) {
                    imageButton2.setVisibility(View.VISIBLE);
                    imageButton2.setOnClickListener(new WatchlistButtonClickListener(this, 0));
                } else {
                    imageButton2.setVisibility(View.GONE);
                }
            }
            // getIdentifier returns 0 when the running resources have no watchlistEditButton id,
            // and the lookup is then skipped. The action bar's edit button is the fallback when
            // this layout gives none.
            if (ExtendedApplication.appContext.getResources().getIdentifier("watchlistEditButton", "id", ExtendedApplication.appContext.getPackageName()) != 0) {
                this.editButton = (ImageButton)this.getView().findViewById(R.id.watchlistEditButton);
            }
            if (this.editButton == null && ((ExtendedActivity)this.getActivity()).getActionBarFragment() != null) {
                this.editButton = ((ExtendedActivity)this.getActivity()).getActionBarFragment().getWatchlistEditButton();
            }
            if ((imageButton = this.editButton) != null) {
                // The int tells WatchlistButtonClickListener which button fired: 0 is refresh, 1
                // the edit button, 2 the edit image, 3 done and 4 the product button.
                imageButton.setOnClickListener(new WatchlistButtonClickListener(this, 1));
            }
            this.getView().findViewById(R.id.editWatchlistImageButton).setOnClickListener(new WatchlistButtonClickListener(this, 2));
            this.getView().findViewById(R.id.doneEditWatchlistButton).setOnClickListener(new WatchlistButtonClickListener(this, 3));
            this.getView().findViewById(R.id.toProductImageButton).setOnClickListener(new WatchlistButtonClickListener(this, 4));
        } catch (Exception exception) {}
        // The list setup below still runs if the button wiring above stopped at a missing view,
        // because that catch swallows the exception.
        if ((this.listView = (ListView)this.getView().findViewById(R.id.watchlistListView)) != null) {
            // The drop listener needs a DragSortListView. Any other ListView fails the cast, which
            // is logged, and the rest of the setup goes on without drag handling.
            try {
                ((DragSortListView)this.listView).setDropListener(this.executeWatchlistRequest);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // The adapter is created once and reused if the view is created again. createAdapter
            // is public and non-final, so a subclass can supply its own adapter.
            if (this.adapter == null) {
                this.adapter = this.createAdapter();
            }
            // Registers this fragment as the adapter's UiCallbackListener, whose onEvent handles
            // the row events.
            this.adapter.setCallback(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.view_watchlist, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        // Removes the receiver added in onViewCreated. Both steps are skipped when there is no
        // context.
        if (this.getContext() != null) {
            this.getContext().unregisterReceiver(this.viewKeyChangeReceiver);
        }
        super.onDestroyView();
    }

    public void onEditChanged() {
    }

    @Override
    public final boolean onEvent(int n, int n2, Object object) {
        // Event 1 opens a product. The host must be a BeforeLoginMainActivity. After showing a
        // page it posts two delayed tasks, and the one carrying the product and exchange codes
        // runs at 300 ms, after the 150 ms task.
        if (n == 1) {
            ((BeforeLoginMainActivity)this.getActivity()).showPage(ExtendedApplication.instance.retryAttempts);
            WatchlistEntryModel watchlistEntryModel = (WatchlistEntryModel)object;
            String productCode = watchlistEntryModel.product_code;
            String string = watchlistEntryModel.exchange_code;
            UiScheduler.postDelayed(new o_2(5), 150L);
            boolean bl = ExtendedApplication.debugMode;
            UiScheduler.postDelayed(new DeferredActionRunnable(1, productCode, string), 300L);
        } else if (n == 2) {
            WatchlistEntryModel watchlistEntryModel = (WatchlistEntryModel)object;
            ArrayList arrayList = this.watchlistItems;
            if (arrayList != null) {
                arrayList.remove(n2);
                WatchlistManager watchlistManager = WatchlistManager.INSTANCE;
                String exchangeCode = watchlistEntryModel.exchange_code;
                String string = watchlistEntryModel.product_code;
                String key = WatchlistManager.getPreferenceKey(WatchlistManager.DEFAULT_GROUP_ID);
                Boolean bl = Boolean.TRUE;
                WatchlistModel watchlistModel = watchlistManager.loadWatchlist(key, bl);
                if (watchlistModel.deleteProduct(exchangeCode, string)) {
                    watchlistManager.saveWatchlist(watchlistModel, key, bl);
                }
                this.adapter.notifyDataSetChanged();
                // In securities mode the exchange grouping is rebuilt, because deleting an
                // exchange's last product removes that exchange from exchangeCodes.
                if (AppSession.INSTANCE.getUserSetting().isSecuritiesMode()) {
                    this.getDataAndGroupData();
                    this.onEditChanged();
                }
                String message = String.format(ExtendedApplication.appContext.getString(R.string.alert_watchlist_delete_product_success), watchlistEntryModel.product_code);
                AppUtils.showMessageDialog(ExtendedApplication.resolveActivity(this), message);
            }
        }
        // Returns true for every event, including event numbers it does not handle.
        return true;
    }

    @Override
    public final void onProductSelected(String paramString1, String paramString2, String paramString3)
    {
        boolean arg4 = ExtendedApplication.debugMode;
    }

    @Override
    public final void onRequestFailed() {
    }

    @Override
    public void onQuoteUpdate(HashMap hashMap) {
        // These three values identify the product and are matched against each row through
        // isSameProduct.
        String string = (String)hashMap.get(10000);
        String string2 = (String)hashMap.get(10001);
        String string3 = (String)hashMap.get(20001);
        // flag telling the caller whether the quote matched a watchlist entry
        Integer n = 686869;
        // The flag is set to "N" first, so it stays "N" when no row matches, when the list is null
        // or when edit mode returns early.
        hashMap.put(n, "N");
        if (this.watchlistItems != null) {
            if (this.editing) {
                return;
            }
            for (int i = 0; i < this.watchlistItems.size(); ++i) {
                WatchlistEntryModel watchlistEntryModel = (WatchlistEntryModel)this.watchlistItems.get(i);
                if (!watchlistEntryModel.isSameProduct(string, string2, string3)) continue;
                // With isUpdateForced and an app language other than 1, the name comes from
                // getFieldValue with key 25. It falls back to key 2 when that gives null.
                // Otherwise key 2 is used directly.
                if (ExtendedApplication.isUpdateForced) {
                    if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
                        Integer n2 = 25;
                        watchlistEntryModel.product_name = AppConstants.getFieldValue(hashMap, n2);
                    }
                    if (watchlistEntryModel.product_name == null) {
                        watchlistEntryModel.product_name = (String)hashMap.get(2);
                    }
                } else {
                    watchlistEntryModel.product_name = (String)hashMap.get(2);
                }
                watchlistEntryModel.nominal = (String)hashMap.get(1);
                watchlistEntryModel.prev_close = (String)hashMap.get(3);
                watchlistEntryModel.volume = (String)hashMap.get(7);
                watchlistEntryModel.turnover = (String)hashMap.get(8);
                watchlistEntryModel.calcuate();
                // Redraws the row in place only when it is on screen. The child index is the row
                // position minus the first visible position: row 7 with first visible 5 is child
                // 2.
                if (this.listView.getFirstVisiblePosition() <= i && this.listView.getLastVisiblePosition() >= i) {
                    this.listView.getAdapter().getView(i, this.listView.getChildAt(i - this.listView.getFirstVisiblePosition()), this.listView);
                }
                hashMap.put(n, "Y");
                // Stops at the first matching row, so a product listed twice only updates its
                // first row.
                break;
            }
            // Runs even when no row matched, so the whole list is always rebound after a quote
            // while not editing.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void pauseChildren() {
        // Clears the quote callbacks that refreshView set, so quotes arriving while paused do not
        // reach this fragment.
        AppConstants.getInstance().setCallback(null);
        AlternatePriceClient.INSTANCE.setCallback(null);
        RequestSender.subscribeAll();
    }

    @Override
    public void resumeChildren() {
        AppConstants.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(false);
        // Every resume reloads the rows and binds them again, the same steps as refreshList.
        this.loadWatchlistItems();
        this.refreshView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.getArguments();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.getContext() != null) {
            IntentFilter intentFilter = IntentFilterFactory.create("goBackToWatchList");
            BroadcastHelper.registerReceiver(this.getContext(), this.viewKeyChangeReceiver, intentFilter);
        }
    }

    /** The rows of the exchange picked, built again, then bound and subscribed. */
    public final void refreshList() {
        this.loadWatchlistItems();
        this.refreshView();
    }

    public final void loadWatchlistItems() {
        try {
            // Securities mode shows one exchange at a time through getDataAndGroupData, while
            // other modes take the whole watchlist. Any error is logged and not thrown.
            if (AppSession.INSTANCE.getUserSetting().isSecuritiesMode()) {
                this.getDataAndGroupData();
            } else {
                boolean bl = ExtendedApplication.debugMode;
                this.watchlistItems = (ArrayList)WatchlistManager.INSTANCE.getWatchList().item;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public WatchlistAdapter createAdapter() {
        return new WatchlistAdapter();
    }

    @Override
    public final void onResponse(XmlPacket apiRequest, XMLApiResponseMessage xMLApiResponseMessage, int n) {
        if (xMLApiResponseMessage != null && xMLApiResponseMessage instanceof portfolio_response) {
            this.getActivity();
        }
    }

    public final void refreshView() {
        if (this.listView != null) {
            WatchlistAdapter watchlistAdapter = this.adapter;
            if (watchlistAdapter != null) {
                watchlistAdapter.setDataObject(this.watchlistItems);
                // The adapter is attached to the ListView only once. Later calls only swap its
                // data and notify.
                if (this.listView.getAdapter() == null) {
                    this.listView.setAdapter(this.adapter);
                }
                this.adapter.notifyDataSetChanged();
            }
        }
        // While the list is null no callbacks are registered and nothing is subscribed.
        if (this.watchlistItems != null) {
            AppConstants.getInstance().setCallback(this);
            AlternatePriceClient.INSTANCE.setCallback(this);
            ArrayList arrayList = new ArrayList();
            for (int n = 0; n < this.watchlistItems.size(); ++n) {
                WatchlistEntryModel watchlistEntryModel = (WatchlistEntryModel)this.watchlistItems.get(n);
                // When a quote is already cached, the row is filled at once through onQuoteUpdate,
                // before the live subscription answers.
                HashMap hashMap = AppConstants.getInstance().getQuote(watchlistEntryModel.exchange_code, watchlistEntryModel.product_code);
                if (hashMap != null) {
                    this.onQuoteUpdate(hashMap);
                }
                this.getClass().toString();
                String exchangeCode = watchlistEntryModel.exchange_code;
                String productCode = watchlistEntryModel.product_code;
                boolean bl = ExtendedApplication.debugMode;
                arrayList.add(new ProductKey(exchangeCode, productCode));
                this.getClass().toString();
            }
            boolean bl = ExtendedApplication.isUpdateForced;
            RequestSender requestSender = RequestSender.instance;
            // isUpdateForced chooses the subscribe call that takes extra flags. Both calls get the
            // full key list, one ProductKey per row.
            if (bl) {
                requestSender.subscribeQuoteListWithMode(arrayList, true, false, true);
            } else {
                requestSender.subscribeQuoteList(arrayList, true);
            }
        }
    }

    public final void setEditMode(boolean bl) {
        try {
            this.editing = bl;
            if (bl) {
                // Dragging is turned off while editing, and the edit and done buttons swap
                // visibility. Any failure, such as no view or a null adapter, is logged, and the
                // flags set before it stay set.
                this.dragEnabled = false;
                this.getView().findViewById(R.id.editWatchlistImageButton).setVisibility(View.INVISIBLE);
                this.getView().findViewById(R.id.doneEditWatchlistButton).setVisibility(View.VISIBLE);
            } else {
                this.dragEnabled = true;
                this.getView().findViewById(R.id.editWatchlistImageButton).setVisibility(View.VISIBLE);
                this.getView().findViewById(R.id.doneEditWatchlistButton).setVisibility(View.INVISIBLE);
            }
            this.adapter.setEditing(bl);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
