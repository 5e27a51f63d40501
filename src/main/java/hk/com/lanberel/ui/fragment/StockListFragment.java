package hk.com.lanberel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import api.AppSession;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;
import kyc.BaseTradeFragment;

/**
 * The query page of a CN trade market: today's and past deals, today's and past entrusted orders,
 * cash movements and stock holdings, each opening CNTradeQueryDetailActivity for the market
 * (TradeQueryClickListener 0 to 5). The footer shows when the account was last updated and counts
 * down to the next portfolio reload (ReloadCountDownTimer, any kind above 3).
 */
public final class StockListFragment extends BaseTradeFragment implements ResponseCallback {

    /** The market the queries are for, e.g. "SHA", "HKEX", "US" or "OTHER". */
    public String market = "";
    public TextView footerTextView;
    public CountDownTimer refreshTimer;

    /** Row titles in the order of TradeQueryClickListener's index. */
    private static final int[] ROW_TITLES = {
            R.string.CN_trade_query_main_title1, R.string.CN_trade_query_main_title3,
            R.string.CN_trade_query_main_title2, R.string.CN_trade_query_main_title4,
            R.string.CN_trade_query_main_title5, R.string.CN_trade_query_main_title6 };

    public StockListFragment() {
    }

    /**
     * Create through this method so the page knows its market.
     */
    public static StockListFragment newInstance(String currentMarket) {
        StockListFragment fragment = new StockListFragment();
        Bundle args = new Bundle();
        args.putString("currentMarket", currentMarket);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);

        ScrollView scroll = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        for (int i = 0; i < ROW_TITLES.length; i++) {
            TextView row = new TextView(context);
            row.setText(ROW_TITLES[i]);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setClickable(true);
            row.setOnClickListener(new TradeQueryClickListener(this, i));
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        footerTextView = new TextView(context);
        footerTextView.setPadding(padding, padding / 2, padding, padding / 2);
        footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        page.addView(footerTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return page;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        market = args == null ? "" : args.getString("currentMarket", "");
    }

    /** While shown, portfolio replies come here and the account is asked for again. */
    @Override
    public void onResume() {
        super.onResume();
        AppSession.instance.setCallback(this);
        RequestSender.sendPortfolioEnquiry();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        AppSession.instance.setCallback(null);
    }

    /**
     * A portfolio reply: the footer shows its time and, when auto refresh is on, the countdown to
     * the next reload starts again.
     */
    @Override
    public void onResponse(XmlPacket request, XMLApiResponseMessage response, int msgnum) {
        if (!(response instanceof portfolio_response) || footerTextView == null || getActivity() == null) {
            return;
        }
        String lastUpdated = response.__lastUpdated == null ? "" : response.__lastUpdated;
        String text = StringUtil.join(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", lastUpdated);
        footerTextView.setText(text);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        int interval = AppSession.INSTANCE.getUserSetting().getPortfolioAutoRefreshTimeInterval();
        if (interval > 0) {
            refreshTimer = new ReloadCountDownTimer(this, interval + 100, text, 4).start();
        }
    }
}
