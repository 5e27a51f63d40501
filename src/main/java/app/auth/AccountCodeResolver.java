package app.auth;

import android.content.Context;

import java.util.ArrayList;

import app.core.AccountApp;

/**
 * Finds the software token registered for a trading account and gives its current code, so the
 * trading screens can pass it on as the second factor or show it as a passcode.
 */
public final class AccountCodeResolver {

    /** 10^n for the code lengths: a code of n digits is the truncated hash modulo powersOfTen[n]. */
    public static final int[] powersOfTen = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    private AccountCodeResolver() {
    }

    /**
     * The current code of the token registered for clientAccCode at siteCode, or "" when no token
     * is or its code can't be made. Tokens from the registration page are named "account&&user&&
     * site name&&site id&&expiry"; tokens from a scanned QR code "broker&&site&&account&&
     * registration id&&masked account". With no site code given, the first token of the account
     * serves.
     */
    public static String resolve(Context context, String siteCode, String clientAccCode) {
        if (clientAccCode == null) {
            return "";
        }
        AccountStore store = context == null ? AccountApp.getAccountDb() : AccountApp.accountDbFor(context);
        ArrayList names = new ArrayList();
        store.getNames(names);
        boolean anySite = siteCode == null || siteCode.length() == 0;
        for (Object entry : names) {
            String name = (String) entry;
            String[] parts = name.split("&&");
            if (parts.length < 4) {
                continue;
            }
            boolean registered = clientAccCode.equals(parts[0]) && (anySite || siteCode.equals(parts[3]));
            boolean scanned = clientAccCode.equals(parts[2]) && (anySite || siteCode.equals(parts[1]));
            if (!registered && !scanned) {
                continue;
            }
            try {
                return AccountApp.getOtpProvider().generateCode(name);
            } catch (OtpLoadException e) {
                return "";
            }
        }
        return "";
    }
}
