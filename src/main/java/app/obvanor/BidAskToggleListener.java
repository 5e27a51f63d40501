/*
 * Handles clicks on a quote detail screen's order book, with the action fixed by the mode given at
 * construction. Mode 0 switches the bid/ask board between five and ten price levels per side. It
 * does this by showing or hiding rows 6 to 10, resizing the board and its expand area, and
 * changing the expand control's label. Any other mode opens a stock chart for the owner's quote
 * when the user's settings allow charts on its exchange. The board's current state is read back
 * from the views on every click, so the listener keeps only the owner and the mode.
 */
package app.obvanor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.AppSession;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;

public final class BidAskToggleListener implements View.OnClickListener {

    public BidAskToggleListener(QuoteDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 toggles the book depth; every other value, not only 1, falls to the chart branch.
        switch (mode) {
            case 0:
                final QuoteDetailFragment owner = this.owner;
                final int listItemHeight = owner.getListItemHeight();
                // All eleven views are looked up from the root view on each click, so each must
                // exist in the window's layout; a missing one is null and the first call on it
                // throws.
                final TextView bidPrice6TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price6_textview);
                final TextView bidPrice7TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price7_textview);
                final TextView bidPrice8TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price8_textview);
                final TextView bidPrice9TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price9_textview);
                final TextView bidPrice10TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price10_textview);
                final TextView askPrice6TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price6_textview);
                final TextView askPrice7TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price7_textview);
                final TextView askPrice8TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price8_textview);
                final TextView askPrice9TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price9_textview);
                final TextView askPrice10TextView = (TextView) owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price10_textview);
                final TextView bidAskExpandLayoutTextView = (TextView) owner.bidAskExpandLayout2.getRootView().findViewById(R.id.bid_ask_expand_layout_textview);

                // Bid row 6 alone stands for the whole board's state; the other nine rows stay in
                // step with it because they are always switched together here.
                if (bidPrice6TextView.getVisibility() == View.VISIBLE) {
                    bidPrice6TextView.setVisibility(View.GONE);
                    bidPrice7TextView.setVisibility(View.GONE);
                    bidPrice8TextView.setVisibility(View.GONE);
                    bidPrice9TextView.setVisibility(View.GONE);
                    bidPrice10TextView.setVisibility(View.GONE);
                    askPrice6TextView.setVisibility(View.GONE);
                    askPrice7TextView.setVisibility(View.GONE);
                    askPrice8TextView.setVisibility(View.GONE);
                    askPrice9TextView.setVisibility(View.GONE);
                    askPrice10TextView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = owner.bidAskBoard2.getLayoutParams();
                    // Collapsed height is six list-item heights; with a 40-pixel item the board
                    // becomes 240 pixels, against 440 when expanded.
                    params.height = listItemHeight * 6;
                    owner.bidAskBoard2.setLayoutParams(params);
                    // The expand area gets layout weight 10 when collapsed and 20 when expanded.
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10);
                    owner.bidAskExpandLayout2.setLayoutParams(params2);
                    bidAskExpandLayoutTextView.setText(owner.getActivity().getString(R.string.bid_ask_boader_expand));
                } else {
                    bidPrice6TextView.setVisibility(View.VISIBLE);
                    bidPrice7TextView.setVisibility(View.VISIBLE);
                    bidPrice8TextView.setVisibility(View.VISIBLE);
                    bidPrice9TextView.setVisibility(View.VISIBLE);
                    bidPrice10TextView.setVisibility(View.VISIBLE);
                    askPrice6TextView.setVisibility(View.VISIBLE);
                    askPrice7TextView.setVisibility(View.VISIBLE);
                    askPrice8TextView.setVisibility(View.VISIBLE);
                    askPrice9TextView.setVisibility(View.VISIBLE);
                    askPrice10TextView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = owner.bidAskBoard2.getLayoutParams();
                    params.height = listItemHeight * 11;
                    owner.bidAskBoard2.setLayoutParams(params);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 20);
                    owner.bidAskExpandLayout2.setLayoutParams(params2);
                    bidAskExpandLayoutTextView.setText(owner.getActivity().getString(R.string.bid_ask_boader_resume));
                }
                break;
            default:
                StockQuoteFragment owner2 = this.owner;
                // Any failure in this branch, such as a missing quote or stock, is printed and
                // swallowed, so a chart click never propagates an error.
                try {
                    // The chart opens only if the settings support charts for the stock's exchange
                    // code; otherwise the click does nothing.
                    if (AppSession.INSTANCE.getUserSetting().shouldChartSupported(owner2.quote.getStock().getExchangeCode())) {
                        String code = owner2.quote.getCode();
                        code = owner2.quote.getCode();
                        if (code != null) {
                            // A null or empty code skips the chart; the code is trimmed only after
                            // this length check.
                            if (code.length() > 0) {
                                AppUtils.openStockChart(code.trim());
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Fragment whose quote and bid/ask board views each click reads and changes.
     */
    public final QuoteDetailFragment owner;

    /**
     * Selects the click action: 0 toggles book depth, anything else opens the chart.
     */
    public final int mode;
}
