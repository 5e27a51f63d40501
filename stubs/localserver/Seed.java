// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.time.DayOfWeek;
import java.time.LocalDateTime;

/**
 * The data the server starts with: a few Hong Kong stocks (one suspended), two warrants, indices,
 * China A shares, the logins (one per way of logging in), their cash, holdings and earlier trades,
 * new issues and news. Plain values set in code; prices move only when a test sets them.
 *
 * Logins (password pass1234 unless noted):
 *   C001 plain client, cash account, holdings, history; has a quick-login key; A-share prices
 *   C002 asks for an SMS one-time password
 *   C003 asks for a second password (2468)
 *   C004 asks for a software token code
 *   C005 asks for an e-mail one-time password; margin account
 *   C006 first login: password init1234 must be changed
 *   C007 SMS one-time password and in its window to move to the software token
 *   DEALER1 user login acting for C001 and C005
 */
final class Seed {

    private Seed() {
    }

    static void into(LocalServer server) {
        Market m = server.market;
        Broker b = server.broker;
        b.rates.put("HKD", 1.0);
        b.rates.put("USD", 7.8);
        b.rates.put("CNY", 1.08);

        // ---------------------------------------------------------------- products
        Product tencent = stock(m, "HKEX", "700", "TENCENT HOLDINGS", "騰訊控股", "腾讯控股", 100, "HKD", "TECH",
                318.0, 319.0, 322.4, 317.6, 320.2, 18234500);
        tencent.sharesIssued = 9_300_000_000L;
        tencent.eps = 15.3;
        tencent.dps = 3.4;
        tencent.nav = 95.2;
        tencent.profile = "Internet services: communication and social platforms, online games, advertising, fintech and cloud services.";
        Product hsbc = stock(m, "HKEX", "5", "HSBC HOLDINGS", "滙豐控股", "汇丰控股", 400, "HKD", "BANK",
                62.1, 62.2, 62.6, 61.95, 62.35, 21567200);
        hsbc.sharesIssued = 18_500_000_000L;
        hsbc.eps = 6.9;
        hsbc.dps = 4.2;
        hsbc.nav = 70.5;
        hsbc.profile = "Banking and financial services: wealth and personal banking, commercial banking, global banking and markets.";
        Product hkex = stock(m, "HKEX", "388", "HKEX", "香港交易所", "香港交易所", 100, "HKD", "FIN",
                288.8, 289.0, 291.6, 287.4, 290.4, 3120400);
        hkex.sharesIssued = 1_268_000_000L;
        hkex.eps = 9.4;
        hkex.dps = 8.5;
        hkex.nav = 42.6;
        hkex.profile = "Operates the securities and derivatives markets of Hong Kong and their clearing houses.";
        Product ccb = stock(m, "HKEX", "939", "CCB", "建設銀行", "建设银行", 1000, "HKD", "BANK",
                5.1, 5.1, 5.15, 5.08, 5.12, 254300000);
        ccb.sharesIssued = 250_000_000_000L;
        ccb.eps = 1.26;
        ccb.dps = 0.4;
        ccb.nav = 11.2;
        ccb.profile = "Commercial banking in mainland China: corporate and personal banking, treasury business.";
        Product suspended = stock(m, "HKEX", "3999", "LANTERN HARBOUR HLDGS", "燈港控股", "灯港控股", 2000, "HKD", "PROP",
                1.23, 0, 0, 0, 1.23, 0);
        suspended.status = "S";
        suspended.sharesIssued = 800_000_000L;
        suspended.profile = "Property investment. Trading suspended pending an announcement.";
        Product call = stock(m, "HKEX", "16888", "TENCENT CALL WT", "騰訊認購證", "腾讯认购证", 10000, "HKD", "",
                0.205, 0.206, 0.214, 0.201, 0.21, 56000000);
        derivative(call, "700", 'c');
        Product put = stock(m, "HKEX", "17888", "TENCENT PUT WT", "騰訊認沽證", "腾讯认沽证", 10000, "HKD", "",
                0.118, 0.117, 0.12, 0.112, 0.115, 23000000);
        derivative(put, "700", 'p');
        index(m, "HKEX", "HSI", "HANG SENG INDEX", "恒生指數", "恒生指数", 18432.57, 18450.1, 18560.4, 18401.2, 18521.36);
        index(m, "HKEX", "HSCEI", "HS CHINA ENTERPRISES INDEX", "恒生中國企業指數", "恒生中国企业指数", 6512.4, 6515.0, 6551.3, 6502.8, 6540.12);
        index(m, "HKEX", "HSTECH", "HANG SENG TECH INDEX", "恒生科技指數", "恒生科技指数", 3980.15, 3985.0, 4020.5, 3970.3, 4012.88);
        Product moutai = stock(m, "SHA", "600519", "KWEICHOW MOUTAI", "貴州茅台", "贵州茅台", 100, "CNY", "CONS",
                1650.0, 1652.0, 1668.0, 1645.5, 1662.5, 2345600);
        moutai.sharesIssued = 1_256_000_000L;
        moutai.eps = 59.5;
        moutai.dps = 30.9;
        moutai.profile = "Production and sale of baijiu.";
        Product ccbA = stock(m, "SHA", "601939", "CCB-A", "建設銀行", "建设银行", 100, "CNY", "BANK",
                7.05, 7.06, 7.1, 7.02, 7.08, 45600000);
        ccbA.eps = 1.3;
        ccbA.dps = 0.4;
        index(m, "SHA", "000001", "SSE COMPOSITE INDEX", "上證指數", "上证指数", 3050.12, 3052.0, 3066.8, 3044.9, 3061.45);
        stock(m, "SZA", "000002", "CHINA VANKE-A", "萬科A", "万科A", 100, "CNY", "PROP", 8.1, 8.09, 8.12, 7.98, 8.02, 76540000);
        index(m, "SZA", "399001", "SZSE COMPONENT INDEX", "深證成指", "深证成指", 9420.5, 9425.0, 9460.2, 9398.1, 9445.3);
        m.setConstituents("HKEX:HSI", "HKEX:700", "HKEX:5", "HKEX:388", "HKEX:939");
        m.setConstituents("HKEX:HSCE", "HKEX:939", "HKEX:700");
        m.setConstituents("HKEX:HSCEI", "HKEX:939", "HKEX:700");
        m.setConstituents("HKEX:HSCC", "HKEX:388");
        m.setConstituents("HKEX:HSTECH", "HKEX:700");
        for (Product p : m.all()) {
            Market.seedHistory(p, 260);
        }

        // ---------------------------------------------------------------- the broker's bank accounts
        server.brokerBankAccounts.add(new Client.BankAccount("004", "004-500-123456-838", "HSBC", "HKD"));
        server.brokerBankAccounts.add(new Client.BankAccount("012", "012-883-0-012345-6", "Bank of China (Hong Kong)", "HKD"));
        server.brokerBankAccounts.add(new Client.BankAccount("004", "004-500-123456-274", "HSBC", "USD"));
        server.brokerBankAccounts.add(new Client.BankAccount("012", "012-883-9-876543-2", "Bank of China (Hong Kong)", "CNY"));

        // ---------------------------------------------------------------- logins
        Client c1 = client(b, "C001", "pass1234", "CHAN TAI MAN", "陳大文", "陈大文", "91234567", "c001@example.com", "A1234567");
        c1.quickLoginKey = "QK-C001-" + Crypto.code(12);
        // also trades China A shares (the CN mode screens): their prices in real time
        c1.entitlements.put("SHA", "R|1|2099-12-31");
        c1.entitlements.put("SZA", "R|1|2099-12-31");
        c1.settings.put("CCOGPriceEnabled", "Y");
        c1.bankAccounts.add(new Client.BankAccount("004", "004-123-456789-001", "HSBC", "HKD"));
        c1.bankAccounts.add(new Client.BankAccount("012", "012-345-6-789012-3", "Bank of China (Hong Kong)", "USD"));
        deposit(b, c1, "HKD", 800000, 40, false);
        deposit(b, c1, "USD", 20000, 35, false);
        deposit(b, c1, "CNY", 300000, 30, false);
        deposit(b, c1, "HKD", 50000, 15, true);
        c1.stockMovements.add(new Client.StockMovement(b.nextId(), "Deposit", "HKEX:388", 800, "Y", daysAgo(28, 11, 0)));
        c1.positions.put("HKEX:388", new Client.Position("HKEX:388", 800, 280.0));
        b.orderBook.bookPast(c1, tencent, "B", 1000, 300.0, daysAgo(10, 10, 15));
        b.orderBook.bookPast(c1, hsbc, "B", 4000, 60.0, daysAgo(5, 14, 2));
        b.orderBook.bookPast(c1, ccb, "B", 10000, 5.0, daysAgo(3, 9, 45));
        b.orderBook.bookPast(c1, ccb, "S", 2000, 5.05, daysAgo(2, 15, 30));
        b.orderBook.bookPast(c1, moutai, "B", 100, 1600.0, daysAgo(6, 10, 5));

        Client c2 = client(b, "C002", "pass1234", "LEE SIU MING", "李小明", "李小明", "98765432", "c002@example.com", "B2345678");
        c2.secondAuth = "SMS";
        c2.bankAccounts.add(new Client.BankAccount("024", "024-555-666777-8", "Hang Seng Bank", "HKD"));
        deposit(b, c2, "HKD", 200000, 20, false);
        b.orderBook.bookPast(c2, tencent, "B", 200, 310.0, daysAgo(4, 11, 20));

        Client c3 = client(b, "C003", "pass1234", "WONG MEI LING", "黃美玲", "黄美玲", "93335555", "c003@example.com", "C3456789");
        c3.secondAuth = "2NDPWD";
        c3.secondPassword = "2468";
        c3.secondPwdHints = "Even digits";
        deposit(b, c3, "HKD", 150000, 12, false);

        Client c4 = client(b, "C004", "pass1234", "CHEUNG KA FAI", "張家輝", "张家辉", "94446666", "c004@example.com", "D4567890");
        c4.secondAuth = "TOKEN";
        c4.tokenSecret = Crypto.code(20);
        c4.tokenSerial = "ST" + Crypto.digits(8);
        deposit(b, c4, "HKD", 300000, 18, false);
        b.orderBook.bookPast(c4, hkex, "B", 300, 285.0, daysAgo(7, 13, 40));

        Client c5 = client(b, "C005", "pass1234", "HO WING SZE", "何詠詩", "何咏诗", "95557777", "c005@example.com", "E5678901");
        c5.secondAuth = "EMAIL";
        c5.accountType = "M";
        c5.bankAccounts.add(new Client.BankAccount("003", "003-888-777666-5", "Standard Chartered", "HKD"));
        deposit(b, c5, "HKD", 80000, 25, false);
        b.orderBook.bookPast(c5, hkex, "B", 200, 286.0, daysAgo(8, 10, 50));

        Client c6 = client(b, "C006", "init1234", "LAM CHI KEUNG", "林志強", "林志强", "96668888", "c006@example.com", "F6789012");
        c6.forceChangePwd = true;
        deposit(b, c6, "HKD", 10000, 1, false);

        Client c7 = client(b, "C007", "pass1234", "YIP KA YAN", "葉嘉欣", "叶嘉欣", "97779999", "c007@example.com", "G7890123");
        c7.secondAuth = "SMS";
        c7.swtokenActivate = true;
        c7.swtokenActivationDate = Times.DATE.format(Times.todayDate().minusDays(5));
        c7.swtokenExpiryDate = Times.DATE.format(Times.todayDate().plusDays(10));
        deposit(b, c7, "HKD", 50000, 9, false);

        // HKEX prices hidden: no streaming price login, every HKEX quote is taken from the quote
        // meter's quota (real time while it lasts, delayed after); no mobile-gateway price feed, so
        // the quote page too takes its quotes from the price server (not mg_quote_enq)
        Client c8 = client(b, "C008", "pass1234", "KWOK SIU FUNG", "郭少峰", "郭少峰", "98881234", "c008@example.com", "H8901234");
        c8.entitlements.put("HKEX", "H|5|2099-12-31");
        c8.quoteQuota = 20;
        c8.settings.put("MobileGatewayPricefeedEnabled", "N");
        deposit(b, c8, "HKD", 100000, 6, false);

        Client dealer = new Client("DEALER1", "pass1234");
        dealer.isUser = true;
        dealer.nameEn = "DEALER ONE";
        dealer.nameTc = "交易員一";
        dealer.nameSc = "交易员一";
        dealer.mobile = "90001111";
        dealer.email = "dealer1@example.com";
        dealer.managed.add("C001");
        dealer.managed.add("C005");
        dealer.entitlements.put("HKEX", "R|10|2099-12-31");
        dealer.entitlements.put("SHA", "D|1|2099-12-31");
        dealer.entitlements.put("SZA", "D|1|2099-12-31");
        // its quotes are the trading server's (mg_quote_enq), the server's setting
        b.add(dealer);

        // ---------------------------------------------------------------- new issues
        LocalDateTime now = Times.at(LocalServer.now());
        Ipo robotics = ipo(b, 9001, "9688", "HARBOURFRONT ROBOTICS", "港灣機械人", "港湾机器人", 12.8, 500,
                now.minusDays(1), now.plusDays(3), new long[]{500, 1000, 1500, 2000, 5000, 10000, 20000});
        robotics.marginCloseTime = Times.DATE_TIME.format(now.plusDays(2).withHour(12).withMinute(0).withSecond(0));
        robotics.loanRatios.add("50");
        robotics.loanRatios.add("90");
        ipo(b, 9002, "9696", "SKYLINE DATA CENTRES", "天際數據中心", "天际数据中心", 25.0, 200,
                now.minusDays(2), now.plusDays(1), new long[]{200, 400, 600, 1000, 2000, 4000});
        Ipo closed = ipo(b, 9003, "9611", "PEARL RIVER BIOTECH", "珠江生物科技", "珠江生物科技", 8.5, 1000,
                now.minusDays(12), now.minusDays(5), new long[]{1000, 2000, 5000});
        // allotted and not yet listed: it trades on the grey market (the grey market page and orders)
        stock(m, "HKEX", "9611", "PEARL RIVER BIOTECH", "珠江生物科技", "珠江生物科技", 1000, "HKD", "HEALTH",
                8.5, 9.0, 9.5, 8.9, 9.35, 1_260_000);
        Ipo.Application allotted = new Ipo.Application(b.nextId(), closed, "C001", 2000, closed.quantities.get(2000L), 0, 0,
                closed.charge, 0, daysAgo(7, 16, 20));
        allotted.status = "A";
        allotted.allotQty = 1000;
        c1.addCash("HKD", -allotted.cashNeeded());
        b.applications.add(allotted);

        // ---------------------------------------------------------------- news
        server.news.add(new News("N1001", daysAgo(0, 8, 30), "Hong Kong stocks set to open higher", "港股料高開", "港股料高开",
                "Hong Kong stocks are set to open higher, following gains in Asian markets overnight. Technology shares lead the advance.", "", ""));
        server.news.add(new News("N1002", daysAgo(0, 9, 5), "Tencent announces share buy-back", "騰訊宣佈回購股份", "腾讯宣布回购股份",
                "Tencent Holdings bought back shares on the exchange yesterday. The full announcement is attached.", "HKEX:700", "announcement_700.pdf"));
        server.news.add(new News("N1003", daysAgo(1, 17, 10), "HSBC declares interim dividend", "滙豐宣派中期股息", "汇丰宣派中期股息",
                "HSBC Holdings declared an interim dividend payable next quarter.", "HKEX:5", "dividend_5.pdf"));
        server.news.add(new News("N1004", daysAgo(1, 12, 0), "CCB reports steady net interest income", "建行淨利息收入平穩", "建行净利息收入平稳",
                "China Construction Bank reported steady net interest income for the quarter.", "HKEX:939", ""));
        server.news.add(new News("N1005", daysAgo(2, 16, 45), "Kweichow Moutai raises wholesale prices", "貴州茅台上調出廠價", "贵州茅台上调出厂价",
                "Kweichow Moutai raised the wholesale prices of its main products.", "SHA:600519", ""));
        server.news.add(new News("N1006", daysAgo(2, 9, 0), "New listing: Harbourfront Robotics opens for subscription", "港灣機械人招股", "港湾机器人招股",
                "Harbourfront Robotics opens its offer for subscription at HKD 12.80 a share, 500 shares a lot.", "HKEX:9688", "prospectus_9688.pdf"));
    }

    private static Product stock(Market m, String exchange, String code, String en, String tc, String sc, int lot, String ccy,
                                 String industry, double prevClose, double open, double high, double low, double nominal, long volume) {
        Product p = new Product(exchange, code, en, tc, sc, "S", lot, ccy, industry);
        quote(p, prevClose, open, high, low, nominal, volume);
        p.bidVolume = (long) lot * 37;
        p.askVolume = (long) lot * 24;
        p.bidOrders = 9;
        p.askOrders = 6;
        m.add(p);
        return p;
    }

    private static void derivative(Product p, String underlying, char callPut) {
        p.kind = "W";
        p.underlying = underlying;
        p.callPut = callPut;
    }

    private static void index(Market m, String exchange, String code, String en, String tc, String sc, double prevClose,
                              double open, double high, double low, double nominal) {
        Product p = new Product(exchange, code, en, tc, sc, "I", 1, "HKEX".equals(exchange) ? "HKD" : "CNY", "");
        quote(p, prevClose, open, high, low, nominal, 0);
        p.turnover = 85_000_000_000.0;
        m.add(p);
    }

    private static void quote(Product p, double prevClose, double open, double high, double low, double nominal, long volume) {
        p.prevClose = prevClose;
        p.open = open;
        p.high = high;
        p.low = low;
        p.nominal = nominal;
        p.volume = volume;
        p.turnover = Market.round(volume * (open > 0 ? (open + nominal) / 2 : nominal));
        p.ticks.add(new double[]{LocalServer.now() - 3600_000L, nominal});
    }

    private static Client client(Broker b, String code, String password, String en, String tc, String sc, String mobile,
                                 String email, String idCode) {
        Client c = new Client(code, password);
        c.nameEn = en;
        c.nameTc = tc;
        c.nameSc = sc;
        c.mobile = mobile;
        c.email = email;
        c.idCode = idCode;
        c.entitlements.put("HKEX", "R|5|2099-12-31");
        c.entitlements.put("SHA", "D|1|2099-12-31");
        c.entitlements.put("SZA", "D|1|2099-12-31");
        // quotes streamed from the price server (with the quote screens' charts), not the trading
        // server's one-off mg_quote_enq
        c.settings.put("MobileGatewayPricefeedEnabled", "N");
        c.cash.put("HKD", 0.0);
        b.add(c);
        return c;
    }

    /** A settled deposit of days ago (by transfer, or by eDDA direct debit). */
    private static void deposit(Broker b, Client c, String ccy, double amount, int days, boolean edda) {
        Client.CashMovement m = new Client.CashMovement(b.nextId(), "Deposit", ccy, amount, daysAgo(days, 10, 30),
                edda ? "eDDA" : "Bank transfer", "004", c.bankAccounts.isEmpty() ? "" : c.bankAccounts.get(0).account);
        m.edda = edda;
        m.status = "Y";
        c.cashMovements.add(m);
        c.addCash(ccy, amount);
    }

    private static Ipo ipo(Broker b, long id, String code, String en, String tc, String sc, double price, int lot,
                           LocalDateTime start, LocalDateTime close, long[] quantities) {
        Ipo ipo = new Ipo(id, "HKEX", code, en, tc, sc, "HKD", price, lot);
        ipo.startTime = Times.DATE_TIME.format(start.withHour(9).withMinute(0).withSecond(0));
        ipo.closeTime = Times.DATE_TIME.format(close.withHour(12).withMinute(0).withSecond(0));
        ipo.marginCloseTime = ipo.closeTime;
        ipo.loanRatios.add("0");
        for (long q : quantities) {
            ipo.quantities.put(q, Ipo.amountOf(price, q));
        }
        b.ipos.add(ipo);
        return ipo;
    }

    /** A weekday the given number of days ago (0: today) at the time. */
    static String daysAgo(int days, int hour, int minute) {
        LocalDateTime t = Times.at(LocalServer.now()).minusDays(days).withHour(hour).withMinute(minute).withSecond(0).withNano(0);
        while (days > 0 && (t.getDayOfWeek() == DayOfWeek.SATURDAY || t.getDayOfWeek() == DayOfWeek.SUNDAY)) {
            t = t.minusDays(1);
        }
        return Times.DATE_TIME.format(t);
    }
}
