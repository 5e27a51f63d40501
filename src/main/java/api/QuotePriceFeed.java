/*
 * Parses incoming price feed messages into maps keyed by quote field ids, and sends quote
 * registrations, batching the delayed ones. A single shared instance is built in the static block
 * with its tag table and empty caches. sendMessage sends most requests at once but queues delayed,
 * non-ranking registrations in pendingCommands and restarts a 100 ms timer; that timer's
 * AppTimerTask calls flushPending to send them as one request. parseQuoteMessage merges depth
 * series into per-symbol caches, and on login replies updates the price manager before fetching
 * user settings over HTTP.
 */
package api;

import android.text.TextUtils;

import app.callback.ResponseDispatcher;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.xml.model.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public final class QuotePriceFeed extends AppConstants {

    public static final QuotePriceFeed INSTANCE;
    public static final QuotePriceFeed instance;
    /**
     * Code strings of delayed registrations waiting for the timer; sendMessage fills the list and
     * flushPending empties it.
     */
    public ArrayList<String> pendingCommands;
    public Timer delayTimer;
    /**
     * Per-symbol ten-slot series for tag 7, with mode 1 holding tag 8. They are kept across
     * messages, so slots absent from an update keep their last value.
     */
    public HashMap<String, String[]> seriesCacheMode0;
    public HashMap<String, String[]> seriesCacheMode1;
    /**
     * Tags found here are copied straight to their mapped key. Tags 7 and 8 are absent, so they
     * fall through to the series handling.
     */
    public HashMap<String, Integer> tagTypeMap;

    static {
        QuotePriceFeed fdService = new QuotePriceFeed();
        INSTANCE = fdService;
        instance = fdService;
        fdService.pendingCommands = new ArrayList<>();
        fdService.seriesCacheMode0 = new HashMap<>();
        fdService.seriesCacheMode1 = new HashMap<>();
        fdService.tagTypeMap = new HashMap<>();
        // Price feed tag -> quote field id
        fdService.tagTypeMap.put("1", 1);
        fdService.tagTypeMap.put("24", 2);
        fdService.tagTypeMap.put("66", 3);
        fdService.tagTypeMap.put("21", 4);
        fdService.tagTypeMap.put("22", 5);
        fdService.tagTypeMap.put("23", 6);
        fdService.tagTypeMap.put("3", 7);
        fdService.tagTypeMap.put("4", 8);
        fdService.tagTypeMap.put("26", 9);
        fdService.tagTypeMap.put("12", 24);
        fdService.tagTypeMap.put("13", 25);
        fdService.tagTypeMap.put("145", 28);
        fdService.tagTypeMap.put("131", 29);
        fdService.tagTypeMap.put("10", 11);
        fdService.tagTypeMap.put("11", 12);
        fdService.tagTypeMap.put("18", 13);
        fdService.tagTypeMap.put("17", 15);
        fdService.tagTypeMap.put("210", 10);
        fdService.tagTypeMap.put("60", 30);
    }

    /**
     * Called from the timer task about 100 ms after the last delayed registration. Joins the
     * pending codes with '^' and clears the list. It sends through sendWithoutDelay because this
     * class's sendMessage would see a delayed message again and queue it back into
     * pendingCommands.
     */
    public static void flushPending(QuotePriceFeed quotePriceFeed) {
        quotePriceFeed.joinPending();
        QuoteRequestMessage quoteRequestMessage = new QuoteRequestMessage();
        quoteRequestMessage.messageFormat = 0x66;
        quoteRequestMessage.setDelayed(true);
        quoteRequestMessage.setRankingRequestMessage(false);
        quoteRequestMessage.setCodeString(quotePriceFeed.joinPending());
        quotePriceFeed.pendingCommands.clear();
        quoteRequestMessage.buildMessage();
        quotePriceFeed.sendWithoutDelay(quoteRequestMessage);
        quoteRequestMessage.getCodeStringRaw();
    }

    /**
     * Splits on the 0x1C character. Returns null for fewer than three segments, a PRO_CHG third
     * segment, a first segment under two characters, or any exception. RD, RS and UD segments fill
     * keys 10000 to 10002 plus one entry per tag. CMLO login replies and all other prefixes yield
     * only the timestamp.
     */
    @Override
    public final HashMap parseQuoteMessage(String message) {
        try {
            String[] parts = message.split("[\\u001C]");
            if (parts.length < 3) {
                parts.toString();
                return null;
            }
            if (parts[2].equals("PRO_CHG")) {
                return null;
            }
            if (parts[0].length() < 2) {
                return null;
            }
            String prefix = parts[0].substring(0, 2);
            HashMap result = new HashMap();
            if (prefix.equals("RD") || prefix.equals("RS") || prefix.equals("UD")) {
                // A null split means the header is unusable, so the whole message is dropped.
                String[] header = AppConstants.splitTag(parts[0]);
                if (header == null) {
                    return null;
                }
                // '*' in the code marks a delayed quote
                if (parts[1].indexOf(42) == -1) {
                    result.put(0x2712, "QUOTE");
                } else {
                    result.put(0x2712, "QUOTE_DLY");
                    parts[1] = parts[1].replace("*", "");
                }

                // symbolKey joins the header part and the code stripped of '*'; it is the cache
                // key for the series.
                result.put(0x2710, header[1]);
                result.put(0x2711, parts[1]);
                String symbolKey = header[1] + ":" + parts[1];
                int count = parts.length;
                // Each tag segment has its own try, so one bad tag is printed and skipped without
                // losing the others.
                for (int i = 2; i < count; i++) {
                    try {
                        if (parts[i].length() <= 0) {
                            continue;
                        }

                        String[] field = AppConstants.splitTag(parts[i]);
                        if (field == null) {
                            continue;
                        }

                        // An empty value is stored under the raw tag number with the user's
                        // placeholder text, and gets no 999 entry.
                        if (field[1].length() <= 0) {
                            result.put(Integer.parseInt(field[0]),
                                    AppSession.instance.getUserSetting().PriceQuoteDefaultEmptyString);
                            continue;
                        }

                        try {
                            // On this system symbol, tag 167 carries a token that goes into user
                            // settings, and the whole message then yields null instead of a map.
                            if (symbolKey.equals("LANBEREL:SYS") && field[0].equals("167")) {
                                AppSession.instance.getUserSetting().updateLanberelFDServiceV2TokenFromPriceFeed(field[1]);
                                return null;
                            }
                        } catch (Throwable ignored) {
                        }

                        // Tags for which this user-setting check returns false are skipped
                        // entirely.
                        if (!AppSession.instance.getUserSetting().PriceQuoteTagFilteredForExchange(parts[0], field[0])) {
                            continue;
                        }

                        Integer tagType = this.tagTypeMap.get(field[0]);
                        if (tagType != null) {
                            result.put(tagType, field[1]);
                        } else {
                            int tag = Integer.parseInt(field[0]);
                            // The value is '0|' then '@'-separated 'position,volume,value'
                            // entries. For '0|1,5k,10.2@2,300,10.1' the prefix is cut from the
                            // first entry only. Slot 0 becomes '5000,0.1,10.2' and slot 1
                            // '300,0.1,10.1'. The whole cached series, including slots from
                            // earlier messages, is joined under key 18.
                            if (tag == 7 && field[1].startsWith("0|")) {
                                String[] series = this.getSeriesArray(0, symbolKey);
                                String[] entries = field[1].split("@");
                                for (int j = 0; j < entries.length; ++j) {
                                    if (j == 0) {
                                        entries[j] = entries[j].substring(2);
                                    }

                                    QuotePriceFeed.parseVolumeEntry(entries[j], series);
                                }

                                String joined;
                                try {
                                    joined = TextUtils.join("@", series);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    joined = "";
                                }

                                result.put(18, joined);
                            }

                            // Tag 8 does the same through the mode 1 cache into key 19.
                            if (Integer.parseInt(field[0]) == 8 && field[1].startsWith("0|")) {
                                String[] series = this.getSeriesArray(1, symbolKey);
                                String[] entries = field[1].split("@");
                                for (int j = 0; j < entries.length; ++j) {
                                    if (j == 0) {
                                        entries[j] = entries[j].substring(2);
                                    }

                                    QuotePriceFeed.parseVolumeEntry(entries[j], series);
                                }

                                String joined;
                                try {
                                    joined = TextUtils.join("@", series);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    joined = "";
                                }

                                result.put(19, joined);
                            }
                        }

                        // Every accepted tag is also kept under its raw id prefixed with 999
                        result.put(Integer.parseInt("999" + field[0]), field[1]);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (parts[0].equals("CMLO")) {
                // Segments four and five, when present, are the token and session tag pairs. Where
                // a branch below reads a missing one, the exception makes the method return null.
                String[] tokenFields = parts.length > 3 ? AppConstants.splitTag(parts[3]) : null;
                String[] sessionFields = parts.length > 4 ? AppConstants.splitTag(parts[4]) : null;
                if (parts[1].equals("OK")) {
                    // Tag 888880 carries the price token and 888881 the session. After storing
                    // them, state becomes 3 and user settings are fetched.
                    if (tokenFields[0].equals("888880")) {
                        DzhiPriceManager.INSTANCE.token = tokenFields[1];
                    }

                    if (sessionFields[0].equals("888881")) {
                        AppSession.instance.updateSession(sessionFields[1]);
                    }

                    DzhiPriceManager.INSTANCE.state = 0x3;
                    getUserSettingFromWebApi();
                } else {
                    // Unless the KICKOUT check clears this flag, the manager is reset to state 1
                    // with no token or methods, so a fresh login is needed.
                    boolean resetLogin = true;
                    if (parts[1].equals("QUOTEDENY")) {
                        DzhiPriceManager.INSTANCE.showError(0x0);
                    } else if (parts[1].equals("NETERROR")) {
                        DzhiPriceManager.INSTANCE.showError(0x1);
                    } else if (parts[1].startsWith("AUTHIVNOTMATCH")) {
                        DzhiPriceManager.INSTANCE.showError(0x2);
                    } else if (parts[1].startsWith("AUTHFAILED")) {
                        DzhiPriceManager.INSTANCE.showError(0x3);
                    } else if (parts[1].startsWith("KICKOUT")) {
                        DzhiPriceManager manager = DzhiPriceManager.INSTANCE;
                        String username = manager.getUsername();
                        String token = manager.token;
                        // Only a kick-out of this user from another session ends the login
                        if (!username.equals(parts[2]) || token.equals(tokenFields[1])) {
                            resetLogin = false;
                        } else {
                            manager.showError(0x2711);
                        }
                    } else {
                        DzhiPriceManager.INSTANCE.showError(0x0);
                    }

                    if (resetLogin) {
                        DzhiPriceManager manager = DzhiPriceManager.INSTANCE;
                        manager.state = 0x1;
                        manager.timestamps = new ArrayList<>();
                        manager.dzhiMethod = null;
                        manager.lanberelMethod = null;
                        manager.token = null;
                    }
                }
            }

            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            // Key 10003 records when the message was parsed, in device local time.
            result.put(10003, timestamp);
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns null unless a username exists and the stored password reads as non-null. The
     * password is read a second time for the message; a throw on that read leaves it null.
     */
    @Override
    public LoginRequestMessage getPriceLoginRequestMessage() {
        DzhiPriceManager manager = DzhiPriceManager.INSTANCE;
        String username = manager.getUsername();
        String password = null;
        if (username != null) {
            String storedPassword = null;
            try {
                storedPassword = manager.lanberelMethod.password();
            } catch (Throwable ignored) {
            }

            if (storedPassword != null) {
                LoginRequestMessage loginRequestMessage = new LoginRequestMessage();
                loginRequestMessage.messageFormat = 0x66;
                loginRequestMessage.priceDZHIToken = manager.token;
                loginRequestMessage.userID = manager.getUsername();
                try {
                    password = manager.lanberelMethod.password();
                } catch (Throwable ignored) {
                }

                loginRequestMessage.password = password;
                return loginRequestMessage;
            }
        }

        return null;
    }

    /**
     * The response goes to a ResponseDispatcher with code 13. A failure to start the request is
     * printed, not thrown.
     */
    public void getUserSettingFromWebApi() {
        try {
            String url = QuotePriceFeed.buildUserSettingUrl();
            HttpManager.getInstance().get(url, new ResponseDispatcher(this, 13));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the getsetting path to the user's web API domain. It adds username, the current
     * token, channel M and type WL as query values.
     */
    public static String buildUserSettingUrl() {
        return StringUtil.appendPath(AppSession.instance.getUserSetting().WebAPIDataServerDomain(), "/api/UserProfile/getsetting") + "?username=" + DzhiPriceManager.INSTANCE.getUsername() + "&session=" + DzhiPriceManager.INSTANCE.token + "&channel=M&type=WL";
    }

    /**
     * Returns the cached ten-slot series for the key, creating and storing an empty one on first
     * use. Any mode other than 0 or 1 gives null and touches no cache.
     */
    public final String[] getSeriesArray(int mode, String key) {
        String[] series;
        if (mode == 0) {
            series = this.seriesCacheMode0.get(key);
            if (series == null) {
                series = new String[10];
            }

            this.seriesCacheMode0.put(key, series);
        } else if (mode == 1) {
            series = this.seriesCacheMode1.get(key);
            if (series == null) {
                series = new String[10];
            }

            this.seriesCacheMode1.put(key, series);
        } else {
            series = null;
        }

        return series;
    }

    /**
     * Drops the last '^' by shortening one character, so the list must hold at least one command.
     * The flush timer is scheduled only right after sendMessage adds one.
     */
    public final String joinPending() {
        StringBuilder builder = new StringBuilder();
        for (String command : this.pendingCommands) {
            builder.append(command);
            builder.append("^");
        }

        builder.setLength(builder.length() - 1);
        return builder.toString();
    }

    // Entry format: "position,volume,value"; a volume ending in k/K is in thousands
    public static void parseVolumeEntry(String entry, String[] series) {
        // Position n fills slot n-1, so only positions 1 to 10 fit. The middle field is always
        // written as 0.1. A malformed entry or out-of-range position is printed and leaves the
        // series unchanged.
        try {
            String[] fields = entry.split(",");
            if (fields[1].endsWith("k") || fields[1].endsWith("K")) {
                try {
                    // '5k' becomes '5000'; if the number before k does not parse, the text is kept
                    // as it is.
                    fields[1] = String.format("%d", Integer.parseInt(fields[1].substring(0, fields[1].length() - 1)) * 1000);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            series[Integer.parseInt(fields[0]) - 1] = fields[1] + "," + "0.1" + "," + fields[2];
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a copy that has been set to format 102 and built.
     */
    @Override
    public final void sendMessage(PriceSubscription message) {
        PriceSubscription copy = message.copy();
        copy.setMessageFormat(0x66);
        copy.buildMessage();
        // Anything other than a delayed, non-ranking quote registration goes out at once.
        if (!(copy instanceof QuoteRequestMessage) || !((QuoteRequestMessage) copy).getDelayed() || ((QuoteRequestMessage) copy).isRankingRequestMessage()) {
            super.sendMessage(copy);
        } else {
            // Delayed registrations are batched and sent together shortly after
            this.pendingCommands.add(((QuoteRequestMessage) copy).getCodeString());
            try {
                if (this.delayTimer != null) {
                    this.delayTimer.cancel();
                    this.delayTimer.purge();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Cancelling the old timer and scheduling a fresh 100 ms task makes the flush wait for
            // 100 ms with no new delayed registration, so a burst goes out as one request.
            this.delayTimer = new Timer();
            this.delayTimer.schedule(new AppTimerTask(this, 1), 100);
        }
    }

    /**
     * Goes straight to the parent sender, skipping the batching check in this class's sendMessage.
     */
    private void sendWithoutDelay(PriceSubscription message) {
        super.sendMessage(message);
    }
}
