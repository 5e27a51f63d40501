// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the broker knows: the market, the logins and their accounts, the order book, the new
 * issues and their applications, the one-time passwords sent, the price-server logins handed out,
 * uploaded receipts and the web data of the app (watchlists, push bindings). One lock (this
 * object) guards it all; the order book and the sessions take it too.
 *
 * Money: each currency has a rate to the base currency (HKD). Buying power is the cash of all
 * currencies in the base currency, less what open buy orders and pending withdrawals hold, plus
 * half the market value of the stock for a margin account. Every trade costs 0.1% of its amount,
 * at least HKD 20 (or its worth in the trade's currency).
 */
public final class Broker implements Market.Listener {

    public final Market market;
    public final OrderBook orderBook;
    final Map<String, Client> clients = new LinkedHashMap<>();
    final Map<String, Double> rates = new LinkedHashMap<>();
    final List<Ipo> ipos = new ArrayList<>();
    final List<Ipo.Application> applications = new ArrayList<>();
    /** The last one-time password sent to each login. */
    final Map<String, Otp> otps = new LinkedHashMap<>();
    /** New passwords sent by a password reset, by login. */
    final Map<String, String> sentPasswords = new LinkedHashMap<>();
    /** Price-server logins handed out at trading login, by price user. */
    final Map<String, PriceLogin> priceLogins = new LinkedHashMap<>();
    /** Upload tokens (upload_info_enq) to the client they were given to. */
    final Map<String, String> uploadTokens = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Watchlists the app saved, by price user (the JSON it sent). */
    final Map<String, String> watchlists = new LinkedHashMap<>();
    /** Push switches by device id: "enabled" and each mapping to "Y"/"N". */
    final Map<String, Map<String, String>> pushBindings = new LinkedHashMap<>();
    private long nextId = 3001;

    public Broker(Market market) {
        this.market = market;
        this.orderBook = new OrderBook(this);
        market.addListener(orderBook);
        market.addListener(this);
    }

    synchronized long nextId() {
        return nextId++;
    }

    public synchronized void add(Client client) {
        clients.put(client.code.toUpperCase(Locale.ENGLISH), client);
    }

    /** A login by its code (any case); null when there is none. */
    public synchronized Client client(String code) {
        return code == null ? null : clients.get(code.trim().toUpperCase(Locale.ENGLISH));
    }

    public synchronized List<Client> clients() {
        return new ArrayList<>(clients.values());
    }

    // ---------------------------------------------------------------- money

    public synchronized double rate(String ccy) {
        Double rate = rates.get(ccy);
        return rate == null ? 1.0 : rate;
    }

    /** The charge of a trade: 0.1% of the amount, at least HKD 20 worth. */
    public synchronized double charge(String ccy, double amount) {
        double minimum = 20.0 / rate(ccy);
        return Market.round(Math.max(Math.round(amount * 0.1) / 100.0, Math.round(minimum * 100) / 100.0));
    }

    /** What buying the amount costs in the base currency, the charge included. */
    public synchronized double costInBase(String ccy, double amount) {
        return (amount + charge(ccy, amount)) * rate(ccy);
    }

    public synchronized double cashInBase(Client c) {
        double total = 0;
        for (Map.Entry<String, Double> e : c.cash.entrySet()) {
            total += e.getValue() * rate(e.getKey());
        }
        return total;
    }

    public synchronized double marketValueInBase(Client c) {
        double total = 0;
        for (Client.Position p : c.positions.values()) {
            Product product = market.get(p.productKey);
            if (product != null) {
                total += p.qty * product.nominal * rate(product.ccy);
            }
        }
        return total;
    }

    /** Buying power held by open buy orders, in the base currency. */
    public synchronized double heldByOrders(Client c) {
        double held = 0;
        for (Order o : orderBook.openOrders(c.code)) {
            if (o.isBuy()) {
                double price = o.price > 0 ? o.price : o.product.ask();
                held += costInBase(o.product.ccy, price * (o.qty - o.execQty));
            }
        }
        return held;
    }

    public synchronized double pendingWithdrawals(Client c, String ccy) {
        double held = 0;
        for (Client.CashMovement m : c.cashMovements) {
            if (m.isWithdrawal() && "N".equals(m.status) && (ccy == null || ccy.equals(m.ccy))) {
                held += ccy == null ? m.amount * rate(m.ccy) : m.amount;
            }
        }
        return held;
    }

    public synchronized double buyingPower(Client c) {
        double power = cashInBase(c) - heldByOrders(c) - pendingWithdrawals(c, null);
        if ("M".equals(c.accountType)) {
            power += marketValueInBase(c) * 0.5;
        }
        return Market.round(power);
    }

    /**
     * Shares of the product the client may still sell: the holding and what is left of its
     * allotment in a new issue (sold on the grey market before the listing), less open sell orders.
     */
    public synchronized long availableQty(Client c, Product product) {
        long qty = c.qty(product.key());
        for (Ipo.Application a : allotments(c, product)) {
            qty += a.allotQty - a.soldQty;
        }
        for (Order o : orderBook.openOrders(c.code)) {
            if (!o.isBuy() && o.product == product) {
                qty -= o.qty - o.execQty;
            }
        }
        return Math.max(0, qty);
    }

    /**
     * What may be withdrawn in a currency: the cash of the currency less pending withdrawals, and
     * no more than the buying power allows.
     */
    public synchronized double withdrawable(Client c, String ccy) {
        double own = c.cash(ccy) - pendingWithdrawals(c, ccy);
        double byPower = (cashInBase(c) - heldByOrders(c) - pendingWithdrawals(c, null)) / rate(ccy);
        return Math.max(0, Market.round(Math.floor(Math.min(own, byPower) * 100) / 100.0));
    }

    // ---------------------------------------------------------------- cash in and out

    public synchronized Client.CashMovement withdraw(Client c, String ccy, String amountText, String bankCode,
                                                     String bankAccount, String remark) {
        double amount = OrderBook.number(amountText);
        if (amount <= 0) {
            throw new Refusal("Please input the amount");
        }
        if (ccy == null || ccy.isEmpty() || !rates.containsKey(ccy)) {
            throw new Refusal("Please choose a currency");
        }
        double max = withdrawable(c, ccy);
        if (amount > max + 1e-9) {
            throw new Refusal("The amount is more than the " + ccy + " " + Market.money(max) + " that may be withdrawn");
        }
        Client.CashMovement m = new Client.CashMovement(nextId(), "Withdraw", ccy, Market.round(amount), Times.now(),
                remark == null ? "" : remark, bankCode == null ? "" : bankCode, bankAccount == null ? "" : bankAccount);
        c.cashMovements.add(m);
        return m;
    }

    /** A deposit notice; bankAccId is "bank code:ccy:account" of the broker's account paid into. */
    public synchronized Client.CashMovement deposit(Client c, String ccy, String amountText, String bankAccId,
                                                    String remark, String fileId) {
        double amount = OrderBook.number(amountText);
        if (amount <= 0) {
            throw new Refusal("Please input the amount");
        }
        if (ccy == null || ccy.isEmpty() || !rates.containsKey(ccy)) {
            throw new Refusal("Please choose a currency");
        }
        if (fileId != null && !fileId.isEmpty()) {
            Upload upload = uploads.get(fileId);
            if (upload == null || !upload.client.equals(c.code)) {
                throw new Refusal("The receipt was not received; please upload it again");
            }
        }
        String[] bank = bankAccId == null ? new String[0] : bankAccId.split(":");
        Client.CashMovement m = new Client.CashMovement(nextId(), "Deposit", ccy, Market.round(amount), Times.now(),
                remark == null ? "" : remark, bank.length > 0 ? bank[0] : "", bank.length > 2 ? bank[2] : "");
        m.receiptFileId = fileId == null ? "" : fileId;
        c.cashMovements.add(m);
        return m;
    }

    /**
     * The back office's decision on a deposit or withdrawal: done ("Y") moves the cash, rejected
     * ("R") releases a withdrawal's hold.
     */
    public synchronized boolean settleCash(long id, boolean approve) {
        for (Client c : clients.values()) {
            for (Client.CashMovement m : c.cashMovements) {
                if (m.id == id && "N".equals(m.status)) {
                    m.status = approve ? "Y" : "R";
                    if (approve) {
                        c.addCash(m.ccy, m.isWithdrawal() ? -m.amount : m.amount);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- new issues

    public synchronized Ipo ipo(String id, String exchange, String code) {
        for (Ipo ipo : ipos) {
            if (id != null && !id.isEmpty() ? Long.toString(ipo.id).equals(id.trim())
                    : ipo.code.equals(Market.canonical(ipo.exchange, code)) && (exchange == null || exchange.isEmpty() || ipo.exchange.equals(exchange))) {
                return ipo;
            }
        }
        return null;
    }

    public synchronized List<Ipo> openIpos() {
        List<Ipo> open = new ArrayList<>();
        String now = Times.now();
        for (Ipo ipo : ipos) {
            if (ipo.startTime.compareTo(now) <= 0 && ipo.closeTime.compareTo(now) >= 0) {
                open.add(ipo);
            }
        }
        return open;
    }

    public synchronized List<Ipo.Application> applicationsOf(String client) {
        List<Ipo.Application> list = new ArrayList<>();
        for (Ipo.Application a : applications) {
            if (a.client.equals(client)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The client's allotted applications for the new issue of the product. */
    synchronized List<Ipo.Application> allotments(Client c, Product product) {
        List<Ipo.Application> list = new ArrayList<>();
        for (Ipo.Application a : applicationsOf(c.code)) {
            if ("A".equals(a.status) && a.ipo.exchange.equals(product.exchange) && a.ipo.code.equals(product.code)) {
                list.add(a);
            }
        }
        return list;
    }

    /** ipo_add: one application per issue; its cash is taken at once. */
    public synchronized Ipo.Application applyIpo(Client c, String id, String exchange, String code, String qtyText,
                                                 String loanRatioText) {
        Ipo ipo = ipo(id, exchange, code);
        if (ipo == null) {
            throw new Refusal("Unknown new issue " + (code == null ? id : code));
        }
        String now = Times.now();
        if (ipo.startTime.compareTo(now) > 0 || ipo.closeTime.compareTo(now) < 0) {
            throw new Refusal("Applications for " + ipo.code + " are closed");
        }
        for (Ipo.Application a : applicationsOf(c.code)) {
            if (a.ipo == ipo && "P".equals(a.status)) {
                throw new Refusal("You have already applied for " + ipo.code);
            }
        }
        long qty;
        try {
            qty = Long.parseLong(qtyText == null ? "" : qtyText.replace(",", "").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("Please choose a quantity");
        }
        Double amount = ipo.quantities.get(qty);
        if (amount == null) {
            throw new Refusal("Please choose one of the quantities offered");
        }
        double ratio = OrderBook.number(loanRatioText);
        if (ratio < 0 || ratio > 0 && !ipo.loanRatios.contains(Market.fmt(ratio))) {
            throw new Refusal("Please choose one of the loan ratios offered");
        }
        if (ratio > 0 && ipo.marginCloseTime != null && ipo.marginCloseTime.compareTo(now) < 0) {
            throw new Refusal("Financed applications for " + ipo.code + " are closed");
        }
        double loan = Market.round(Math.floor(amount * ratio) / 100.0);
        double charge = ratio > 0 ? ipo.charge + ipo.loanCharge : ipo.charge;
        double interest = Market.round(Math.round(loan * ipo.interestRate / 100.0 * ipo.interestDays / 365.0 * 100) / 100.0);
        Ipo.Application a = new Ipo.Application(nextId(), ipo, c.code, qty, amount, ratio, loan, charge, interest, now);
        double need = a.cashNeeded() * rate(ipo.ccy);
        if (need > buyingPower(c) + 1e-6) {
            throw new Refusal("Insufficient funds: the application needs " + ipo.ccy + " " + Market.money(a.cashNeeded()));
        }
        c.addCash(ipo.ccy, -a.cashNeeded());
        applications.add(a);
        return a;
    }

    /** ipo_cancel: the pending application of the issue is cancelled and its cash returned. */
    public synchronized Ipo.Application cancelIpo(Client c, String exchange, String code, String id) {
        for (Ipo.Application a : applicationsOf(c.code)) {
            boolean same = id != null && !id.isEmpty() ? Long.toString(a.id).equals(id.trim()) || Long.toString(a.ipo.id).equals(id.trim())
                    : a.ipo.code.equals(Market.canonical(a.ipo.exchange, code));
            if (same && "P".equals(a.status)) {
                if (a.ipo.closeTime.compareTo(Times.now()) < 0) {
                    throw new Refusal("Applications for " + a.ipo.code + " are closed and can't be cancelled");
                }
                a.status = "C";
                c.addCash(a.ipo.ccy, a.cashNeeded());
                return a;
            }
        }
        throw new Refusal("No application for " + code + " to cancel");
    }

    // ---------------------------------------------------------------- price alerts

    public synchronized Client.PriceAlert addAlert(Client c, String exchange, String code, String type, String priceText) {
        Product product = market.get(exchange, code);
        if (product == null) {
            throw new Refusal("Unknown product " + code);
        }
        double price = OrderBook.number(priceText);
        if (price <= 0) {
            throw new Refusal("Please input the alert price");
        }
        String direction = price >= product.nominal ? "U" : "D";
        Client.PriceAlert alert = new Client.PriceAlert(nextId(), product.key(), type == null || type.isEmpty() ? direction : type, price);
        alert.direction = direction;
        c.alerts.add(alert);
        return alert;
    }

    @Override
    public void quoteChanged(Product product) {
        synchronized (this) {
            for (Client c : clients.values()) {
                for (Client.PriceAlert a : c.alerts) {
                    if (!a.triggered && a.productKey.equals(product.key())
                            && ("U".equals(a.direction) ? product.nominal >= a.price : product.nominal <= a.price)) {
                        a.triggered = true;
                        a.triggeredTime = Times.now();
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- one-time passwords

    /** A one-time password sent by SMS or e-mail, with the random code the app hashes it with. */
    public static final class Otp {
        public final String code;
        public final String randomCode;
        public final String channel;
        public final String purpose;
        public final long sentAt;

        Otp(String code, String randomCode, String channel, String purpose, long sentAt) {
            this.code = code;
            this.randomCode = randomCode;
            this.channel = channel;
            this.purpose = purpose;
            this.sentAt = sentAt;
        }
    }

    /** Sends (keeps) a new one-time password for the login; the last one sent is the valid one. */
    public synchronized Otp sendOtp(Client c, String channel, String purpose) {
        Otp otp = new Otp(Crypto.digits(6), Crypto.code(6), channel, purpose, LocalServer.now());
        otps.put(c.code, otp);
        return otp;
    }

    /**
     * Checks a token against the login's last one-time password (valid for five minutes, once): the
     * hex SHA-256 of "randomCode:code", or the code itself.
     */
    public synchronized boolean checkOtp(Client c, String token) {
        Otp otp = otps.get(c.code);
        if (otp == null || token == null || LocalServer.now() - otp.sentAt > 5 * 60000L) {
            return false;
        }
        boolean right = token.equalsIgnoreCase(Crypto.otpToken(otp.randomCode, otp.code)) || token.equals(otp.code);
        if (right) {
            otps.remove(c.code);
        }
        return right;
    }

    public synchronized String lastOtp(String client) {
        Client c = client(client);
        Otp otp = c == null ? null : otps.get(c.code);
        return otp == null ? null : otp.code;
    }

    /**
     * The software token's code is right (one 30-second step either side) by the server's clock or
     * by the clock the app's authenticator reads (they differ under Robolectric).
     */
    public synchronized boolean checkToken(Client c, String code) {
        if (c.tokenSecret == null) {
            return false;
        }
        byte[] key = c.tokenSecret.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return Crypto.totpMatches(key, code, LocalServer.now()) || Crypto.totpMatches(key, code, LocalServer.appClock());
    }

    // ---------------------------------------------------------------- price logins

    /** The price server login a trading login gets: user, password, and the session it opens. */
    public static final class PriceLogin {
        public final String user;
        public final String password;
        public final String client;
        /** The web API's key of this login (the user setting's LanberelFDServiceV2Token). */
        public final String fdToken = Crypto.hexToken(12);
        /** Token and session of the price server's CMLO reply, set when the price login succeeds. */
        public String token;
        public String session;

        PriceLogin(String user, String password, String client) {
            this.user = user;
            this.password = password;
            this.client = client;
        }
    }

    public synchronized PriceLogin issuePriceLogin(Client c) {
        PriceLogin login = new PriceLogin(c.code, Crypto.code(10), c.code);
        priceLogins.put(login.user, login);
        return login;
    }

    public synchronized PriceLogin priceLogin(String user) {
        return user == null ? null : priceLogins.get(user);
    }

    // ---------------------------------------------------------------- uploads

    /** A receipt the app uploaded with a deposit. */
    public static final class Upload {
        public final String fileId;
        public final String hostId;
        public final String client;
        public final String generateSeq;
        public final String fileName;
        public final String contentType;
        public final byte[] content;
        public final Map<String, String> fields;

        Upload(String fileId, String hostId, String client, String generateSeq, String fileName, String contentType,
               byte[] content, Map<String, String> fields) {
            this.fileId = fileId;
            this.hostId = hostId;
            this.client = client;
            this.generateSeq = generateSeq;
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
            this.fields = fields;
        }
    }

    public synchronized String uploadToken(Client c) {
        String token = Crypto.hexToken(16);
        uploadTokens.put(token, c.code);
        return token;
    }

    /** Keeps an uploaded file sent with a token the server gave; null when the token is unknown. */
    public synchronized Upload storeUpload(String token, String generateSeq, String fileName, String contentType,
                                           byte[] content, Map<String, String> fields) {
        String client = token == null ? null : uploadTokens.get(token);
        if (client == null) {
            return null;
        }
        Upload upload = new Upload("F" + nextId(), "H1", client, generateSeq == null ? "" : generateSeq, fileName,
                contentType, content, fields);
        uploads.put(upload.fileId, upload);
        return upload;
    }

    /** Keeps a receipt photo that came inside a cash_in request (hex) rather than by the upload service. */
    public synchronized Upload storeReceipt(Client c, byte[] content) {
        Upload upload = new Upload("F" + nextId(), "H1", c.code, "", "receipt.jpg", "image/jpeg", content,
                new java.util.HashMap<String, String>());
        uploads.put(upload.fileId, upload);
        return upload;
    }

    public synchronized Upload lastUpload() {
        Upload last = null;
        for (Upload u : uploads.values()) {
            last = u;
        }
        return last;
    }
}
