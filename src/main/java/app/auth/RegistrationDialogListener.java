/*
 * Turns the encrypted registration data held by the view into an otpauth TOTP URI and hands it to
 * PinListFragment. It decrypts the token data and the bio account with the session cipher key, and
 * the token must hold two comma-separated parts. The second part is then decrypted with a key
 * built from the first. On success it records the site's image, URLs and name in session maps
 * keyed by site id and persists them, then routes the URI according to embedded mode and loggedIn.
 * Logged-in registrations finish by broadcasting a sendToLoginPage intent with the account
 * details.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.chao.trade.R;

import u9.LanberelSession;
import util.IntentFilterFactory;
import app.support.CipherUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Click handler for the registration dialog. The action code picks the branch: 0 stores the
 * registered token, 1 and 3 reload the registration page, and -1 clicks the action_qrscanner view
 * unless LanberelSession.isEmptyString rejects the constant URL. Any other action does nothing.
 */
public final class RegistrationDialogListener implements DialogInterface.OnClickListener {

    public final LanberelRegistrationView registrationView;
    public final int action;
    public final Context context;
    public final boolean loggedIn;

    public RegistrationDialogListener(LanberelRegistrationView lanberelRegistrationView, int action, Context context, boolean loggedIn) {
        this.registrationView = lanberelRegistrationView;
        this.action = action;
        this.context = context;
        this.loggedIn = loggedIn;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Starts empty, so any failure in the first decryption reaches the empty check below,
        // which hides the loading indicator and aborts.
        String decrypted = "";
        String bioAccount;
        LanberelRegistrationView lanberelRegistrationView = this.registrationView;
        int currentAction = this.action;
        if (currentAction == 0) {
            LanberelSession instance = LanberelSession.getInstance();
            Context context = lanberelRegistrationView.getContext();
            instance.getClass();
            // The stored retry URL is cleared before decryption, whether or not the decryption
            // succeeds.
            LanberelSession.saveString(context, LanberelSession.retryUrlKey, "");
            try {
                // If the first decrypt throws, decrypted stays empty. If only the second throws,
                // decrypted keeps the token and bioAccount becomes empty, so registration goes on
                // with an empty bio account.
                decrypted = CipherUtil.decrypt(lanberelRegistrationView.encryptedTokenData, LanberelSession.cipherKey);
                bioAccount = CipherUtil.decrypt(lanberelRegistrationView.encryptedBioAccount, LanberelSession.cipherKey);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                bioAccount = "";
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                bioAccount = "";
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
                bioAccount = "";
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
                bioAccount = "";
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                bioAccount = "";
            } catch (BadPaddingException e) {
                e.printStackTrace();
                bioAccount = "";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                bioAccount = "";
            }
            // The token must split into exactly two parts: "abc,XYZ" gives prefix "abc" and
            // ciphertext "XYZ". No comma or two commas abort, and because trailing empty parts are
            // dropped, "abc," gives one part and also aborts.
            String[] split = decrypted.split(",");
            if (split.length != 2) {
                decrypted = "";
            } else {
                String prefix = split[0];
                String encryptedSecret = split[1];
                // the secret is decrypted with a key built from the prefix, the client account and the session suffix
                String key = IntentFilterFactory.builderOf(prefix, " ").append(lanberelRegistrationView.clientAccount).append(" ").append(LanberelSession.keySuffix).toString();
                try {
                    // On success decrypted now holds the plain secret; every failure path resets
                    // it to empty.
                    decrypted = CipherUtil.decrypt(encryptedSecret, key);
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                    decrypted = "";
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    decrypted = "";
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                    decrypted = "";
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                    decrypted = "";
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                    decrypted = "";
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                    decrypted = "";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    decrypted = "";
                }
            }
            // Empty covers a failed decryption, a malformed token and a secret that decrypts to an
            // empty string.
            if (decrypted.isEmpty()) {
                LanberelSession.getInstance().getClass();
                LanberelSession.hideLoading(lanberelRegistrationView.getContext());
                return;
            }
            // Both values are Base32-encoded from their UTF-8 bytes; the bio value is kept on the
            // view for the broadcast below, and the secret goes into the URI.
            String encodedBioAccount = Base32Decoder.encode(bioAccount.getBytes(Charset.forName("UTF-8")));
            lanberelRegistrationView.setDecrypted_bio_account_base32(encodedBioAccount);
            String encodedSecret = Base32Decoder.encode(decrypted.getBytes(Charset.forName("UTF-8")));
            // Joins five view fields with "&&"; account A1, user U, site S, id 7 and expiry E give
            // "A1&&U&&S&&7&&E".
            String label = lanberelRegistrationView.clientAccount + "&&" + lanberelRegistrationView.userName + "&&" + lanberelRegistrationView.siteName + "&&" + lanberelRegistrationView.siteId + "&&" + lanberelRegistrationView.expiryDate;
            // All four maps are keyed by site id, so registering the same site again overwrites
            // its entries; each map is then persisted under its own preference key.
            LanberelSession.imageMap.put(lanberelRegistrationView.siteId, lanberelRegistrationView.siteImage);
            LanberelSession.urlMap.put(lanberelRegistrationView.siteId, lanberelRegistrationView.siteUrl);
            LanberelSession.url2Map.put(lanberelRegistrationView.siteId, lanberelRegistrationView.secondSiteUrl);
            LanberelSession.nameMap.put(lanberelRegistrationView.siteId, lanberelRegistrationView.siteName);
            LanberelSession instance2 = LanberelSession.getInstance();
            Context context2 = lanberelRegistrationView.getContext();
            instance2.getClass();
            LanberelSession.saveMap(context2, LanberelSession.mapImageKey, LanberelSession.imageMap);
            LanberelSession instance3 = LanberelSession.getInstance();
            Context context3 = lanberelRegistrationView.getContext();
            instance3.getClass();
            LanberelSession.saveMap(context3, LanberelSession.mapUrlKey, LanberelSession.urlMap);
            LanberelSession instance4 = LanberelSession.getInstance();
            Context context4 = lanberelRegistrationView.getContext();
            instance4.getClass();
            LanberelSession.saveMap(context4, LanberelSession.mapUrl2Key, LanberelSession.url2Map);
            LanberelSession instance5 = LanberelSession.getInstance();
            Context context5 = lanberelRegistrationView.getContext();
            instance5.getClass();
            LanberelSession.saveMap(context5, LanberelSession.mapNameKey, LanberelSession.nameMap);
            // Builds a TOTP URI with a fixed algorithm and digit count; the issuer is the client
            // account and the period is the view's refreshInterval.
            Uri uri = Uri.parse("otpauth://totp/" + label + "?secret=" + encodedSecret + "&issuer=" + lanberelRegistrationView.clientAccount + "&algorithm=SHA1&digits=6&period=" + lanberelRegistrationView.refreshInterval);
            // Outside embedded mode the URI goes to handleScannedUri and the activity stays open.
            // In embedded mode handleOtpAuthUri gets loggedIn as its second argument and the
            // activity is finished, using the listener's context when logged in and the view's
            // context otherwise.
            if (!LanberelSession.embeddedMode) {
                PinListFragment.getInstance().handleScannedUri(lanberelRegistrationView.getContext(), uri);
            } else if (this.loggedIn) {
                PinListFragment instance6 = PinListFragment.getInstance();
                instance6.getClass();
                LanberelSession.getInstance().getClass();
                LanberelSession.hideLoading(this.context);
                if (uri != null) {
                    instance6.handleOtpAuthUri(this.context, true, uri, true);
                }
                ((Activity) this.context).finish();
            } else {
                PinListFragment instance7 = PinListFragment.getInstance();
                Context context6 = lanberelRegistrationView.getContext();
                instance7.getClass();
                LanberelSession.getInstance().getClass();
                LanberelSession.hideLoading(context6);
                if (uri != null) {
                    instance7.handleOtpAuthUri(context6, false, uri, true);
                }
                ((Activity) lanberelRegistrationView.getContext()).finish();
            }
            // Runs after every branch, including those that already hid the indicator.
            LanberelSession instance8 = LanberelSession.getInstance();
            Context context7 = lanberelRegistrationView.getContext();
            instance8.getClass();
            LanberelSession.hideLoading(context7);
            // Only logged-in registrations notify the login page; all others end here.
            if (this.loggedIn) {
                String clientAccount = "";
                try {
                    // Keeps the first comma-separated field. If decryption throws, the empty
                    // default makes the length check below fall back to the view's clientAccount.
                    clientAccount = CipherUtil.decrypt(lanberelRegistrationView.encryptedClientAccount, LanberelSession.cipherKey).split(",")[0];
                } catch (Exception ignored) {
                    // falls back to the view's client account below
                }
                Intent intent = new Intent();
                intent.setAction("sendToLoginPage");
                intent.putExtra("sendToLoginPage", "sendToLoginPage");
                intent.putExtra("trading_bioAccount_base32", lanberelRegistrationView.getDecrypted_bio_account_base32());
                intent.putExtra("trading_key_client_acc", clientAccount.length() > 0 ? clientAccount : lanberelRegistrationView.clientAccount);
                intent.putExtra("trading_key_client_acc_for_others", lanberelRegistrationView.clientAccount);
                // Sent as an implicit broadcast that receivers match by its action string.
                lanberelRegistrationView.getContext().sendBroadcast(intent);
                return;
            }
            return;
        }
        // Action 1 only reloads the registration page and hides the loading indicator.
        if (currentAction == 1) {
            String[] hosts = LanberelSession.allowedHosts;
            lanberelRegistrationView.webView.loadUrl(LanberelSession.registrationUrl);
            LanberelSession instance9 = LanberelSession.getInstance();
            Context context8 = lanberelRegistrationView.getContext();
            instance9.getClass();
            LanberelSession.hideLoading(context8);
            return;
        }
        // The nested checks handle -1, every action other than 3 returns, and 3 falls through to
        // the code below.
        if (currentAction != 3) {
            if (currentAction == -1) {
                LanberelSession.getInstance().getClass();
                if (!LanberelSession.isEmptyString("https://bic1.broker.example/st/Web/siteMapping?action=getSiteMapping&site=")) {
                    ((Activity) lanberelRegistrationView.getContext()).findViewById(R.id.action_qrscanner).performClick();
                    return;
                }
                return;
            }
            return;
        }
        // Action 3 does the same reload as action 1 and also clears the stored retry URL.
        String[] hosts = LanberelSession.allowedHosts;
        lanberelRegistrationView.webView.loadUrl(LanberelSession.registrationUrl);
        LanberelSession instance10 = LanberelSession.getInstance();
        Context context9 = lanberelRegistrationView.getContext();
        String retryKey = LanberelSession.retryUrlKey;
        instance10.getClass();
        LanberelSession.saveString(context9, retryKey, "");
        LanberelSession instance11 = LanberelSession.getInstance();
        Context context10 = lanberelRegistrationView.getContext();
        instance11.getClass();
        LanberelSession.hideLoading(context10);
    }
}
