// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The software-token side of the web: the registration page (the client logs in; the final view's
 * qrCode names the token download), the token download, registration by QR code
 * (SoftwareTokenAction.aspx), the broker's site mapping and the authenticator's version check. A
 * registration gives the client a new token secret; the server then checks its codes (HMAC-SHA1
 * over the secret's UTF-8 bytes, 30 seconds, 6 digits).
 */
final class TokenPages {

    private final LocalServer server;
    /** Registration codes (page and QR) handed out: code to {client, valid until}. */
    private final Map<String, Object[]> registrations = new LinkedHashMap<>();

    TokenPages(LocalServer server) {
        this.server = server;
    }

    boolean handle(WebServer.Call call) throws IOException {
        String path = call.path;
        if (path.endsWith("/SoftwareTokenRegistrationWebView.aspx")) {
            registrationPage(call);
            return true;
        }
        if (path.endsWith("/SoftwareTokenRegistration_FinalView.aspx")) {
            call.html(WebPages.page("Token registration", "<p>Your software token has been registered. Return to the app to add it.</p>"));
            return true;
        }
        if (path.equals("/mts.web/st/token")) {
            download(call);
            return true;
        }
        if (path.equals("/st/Web/SoftwareTokenAction.aspx")) {
            qrRegistration(call);
            return true;
        }
        if (path.equals("/st/Web/siteMapping")) {
            siteMapping(call);
            return true;
        }
        if (path.equals("/st/Web/SoftwareTokenAuthenticatorVersion")) {
            String version = call.q("versionNo");
            boolean force = server.tokenAppMinVersion != null && WebPages.compareVersions(version, server.tokenAppMinVersion) < 0;
            boolean optional = server.tokenAppLatestVersion != null && WebPages.compareVersions(version, server.tokenAppLatestVersion) < 0;
            call.json(Json.obj("download_link", server.webUrl("/store/app"), "is_force_upgrade", force ? "True" : "False",
                    "is_optional_upgrade", optional ? "True" : "False"));
            return true;
        }
        return false;
    }

    /**
     * The registration page: the client logs in with its ID and password; the page then goes to
     * the final view, whose qrCode names the download address the authenticator fetches.
     */
    private void registrationPage(WebServer.Call call) throws IOException {
        Map<String, String> form = "POST".equalsIgnoreCase(call.method) ? call.form() : call.query;
        String id = form.getOrDefault("client_id", "");
        String password = form.getOrDefault("password", "");
        if (id.isEmpty()) {
            call.html(WebPages.page("Software token registration",
                    "<form method='post'><p>Client ID <input name='client_id'></p>"
                            + "<p>Password <input name='password' type='password'></p>"
                            + "<p><button type='submit'>Register</button></p></form>"));
            return;
        }
        Client c = server.broker.client(id);
        if (c == null || !password.equals(c.password)) {
            call.html(WebPages.page("Software token registration - Error", "<p class='error'>Invalid client ID or password.</p>"
                    + "<p><a href='?site=" + LocalServer.SITE_ID + "'>Try again</a></p>"));
            return;
        }
        String download = newRegistration(c);
        String expiry = Times.DATE.format(Times.todayDate().plusYears(1));
        call.redirect(server.webUrl("/mts.web/Web2/front/st/SoftwareTokenRegistration_FinalView.aspx?qrCode="
                + URLEncoder.encode(download, "UTF-8") + "&expiry_date=" + expiry + "&isGtsLiteUser=N&TokenOTPRefreshInterval=30"));
    }

    /** A single-use download address of a new token for the client (valid 10 minutes). */
    String newRegistration(Client c) {
        String code = Crypto.code(16);
        synchronized (registrations) {
            registrations.put(code, new Object[]{c.code, LocalServer.now() + 10 * 60000L});
        }
        return server.webUrl("/mts.web/st/token?code=" + code);
    }

    /**
     * The token download: a new token secret for the client, sealed as the authenticator opens it
     * (AES with the registration key around "prefix,secret sealed with 'prefix account suffix'").
     */
    private void download(WebServer.Call call) throws IOException {
        Object[] entry;
        synchronized (registrations) {
            entry = registrations.remove(call.q("code"));
        }
        if (entry == null || (Long) entry[1] < LocalServer.now()) {
            call.json(Json.obj("result_code", "1", "result_msg", "The registration code is invalid or has expired."));
            return;
        }
        Client c = server.broker.client((String) entry[0]);
        String secret = newSecret(c);
        String prefix = Crypto.code(8);
        String inner = Crypto.seal(secret, prefix + " " + c.code + " " + server.tokenKeySuffix);
        String tokenData = Crypto.seal(prefix + "," + inner, server.tokenCipherKey);
        // the bio account: a new quick-login (fingerprint) key of the client on this device; the
        // app keeps its Base32 text and sends that, RSA-encrypted, as client_auth's account_key
        String bioAccount = Crypto.code(16);
        synchronized (server.broker) {
            c.quickLoginKey = Crypto.base32(bioAccount.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        call.json(Json.obj("result_code", "0", "result_msg", "", "token_data", tokenData,
                "bio_account", Crypto.seal(bioAccount, server.tokenCipherKey), "client_account", Crypto.seal(c.code, server.tokenCipherKey),
                "client_acc", c.code, "user_name", c.nameEn, "site_name", LocalServer.SITE_NAME, "site_id", LocalServer.SITE_ID,
                "site_image", "", "site_url", server.webBase(), "second_site_url", "", "token_id", c.tokenSerial,
                "serial_no", c.tokenSerial, "activation_code", Crypto.digits(6), "client_name", c.nameEn,
                "mobile", c.mobile, "email", c.email));
    }

    private String newSecret(Client c) {
        String secret = Crypto.code(20);
        synchronized (server.broker) {
            c.tokenSecret = secret;
            c.tokenSerial = "ST" + Crypto.digits(8);
        }
        return secret;
    }

    /**
     * A QR code of the broker's registration page: the page's address with key = hex of the
     * Blowfish text "otp=..&site=..&cacc=..&expiry_date=yyyyMMddHHmmssSSS&masked_cacc=..".
     */
    String newQrCode(Client c, long expiryMillis) {
        String otp = Crypto.digits(6);
        String expiry = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS").format(Times.at(expiryMillis));
        String masked = c.code.length() <= 2 ? c.code
                : c.code.charAt(0) + "*".repeat(c.code.length() - 2) + c.code.charAt(c.code.length() - 1);
        String text = "otp=" + otp + "&site=" + LocalServer.SITE_ID + "&cacc=" + c.code + "&expiry_date=" + expiry
                + "&masked_cacc=" + masked;
        synchronized (registrations) {
            registrations.put("QR:" + c.code + ":" + expiry, new Object[]{c.code, expiryMillis});
        }
        server.lastTokenQrOtp = otp;
        return server.webUrl("/st/Web/SoftwareTokenAction.aspx") + "?key="
                + Crypto.toHex(Framing.encrypt(text, server.tokenBlowfishKey)).toUpperCase(java.util.Locale.ENGLISH)
                + "&isGtsLiteUser=N";
    }

    /** The authenticator's registration by QR code: a new token when the code was issued and is unused and valid. */
    private void qrRegistration(WebServer.Call call) throws IOException {
        String client = call.q("client_acc");
        Object[] entry;
        synchronized (registrations) {
            entry = registrations.remove("QR:" + client + ":" + call.q("expiry_date"));
        }
        Client c = server.broker.client(client);
        if (entry == null || c == null || (Long) entry[1] < LocalServer.now()
                || !LocalServer.SITE_ID.equals(call.q("site_id"))) {
            call.json(Json.obj("result_code", "1", "result_msg", "The QR code is invalid or has expired."));
            return;
        }
        String secret = newSecret(c);
        call.json(Json.obj("result_code", "0", "result_msg", "", "sw_token", Crypto.seal(secret, server.tokenCipherKey),
                "broker_name", LocalServer.SITE_NAME, "broker_image", "", "broker_info_url", server.webBase(),
                "registration_id", Long.toString(server.broker.nextId()), "registration_datetime", Times.now()));
    }

    /** The broker of a site code and where its registration page is. */
    private void siteMapping(WebServer.Call call) throws IOException {
        if (!"getSiteMapping".equals(call.q("action")) || !LocalServer.SITE_ID.equalsIgnoreCase(call.q("site"))) {
            call.json(Json.obj("result_code", "1", "result_msg", "Unknown broker code " + call.q("site")));
            return;
        }
        call.json(Json.obj("result_code", "0", "result_msg", "",
                "registration_url", server.webUrl("/mts.web/Web2/front/st/SoftwareTokenRegistrationWebView.aspx?site=" + LocalServer.SITE_ID),
                "site", LocalServer.SITE_ID, "site_name", LocalServer.SITE_NAME, "site_image", "", "site_url", server.webBase(),
                "second_site_url", ""));
    }
}
