package app.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import api.AppSession;

import app.util.Encryptor;

import hk.com.lanberel.ExtendedApplication;

import java.net.URLEncoder;

/**
 * The buttons of the token swap dialog. Result code 0 ("Yes") hands the software token code back
 * to the trading app that asked for it; another code ("No" gives 1: the user declined) is sent
 * without the token. The fields travel encrypted with the software token key in the "para" extra of a
 * "swap_tradingToken" broadcast, the form the trading side's login reads back.
 */
public final class MessageHelper implements DialogInterface.OnClickListener {
    /** The trading app that asked (its SrcApp). */
    public final String sourceApp;
    /** Where the trading app returns to (its ReturnAction). */
    public final String returnAction;
    public final String userCode;
    public final String token;
    public final String time;
    /** 0: the token is sent; otherwise the swap was refused (1: by the user). */
    public final int resultCode;

    public MessageHelper(String sourceApp, String returnAction, String userCode, String token, String time) {
        this(sourceApp, returnAction, userCode, token, time, 0);
    }

    public MessageHelper(String sourceApp, String returnAction, String userCode, String token, String time, int resultCode) {
        this.resultCode = resultCode;
        this.sourceApp = sourceApp;
        this.returnAction = returnAction;
        this.userCode = userCode;
        this.token = token;
        this.time = time;
    }

    /** The key the trading side decrypts with: the user setting's, else the app's. */
    public static String swapKey() {
        String key = ExtendedApplication.getSoftwareTokenAESKey();
        try {
            String userKey = AppSession.current.getUserSetting().getSoftwareTokenEncryptionKeyAndroid();
            if (userKey != null) {
                key = userKey;
            }
        } catch (Throwable e) {
            // no trading session: the app key stays
        }
        return key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String fields = "SrcApp=" + this.sourceApp + "&ResultCode=" + this.resultCode + "&UserCode=" + this.userCode
                    + (this.resultCode == 0 ? "&Token=" + this.token : "") + "&Time=" + this.time;
            String para = URLEncoder.encode(Encryptor.encrypt(fields, swapKey()), "UTF-8");
            Intent intent = new Intent("swap_tradingToken");
            intent.putExtra("para", para);
            intent.putExtra("return_action", this.returnAction);
            Context context = ExtendedApplication.appContext;
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
