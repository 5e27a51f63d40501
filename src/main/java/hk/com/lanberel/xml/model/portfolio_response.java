/*
 * Models the portfolio reply and fills in what the server left out before display. validate makes
 * the three lists non-null and derives a missing market value from quantity and price. calculate
 * runs validate, then fills any missing totals from the positions and the cash.
 * toAccountSummaryListEntryArray runs calculate and turns the results into summary rows. Amounts
 * stay strings: they are parsed with decimal and written back with toPlainString.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import model.AccountSummaryItem;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to portfolio: the client's positions, cash per currency, limits and totals (in the
 * base currency).
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class portfolio_response extends XMLApiResponseMessage {

    @ElementList(entry = "product", required = false)
    public ArrayList<portfolio_response_product> product_pos;
    @ElementList(entry = "cash", required = false)
    public ArrayList<portfolio_response_cash> cash_pos;
    @ElementList(entry = "limit", required = false)
    public ArrayList<portfolio_response_limit> limits;
    public String client_acc_code;
    public String base_ccy;
    public String total_cash;
    public String total_avail_cash;
    public String total_mkt_value;
    public String total_margin_value;
    public String total_equity;
    public String avail_pp;
    public String avail_pp_e;
    public String avail_prev_pp;
    public String avail_loan;
    public String avail_limit_e;
    public String used_pp;
    public String pl;

    /** Lists are never null afterwards; a position without market value gets qty x price. */
    public void validate() {
        // With empty lists, the loops here and in calculate need no null checks.
        if (product_pos == null) product_pos = new ArrayList<>();
        if (cash_pos == null) cash_pos = new ArrayList<>();
        if (limits == null) limits = new ArrayList<>();
        for (portfolio_response_product product : product_pos) {
            // Only an absent or empty mv is filled, so a given mv, even "0", is kept. Example: qty
            // "1,000" and price "2.5" give mv "2500.0".
            if ((product.mv == null || product.mv.length() == 0) && product.qty != null && product.price != null) {
                BigDecimal qty = decimal(product.qty);
                BigDecimal price = decimal(product.price);
                // An unparsable qty or price leaves mv unfilled.
                if (qty != null && price != null) {
                    product.mv = qty.multiply(price).toPlainString();
                }
            }
        }
    }

    /** Totals the server left out are summed from the positions and the cash. */
    public void calculate() {
        validate();
        // A total is computed only when empty, so totals sent by the server win. Positions whose
        // mv cannot be parsed are skipped.
        if (empty(total_mkt_value)) {
            BigDecimal sum = BigDecimal.ZERO;
            for (portfolio_response_product product : product_pos) {
                BigDecimal mv = decimal(product.mv);
                if (mv != null) sum = sum.add(mv);
            }
            total_mkt_value = sum.toPlainString();
        }
        if (empty(total_cash)) {
            BigDecimal sum = BigDecimal.ZERO;
            for (portfolio_response_cash cash : cash_pos) {
                BigDecimal amt = decimal(cash.amt);
                BigDecimal rate = decimal(cash.rate);
                // A cash line without a usable rate counts at face value. Example: 100 at rate 7.8
                // adds 780.0, and 50 with no rate adds 50.
                if (amt != null) sum = sum.add(rate == null ? amt : amt.multiply(rate));
            }
            total_cash = sum.toPlainString();
        }
        if (empty(total_equity)) {
            BigDecimal cash = decimal(total_cash);
            BigDecimal mv = decimal(total_mkt_value);
            // Equity is cash plus market value, with a missing side counting as zero. Both are
            // read after the steps above may have filled them.
            total_equity = (cash == null ? BigDecimal.ZERO : cash).add(mv == null ? BigDecimal.ZERO : mv).toPlainString();
        }
    }

    /** Rows of the account summary: currency, total cash (with the cash of each currency), purchasing power. */
    public ArrayList<AccountSummaryItem> toAccountSummaryListEntryArray(String baseCurrency) {
        // This fills the totals in place, so it changes this reply.
        calculate();
        ArrayList<AccountSummaryItem> rows = new ArrayList<>();
        // A given currency overrides the reply's base_ccy.
        String ccy = baseCurrency != null ? baseCurrency : base_ccy;
        rows.add(new AccountSummaryItem(ExtendedApplication.appContext.getString(R.string.accountsummary_currency), ccy));
        rows.add(new AccountSummaryItem(ExtendedApplication.appContext.getString(R.string.accountsummary_total_cash), total_cash, cash_pos));
        rows.add(new AccountSummaryItem(ExtendedApplication.appContext.getString(R.string.accountportfolio_avail_pp), avail_pp));
        return rows;
    }

    private static boolean empty(String text) {
        return text == null || text.length() == 0;
    }

    private static BigDecimal decimal(String text) {
        try {
            // Commas and outer spaces are removed first, so " 1,234.50" parses as 1234.50. Null
            // text throws inside the try and, like any unparsable text, gives null.
            return new BigDecimal(text.replace(",", "").trim());
        } catch (Throwable t) {
            return null;
        }
    }
}
