// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

/**
 * What the app asks for right after login (the session setting, the user setting with the price
 * server and web API hosts, the exchange, bank and product-group masters, the client's bank
 * accounts, currencies and BCAN status, the price-server login) and the account settings the app
 * changes (BCAN consent, the CME agreements, push registration, the accounts a user manages).
 */
final class SetupDesk {

    private final LocalServer server;

    SetupDesk(LocalServer server) {
        this.server = server;
    }

    Xml.Reply handle(TradingSession s, Xml.Request r) {
        switch (r.type) {
            case "connection_session_setting": {
                Xml.Reply reply = Xml.Reply.ok("connection_session_setting_response", r);
                reply.add("SiteID", LocalServer.SITE_ID);
                reply.add("SiteName", LocalServer.SITE_NAME);
                reply.add("ServerTime", Times.now());
                return reply;
            }
            case "user_setting":
                return userSetting(s, r);
            case "exchange_master":
                return exchangeMaster(r);
            case "exchange_holiday_count":
                return holidayCount(r);
            case "bank_master": {
                Xml.Reply reply = Xml.Reply.ok("bank_master_response", r);
                Xml.Element list = reply.child("bank");
                for (Client.BankAccount b : server.brokerBankAccounts) {
                    list.child("bank").add("bank_code", b.bankCode).add("bank_name", b.bankName).add("ccy", b.ccy)
                            .add("bank_acc", b.account);
                }
                return reply;
            }
            case "client_bank_acc_enq": {
                Client c = s.account(r);
                Xml.Reply reply = Xml.Reply.ok("client_bank_acc_enq_response", r);
                Xml.Element list = reply.child("bank_accs");
                synchronized (server.broker) {
                    for (Client.BankAccount b : c.bankAccounts) {
                        list.child("bank_acc").add("payee_bank_code", b.bankCode).add("payee_bank_acc", b.account)
                                .add("payee_bank_name", b.bankName).add("ccy", b.ccy);
                    }
                }
                return reply;
            }
            case "client_ccy_enq": {
                Client c = s.account(r);
                Xml.Reply reply = Xml.Reply.ok("client_ccy_enq_response", r);
                synchronized (server.broker) {
                    reply.strings("ccy", "ccy", c.cash.keySet());
                }
                return reply;
            }
            case "client_bcan_status": {
                Client c = s.account(r);
                Xml.Reply reply = Xml.Reply.ok("client_bcan_status_response", r);
                reply.add("client_acc_code", c.code);
                reply.add("bcan_enable", c.bcanEnable);
                return reply;
            }
            case "client_bcan_status_update": {
                Client c = s.account(r);
                String enable = r.get("bcan_enable");
                if (!"Y".equals(enable) && !"N".equals(enable)) {
                    throw new Refusal("Please agree or disagree");
                }
                synchronized (server.broker) {
                    c.bcanEnable = enable;
                }
                Xml.Reply reply = Xml.Reply.ok("client_bcan_status_update_response", r);
                reply.add("client_acc_code", c.code);
                reply.add("bcan_enable", c.bcanEnable);
                return reply;
            }
            case "pg_list":
                return productGroups(r);
            case "price_quote_info_enq":
                return priceQuoteInfo(s, r);
            case "managed_client_acc_enq":
                return managedAccounts(s, r);
            case "user_cme_info_enq": {
                Client c = s.login();
                Xml.Reply reply = Xml.Reply.ok("user_cme_info_enq_response", r);
                reply.add("user_code", c.code);
                reply.add("agreement_4a", c.cmeAgreement4a ? "Y" : "N");
                reply.add("agreement_7", c.cmeAgreement7 ? "Y" : "N");
                reply.add("tv_access_key", Crypto.sha256Hex("tv:" + c.code).substring(0, 16));
                java.util.List<String> access = new java.util.ArrayList<>();
                for (Map.Entry<String, String> e : c.entitlements.entrySet()) {
                    if (!e.getValue().startsWith("H")) {
                        access.add(e.getKey());
                    }
                }
                reply.strings("quote_access", "product", access);
                return reply;
            }
            case "user_cme_agreement_update": {
                Client c = s.login();
                String code = r.get("agreement_code");
                synchronized (server.broker) {
                    if (code.contains("4a") || code.contains("4A")) {
                        c.cmeAgreement4a = true;
                    } else if (code.contains("7")) {
                        c.cmeAgreement7 = true;
                    } else {
                        throw new Refusal("Unknown agreement " + code);
                    }
                }
                return Xml.Reply.ok("user_cme_agreement_update_response", r);
            }
            case "register_push_xinge":
            case "unregister_push_xinge": {
                Client c = s.account(r);
                synchronized (server.broker) {
                    c.pushRegistered = r.type.startsWith("register");
                }
                return Xml.Reply.ok(r.type + "_response", r);
            }
            default:
                return null;
        }
    }

    private Xml.Reply userSetting(TradingSession s, Xml.Request r) {
        Client c = s.login();
        Broker.PriceLogin login = s.priceLogin();
        Xml.Reply reply = Xml.Reply.ok("user_setting_response", r);
        Xml.Element rows = reply.child("settings");
        for (Map.Entry<String, String> e : server.userSettings(c, login).entrySet()) {
            rows.child("setting").add("key", e.getKey()).add("value", e.getValue());
        }
        reply.add("PriceAPIHost", LocalServer.HOST);
        reply.add("PriceAPIPort", Integer.toString(server.pricePort()));
        reply.add("PriceToken", login.token == null ? "" : login.token);
        reply.add("DefaultExchange", "HKEX");
        reply.add("PriceQuoteDefaultEmptyString", "--");
        return reply;
    }

    private Xml.Reply exchangeMaster(Xml.Request r) {
        Xml.Reply reply = Xml.Reply.ok("exchange_master_response", r);
        Xml.Element list = reply.child("exchange");
        String[][] exchanges = {{"HKEX", "Hong Kong Exchange", "HKD", "Y"}, {"SHA", "Shanghai Stock Connect", "CNY", "N"},
                {"SZA", "Shenzhen Stock Connect", "CNY", "N"}};
        for (String[] e : exchanges) {
            Xml.Element ex = list.child("exchange").add("exchange_code", e[0]).add("name", e[1]).add("ccy", e[2])
                    .add("disallow_order_input", "N").add("spread_table", e[3]);
            Xml.Element types = ex.child("order_type");
            String[][] orderTypes = "HKEX".equals(e[0])
                    ? new String[][]{{"L", "Limit"}, {"E", "Enhanced Limit"}, {"S", "Special Limit"}, {"AO", "At-auction"}, {"AL", "At-auction Limit"}}
                    : new String[][]{{"L", "Limit"}};
            for (String[] t : orderTypes) {
                types.child("order_type").add("exchange_code", e[0]).add("ordertype", t[0]).add("title", t[1]);
            }
        }
        return reply;
    }

    /** Weekend days in the order-expiry window (the days an expiry date may not fall on). */
    private Xml.Reply holidayCount(Xml.Request r) {
        int offset = 30;
        int holidays = 0;
        LocalDate day = Times.todayDate();
        for (int i = 1; i <= offset; i++) {
            DayOfWeek d = day.plusDays(i).getDayOfWeek();
            if (d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY) {
                holidays++;
            }
        }
        Xml.Reply reply = Xml.Reply.ok("exchange_holiday_count_response", r);
        reply.add("day_offset", Integer.toString(offset));
        Xml.Element list = reply.child("exchange");
        for (String e : new String[]{"HKEX", "SHA", "SZA"}) {
            list.child("exchange").add("exchange_code", e).add("holiday_count", Integer.toString(holidays));
        }
        return reply;
    }

    private Xml.Reply productGroups(Xml.Request r) {
        Xml.Reply reply = Xml.Reply.ok("pg_list_response", r);
        Xml.Element list = reply.child("product_group");
        String[][] groups = {{"HKEX", "EQ", "Equities", "股票", "股票", "Y"}, {"HKEX", "WRT", "Warrants and CBBCs", "窩輪及牛熊證", "窝轮及牛熊证", "Y"},
                {"HKEX", "IDX", "Indices", "指數", "指数", "N"}, {"SHA", "A", "Shanghai A shares", "滬股通", "沪股通", "Y"},
                {"SZA", "A", "Shenzhen A shares", "深股通", "深股通", "Y"}};
        for (String[] g : groups) {
            list.child("product_group").add("exchange_code", g[0]).add("product_group", g[1]).add("name_eng", g[2])
                    .add("name_big5", g[3]).add("name_gb", g[4]).add("tradable", g[5]);
        }
        return reply;
    }

    /**
     * The app's own price server (LANBEREL) with the price login of this trading login. It is the
     * HKEX access method: a client whose HKEX prices are hidden ("H") has none, and takes each
     * HKEX quote from the quote meter's quota (REGISTER_USAGE) instead.
     */
    private Xml.Reply priceQuoteInfo(TradingSession s, Xml.Request r) {
        Client c = s.login();
        Broker.PriceLogin login = s.priceLogin();
        Xml.Reply reply = Xml.Reply.ok("price_quote_info_enq_response", r);
        Xml.Element methods = reply.child("iv_access_methods");
        String hkex;
        synchronized (server.broker) {
            hkex = c.entitlements.get("HKEX");
        }
        if (hkex == null || hkex.startsWith("H")) {
            return reply;
        }
        methods.child("method").add("md_ivcode", "LANBEREL").add("md_exchange_code", "HKEX")
                .add("md_brokercode", LocalServer.SITE_ID).add("md_login", login.user).add("md_password", login.password)
                .add("md_mob_conn_info", "mpricehost=" + LocalServer.HOST + ",mpriceport=" + server.pricePort() + ",mpricetoken=")
                .add("md_login_url", "");
        return reply;
    }

    /** The accounts of a user login whose code or name holds the keyword. */
    private Xml.Reply managedAccounts(TradingSession s, Xml.Request r) {
        Client user = s.login();
        String keyword = r.get("search_keyword").trim().toUpperCase(java.util.Locale.ENGLISH);
        Xml.Reply reply = Xml.Reply.ok("managed_client_acc_enq_response", r);
        Xml.Element list = reply.child("client_accs");
        java.util.List<String> codes = user.isUser ? user.managed : java.util.Collections.singletonList(user.code);
        for (String code : codes) {
            Client c = server.broker.client(code);
            if (c == null) {
                continue;
            }
            if (!keyword.isEmpty() && !c.code.contains(keyword) && !c.nameEn.toUpperCase(java.util.Locale.ENGLISH).contains(keyword)
                    && !c.nameTc.contains(keyword)) {
                continue;
            }
            list.child("client_acc").add("client_acc_code", c.code).add("name_eng", c.nameEn).add("name_big5", c.nameTc)
                    .add("name_gb", c.nameSc).add("client_acc_type", c.accountType);
        }
        return reply;
    }
}
