/*
 * Turns a tap on an order book price into an order ticket price. Mode 0 reads the ask at the
 * tapped row and opens a buy ticket; any other mode reads the bid and opens a sell ticket. A new
 * ticket is opened only when no shared order input fragment exists. In both cases the chosen price
 * is then pushed into the shared trade wrapper.
 */
package app.obvanor;

import android.view.View;

import api.AppSession;

import app.NumberFormatter;
import app.util.TradeHelper;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.fragment.OrderInputFragment;

import trade.callbacks.MarketCallbacks;
import trade.callbacks.TradeWrapper;

public final class PriceClickListener implements View.OnClickListener {
    public final int mode;
    public final QuoteDetailFragment owner;
    /**
     * Zero-based book level; index 0 holds the best price.
     */
    public final int row;

    public PriceClickListener(QuoteDetailFragment owner, int row, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final QuoteDetailFragment owner = this.owner;
                final Quote quote = owner.quote;
                final double price = quote.askPrices[row];
                // The default price text is the raw double as Java prints it, so 12.5 gives
                // "12.5".
                final String orderRef = "" + quote.askPrices[row];
                String orderPrice = orderRef;
                // Under this flag the tapped level's own price is ignored and the price is rebuilt
                // from the best ask.
                if (ExtendedApplication.isUpdateForced) {
                    double price2 = quote.askPrices[0];
                    // step up from the best ask by one spread per level
                    if ((AppSession.INSTANCE.isSpreadExchange(owner.quote.getExchangeCode()) || AppSession.INSTANCE.isSpreadMarket(quote.market)) && owner.spreadRate != "") {
                        // The loop runs row minus 1 times. Tapping row 3 at a best ask of 10.00,
                        // with a tick of 0.02 at those prices, steps twice to 10.04; rows 0 and 1
                        // keep the best ask.
                        for (int i = 1; i < row; i++) {
                            // A zero or negative price is left unchanged.
                            if (price2 > 0) {
                                price2 = TradeHelper.spreadTickSize(owner.spreadRate, price2) + price2;
                            }
                        }
                    }
                    orderPrice = NumberFormatter.formatThreeDecimals(price2);
                }

                // A ticket is opened only when none exists, so further taps only change the price
                // of the existing one.
                if (OrderInputFragment.getSharedInstance() == null) {
                    TradeWrapper.getWrapperInstance().openBuyOrder(owner, owner.quote.getExchangeCode(), owner.quote.getCode(), owner.orderInputLayoutId);
                }
                final TradeWrapper wrapper = TradeWrapper.getWrapperInstance();
                owner.quote.getExchangeCode();
                owner.quote.getCode();
                wrapper.setOrderPrice(orderPrice);
            } break;
            default: {
                final QuoteDetailFragment owner = this.owner;
                final Quote quote = owner.quote;
                final double price = quote.bidPrices[row];
                final String orderRef = "" + quote.bidPrices[row];
                String orderPrice = orderRef;
                if (ExtendedApplication.isUpdateForced) {
                    double price2 = quote.bidPrices[0];
                    // step down from the best bid by one spread per level
                    if ((AppSession.INSTANCE.isSpreadExchange(owner.quote.getExchangeCode()) || AppSession.INSTANCE.isSpreadMarket(quote.market)) && owner.spreadRate != "") {
                        // The same row minus 1 steps as on the ask side, but each one subtracts
                        // the tick found at the current price.
                        for (int i = 1; i < row; i++) {
                            if (price2 > 0) {
                                price2 -= TradeHelper.spreadTickSize(owner.spreadRate, price2);
                            }
                        }
                    }
                    orderPrice = NumberFormatter.formatThreeDecimals(price2);
                }
                if (OrderInputFragment.getSharedInstance() == null) {
                    TradeWrapper.getWrapperInstance().openSellOrder(owner, owner.quote.getExchangeCode(), owner.quote.getCode(), owner.orderInputLayoutId);
                }
                final TradeWrapper wrapper = TradeWrapper.getWrapperInstance();
                owner.quote.getExchangeCode();
                owner.quote.getCode();
                wrapper.setOrderPrice(orderPrice);
            } break;
        }
    }
}
