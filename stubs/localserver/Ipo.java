// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A new issue open for application: the quantities one may apply for with the amount each costs
 * (at the top of the offer price range, brokerage and levies included), the loan ratios of margin
 * financing and the charges. Applications are taken from startTime to closeTime.
 */
public final class Ipo {

    public final long id;
    public final String exchange;
    public final String code;
    public final String nameEn;
    public final String nameTc;
    public final String nameSc;
    public final String ccy;
    public final double offerPrice;
    public final int lot;
    /** yyyy-MM-dd HH:mm:ss */
    public String startTime;
    public String closeTime;
    public String marginCloseTime;
    /** Handling charge of an application, and the loan charge a financed one pays on top. */
    public double charge = 50;
    public double loanCharge = 100;
    /** Yearly interest rate (%) of the loan, charged for interestDays. */
    public double interestRate = 3.5;
    public int interestDays = 7;
    /** Loan ratios offered, in percent ("0" = no loan). */
    public final List<String> loanRatios = new ArrayList<>();
    /** Quantity to amount. */
    public final Map<Long, Double> quantities = new LinkedHashMap<>();

    public Ipo(long id, String exchange, String code, String nameEn, String nameTc, String nameSc, String ccy,
               double offerPrice, int lot) {
        this.id = id;
        this.exchange = exchange;
        this.code = code;
        this.nameEn = nameEn;
        this.nameTc = nameTc;
        this.nameSc = nameSc;
        this.ccy = ccy;
        this.offerPrice = offerPrice;
        this.lot = lot;
    }

    /** The amount of a quantity: the price with 1% brokerage and the levies (0.0077%). */
    public static double amountOf(double offerPrice, long qty) {
        return Market.round(Math.round(offerPrice * qty * 1.010077 * 100.0) / 100.0);
    }

    /** An application of a client. Status "P" pending, "C" cancelled, "A" allotted. */
    public static final class Application {
        public final long id;
        public final Ipo ipo;
        public final String client;
        public final long qty;
        public final double amount;
        public final double loanRatio;
        public final double loanAmount;
        public final double charge;
        public final double interest;
        public String status = "P";
        public long allotQty;
        /** Of the allotted shares, those sold on the grey market before the listing. */
        public long soldQty;
        public final String createTime;

        public Application(long id, Ipo ipo, String client, long qty, double amount, double loanRatio, double loanAmount,
                           double charge, double interest, String createTime) {
            this.id = id;
            this.ipo = ipo;
            this.client = client;
            this.qty = qty;
            this.amount = amount;
            this.loanRatio = loanRatio;
            this.loanAmount = loanAmount;
            this.charge = charge;
            this.interest = interest;
            this.createTime = createTime;
        }

        /** What the client pays now: the part not financed, the charge and the interest. */
        public double cashNeeded() {
            return Market.round(amount - loanAmount + charge + interest);
        }
    }
}
