package api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.bank_master_response;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.client_bank_acc_enq_response;
import hk.com.lanberel.xml.model.client_bcan_status_response;
import hk.com.lanberel.xml.model.client_bcan_status_update_response;
import hk.com.lanberel.xml.model.client_ccy_enq_response;
import hk.com.lanberel.xml.model.connection_session_setting_response;
import hk.com.lanberel.xml.model.disclaimer_response;
import hk.com.lanberel.xml.model.exchange_holiday_count_response;
import hk.com.lanberel.xml.model.exchange_master_response;
import hk.com.lanberel.xml.model.logout_log_enq_response;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.price_quote_info_enq_response;
import hk.com.lanberel.xml.model.user_cme_info_enq_response;
import hk.com.lanberel.xml.model.user_setting_response;

import app.util.NumberFormatUtil;

import org.simpleframework.xml.core.Persister;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

/**
 * The one connection to the trading server and everything the app knows about the logged-in
 * client. The old code reached it under many names (INSTANCE, instance, current, Settings2,
 * settings, settings2, session, userSession, marketRules); they are all this one object.
 *
 * Requests are XmlPacket messages, written by SocketConnection framed by a 4-byte little-endian
 * length. Each reply is read into the model class its type names, matched to its request by
 * msgnum and handed on the main thread to the screens registered as callback, second callback and
 * third callback (a logout reply also to the logout callback). While a screen is set as the UI
 * context, the session closes its progress indicator when a reply comes and shows the server's
 * error or prompt text, so screens only need to handle the replies they wait for.
 *
 * A successful login (client_auth, then client_2nd_auth when the client must give a second
 * factor) is followed by the login-time enquiries below; the auth reply reaches the screens only
 * when their answers are in, so the login screen already finds the user setting, the exchange
 * master and the rest in place.
 */
public class AppSession extends SocketConnection {

    public static final AppSession INSTANCE = new AppSession();
    public static final AppSession instance = INSTANCE;
    public static final AppSession current = INSTANCE;
    public static final AppSession Settings2 = INSTANCE;
    public static final AppSession settings = INSTANCE;
    public static final AppSession settings2 = INSTANCE;
    public static final AppSession session = INSTANCE;
    public static final AppSession userSession = INSTANCE;
    public static final AppSession marketRules = INSTANCE;

    /** Request kinds sent right after login; see startLoginTimeRequests. */
    public static final String[] LOGIN_TIME_REQUESTS = {
            "connection_session_setting", "user_setting", "exchange_master", "exchange_holiday_count",
            "bank_master", "client_bank_acc_enq", "client_ccy_enq", "client_bcan_status",
            "pg_list", "price_quote_info_enq"};

    /** Reply types read into a model whose class name differs from the type. */
    public static final HashMap<String, String> REPLY_CLASSES = new HashMap<>();

    static {
        REPLY_CLASSES.put("client_order_response", "order_response");
        REPLY_CLASSES.put("client_order_other_response", "order_response");
        REPLY_CLASSES.put("os_order_response", "order_response");
        REPLY_CLASSES.put("client_logout_response", "logout_log_enq_response");
        REPLY_CLASSES.put("ipo_master_response", "ipo_master_enq_response");
        REPLY_CLASSES.put("ipo_enq_response", "client_ipo_enq_response");
        REPLY_CLASSES.put("cash_io_response", "cash_io_enq_response");
        REPLY_CLASSES.put("product_enq_response", "product_lite_response");
        REPLY_CLASSES.put("product_master_search_response", "product_master_response");
        REPLY_CLASSES.put("verify_reset_pwd_otp_response", "reset_pwd_otp_response");
    }

    private static final String MODEL_PACKAGE = "hk.com.lanberel.xml.model.";
    private static final long LOGIN_SETUP_TIMEOUT_MS = 20000L;

    // ---------------------------------------------------------------- server

    /** Trading server host and port, set by the Application; manual preferences override them. */
    public String host;
    public int port;
    /**
     * Blowfish key of the messages, set by the Application; no key (null or "") sends plain XML.
     * K holds the key in use (see currentKey).
     */
    public String secretKey;
    public String K;

    // ---------------------------------------------------------------- screens

    public ResponseCallback callback;
    public ResponseCallback secondCallback;
    public ResponseCallback thirdCallback;
    public ResponseCallback logoutCallback;
    public ExtendedActivity uiContext;

    /** Kind of the request the server is working on, "" when none. */
    public String currentScreen = "";
    /** True from a logout request until its reply or the drop of the connection. */
    public boolean busy;

    // ---------------------------------------------------------------- login state

    /** 0 logged out, 1 client_auth sent, 2 client authenticated (maybe waiting for 2nd factor). */
    public int clientAuthState;
    public boolean loggedIn;
    public String lastClientAuthUsername;
    public String lastClientAuthPassword;
    public String clientAccCode;
    public client_auth_response clientAuthResponse;
    public client_2nd_auth_response client2ndAuthResponse;
    public boolean shouldWaitForCMEInfo;
    public String phillipLoginId;
    public String phillipSessionId;
    public disclaimer_response phillipDisclaimer;

    // login-time data
    public connection_session_setting_response connectionSessionSetting;
    public user_setting_response userSetting;
    public exchange_master_response exchangeMaster;
    public exchange_holiday_count_response exchangeHolidayCount;
    public bank_master_response bankMaster;
    public client_bank_acc_enq_response clientBankAccount;
    public client_ccy_enq_response clientCCY;
    public client_bcan_status_response clientBcanStatusResponse;
    public pg_list_response productGroup;
    public pg_list_response tradableProductGroup;
    public user_cme_info_enq_response userCMEInfo;
    public price_quote_info_enq_response priceQuoteInfo;

    /** Price entitlement per exchange, "EXCH|mode|depth|user|expiry" split on '|'. */
    public final HashMap<String, String[]> exchangeInfo = new HashMap<>();
    /** Entitlement given by the price login, which replaces the client's own for its exchange. */
    public String[] quoteEntitlement;
    /** Session of the price login (its CMLO reply), null when it has none. */
    public String quoteSessionId;
    /** Rates to the base currency from the last portfolio. */
    public final HashMap<String, Double> currencyRates = new HashMap<>();
    public String baseCCY;

    // ---------------------------------------------------------------- requests in flight

    /** Requests written and not answered yet, by msgnum. */
    public final Map<String, XmlPacket> pendingRequests = Collections.synchronizedMap(new LinkedHashMap<String, XmlPacket>());
    /** Login-time request kinds not answered yet. */
    public final HashSet<String> pendingLoginTimeRequests = new HashSet<>();
    /** The auth reply held back until the login-time answers are in. */
    public XMLApiResponseMessage heldLoginReply;
    public XmlPacket heldLoginRequest;
    public int heldLoginMsgNum;

    public Timer keepAliveTimer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Persister persister = new Persister();

    public AppSession() {
        super();
        this.host = this.tradeDomain;
        this.port = super.port;
    }

    public static AppSession getSession() {
        return INSTANCE;
    }

    // ================================================================ connection

    /**
     * The host and port come from the manual server preferences when the user entered them in the
     * settings (only the typed entry is kept there), otherwise from host/port.
     */
    public void applyServerAddress() {
        String domain = this.host;
        int serverPort = this.port;
        try {
            // the preferences SettingManager keeps under manualDomainKey / manualPortKey
            String manualDomain = SettingManager.instance.getManualDomain();
            int manualPort = SettingManager.instance.getManualPort();
            if (manualDomain != null && manualDomain.trim().length() > 0 && manualPort > 0) {
                domain = manualDomain.trim();
                serverPort = manualPort;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (domain != null) {
            this.tradeDomain = domain;
        }
        if (serverPort > 0) {
            super.port = serverPort;
        }
    }

    /**
     * Each send that finds no connection starts one; a start that only gets its turn after the
     * connection it waited for has closed again finds nothing to send and opens none.
     */
    @Override
    public synchronized boolean connect2() {
        if (!isConnected()) {
            if (this.messageQueue.isEmpty()) {
                return false;
            }
            applyServerAddress();
        }
        return super.connect2();
    }

    /**
     * As SocketConnection's, with the message queued before the start of a connection for it, so
     * that start (connect2 above) finds it there.
     */
    @Override
    public void sendMessage(PriceSubscription subscription) {
        this.messageQueue.add(subscription);
        if (!isConnected()) {
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    connect2();
                }
            });
            this.workerThread = thread;
            thread.start();
        }
    }

    /**
     * The key a message is encrypted with right now: the one the Application set. Kept in K,
     * where the Blowfish helpers read it.
     */
    public String currentKey() {
        this.K = this.secretKey;
        return this.K;
    }

    @Override
    public void onConnected() {
    }

    /**
     * A drop ends the server's login, so a logged-in client is sent back to the login screen.
     * Screens waiting for a reply are told it will not come.
     */
    @Override
    public void onDisconnected(int disconnectionType) {
        final boolean hadPending;
        synchronized (pendingRequests) {
            hadPending = !pendingRequests.isEmpty();
            pendingRequests.clear();
        }
        final boolean wasLoggedIn = this.loggedIn;
        final boolean wasLoggingOut = this.busy;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                busy = false;
                currentScreen = "";
                if (hadPending) {
                    notifyRequestFailed();
                }
                if (wasLoggedIn && wasLoggingOut && clientAuthState != 1) {
                    clearSession();
                }
                if (wasLoggedIn && !wasLoggingOut) {
                    clearSession();
                    forceLogout(stringOrNull(R.string.alert_connectionerror));
                } else if (hadPending && uiContext != null) {
                    uiContext.dismissProgress(false);
                    showMessage(stringOrNull(R.string.alert_connectionerror));
                }
            }
        });
    }

    /** Drops the connection; the next request opens a new one. */
    public void resetConnection() {
        resetConnection(0);
    }

    // ================================================================ sending

    public void sendRequest(XmlPacket packet) {
        if (packet == null) {
            return;
        }
        XMLRequestMessage message = packet.getRequestMessage();
        if (message.a_msgnum != null) {
            pendingRequests.put(message.a_msgnum, packet);
        }
        if (message.a_type != null) {
            this.currentScreen = message.a_type;
        }
        sendMessage(packet);
    }

    public void send(XmlPacket packet) {
        sendRequest(packet);
    }

    public void sendPacket(XmlPacket packet) {
        sendRequest(packet);
    }

    /** OTP requests of the password-reset screens, sent before any login. */
    public void sendOtpRequest(XmlPacket packet) {
        sendRequest(packet);
    }

    /**
     * Requests of a login in progress (client_auth, resend_otp, client_info_auth...). A
     * client_auth starts a new login: what the session knew of an earlier client is dropped
     * first, so nothing of it is shown to the next one.
     */
    public void sendAuthRequest(XmlPacket packet) {
        if (packet != null && "client_auth".equals(packet.getRequestMessage().a_type)) {
            resetLoginState();
            this.clientAuthState = 1;
        }
        sendRequest(packet);
    }

    public void sendAuthPacket(XmlPacket packet) {
        sendAuthRequest(packet);
    }

    public void sendLoginRequest(XmlPacket packet) {
        sendAuthRequest(packet);
    }

    /**
     * Only the latest request of a kind waits in the queue: an older one of the same kind that has
     * not been written yet is dropped, so quick changes of product send one enquiry.
     */
    public void sendPacketQueued(XmlPacket packet) {
        if (packet == null) {
            return;
        }
        String type = packet.getRequestMessage().a_type;
        synchronized (this.messageQueue) {
            for (int i = this.messageQueue.size() - 1; i >= 0; i--) {
                Object queued = this.messageQueue.get(i);
                if (queued instanceof XmlPacket && type != null
                        && type.equals(((XmlPacket) queued).getRequestMessage().a_type)) {
                    this.messageQueue.remove(i);
                    pendingRequests.remove(((XmlPacket) queued).getRequestMessage().a_msgnum);
                }
            }
        }
        sendRequest(packet);
    }

    /** A request of the given kind for the logged-in client, with the client's codes filled in. */
    public XmlPacket newClientRequest(String type) {
        XmlPacket packet = new XmlPacket();
        XMLRequestMessage message = packet.getRequestMessage();
        message.a_type = type;
        message.client_acc_code = getClientAccCode();
        message.user_code = getUserCode();
        return packet;
    }

    /**
     * Sent by the keep-alive timer so the server and the network keep an idle connection open.
     */
    public void keepAlive() {
        if (!this.loggedIn || !isConnected()) {
            return;
        }
        long idle = System.currentTimeMillis() - Math.max(this.lastUpStreamTime, this.lastDownStreamTime);
        if (idle < getKeepAliveIntervalMs()) {
            return;
        }
        XmlPacket packet = newClientRequest("keep_alive");
        if (packet.serialize()) {
            // not kept as waiting for a reply: a server may leave it unanswered
            sendMessage(packet);
        }
    }

    public long getKeepAliveIntervalMs() {
        int seconds = 0;
        try {
            seconds = getUserSetting().KeepAliveInterval();
        } catch (Throwable t) {
        }
        return (seconds > 0 ? seconds : 30) * 1000L;
    }

    // ================================================================ receiving

    /**
     * Reads one framed reply: decrypts it when a key is set, reads its type, then reads it again
     * into the model class of that type and hands it to the main thread.
     */
    @Override
    public void onMessageReceived(int length, byte[] buffer) {
        byte[] content = new byte[length];
        System.arraycopy(buffer, 0, content, 0, length);
        String key = currentKey();
        if (key != null && key.length() > 0) {
            content = NumberFormatUtil.decrypt(content);
        }
        String text = new String(content, StandardCharsets.UTF_8).trim();
        if (text.length() == 0) {
            return;
        }

        XMLApiResponseMessage reply;
        try {
            XMLApiResponseMessage head = persister.read(XMLApiResponseMessage.class, text, false);
            Class<? extends XMLApiResponseMessage> type = replyClassFor(head.type);
            reply = type == XMLApiResponseMessage.class ? head : persister.read(type, text, false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        reply.setLastUpdated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));

        final XmlPacket request = reply.msgnum == null ? null : pendingRequests.remove(reply.msgnum);
        final XMLApiResponseMessage response = reply;
        final int msgnum = parseInt(reply.msgnum, -1);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReply(request, response, msgnum);
            }
        });
    }

    /**
     * The model of a reply type: the class of that name in the model package (or the one
     * REPLY_CLASSES names for it), else the plain status reply "response" (cash_in, chg_pwd, an
     * order...). A reply without a type is read as the bare common part.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends XMLApiResponseMessage> replyClassFor(String type) {
        if (type == null || type.length() == 0) {
            return XMLApiResponseMessage.class;
        }
        String name = REPLY_CLASSES.containsKey(type) ? REPLY_CLASSES.get(type) : type;
        try {
            Class<?> cls = Class.forName(MODEL_PACKAGE + name);
            if (XMLApiResponseMessage.class.isAssignableFrom(cls)) {
                return (Class<? extends XMLApiResponseMessage>) cls;
            }
        } catch (ClassNotFoundException e) {
        }
        return hk.com.lanberel.xml.model.response.class;
    }

    /** Main thread: session state first, then the screens. */
    public void handleReply(XmlPacket request, XMLApiResponseMessage response, int msgnum) {
        String requestType = request == null ? null : request.getRequestMessage().a_type;
        if (requestType != null && requestType.equals(this.currentScreen)) {
            this.currentScreen = "";
        }
        if ("keep_alive".equals(requestType) || "keep_alive_response".equals(response.type)) {
            return;
        }

        if (requestType != null && pendingLoginTimeRequests.contains(requestType)) {
            storeLoginTimeReply(requestType, response);
            pendingLoginTimeRequests.remove(requestType);
            if (pendingLoginTimeRequests.isEmpty()) {
                releaseHeldLoginReply();
            }
            return;
        }
        if (requestType != null && this.loggedIn && Arrays.asList(LOGIN_TIME_REQUESTS).contains(requestType)) {
            // answered after the login setup timeout: still kept for this login
            storeLoginTimeReply(requestType, response);
        }

        if (updateSessionState(request, response, msgnum)) {
            // held back until the login-time enquiries are answered
            return;
        }
        deliver(request, response, msgnum);
    }

    /** Shows the server's text on the current screen, then hands the reply to the screens. */
    public void deliver(XmlPacket request, XMLApiResponseMessage response, int msgnum) {
        ExtendedActivity ui = this.uiContext;
        if (ui != null && request != null) {
            try {
                ui.dismissProgress(false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (isOrderWarning(request, response)) {
                // the order waits for the client's word: nothing is placed yet
                confirmOrderWarning(ui, response);
                return;
            }
            if (!response.isSuccess() && response.status != null) {
                String text = notEmpty(response.error) ? response.error : response.message_prompt;
                if (!notEmpty(text)) {
                    text = stringOrNull(R.string.alert_connectionerror);
                }
                showMessage(text);
            } else if (notEmpty(response.message_prompt)) {
                showMessage(response.message_prompt);
            }
        }

        ArrayList<ResponseCallback> targets = new ArrayList<>();
        addTarget(targets, this.callback);
        addTarget(targets, this.secondCallback);
        addTarget(targets, this.thirdCallback);
        if (response instanceof logout_log_enq_response) {
            addTarget(targets, this.logoutCallback);
        }
        for (ResponseCallback target : targets) {
            try {
                target.onResponse(request, response, msgnum);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * A new or amended order the server warns about instead of placing it: status "1" for a price
     * far from the market, "2" for an amount that needs the broker's approval.
     */
    public static boolean isOrderWarning(XmlPacket request, XMLApiResponseMessage response) {
        String type = request == null ? null : request.getRequestMessage().a_type;
        return ("add_order".equals(type) || "modify_order".equals(type))
                && ("1".equals(response.status) || "2".equals(response.status));
    }

    /**
     * Shows the server's warning; yes sends the order again (RequestSender keeps it) with that
     * warning turned off, and with it the price warning already passed.
     */
    public void confirmOrderWarning(Activity activity, XMLApiResponseMessage response) {
        final boolean approval = "2".equals(response.status);
        new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog)
                .setMessage(notEmpty(response.error) ? response.error : response.message_prompt)
                .setNegativeButton(R.string.alert_no_title, null)
                .setPositiveButton(R.string.alert_yes_title, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        RequestSender.instance.disableWarnings(approval);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private static void addTarget(ArrayList<ResponseCallback> targets, ResponseCallback target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public void notifyRequestFailed() {
        ArrayList<ResponseCallback> targets = new ArrayList<>();
        addTarget(targets, this.callback);
        addTarget(targets, this.secondCallback);
        addTarget(targets, this.thirdCallback);
        for (ResponseCallback target : targets) {
            try {
                target.onRequestFailed();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Keeps what the session must know from a reply. Returns true when the reply is held back
     * until the login-time enquiries are answered.
     */
    public boolean updateSessionState(XmlPacket request, XMLApiResponseMessage response, int msgnum) {
        if (response instanceof client_bank_acc_enq_response || response instanceof client_ccy_enq_response) {
            // asked again for another client (setClientAccCode)
            storeLoginTimeReply(null, response);
            return false;
        }
        if (response instanceof client_auth_response) {
            client_auth_response auth = (client_auth_response) response;
            if (!auth.isSuccess()) {
                this.clientAuthState = 0;
                return false;
            }
            this.clientAuthResponse = auth;
            this.clientAuthState = 2;
            if (notEmpty(auth.client_acc_code)) {
                this.clientAccCode = auth.client_acc_code;
            } else {
                String[] managed = auth.managed_client_codes();
                if (managed != null && managed.length > 0) {
                    this.clientAccCode = managed[0];
                }
            }
            if (!notEmpty(this.lastClientAuthUsername) && request != null) {
                XMLRequestMessage message = request.getRequestMessage();
                this.lastClientAuthUsername = notEmpty(message.login_id) ? message.login_id : message.client_acc_code;
            }
            this.exchangeInfo.clear();
            if (auth.exchange_info != null) {
                for (String entry : auth.exchange_info) {
                    putExchangeInfo(entry);
                }
            }
            if (!auth.shouldPromotFor2ndPasswordAuthDialog()) {
                return completeLogin(request, response, msgnum);
            }
            return false;
        }

        if (response instanceof client_2nd_auth_response) {
            client_2nd_auth_response auth2 = (client_2nd_auth_response) response;
            this.client2ndAuthResponse = auth2;
            if (auth2.is2ndAuthSuccess() && this.clientAuthState == 2 && !this.loggedIn) {
                return completeLogin(request, response, msgnum);
            }
            return false;
        }

        if (response instanceof logout_log_enq_response) {
            this.busy = false;
            // a client_auth sent after the logout (the login page came at once) went on this
            // connection and is answered after it: that new login stays
            if (response.isSuccess() && this.clientAuthState != 1) {
                clearSession();
            }
            return false;
        }

        if (response instanceof client_bcan_status_update_response && response.isSuccess()) {
            // the agreement screen changed the status; the stored one follows
            client_bcan_status_response status = new client_bcan_status_response();
            status.status = response.status;
            status.bcan_enable = ((client_bcan_status_update_response) response).bcan_enable;
            this.clientBcanStatusResponse = status;
            return false;
        }

        if (response instanceof portfolio_response && response.isSuccess()) {
            portfolio_response portfolio = (portfolio_response) response;
            if (portfolio.cash_pos != null) {
                for (portfolio_response_cash cash : portfolio.cash_pos) {
                    if (cash.ccy == null) {
                        continue;
                    }
                    double rate = NumberFormatUtil.parseDouble(cash.rate);
                    if (rate > 0) {
                        this.currencyRates.put(cash.ccy, rate);
                        if (rate == 1.0 && this.baseCCY == null) {
                            this.baseCCY = cash.ccy;
                        }
                    }
                }
            }
            return false;
        }

        if (response instanceof user_cme_info_enq_response) {
            this.userCMEInfo = (user_cme_info_enq_response) response;
            this.shouldWaitForCMEInfo = false;
            return false;
        }

        if (response instanceof disclaimer_response) {
            this.phillipDisclaimer = (disclaimer_response) response;
        }
        return false;
    }

    /**
     * The client is in: the login-time enquiries go out and the auth reply waits for them (at
     * most LOGIN_SETUP_TIMEOUT_MS, after which it is handed on with what has arrived).
     */
    public boolean completeLogin(XmlPacket request, XMLApiResponseMessage response, int msgnum) {
        this.loggedIn = true;
        this.heldLoginRequest = request;
        this.heldLoginReply = response;
        this.heldLoginMsgNum = msgnum;
        startLoginTimeRequests();
        startKeepAlive();
        if (pendingLoginTimeRequests.isEmpty()) {
            releaseHeldLoginReply();
            return true;
        }
        final XMLApiResponseMessage held = response;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (heldLoginReply == held) {
                    pendingLoginTimeRequests.clear();
                    releaseHeldLoginReply();
                }
            }
        }, LOGIN_SETUP_TIMEOUT_MS);
        return true;
    }

    public void startLoginTimeRequests() {
        pendingLoginTimeRequests.clear();
        for (String type : LOGIN_TIME_REQUESTS) {
            XmlPacket packet = newClientRequest(type);
            if (packet.serialize()) {
                pendingLoginTimeRequests.add(type);
                sendRequest(packet);
            }
        }
    }

    public void releaseHeldLoginReply() {
        XMLApiResponseMessage reply = this.heldLoginReply;
        XmlPacket request = this.heldLoginRequest;
        this.heldLoginReply = null;
        this.heldLoginRequest = null;
        if (reply != null) {
            deliver(request, reply, this.heldLoginMsgNum);
        }
    }

    public void storeLoginTimeReply(String requestType, XMLApiResponseMessage response) {
        if (!response.isSuccess() && response.status != null) {
            return;
        }
        if (response instanceof connection_session_setting_response) {
            this.connectionSessionSetting = (connection_session_setting_response) response;
        } else if (response instanceof user_setting_response) {
            this.userSetting = (user_setting_response) response;
            this.baseCCY = this.userSetting.BaseCurrency();
            // the keep-alive started with the default interval; now the server's applies
            startKeepAlive();
        } else if (response instanceof exchange_master_response) {
            this.exchangeMaster = (exchange_master_response) response;
        } else if (response instanceof exchange_holiday_count_response) {
            this.exchangeHolidayCount = (exchange_holiday_count_response) response;
        } else if (response instanceof bank_master_response) {
            this.bankMaster = (bank_master_response) response;
        } else if (response instanceof client_bank_acc_enq_response) {
            this.clientBankAccount = (client_bank_acc_enq_response) response;
        } else if (response instanceof client_ccy_enq_response) {
            this.clientCCY = (client_ccy_enq_response) response;
        } else if (response instanceof client_bcan_status_response) {
            this.clientBcanStatusResponse = (client_bcan_status_response) response;
        } else if (response instanceof pg_list_response) {
            this.productGroup = (pg_list_response) response;
            this.tradableProductGroup = ((pg_list_response) response).tradableOnly();
        } else if (response instanceof price_quote_info_enq_response) {
            // The price login follows the access methods the trading server gives.
            this.priceQuoteInfo = (price_quote_info_enq_response) response;
            DzhiPriceManager manager = DzhiPriceManager.INSTANCE;
            manager.setDZHIPriceQuoteInfoFromArray(this.priceQuoteInfo);
            if (manager.state == 0) {
                manager.state = 1;
            }
            manager.login();
        }
    }

    public void startKeepAlive() {
        stopKeepAlive();
        long interval = getKeepAliveIntervalMs();
        this.keepAliveTimer = new Timer();
        this.keepAliveTimer.schedule(new AppTimerTask(), interval, interval);
    }

    public void stopKeepAlive() {
        if (this.keepAliveTimer != null) {
            this.keepAliveTimer.cancel();
            this.keepAliveTimer.purge();
            this.keepAliveTimer = null;
        }
    }

    // ================================================================ logout

    /** Asks the server to end the login; the reply clears the session. */
    public void logout() {
        if (!this.loggedIn) {
            clearSession();
            return;
        }
        XmlPacket packet = newClientRequest("client_logout");
        if (packet.serialize()) {
            this.busy = true;
            sendRequest(packet);
        } else {
            clearSession();
        }
    }

    /**
     * Forgets the client and closes the connection; the app is then logged out. A client_logout
     * still waiting to be written (the drawer sends one and opens the login page at once) goes
     * out first: its reply closes the connection.
     */
    public void clearSession() {
        resetLoginState();
        this.clientAuthState = 0;
        this.lastClientAuthUsername = null;
        this.lastClientAuthPassword = null;
        if (isConnected() && !isLogoutQueued()) {
            disconnect();
        }
    }

    private boolean isLogoutQueued() {
        synchronized (this.messageQueue) {
            for (Object queued : this.messageQueue) {
                if (queued instanceof XmlPacket && "client_logout".equals(((XmlPacket) queued).getRequestMessage().a_type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drops an unfinished login (the second-factor dialog was closed). */
    public void reset() {
        if (!this.loggedIn) {
            resetLoginState();
            this.clientAuthState = 0;
        }
    }

    public void resetLoginState() {
        stopKeepAlive();
        this.loggedIn = false;
        this.clientAuthState = 0;
        this.clientAccCode = null;
        this.clientAuthResponse = null;
        this.client2ndAuthResponse = null;
        this.connectionSessionSetting = null;
        this.userSetting = null;
        this.exchangeMaster = null;
        this.exchangeHolidayCount = null;
        this.bankMaster = null;
        this.clientBankAccount = null;
        this.clientCCY = null;
        this.clientBcanStatusResponse = null;
        this.productGroup = null;
        this.tradableProductGroup = null;
        this.userCMEInfo = null;
        this.priceQuoteInfo = null;
        this.phillipDisclaimer = null;
        this.exchangeInfo.clear();
        this.quoteEntitlement = null;
        this.quoteSessionId = null;
        this.currencyRates.clear();
        this.baseCCY = null;
        this.heldLoginReply = null;
        this.heldLoginRequest = null;
        this.pendingLoginTimeRequests.clear();
        this.busy = false;
    }

    /** Back to the login screen with the given text, through the activities' ForceLogout receiver. */
    public void forceLogout(String message) {
        try {
            Intent intent = new Intent("ForceLogout");
            if (message != null) {
                intent.putExtra("message_prompt", message);
            }
            ExtendedApplication.appContext.sendBroadcast(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // ================================================================ callbacks

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public ResponseCallback getCallback() {
        return this.callback;
    }

    public void setSecondCallback(ResponseCallback callback) {
        this.secondCallback = callback;
    }

    public ResponseCallback getSecondCallback() {
        return this.secondCallback;
    }

    public void setThirdCallback(ResponseCallback callback) {
        this.thirdCallback = callback;
    }

    public void setLogoutCallback(ResponseCallback callback) {
        this.logoutCallback = callback;
    }

    public void setUIContext(ExtendedActivity activity) {
        this.uiContext = activity;
    }

    public ExtendedActivity getUIContext() {
        return this.uiContext;
    }

    public void showMessage(String text) {
        Activity activity = this.uiContext;
        if (activity == null) {
            activity = ExtendedApplication.topActivity;
        }
        if (activity != null && notEmpty(text)) {
            try {
                AppUtils.showMessageDialog(activity, text);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    // ================================================================ login data

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void setClientAuthState(int state) {
        this.clientAuthState = state;
    }

    public void setLastClientAuthUsername(String username) {
        this.lastClientAuthUsername = username;
    }

    public void setLastClientAuthPassword(String password) {
        this.lastClientAuthPassword = password;
    }

    /** The ID the client typed at login. */
    public String getLoginID() {
        return this.lastClientAuthUsername;
    }

    public client_auth_response getClientAuthResponse() {
        return this.clientAuthResponse;
    }

    public client_2nd_auth_response getClient2ndAuthResponse() {
        return this.client2ndAuthResponse;
    }

    public String getClientAccCode() {
        return this.clientAccCode;
    }

    /**
     * A logged-in user who switches to another client gets that client's own bank accounts and
     * currencies, asked for as at login; their replies reach the screens too (the cash forms).
     */
    public void setClientAccCode(String clientAccCode) {
        boolean switched = this.loggedIn && !clientAccCode.equals(this.clientAccCode);
        this.clientAccCode = clientAccCode;
        if (switched) {
            for (String type : new String[] {"client_bank_acc_enq", "client_ccy_enq"}) {
                XmlPacket packet = newClientRequest(type);
                if (packet.serialize()) {
                    sendRequest(packet);
                }
            }
        }
    }

    /** The user code of a user login (a dealer or a master user), else the client code. */
    public String getUserCode() {
        client_auth_response auth = this.clientAuthResponse;
        if (auth != null) {
            if (notEmpty(auth.user_code)) {
                return auth.user_code;
            }
            if (notEmpty(auth.master_user)) {
                return auth.master_user;
            }
        }
        return this.clientAccCode;
    }

    public String getClientAccName() {
        client_auth_response auth = this.clientAuthResponse;
        return auth == null ? null : auth.getClientAccName(this.clientAccCode);
    }

    public String getAccountName() {
        client_auth_response auth = this.clientAuthResponse;
        return auth == null ? null : auth.client_acc_name;
    }

    public void setShouldWaitForCMEInfo(boolean wait) {
        this.shouldWaitForCMEInfo = wait;
    }

    public user_cme_info_enq_response getUserCMEInfo() {
        return this.userCMEInfo;
    }

    public String get__phillip_login_id() {
        return this.phillipLoginId;
    }

    public void set__phillip_login_id(String id) {
        this.phillipLoginId = id;
    }

    public String get__phillip_session_id() {
        return this.phillipSessionId;
    }

    public void set__phillip_session_id(String id) {
        this.phillipSessionId = id;
    }

    public void setPhillip_disclaimer(disclaimer_response disclaimer) {
        this.phillipDisclaimer = disclaimer;
    }

    public connection_session_setting_response getConnectionSessionSetting() {
        return this.connectionSessionSetting;
    }

    /**
     * Never null: before the server's user setting arrives (or after logout) the screens read the
     * defaults of an empty one.
     */
    public user_setting_response getUserSetting() {
        if (this.userSetting == null) {
            this.userSetting = new user_setting_response();
        }
        return this.userSetting;
    }

    /** Keeps the price settings the price login changed for the rest of this login. */
    public void saveSettings() {
        try {
            getUserSetting().save();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public exchange_master_response getExchangeMaster() {
        return this.exchangeMaster;
    }

    public exchange_holiday_count_response getExchangeHolidayCount() {
        return this.exchangeHolidayCount;
    }

    public bank_master_response getBankMaster() {
        return this.bankMaster;
    }

    public client_bank_acc_enq_response getClientBankAccount() {
        return this.clientBankAccount;
    }

    public client_ccy_enq_response getClientCCY() {
        return this.clientCCY;
    }

    public client_bcan_status_response getClientBcanStatusResponse() {
        return this.clientBcanStatusResponse;
    }

    public pg_list_response getProductGroup() {
        return this.productGroup;
    }

    public pg_list_response getTradableProductGroup() {
        return this.tradableProductGroup;
    }

    public String getBaseCCY() {
        if (notEmpty(this.baseCCY)) {
            return this.baseCCY;
        }
        return "HKD";
    }

    /** Rate of the currency to the base currency; 1 for the base currency or when unknown. */
    public double getCurrencyRate(String ccy) {
        Double rate = ccy == null ? null : this.currencyRates.get(ccy);
        return rate == null ? 1.0d : rate;
    }

    // ================================================================ price entitlement

    public void putExchangeInfo(String entry) {
        if (entry == null) {
            return;
        }
        String[] parts = entry.split("\\|", -1);
        if (parts.length > 0 && parts[0].length() > 0) {
            this.exchangeInfo.put(parts[0], parts);
        }
    }

    /**
     * The price login's own entitlement ("EXCH|mode|depth|user|expiry") replaces the client's for
     * that exchange; null goes back to the client's.
     */
    public void setQuoteEntitlement(String entitlement) {
        this.quoteEntitlement = entitlement == null ? null : entitlement.split("\\|", -1);
    }

    /**
     * The price login's session: set when it logs in (updateSession), cleared with its
     * entitlement when it fails, so the client's own entitlement applies again.
     */
    public void setQuoteSession(String sessionId) {
        this.quoteSessionId = sessionId;
        if (sessionId == null) {
            this.quoteEntitlement = null;
        }
    }

    public void updateSession(String sessionId) {
        this.quoteSessionId = sessionId;
    }

    public String[] getExchangeInfo(String exchange) {
        String[] quote = this.quoteEntitlement;
        if (quote != null && quote.length > 0 && quote[0].equals(exchange)) {
            return quote;
        }
        return exchange == null ? null : this.exchangeInfo.get(exchange);
    }

    public String[] getExchangeSetting(String exchange) {
        return getExchangeInfo(exchange);
    }

    /**
     * The price mode of an exchange: R real time, S real-time snapshot, D delayed, N nominal, H
     * hidden; "" when the client has none. An entitlement past its expiry date counts as delayed.
     */
    public String getPriceMode(String exchange) {
        String[] info = getExchangeInfo(exchange);
        if (info == null || info.length < 2) {
            return "";
        }
        String mode = info[1];
        if (("R".equals(mode) || "S".equals(mode)) && info.length > 4 && isExpired(info[4])) {
            return "D";
        }
        return mode;
    }

    /** Expiry as yyyy-MM-dd or yyyyMMdd; the whole expiry day is still valid. */
    public static boolean isExpired(String expiry) {
        if (expiry == null) {
            return false;
        }
        String digits = expiry.replaceAll("[^0-9]", "");
        if (digits.length() < 8) {
            return false;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        return digits.substring(0, 8).compareTo(today) < 0;
    }

    /** Real-time prices (streamed or snapshot) for the exchange. */
    public boolean isExchangeEnabled(String exchange) {
        String mode = getPriceMode(exchange);
        return "R".equals(mode) || "S".equals(mode);
    }

    public boolean isExchangeHidden(String exchange) {
        return "H".equals(getPriceMode(exchange));
    }

    public boolean isDelayedExchange(String exchange) {
        String mode = getPriceMode(exchange);
        return "D".equals(mode) || mode.length() == 0;
    }

    public boolean isNominal(String exchange) {
        return "N".equals(getPriceMode(exchange));
    }

    /** The client has the exchange at all. */
    public boolean hasExchange(String exchange) {
        return getExchangeInfo(exchange) != null;
    }

    public boolean isExchangeSupported(String exchange) {
        return hasExchange(exchange);
    }

    public boolean isRealTimeExchange(String exchange) {
        return isExchangeEnabled(exchange);
    }

    public boolean isRealtime(String exchange) {
        return isExchangeEnabled(exchange);
    }

    public boolean isRealtimeMarket(String exchange) {
        return isExchangeEnabled(exchange);
    }

    public boolean hasRealtimeQuote(String exchange) {
        return isExchangeEnabled(exchange);
    }

    public boolean isHkexEnabled(String exchange) {
        return isExchangeEnabled(exchange);
    }

    /** Codes of an exchange without real-time prices are marked delayed ("*") in chart requests. */
    public boolean isKnownExchange(String exchange) {
        return isExchangeEnabled(exchange);
    }

    public boolean isDelayed(String exchange) {
        return !isExchangeEnabled(exchange);
    }

    /** Real-time or delayed prices: a price the screens may ask for and refresh. */
    public boolean hasQuoteSubscription(String exchange) {
        String mode = getPriceMode(exchange);
        return "R".equals(mode) || "S".equals(mode) || "D".equals(mode);
    }

    public boolean isRefreshAllowed(String exchange) {
        return hasQuoteSubscription(exchange);
    }

    /** A symbol "EXCH:CODE" (or a bare exchange) the client may see prices of. */
    public boolean hasPermission(String symbol) {
        if (symbol == null) {
            return false;
        }
        int colon = symbol.indexOf(':');
        return hasQuoteSubscription(colon > 0 ? symbol.substring(0, colon) : symbol);
    }

    public boolean isExchangeExcluded(String exchange) {
        return isExchangeHidden(exchange);
    }

    /** Depth beyond the best price needs a real-time entitlement with more than one level. */
    public boolean supportsMarket(String exchange) {
        String[] info = getExchangeInfo(exchange);
        return isExchangeEnabled(exchange) && info != null && info.length > 2 && parseInt(info[2], 1) > 1;
    }

    /** Quote market codes: 1 Hong Kong, 2 Shanghai, 3 Shenzhen, 4 US. */
    public static String exchangeOfMarket(int market) {
        switch (market) {
            case 1:
                return "HKEX";
            case 2:
                return "SHA";
            case 3:
                return "SZA";
            case 4:
                return "US";
            default:
                return "UNKNOWN";
        }
    }

    public boolean supportsMarketType(int market) {
        return supportsMarket(exchangeOfMarket(market));
    }

    public boolean isRealTimeMarket(int market) {
        return isExchangeEnabled(exchangeOfMarket(market));
    }

    /** Exchanges priced in spread-table steps (the exchange master marks them). */
    public boolean isSpreadExchange(String exchange) {
        exchange_master_response master = this.exchangeMaster;
        return master != null && master.isSpreadExchange(exchange);
    }

    public boolean isSpreadMarket(int market) {
        return isSpreadExchange(exchangeOfMarket(market));
    }

    /** Exchanges with market information (fundamentals, news) in the user setting. */
    public boolean hasMarketInfo(String exchange) {
        return getUserSetting().MarketInfoEnabledForExchange(exchange);
    }

    public boolean hasFundamentals(String exchange) {
        return getUserSetting().FundamentalsEnabledForExchange(exchange);
    }

    /** Conditional orders are offered on the markets the user setting lists. */
    public boolean isSupportedMarket(String market) {
        return getUserSetting().ConditionOrderEnabledForExchange(market);
    }

    /** The main markets have their own tabs; "OTHER" holds every other exchange. */
    public static final String[] MAIN_MARKETS = {"HKEX", "SHA", "SZA", "US"};

    public static boolean isOtherExchange(String market, String exchange) {
        if (exchange == null) {
            return false;
        }
        if (!"OTHER".equals(market)) {
            return exchange.equals(market);
        }
        for (String main : MAIN_MARKETS) {
            if (main.equals(exchange)) {
                return false;
            }
        }
        return true;
    }

    public static boolean matchesMarket(String market, String exchange) {
        return isOtherExchange(market, exchange);
    }

    public boolean matchesExchange(String market, String exchange) {
        return isOtherExchange(market, exchange);
    }

    // ================================================================ helpers

    public static boolean notEmpty(String text) {
        return text != null && text.length() > 0;
    }

    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Throwable t) {
            return fallback;
        }
    }

    private static String stringOrNull(int resId) {
        try {
            return ExtendedApplication.appContext.getString(resId);
        } catch (Throwable t) {
            return null;
        }
    }
}
