package hk.com.lanberel.xml.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.ElementList;

/**
 * Reply to client_auth, the first step of a login. Status "0" with a client (or, for a user
 * login, a user code) means the password was right. second_auth tells which second factor the
 * client must give ("SMS", "EMAIL", "2NDPWD", "TOKEN", or empty for none); random_code goes with
 * the one-time password of that factor. exchange_info carries the client's price entitlement per
 * exchange as "EXCH|mode|depth|user|expiry" (mode R real time, S snapshot, D delayed, N nominal,
 * H hidden), managed_clients the accounts a user login acts for.
 */
@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class client_auth_response extends XMLApiResponseMessage {

    @ElementList(entry = "exchange", required = false)
    public ArrayList<String> exchange_info;
    @ElementList(entry = "client", required = false)
    public ArrayList<client_auth_response_client> managed_clients;
    public String client_acc_code;
    public String client_acc_name;
    public String client_acc_type;
    public String user_code;
    public String master_user;
    public String login_type;
    public String email;
    public String mobile;
    public String msg_tag;
    public String second_auth;
    public String second_pwd_hints;
    public String second_pwd_set;
    public String second_pwd_update;
    public String random_code;
    public String force_change_pwd;
    public String alert_change_pwd;
    public String swtoken_activate;
    public String swtoken_activate_expiry_date;
    public String swtoken_activation_date;

    /**
     * The token a second-factor request carries: the hex SHA-256 of "randomCode:code", or the code
     * itself when the factor came without a random code. The server, which made both, checks it
     * the same way.
     */
    public static String getAuthTokenWithCode(String code, String randomCode) {
        if (code == null) {
            code = "";
        }
        if (randomCode == null || randomCode.length() == 0) {
            return code;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((randomCode + ":" + code).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAuthTokenWithCode(String code) {
        return getAuthTokenWithCode(code, random_code);
    }

    /** A user (dealer or master) login, which acts for the clients it manages. */
    public boolean isUserAuth() {
        return "U".equals(login_type) || ((client_acc_code == null || client_acc_code.length() == 0)
                && user_code != null && user_code.length() > 0);
    }

    public boolean shouldUseSMSAuthCode() {
        return "SMS".equals(second_auth);
    }

    public boolean shouldUseEmailAuthCode() {
        return "EMAIL".equals(second_auth);
    }

    public boolean shouldUse2ndPasswordAuth() {
        return "2NDPWD".equals(second_auth);
    }

    public boolean shouldUseTokenAuth() {
        return "TOKEN".equals(second_auth);
    }

    /** Some second factor is required before the login is complete. */
    public boolean shouldPromotFor2ndPasswordAuthDialog() {
        return shouldUseSMSAuthCode() || shouldUseEmailAuthCode() || shouldUse2ndPasswordAuth() || shouldUseTokenAuth();
    }

    /** The client must set a second password before one can be asked for. */
    public boolean shouldForceToSetupSetup2ndPassword() {
        return shouldUse2ndPasswordAuth() && "N".equals(second_pwd_set);
    }

    public boolean should2ndPasswordUpdateSupported() {
        return "Y".equals(second_pwd_update);
    }

    public String getSecond_pwd_hints() {
        return second_pwd_hints;
    }

    public boolean force_change_pwd() {
        return "Y".equals(force_change_pwd);
    }

    public boolean alert_change_pwd() {
        return "Y".equals(alert_change_pwd);
    }

    /** After a password change the server no longer asks for one. */
    public void resetOnPasswordChanged() {
        force_change_pwd = "N";
        alert_change_pwd = "N";
    }

    public String[] managed_client_codes() {
        if (managed_clients == null) {
            return new String[0];
        }
        String[] codes = new String[managed_clients.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = managed_clients.get(i).client_acc_code;
        }
        return codes;
    }

    public String[] managed_client_names() {
        if (managed_clients == null) {
            return new String[0];
        }
        String[] names = new String[managed_clients.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = managed_clients.get(i).client_acc_name;
        }
        return names;
    }

    /** Name of the given account: a managed client's, else the login's own. */
    public String getClientAccName(String clientAccCode) {
        if (managed_clients != null && clientAccCode != null) {
            for (client_auth_response_client client : managed_clients) {
                if (clientAccCode.equals(client.client_acc_code)) {
                    return client.client_acc_name;
                }
            }
        }
        return client_acc_name;
    }
}
