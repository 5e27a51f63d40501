// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Logins and passwords: client_auth (password, end-to-end encrypted PIN, quick login with the
 * device's key), the second factors (SMS or e-mail one-time password, second password, software
 * token), resending a one-time password, the end-to-end sessions, the first-login and forgotten
 * password flows, password changes, the disclaimer and logout.
 */
final class AuthDesk {

    private final LocalServer server;

    AuthDesk(LocalServer server) {
        this.server = server;
    }

    Xml.Reply handle(TradingSession s, Xml.Request r) {
        switch (r.type) {
            case "client_auth":
                return clientAuth(s, r);
            case "client_2nd_auth":
                return secondAuth(s, r);
            case "resend_otp":
                return resendOtp(s, r);
            case "generate_e2e_session": {
                String id = "E2E" + Crypto.hexToken(8);
                s.e2eSessions.put(id, Crypto.digits(16));
                Xml.Reply reply = Xml.Reply.ok("generate_e2e_session_response", r);
                reply.add("ay_e2e_session_id", id);
                reply.add("public_key", Crypto.publicKeyBase64());
                return reply;
            }
            case "init_session": {
                String id = "S" + Crypto.hexToken(8);
                String random = Crypto.digits(16);
                s.e2eSessions.put(id, random);
                Xml.Reply reply = Xml.Reply.ok("init_session_response", r);
                reply.add("public_key", Crypto.publicKeyBase64());
                reply.add("random_no", random);
                reply.add("session_id", id);
                return reply;
            }
            case "pre_auth": {
                Client c = known(r.get("client_acc_code"));
                String id = "P" + Crypto.hexToken(8);
                String random = Crypto.digits(16);
                s.e2eSessions.put(id, random);
                Xml.Reply reply = Xml.Reply.ok("pre_auth_response", r);
                reply.add("client_acc_code", c.code);
                reply.add("e2ee_sid", id);
                reply.add("public_key", Crypto.publicKeyBase64());
                reply.add("random_code", random);
                return reply;
            }
            case "client_info_auth":
                return clientInfoAuth(s, r);
            case "verify_reset_pwd_otp":
                return verifyResetOtp(s, r);
            case "reset_pwd":
                return resetPassword(s, r);
            case "verify_reset_token":
                return verifyResetToken(s, r);
            case "chg_pwd":
                return changePassword(s, r);
            case "chg_2nd_pwd":
                return changeSecondPassword(s, r);
            case "client_logout": {
                Client c = s.login();
                Xml.Reply reply = Xml.Reply.ok("client_logout_response", r);
                reply.add("client_acc_code", c.code);
                reply.add("logout_time", Times.now());
                c.lastLogout = Times.now();
                s.loggedIn = false;
                s.authClient = null;
                s.pushClients.clear();
                return reply;
            }
            case "disclaimer": {
                Xml.Reply reply = Xml.Reply.ok("disclaimer_response", r);
                reply.add("login_id", r.get("login_id"));
                reply.add("version", server.setting(null, "MobDisclaimerVersion"));
                reply.add("content", WebPages.DISCLAIMER_TEXT);
                reply.add("url", server.webUrl("/mts.web/Web2/st_doc/disclaimer.html"));
                return reply;
            }
            case "login": {
                // the connection login of a dealing station: user ADMIN of this site
                if (!"ADMIN".equalsIgnoreCase(r.get("user")) || !r.get("password").equals(server.adminPassword)) {
                    throw new Refusal("Invalid station login");
                }
                Xml.Reply reply = Xml.Reply.ok("login_response", r);
                reply.add("site", r.get("site"));
                reply.add("station", r.get("station"));
                reply.add("ServerTime", Times.now());
                return reply;
            }
            case "keep_alive":
                return Xml.Reply.ok("keep_alive_response", r);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- client_auth

    private Xml.Reply clientAuth(TradingSession s, Xml.Request r) {
        s.loggedIn = false;
        s.authClient = null;
        s.priceLogin = null;
        s.pushClients.clear();
        if (server.e2eLogin && !r.has("session_id") && !r.has("ay_e2e_session_id")) {
            // a plain password is not taken: the server starts the end-to-end session instead (an
            // answer to one carries its session_id, and its PIN is checked below)
            String sessionId = "S" + Crypto.hexToken(8);
            String random = Crypto.digits(16);
            s.e2eSessions.put(sessionId, random);
            Xml.Reply reply = Xml.Reply.ok("init_session_response", r);
            reply.add("public_key", Crypto.publicKeyBase64());
            reply.add("random_no", random);
            reply.add("session_id", sessionId);
            return reply;
        }
        String id = r.has("login_id") ? r.get("login_id") : r.get("client_acc_code");
        Client c = server.broker.client(id);
        boolean quickLogin = r.has("ay_e2e_session_id");
        if (c == null) {
            throw new Refusal("Invalid client ID or password");
        }
        if (quickLogin) {
            String random = s.e2eSessions.remove(r.get("ay_e2e_session_id"));
            if (random == null) {
                throw new Refusal("The secure session has expired; please try again");
            }
            if (!r.has("account_key") || c.quickLoginKey == null) {
                throw new Refusal("Quick login is not set up for " + c.code + " on this device; please log in with your password");
            }
            byte[] key = Crypto.fromBase64(r.get("account_key"));
            byte[] plain = key == null ? null : Crypto.rsaDecrypt(key);
            if (plain == null || !new String(plain, StandardCharsets.UTF_8).equals(c.quickLoginKey)) {
                throw new Refusal("Quick login failed; please log in with your password");
            }
        } else {
            String password = r.get("pwd");
            if (r.has("encrypted_pin") || (server.e2eLogin && r.has("session_id"))) {
                password = decryptPin(s, r.get("session_id"), r.get("encrypted_pin"));
            }
            if (!password.equals(c.password)) {
                throw new Refusal("Invalid client ID or password");
            }
        }

        Xml.Reply reply = Xml.Reply.ok("client_auth_response", r);
        String secondAuth = c.secondAuth == null ? "" : c.secondAuth;
        if (quickLogin) {
            // the device's key stands for the password; a client with a token still gives its code
            secondAuth = c.tokenSecret != null ? "TOKEN" : "";
        }
        if (c.isUser) {
            reply.add("login_type", "U");
            reply.add("user_code", c.code);
            reply.add("client_acc_name", c.name(s.language));
            Xml.Element list = reply.child("managed_clients");
            for (String code : c.managed) {
                Client m = server.broker.client(code);
                if (m != null) {
                    list.child("client").add("client_acc_code", m.code).add("client_acc_name", m.name(s.language))
                            .add("client_acc_type", m.accountType);
                }
            }
        } else {
            reply.add("login_type", "C");
            reply.add("client_acc_code", c.code);
            reply.add("client_acc_name", c.name(s.language));
            reply.add("client_acc_type", c.accountType);
            reply.add("master_user", c.code);
        }
        reply.add("email", c.email);
        reply.add("mobile", c.mobile);
        reply.add("msg_tag", r.has("msg_tag") ? r.get("msg_tag") : "0");
        reply.add("second_auth", secondAuth);
        // the app reads the hints only as this pattern (a free text one would stop its dialog)
        String hints = "";
        s.secondPwdPattern = null;
        if ("2NDPWD".equals(secondAuth) && c.secondPassword != null) {
            // the app asks for three characters of the second password, which this login names
            hints = secondPasswordPattern(c.secondPassword.length());
            s.secondPwdPattern = hints;
        }
        reply.add("second_pwd_hints", hints);
        reply.add("second_pwd_set", c.secondPassword != null ? "Y" : "N");
        reply.add("second_pwd_update", c.secondPwdUpdate ? "Y" : "N");
        if ("SMS".equals(secondAuth) || "EMAIL".equals(secondAuth)) {
            Broker.Otp otp = server.broker.sendOtp(c, secondAuth, "login");
            reply.add("random_code", otp.randomCode);
            server.log("OTP for " + c.code + " by " + secondAuth + ": " + otp.code);
        }
        reply.add("force_change_pwd", c.forceChangePwd ? "Y" : "N");
        reply.add("alert_change_pwd", c.alertChangePwd ? "Y" : "N");
        if (c.swtokenActivate) {
            reply.add("swtoken_activate", "Y");
            reply.add("swtoken_activation_date", c.swtokenActivationDate);
            reply.add("swtoken_activate_expiry_date", c.swtokenExpiryDate);
        } else {
            reply.add("swtoken_activate", "N");
        }
        Xml.Element info = reply.child("exchange_info");
        for (java.util.Map.Entry<String, String> e : c.entitlements.entrySet()) {
            String[] parts = e.getValue().split("\\|", -1);
            info.add("exchange", e.getKey() + "|" + parts[0] + "|" + parts[1] + "|" + c.code + "|" + parts[2]);
        }
        s.authClient = c;
        s.pendingFactor = secondAuth;
        s.loggedIn = secondAuth.isEmpty();
        return reply;
    }

    /** The password in an end-to-end PIN block: the hex RSA of the session's random number and the PIN. */
    private static String decryptPin(TradingSession s, String sessionId, String pinBlock) {
        String random = s.e2eSessions.remove(sessionId);
        if (random == null) {
            throw new Refusal("The secure session has expired; please try again");
        }
        byte[] cipher = Crypto.fromHex(pinBlock.trim());
        byte[] plain = cipher == null ? null : Crypto.rsaDecrypt(cipher);
        String text = plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        if (text == null || !text.startsWith(random)) {
            throw new Refusal("Invalid client ID or password");
        }
        return text.substring(random.length());
    }

    // ---------------------------------------------------------------- second factor

    private Xml.Reply secondAuth(TradingSession s, Xml.Request r) {
        String token = r.get("token");
        Client c = s.authClient;
        if (c != null && !s.loggedIn && (r.get("client_acc_code").isEmpty() || r.get("client_acc_code").equalsIgnoreCase(c.code))) {
            String factor = s.pendingFactor;
            boolean right;
            String wrong;
            switch (factor == null ? "" : factor) {
                case "SMS":
                case "EMAIL":
                    right = server.broker.checkOtp(c, token);
                    wrong = "Invalid or expired one-time password";
                    break;
                case "2NDPWD":
                    if (c.secondPassword == null) {
                        throw new Refusal("Please set up your second password first");
                    }
                    right = token.equals(s.secondPwdPattern == null ? c.secondPassword
                            : secondPasswordCharacters(c.secondPassword, s.secondPwdPattern));
                    wrong = "Wrong second password";
                    break;
                case "TOKEN":
                    right = server.broker.checkToken(c, token);
                    wrong = "Invalid token code";
                    break;
                default:
                    right = true;
                    wrong = "";
            }
            if (!right) {
                throw new Refusal(wrong);
            }
            s.loggedIn = true;
            return secondAuthOk(r, c);
        }
        Client pending = s.infoClient;
        if (pending != null && (r.get("client_acc_code").isEmpty() || r.get("client_acc_code").equalsIgnoreCase(pending.code))) {
            if (!server.broker.checkOtp(pending, token)) {
                throw new Refusal("Invalid or expired one-time password");
            }
            s.verifiedClient = pending;
            return secondAuthOk(r, pending);
        }
        throw new Refusal("No login is waiting for a second factor");
    }

    private static Xml.Reply secondAuthOk(Xml.Request r, Client c) {
        Xml.Reply reply = Xml.Reply.ok("client_2nd_auth_response", r);
        reply.add("client_acc_code", c.code);
        reply.add("email", c.email);
        reply.add("mobile", c.mobile);
        return reply;
    }

    /**
     * Which characters of the second password a login asks for, as the app's second-password
     * dialog reads second_pwd_hints: the digits at indexes 1 and 3 are two positions among the
     * first six (the first one smaller), the digit at index 5 is 1 for the last character or 2
     * for the second last, e.g. "P2P5L1" = the 2nd, the 5th and the last character.
     */
    static String secondPasswordPattern(int length) {
        int firstSix = Math.max(2, Math.min(6, length - 2));
        java.util.concurrent.ThreadLocalRandom random = java.util.concurrent.ThreadLocalRandom.current();
        int a = 1 + random.nextInt(firstSix - 1);
        int b = a + 1 + random.nextInt(firstSix - a);
        return "P" + a + "P" + b + "L" + (1 + random.nextInt(2));
    }

    /** The characters of the second password a pattern of secondPasswordPattern names, in order. */
    static String secondPasswordCharacters(String password, String pattern) {
        int a = pattern.charAt(1) - '0';
        int b = pattern.charAt(3) - '0';
        int fromEnd = pattern.charAt(5) - '0';
        if (password.length() < Math.max(b, fromEnd)) {
            return null;
        }
        return "" + password.charAt(a - 1) + password.charAt(b - 1) + password.charAt(password.length() - fromEnd);
    }

    private Xml.Reply resendOtp(TradingSession s, Xml.Request r) {
        String code = r.get("client_acc_code");
        Client c = null;
        String channel = "SMS";
        String purpose = "login";
        if (s.authClient != null && !s.loggedIn && (code.isEmpty() || code.equalsIgnoreCase(s.authClient.code))
                && ("SMS".equals(s.authClient.secondAuth) || "EMAIL".equals(s.authClient.secondAuth))) {
            c = s.authClient;
            channel = c.secondAuth;
        } else if (s.infoClient != null && (code.isEmpty() || code.equalsIgnoreCase(s.infoClient.code))) {
            c = s.infoClient;
            purpose = "verify";
        }
        if (c == null) {
            throw new Refusal("No one-time password to send again");
        }
        Broker.Otp otp = server.broker.sendOtp(c, channel, purpose);
        server.log("OTP for " + c.code + " by " + channel + ": " + otp.code);
        Xml.Reply reply = Xml.Reply.ok("resend_otp_response", r);
        reply.add("random_code", otp.randomCode);
        return reply;
    }

    // ---------------------------------------------------------------- first login and resets

    /**
     * client_info_auth: the client proves who it is with its name and mobile number; a one-time
     * password goes to that mobile.
     */
    private Xml.Reply clientInfoAuth(TradingSession s, Xml.Request r) {
        Client c = server.broker.client(r.get("client_acc_code"));
        String name = r.get("client_name").trim();
        boolean nameMatches = c != null && (name.equalsIgnoreCase(c.nameEn) || name.equals(c.nameTc) || name.equals(c.nameSc));
        if (c == null || !nameMatches || !digits(r.get("mobile")).equals(digits(c.mobile))) {
            throw new Refusal("The details do not match our records");
        }
        Broker.Otp otp = server.broker.sendOtp(c, "SMS", "verify");
        server.log("OTP for " + c.code + " by SMS: " + otp.code);
        s.infoClient = c;
        s.verifiedClient = null;
        Xml.Reply reply = Xml.Reply.ok("client_info_auth_response", r);
        reply.add("client_acc_code", c.code);
        reply.add("random_code", otp.randomCode);
        reply.add("mobile", mask(c.mobile));
        reply.add("email", mask(c.email));
        return reply;
    }

    /**
     * verify_reset_pwd_otp: the one-time password of a forgotten-password request. The app's
     * one-time password screen moves on with a second-factor reply, so that is the reply type.
     */
    private Xml.Reply verifyResetOtp(TradingSession s, Xml.Request r) {
        Client c = r.has("client_acc_code") ? server.broker.client(r.get("client_acc_code")) : s.infoClient;
        if (c == null) {
            throw new Refusal("Unknown client");
        }
        if (!server.broker.checkOtp(c, r.get("token"))) {
            throw new Refusal("Invalid or expired one-time password");
        }
        s.verifiedClient = c;
        return secondAuthOk(r, c);
    }

    /**
     * reset_pwd: the login id and the registered e-mail or mobile (and the end of the ID number
     * when asked). A client with a software token confirms with a token code first
     * (reset_pwd_otp_response); the others get a new password at once.
     */
    private Xml.Reply resetPassword(TradingSession s, Xml.Request r) {
        Client c = server.broker.client(r.get("login_id"));
        boolean emailGiven = r.has("email");
        boolean mobileGiven = r.has("mobile") && !"3".equals(r.get("mobile"));
        boolean matches = c != null && (emailGiven || mobileGiven)
                && (!emailGiven || r.get("email").trim().equalsIgnoreCase(c.email))
                && (!mobileGiven || digits(r.get("mobile")).equals(digits(c.mobile)));
        if (matches && "Y".equalsIgnoreCase(r.get("validate_id_code"))) {
            matches = idCodeMatches(server.systemFeatures.get("IDCodeInputPattern"), c.idCode, r.get("id_code"));
        }
        if (!matches) {
            throw new Refusal("The details do not match our records");
        }
        if (c.tokenSecret != null) {
            s.resetTokenClient = c;
            Xml.Reply reply = Xml.Reply.ok("reset_pwd_otp_response", r);
            reply.add("client_acc_code", c.code);
            return reply;
        }
        return issueNewPassword(r, c, emailGiven ? "e-mail" : "mobile");
    }

    private Xml.Reply verifyResetToken(TradingSession s, Xml.Request r) {
        Client c = s.resetTokenClient;
        if (c == null || !c.code.equalsIgnoreCase(r.get("login_id"))) {
            throw new Refusal("Please start the password reset again");
        }
        if (!server.broker.checkToken(c, r.get("token"))) {
            throw new Refusal("Invalid token code");
        }
        s.resetTokenClient = null;
        return issueNewPassword(r, c, r.has("email") ? "e-mail" : "mobile");
    }

    /** A new password, sent to the client and to be changed at the next login. */
    private Xml.Reply issueNewPassword(Xml.Request r, Client c, String channel) {
        String password = Crypto.code(8);
        synchronized (server.broker) {
            c.password = password;
            c.forceChangePwd = true;
            server.broker.sentPasswords.put(c.code, password);
        }
        server.log("new password for " + c.code + " by " + channel + ": " + password);
        Xml.Reply reply = Xml.Reply.ok("reset_pwd_response", r);
        reply.add("client_acc_code", c.code);
        if ("Y".equalsIgnoreCase(r.get("message_prompt"))) {
            reply.add("message_prompt", "A new password has been sent to your registered " + channel + ".");
        }
        return reply;
    }

    /**
     * chg_pwd: the logged-in client's, checked against the old password; a client who proved itself
     * with a one-time password (forgotten password) may leave the old one out.
     */
    private Xml.Reply changePassword(TradingSession s, Xml.Request r) {
        Client c;
        boolean verified = false;
        if (s.loggedIn && s.authClient != null) {
            c = s.authClient;
        } else if (s.verifiedClient != null) {
            c = s.verifiedClient;
            verified = true;
        } else if (s.authClient != null) {
            // a login that must change its password before it goes on
            c = s.authClient;
        } else {
            throw new Refusal("-2", "Please log in first");
        }
        String oldPassword = r.get("old_pwd");
        String newPassword = r.get("new_pwd");
        if (!(verified && oldPassword.isEmpty()) && !oldPassword.equals(c.password)) {
            throw new Refusal("The old password is wrong");
        }
        checkNewPassword(newPassword, c.password);
        synchronized (server.broker) {
            c.password = newPassword;
            c.forceChangePwd = false;
            c.alertChangePwd = false;
            server.broker.sentPasswords.remove(c.code);
        }
        if (verified) {
            s.verifiedClient = null;
            s.infoClient = null;
        }
        Xml.Reply reply = Xml.Reply.ok("chg_pwd_response", r);
        reply.add("client_acc_code", c.code);
        if ("Y".equalsIgnoreCase(r.get("message_prompt"))) {
            reply.add("message_prompt", "Your password has been changed.");
        }
        return reply;
    }

    /** chg_2nd_pwd: sets the second password, or changes it when the client may. */
    private Xml.Reply changeSecondPassword(TradingSession s, Xml.Request r) {
        Client c = s.authClient;
        if (c == null) {
            throw new Refusal("-2", "Please log in first");
        }
        String newPassword = r.get("new_pwd");
        if (c.secondPassword != null && !c.secondPwdUpdate) {
            throw new Refusal("The second password can't be changed");
        }
        if (c.secondPassword != null && r.has("old_pwd") && !r.get("old_pwd").equals(c.secondPassword)) {
            throw new Refusal("The old second password is wrong");
        }
        if (newPassword.length() < 4 || newPassword.length() > 16) {
            throw new Refusal("The second password must have 4 to 16 characters");
        }
        if (newPassword.equals(c.password)) {
            throw new Refusal("The second password must differ from the login password");
        }
        synchronized (server.broker) {
            c.secondPassword = newPassword;
        }
        Xml.Reply reply = Xml.Reply.ok("chg_2nd_pwd_response", r);
        reply.add("client_acc_code", c.code);
        return reply;
    }

    private static void checkNewPassword(String password, String old) {
        if (password.length() < 6 || password.length() > 16) {
            throw new Refusal("The new password must have 6 to 16 characters");
        }
        if (!password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            throw new Refusal("The new password must have both letters and digits");
        }
        if (password.equals(old)) {
            throw new Refusal("The new password must differ from the old one");
        }
    }

    /**
     * The part of the ID number the form asked for: "L4" the last four characters, "F4" the first
     * four, "ALL" the whole number (brackets and spaces ignored).
     */
    static boolean idCodeMatches(String pattern, String idCode, String given) {
        String id = idCode.toUpperCase(Locale.ENGLISH).replaceAll("[^A-Z0-9]", "");
        String typed = given == null ? "" : given.toUpperCase(Locale.ENGLISH).replaceAll("[^A-Z0-9]", "");
        if (typed.isEmpty()) {
            return false;
        }
        if (pattern != null && pattern.length() >= 2 && (pattern.startsWith("L") || pattern.startsWith("F"))) {
            int n = Character.isDigit(pattern.charAt(1)) ? pattern.charAt(1) - '0' : typed.length();
            if (typed.length() != n) {
                return false;
            }
            return pattern.startsWith("L") ? id.endsWith(typed) : id.startsWith(typed);
        }
        return id.equals(typed);
    }

    private Client known(String code) {
        Client c = server.broker.client(code);
        if (c == null) {
            throw new Refusal("Unknown client " + code);
        }
        return c;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** All but the last four characters hidden. */
    private static String mask(String text) {
        if (text == null || text.length() <= 4) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length() - 4; i++) {
            sb.append(text.charAt(i) == '@' ? '@' : '*');
        }
        return sb.append(text.substring(text.length() - 4)).toString();
    }
}
