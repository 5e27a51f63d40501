package app.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_cash;

/**
 * The views of one cash row of the account summary, and the cash balance it shows.
 */
public final class AccountCashHolder {
    public TextView titleView;
    public TextView valueView;
    public portfolio_response_cash cash;
}
