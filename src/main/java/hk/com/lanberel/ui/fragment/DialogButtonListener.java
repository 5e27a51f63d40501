/*
 * A click listener for LoginDialogFragment buttons, whose behaviour is chosen by the action code
 * fixed at construction. Actions 0 and 1 dismiss the dialog, and 0 also sends the holder to the
 * disclaimer. Actions 2 and 3 clear, or validate and submit, a new second password. Actions 4 and
 * 5 request a fresh one-time code and start the resend cooldown, and 6 cancels the login and
 * resets the session. Action 7 assembles the second-factor token for the current mode and sends
 * it, and any other value opens a software token app or its store page. The listener reads static
 * state on LoginDialogFragment (holder, mode, secondPwPattern) and the current AppSession, so
 * these must be set before the click.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import api.AppSession;
import api.RequestSender;
import api.XmlPacket;
import app.util.Encryptor;

public final class DialogButtonListener implements View.OnClickListener {

    /**
     * The dialog whose views are read and which is dismissed or used to start activities.
     */
    public final LoginDialogFragment dialog;
    /**
     * Selects the branch taken in onClick; values outside 0–7 fall into the token-app launch.
     */
    public final int action;

    public DialogButtonListener(LoginDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Set to true once the launch intent and site ID are fetched; after that point, a generic
        // exception no longer shows the connection error message.
        boolean delApp = false;

        switch (action) {
            case 0:
                // The dialog is dismissed before the holder fragment navigates, so the disclaimer
                // is not shown under it.
                dialog.dismiss();
                Log.e("Kai","didLoginSuccess 9");
                LoginDialogFragment.holder.goToDisclaimer();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                // The same two password fields that action 3 validates; both are emptied.
                EditText pwField1 = (EditText) dialog.dialogView.findViewById(R.id.regPwTF1);
                EditText pwField2 = (EditText) dialog.dialogView.findViewById(R.id.regPwTF2);

                pwField1.setText("");
                pwField2.setText("");

                break;
            case 3:
                pwField1 = (EditText) dialog.dialogView.findViewById(R.id.regPwTF1);
                pwField2 = (EditText) dialog.dialogView.findViewById(R.id.regPwTF2);

                String tmpError = "";
                String tmpPw1 = pwField1.getText().toString();
                String tmpPw2 = pwField2.getText().toString();

                // Checks run in order: too short, then too long, then mismatch, and only the first
                // failure is reported. For example, 3 and 10 characters gives the too-short
                // message; "abcdefgh" and "abcdefgh1" pass both length checks (8 to 16) but give
                // the not-same message.
                if (tmpPw1.length() >= 8 && tmpPw2.length() >= 8) {
                    if (tmpPw1.length() <= 16 && tmpPw2.length() <= 16) {
                        if (tmpPw1.equals(tmpPw2)) {

                            String smallS = pwField1.getText().toString();

                            String contentS = pwField1.getText().toString();

                            ((ExtendedActivity) dialog.getActivity()).showProgress(false);

                            tmpPw1 = pwField1.getText().toString();
                            // Builds a chg_2nd_pwd request with the account code from the client
                            // auth response; it is sent only when serialization succeeds.
                            XmlPacket packet = new XmlPacket();
                            XMLRequestMessage req = packet.getRequestMessage();
                            req.a_type = "chg_2nd_pwd";
                            AppSession session = AppSession.current;
                            req.client_acc_code = session.getClientAuthResponse().client_acc_code;
                            req.new_pwd = tmpPw1;

                            if (packet.serialize()) {
                                session.send(packet);
                            }
                            // Returning here skips the invalid-input alert built below.
                            return;
                        } else {
                            tmpError = dialog.getResources().getString(R.string.uisetsecondpwviewalert_notsame_message);
                        }
                    } else {
                        tmpError = dialog.getResources().getString(R.string.uisetsecondpwviewalert_toolongpw_message);
                    }
                } else {
                    tmpError = dialog.getResources().getString(R.string.uisetsecondpwviewalert_tooshortpw_message);
                }

                // The alert is not cancelable, so the user must press its OK button, which is
                // handled by DialogActionListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(dialog.dialogView.getContext());
                builder.setTitle(R.string.uisetsecondpwviewalert_invalidinput);
                builder.setMessage(tmpError).setCancelable(false)
                        .setPositiveButton(dialog.getResources().getString(R.string.uisetsecondpwviewalert_okbtn),
                                new DialogActionListener(8));
                AlertDialog alert11 = builder.create();
                alert11.show();
                break;
            case 4:
                // Requests a new one-time code for the session's account, with an empty type; the
                // request goes through sendRequest rather than send.
                AppSession sess = AppSession.current;
                String accCode = sess.getClientAccCode();
                XmlPacket pack = new XmlPacket();
                XMLRequestMessage req = pack.getRequestMessage();
                req.a_type = "resend_otp";
                req.type = "";
                req.client_acc_code = accCode;
                if (pack.serialize()) {
                    sess.sendRequest(pack);
                }

                // The cooldown starts even when serialization failed and nothing was sent.
                dialog.startResendCooldown();
                break;
            case 5:
                // Same resend request and cooldown as action 4.
                AppSession ses = AppSession.current;
                accCode = ses.getClientAccCode();
                XmlPacket xpack = new XmlPacket();
                XMLRequestMessage xxreq = xpack.getRequestMessage();
                xxreq.a_type = "resend_otp";
                xxreq.type = "";
                xxreq.client_acc_code = accCode;
                if ( xpack.serialize()) {
                    ses.sendRequest( xpack);
                }

                dialog.startResendCooldown();
                break;
            case 6:
                Objects.toString(LoginDialogFragment.holder);
                Objects.toString(LoginDialogFragment.holder.getView());
                // clean up
                EditText text = (EditText) LoginDialogFragment.holder.getView().findViewById(R.id.usernameEditText);
                text.setText("");
                text = (EditText) LoginDialogFragment.holder.getView().findViewById(R.id.passwordEditText);
                text.setText("");
                LoginDialogFragment.holder.restoreSavedUsername();
                // invalidate
                AppSession.current.reset();
                // resendTimer must be non-null here, since it is cancelled without a check.
                dialog.dismiss();
                dialog.resendTimer.cancel();
                break;
            case 7:
                String token = "";
                // Mode 1 reads the SMS code, 2 the email code, 3 builds a token from the
                // second-password boxes, and 4 reads the token field; any other mode leaves
                // onClick without sending.
                int mode = LoginDialogFragment.mode;
                if (mode == 1) {
                    EditText codeField = (EditText) dialog.dialogView.findViewById(R.id.smsloginViewCode);
                    token = codeField.getText().toString();
                } else if (mode == 2) {
                    EditText codeField = (EditText) dialog.dialogView.findViewById(R.id.emailloginViewCode);
                    token = codeField.getText().toString();
                } else if (mode == 3) {

                    EditText editText;
                    // fieldIndex walks the pattern digits at positions 1 and 3. Each digit is a
                    // 1-based box number among the first six boxes, and the loop stops checking
                    // once fieldIndex reaches 5.
                    int fieldIndex = 1;
                    int[] rIds = { R.id.secondpwtextfield1, R.id.secondpwtextfield2,
                            R.id.secondpwtextfield3, R.id.secondpwtextfield4, R.id.secondpwtextfield5,
                            R.id.secondpwtextfield6, R.id.secondpwtextfield7, R.id.secondpwtextfield8 };
                    // The boxes are scanned in ascending order, so two requested boxes are both
                    // picked up only when the second number is larger. For example, digits 2 and 5
                    // give box 2 then box 5, but digits 5 and 2 pick up only box 5.
                    for (int i = 0; i < rIds.length - 2; i++) {
                        editText = (EditText) dialog.dialogView.findViewById(rIds[i]);
                        if (fieldIndex < 4
                                && i + 1 == Integer.parseInt(LoginDialogFragment.secondPwPattern.substring(fieldIndex,
                                fieldIndex + 1))) {
                            token += editText.getText().toString();
                            fieldIndex += 2;
                        }
                    }
                    // deal with extra 2 characters
                    if (Integer.parseInt(LoginDialogFragment.secondPwPattern.substring(5, 6)) == 1) {
                        token += ((EditText) dialog.dialogView.findViewById(rIds[7])).getText().toString();
                    } else {
                        token += ((EditText) dialog.dialogView.findViewById(rIds[6])).getText().toString();
                    }
                } else if (mode == 4) {
                    EditText codeField = (EditText) dialog.dialogView.findViewById(R.id.tokenloginViewCode);
                    // The token field is centred as a side effect while its text is read.
                    codeField.setGravity(Gravity.CENTER_HORIZONTAL);
                    token = codeField.getText().toString();
                } else {
                    break;
                }

                // An empty token shows a message instead of sending, so no request goes out with
                // no code.
                if (!token.isEmpty()) {
                    ((ExtendedActivity) dialog.getActivity() ).showProgress(false);
                    RequestSender.sendSecondAuth(token);
                } else {
                    AppUtils.showMessageResource(dialog.getActivity(), R.string.cssf_empty_token);
                }
                break;
            default:
                boolean debugMode = ExtendedApplication.debugMode;
                // is package installed
                String packName = "";
                // The token app's package name comes from user settings and stays empty when none
                // is configured.
                if (!TextUtils.isEmpty(AppSession.current.getUserSetting().getSoftwareTokenTokenAppIdAndroid()))
                    packName = AppSession.current.getUserSetting().getSoftwareTokenTokenAppIdAndroid();

                if (LoginFragment.isPackageInstalled(dialog.getActivity(), packName)) {
                    // switch to app
                    Intent intent = null;

                    try {
                        // Everything up to putting the extras on the intent runs inside the try,
                        // so crypto and encoding failures are printed and the app is not launched.
                        intent = dialog.getActivity().getPackageManager()
                                .getLaunchIntentForPackage(packName);

                        // extra parameter
                        String bic = AppSession.current.getConnectionSessionSetting().SiteID;
                        delApp = true;

                        String ret = ExtendedApplication.appBrand;
                        String returnAction = ExtendedApplication.lastTradeCode;
                        accCode = AppSession.current.getClientAccCode();
                        // Seconds since the epoch, passed into the Time parameter.
                        long time = System.currentTimeMillis() / 1000;

                        String key = ExtendedApplication.getSoftwareTokenAESKey();

                        String encodedKey = key;

                        // The account code is used unless the auth response marks a user login, in
                        // which case the session's user code is sent.
                        String userID = accCode;
                        AppSession session = AppSession.current;
                        if (session.getClientAuthResponse().isUserAuth()) {
                            userID = session.getUserCode();
                        }

                        // A per-user encryption key from settings, when present, replaces the
                        // application-wide key.
                        if (AppSession.current.getUserSetting().getSoftwareTokenEncryptionKeyAndroid() != null)
                            encodedKey = AppSession.current.getUserSetting()
                                    .getSoftwareTokenEncryptionKeyAndroid();

                        // SiteID goes in raw and ReturnAction is URL-encoded; UserCode and Time
                        // are filled by String.format. For example, user "A1" and time 12345 give
                        // "...&UserCode=A1&Time=12345". The whole string is then encrypted and
                        // URL-encoded again for the para extra.
                        String encodedParam = "SiteID=" + bic + "&ReturnAction="
                                + URLEncoder.encode(returnAction, "UTF-8") + "&UserCode=%s&Time=%d";
                        encodedParam = Encryptor.encrypt(String.format(encodedParam, userID, time), encodedKey);
                        encodedParam = URLEncoder.encode(encodedParam, "UTF-8");

                        intent.putExtra("bic", bic);
                        intent.putExtra("srcapp", ret);
                        intent.putExtra("para", encodedParam);
                        // CLEAR_TOP with NEW_TASK starts the token app in its own task and brings
                        // an existing instance forward.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialog.startActivity(intent);
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception exept) {
                        exept.printStackTrace();
                        if (!delApp) {

                            AppUtils.showMessageResource(dialog.getActivity(), R.string.alert_connectionerror);

                        }
                    }
                } else {

                    // Without the app, a store details link for the package is opened; a store URL
                    // in user settings replaces it when non-empty.
                    String ktbURL = StringUtil.concat("https://play.google.com/store/apps/details?id=", packName);

                    if (!TextUtils.isEmpty(AppSession.current.getUserSetting().getSoftwareTokenTokenStoreURLAndroid()))
                        ktbURL = AppSession.current.getUserSetting().getSoftwareTokenTokenStoreURLAndroid();
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(ktbURL));
                        dialog.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
