/*
 * Shows the account summary list built from a portfolio response, and refreshes it on resume and
 * on a countdown. resumeChildren registers this fragment as the AppSession callback, and
 * bindAdapter sends a portfolio enquiry with the refresh button dimmed. onResponse re-enables the
 * button, rebuilds the list in the base currency, updates the footer time and starts a
 * ScreenCountDownTimer whose finish clicks the refresh button. pauseChildren clears the callbacks
 * and cancels the timer. onActivityCreated must have found refreshButton before the first resume.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.AccountSummaryAdapter;
import app.alert.ViewClickListener;
import android.app.Activity;
import androidx.appcompat.widget.m0_2;
import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.QuoteListener;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;
import kyc.BaseTradeFragment;
import model.AccountSummaryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AccountSummaryFragment extends BaseTradeFragment implements ResponseCallback, QuoteListener
{
// keys of the quote map
private static final int MARKET_VALUE = 10000;
private static final int BID_VALUE    = 10001;
private static final int REFER_PRICE  = 1;
private static final int OPEN_PRICE   = 5;
private static final int CUR_BID      = 2;
private static final int CUR_ASK      = 3;
private static final int DAY_HIGH     = 6;
private static final int DAY_LOW      = 7;

/**
 * ScreenCountDownTimer clicks this in code when the countdown ends, so an automatic refresh runs
 * the same listener as a tap.
 */
public ImageButton refreshButton;
public TextView    lastUpdatedView;
/**
 * Footer text captured when a countdown starts. Each tick rebuilds the footer from this base plus
 * a suffix instead of appending to the current text, so suffixes do not pile up.
 */
public String      lastUpdatedText;

/**
 * Currency the summary list is converted into. It stays "HKD" if reading the session's base
 * currency throws in onActivityCreated.
 */
public String      baseCurrency = "HKD";
public portfolio_response portfolioResponse = null;
public AccountSummaryAdapter summaryAdapter = null;

// For count down
public CountDownTimer refreshTimer;

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
    return inflater.inflate(R.layout.view_account_summary, container, false);
}

@Override
public void onStart()
{
    super.onStart();

    getArguments();
}

@Override
public void onActivityCreated(Bundle savedInstanceState)
{
    super.onActivityCreated(savedInstanceState);

    try
    {
        baseCurrency = AppSession.instance.getBaseCCY();
        portfolioResponse = null;
        if (((ExtendedActivity)getActivity()).getMenuBarFragment()!=null){
            ((ExtendedActivity)getActivity()).getMenuBarFragment().setVisible(false);
        }
    }
    catch(Throwable e)
    {
    }

    // onRequestFailed, bindAdapter and the timer all use refreshButton, so it must be found before
    // any of them runs.
    this.refreshButton = getView().findViewById(R.id.refreshImageButton);
    // Footer time view that the countdown writes its reloading text into.
    this.lastUpdatedView = ((ExtendedActivity) getActivity()).getFooterBarFragment().getRightFooterBarTimeTextView();
    this.refreshButton.setOnClickListener(new ViewClickListener(this, 9));

    try
    {
        final ListView listView = (ListView)getActivity().findViewById(R.id.accountSummaryListView);
        listView.setOnItemClickListener(new m0_2(this, 5));
    }
    catch(Throwable e)
    {
    }
}

@Override
public void onRequestFailed()
{
    this.refreshButton.setEnabled(true);
    this.refreshButton.setAlpha(1f);
}

@Override
public void onResponse(XmlPacket xpacket, XMLApiResponseMessage xresponse, int responseCallbackData)
{
    // Only portfolio responses are handled; anything else, or null, leaves the list, footer and
    // timer as they are.
    if(xresponse == null || !(xresponse instanceof portfolio_response)) return;

    onRequestFailed();

    getActivity();

    // buildSummaryList reads this and returns early while it is null.
    portfolioResponse = (portfolio_response)xresponse;

    buildSummaryList();

    // Without a last-updated value neither the footer nor the countdown is touched, so no auto
    // refresh is scheduled.
    if (xresponse.getLastUpdated() != null) {
        ((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated(xresponse.getLastUpdated());
        if(refreshTimer != null) refreshTimer.cancel();
        // Read after setLastUpdated so the countdown suffix is appended to the new time.
        lastUpdatedText = this.lastUpdatedView.getText().toString();
        try {
            // An interval of zero or less disables auto refresh. The interval is passed as
            // milliseconds plus 100: for 30000 the timer runs 30100 ms, so the first tick, which
            // arrives just after start, still shows 30 rather than 29.
            if (AppSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
                refreshTimer = new ScreenCountDownTimer(this, AppSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, 0).start();
            }

        }catch (Throwable e){
            e.printStackTrace();
        }

    }
}

// the quote values are read but not used here
@Override
public void onQuoteUpdate(HashMap hm)
{
    ListView listView = (ListView)getActivity().findViewById(R.id.accountSummaryListView);
    new AccountSummaryAdapter();
    Map fieldMap = AppConstants.fieldMap;
    String market          = (String) hm.get(MARKET_VALUE);
    String bid             = (String) hm.get(BID_VALUE);
    String curBid          = (String) hm.get(CUR_BID);
    String field10003      = (String) hm.get(10003);
    String referPrice      = (String) hm.get(REFER_PRICE);
    String curAsk          = (String) hm.get(CUR_ASK);
    String field4          = (String) hm.get(4);
    String dayLow          = (String) hm.get(DAY_LOW);
    String openPrice       = (String) hm.get(OPEN_PRICE);
    String dayHigh         = (String) hm.get(DAY_HIGH);
}

@Override
public void initViews()
{
    TextView headerTextView = (TextView) getView().findViewById(R.id.headerTextView);
    ThemeHelper.applyColorBackground(headerTextView, false, false, -1);
}

@Override
public void resumeChildren()
{
    if(ExtendedApplication.instance.debugMode)
    {
    }

    // Registered before bindAdapter sends the enquiry, so this fragment is the session callback
    // when the portfolio response comes back.
    AppSession.instance.setCallback(this);
    AppSession.instance.setUIContext((ExtendedActivity)getActivity());
    AppConstants.getInstance().setCallback(null);
    AlternatePriceClient.instance.setCallback(null);
    bindAdapter();
}

@Override
public void pauseChildren()
{
    AppSession.instance.setCallback(null);
    AppSession.instance.setUIContext(null);
    AppConstants.getInstance().setCallback(null);
    AlternatePriceClient.instance.setCallback(null);
    // Cancelled so a finished countdown cannot click refresh while the fragment is paused.
    if(refreshTimer != null) refreshTimer.cancel();
}

public final void bindAdapter()
{
    // Refresh stays disabled until a portfolio response calls onRequestFailed.
    refreshButton.setEnabled(false);
    refreshButton.setAlpha(0.5f);
    ListView listView = null;
    final Activity activity = getActivity();

    try
    {
        listView = (ListView)activity.findViewById(R.id.accountSummaryListView);
    }
    catch(Throwable e)
    {
    }

    // On a later resume this shows the list from the last response at once while the new enquiry
    // is in flight. On the first resume there is no adapter yet.
    if(summaryAdapter != null && listView != null)
    {
        listView.setAdapter(summaryAdapter);
        summaryAdapter.notifyDataSetChanged();
    }

    RequestSender.sendPortfolioEnquiry();
}

public final void buildSummaryList()
{
    try
    {
        if(portfolioResponse == null) return;

        ListView listView = (ListView)getActivity().findViewById(R.id.accountSummaryListView);
        // A new adapter is built per response; the field keeps it for bindAdapter to reattach. Any
        // failure in this block leaves the previous adapter on screen.
        final AccountSummaryAdapter summaryAdapter = new AccountSummaryAdapter();
        ArrayList<AccountSummaryItem> list = portfolioResponse.toAccountSummaryListEntryArray(baseCurrency);
        summaryAdapter.items.addAll(list);
        summaryAdapter.items.size();
        this.summaryAdapter = summaryAdapter;
        listView.setAdapter(summaryAdapter);
        summaryAdapter.notifyDataSetChanged();
    }
    catch(Throwable e)
    {
    }
}
}
