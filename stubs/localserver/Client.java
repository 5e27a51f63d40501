// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A login of the trading server and, for a client, its account: credentials and second factor,
 * contact details, price entitlements, cash by currency, positions, bank accounts, cash movements,
 * IPO applications and price alerts. A user login (a dealer) has no account of its own and acts
 * for the clients it manages. Fields are public so tests can set a case up
 * (LocalServer.broker().client("C001").forceChangePwd = true); the Broker's lock guards them while
 * the server runs.
 */
public final class Client {

    public final String code;
    public String nameEn;
    public String nameTc;
    public String nameSc;
    /** "C" cash account, "M" margin account. */
    public String accountType = "C";
    /** A user (dealer) login that manages other accounts. */
    public boolean isUser;
    public final List<String> managed = new ArrayList<>();

    // ---------------------------------------------------------------- credentials
    public String password;
    /** "" none, "SMS", "EMAIL", "2NDPWD" or "TOKEN": the second factor asked for at login. */
    public String secondAuth = "";
    /** The second password; null until the client sets one. */
    public String secondPassword;
    public String secondPwdHints = "";
    /** The second password may be changed by the client. */
    public boolean secondPwdUpdate = true;
    /** The software token's secret (its code is HMAC-SHA1 over the UTF-8 bytes). */
    public String tokenSecret;
    public String tokenSerial;
    /** The key the app's quick (fingerprint) login sends, RSA-encrypted; null when none is set. */
    public String quickLoginKey;
    public boolean forceChangePwd;
    public boolean alertChangePwd;
    /** When the client last logged out with client_logout (yyyy-MM-dd HH:mm:ss); null when never. */
    public volatile String lastLogout;
    /**
     * A client who must move to the software token: the app shows the days left of the window
     * from swtokenActivationDate to swtokenExpiryDate (yyyy-MM-dd) and refuses after it.
     */
    public boolean swtokenActivate;
    public String swtokenActivationDate;
    public String swtokenExpiryDate;
    public String mobile = "";
    public String email = "";
    public String idCode = "";

    // ---------------------------------------------------------------- entitlements and settings
    /** Price entitlement per exchange: exchange to "mode|depth|expiry" (mode R, S, D, N or H). */
    public final Map<String, String> entitlements = new LinkedHashMap<>();
    /** Settings of this login that differ from the server's (user_setting rows). */
    public final Map<String, String> settings = new LinkedHashMap<>();
    public String bcanEnable = "N";
    public boolean pushRegistered;
    public boolean cmeAgreement4a;
    public boolean cmeAgreement7;
    /** Quotes the client may take from the quote meter, and how many it took. */
    public int quoteQuota = 500;
    public int quotesUsed;
    /** Orders above this amount (in the base currency) need the broker's approval: the client is warned first. */
    public double approvalLimit = 1_000_000;

    // ---------------------------------------------------------------- account
    public String baseCcy = "HKD";
    public final Map<String, Double> cash = new LinkedHashMap<>();
    /** By product key "EXCH:CODE". */
    public final Map<String, Position> positions = new LinkedHashMap<>();
    public final List<BankAccount> bankAccounts = new ArrayList<>();
    public final List<CashMovement> cashMovements = new ArrayList<>();
    public final List<StockMovement> stockMovements = new ArrayList<>();
    public final List<PriceAlert> alerts = new ArrayList<>();

    public Client(String code, String password) {
        this.code = code;
        this.password = password;
    }

    public String name(int language) {
        return language == 2 ? nameTc : language == 3 ? nameSc : nameEn;
    }

    public double cash(String ccy) {
        Double amount = cash.get(ccy);
        return amount == null ? 0 : amount;
    }

    public void addCash(String ccy, double amount) {
        cash.put(ccy, Market.round(cash(ccy) + amount));
    }

    public long qty(String productKey) {
        Position p = positions.get(productKey);
        return p == null ? 0 : p.qty;
    }

    /** Holding of one product: quantity and average cost. */
    public static final class Position {
        public final String productKey;
        public long qty;
        public double avgCost;

        public Position(String productKey, long qty, double avgCost) {
            this.productKey = productKey;
            this.qty = qty;
            this.avgCost = avgCost;
        }
    }

    /** An account of the client's at a bank, where withdrawals are paid. */
    public static final class BankAccount {
        public final String bankCode;
        public final String account;
        public final String bankName;
        public final String ccy;

        public BankAccount(String bankCode, String account, String bankName, String ccy) {
            this.bankCode = bankCode;
            this.account = account;
            this.bankName = bankName;
            this.ccy = ccy;
        }
    }

    /**
     * A deposit or withdrawal: status "N" processing, "Y" done, "R" rejected. A pending withdrawal
     * holds its amount; a deposit adds to the cash only when done. eDDA deposits are direct debits
     * from a bank account.
     */
    public static final class CashMovement {
        public final long id;
        /** "Deposit" or "Withdraw". */
        public final String tranType;
        public final String ccy;
        public final double amount;
        public String status = "N";
        public final String createTime;
        public final String remark;
        public final String bankCode;
        public final String bankAccount;
        public boolean edda;
        /** The receipt uploaded with a deposit, "" for none. */
        public String receiptFileId = "";

        public CashMovement(long id, String tranType, String ccy, double amount, String createTime, String remark,
                            String bankCode, String bankAccount) {
            this.id = id;
            this.tranType = tranType;
            this.ccy = ccy;
            this.amount = amount;
            this.createTime = createTime;
            this.remark = remark;
            this.bankCode = bankCode;
            this.bankAccount = bankAccount;
        }

        public boolean isWithdrawal() {
            return "Withdraw".equals(tranType);
        }
    }

    /** Shares moved into ("Deposit") or out of ("Withdraw") the account from another broker. */
    public static final class StockMovement {
        public final long id;
        public final String tranType;
        public final String productKey;
        public final long qty;
        public final String status;
        public final String createTime;

        public StockMovement(long id, String tranType, String productKey, long qty, String status, String createTime) {
            this.id = id;
            this.tranType = tranType;
            this.productKey = productKey;
            this.qty = qty;
            this.status = status;
            this.createTime = createTime;
        }
    }

    /** A price alert of a product at a price; the type is the one the app sent. */
    public static final class PriceAlert {
        public final long id;
        public final String productKey;
        public final String alertType;
        public final double price;
        /** "U": the alert is due when the price rises to it; "D" when it falls to it. */
        public String direction = "U";
        public boolean triggered;
        public String triggeredTime;

        public PriceAlert(long id, String productKey, String alertType, double price) {
            this.id = id;
            this.productKey = productKey;
            this.alertType = alertType;
            this.price = price;
        }
    }
}
