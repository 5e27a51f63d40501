package model;

import java.util.ArrayList;

import hk.com.lanberel.xml.model.portfolio_response_cash;

/**
 * One row of the account summary: a title, its formatted value, and for the cash rows the
 * per-currency cash entries shown when the row is expanded (null when the row has none).
 */
public final class AccountSummaryItem {
    public String title;
    public String value;
    public ArrayList<portfolio_response_cash> extra;

    public AccountSummaryItem(String title, String value) {
        this(title, value, null);
    }

    public AccountSummaryItem(String title, String value, ArrayList<portfolio_response_cash> extra) {
        this.title = title;
        this.value = value;
        this.extra = extra;
    }
}
