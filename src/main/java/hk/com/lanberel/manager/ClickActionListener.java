/*
 * One dialog click handler shared by many dialogs: kind picks a branch, and primary and secondary
 * hold the objects that branch casts to its own types. Branches broadcast a message, set an
 * account summary's base currency, switch or select a client account, leave the pre-login screen
 * for a URL, or save and delete authenticator and pin-list entries. List branches use the clicked
 * index to read a String[] from secondary. Callers must pair kind with matching object types, or a
 * ClassCastException follows, except in kinds 2 and 3.
 */
package hk.com.lanberel.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.m0_2;

import api.AppSession;

import app.AppContext;

import app.auth.PendingSaveParams;
import app.auth.PinListFragment;

import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.fragment.AccountSummaryFragment;
import hk.com.lanberel.ui.fragment.ActionBarClickListener;
import hk.com.lanberel.ui.fragment.ActionBarClickListener2;
import hk.com.lanberel.ui.fragment.ActivityReference;
import hk.com.lanberel.ui.fragment.LoginFragment;
import hk.com.lanberel.ui.fragment.SecurityOptionClickListener;

import java.io.Serializable;

/**
 * Shared dialog button handler; {@code kind} selects which action runs on click.
 */
public final class ClickActionListener implements DialogInterface.OnClickListener {
    /**
     * Any value other than 0 to 8 runs the default branch.
     */
    public final int kind;
    /**
     * Which field holds which object depends on the constructor used.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * Keeps argument order, so obj becomes primary. A String[] argument lands here because arrays
     * are Serializable but not String; kinds 1 to 5 expect that array in secondary.
     */
    public ClickActionListener(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = serializable;
    }

    // Note: this overload stores the arguments the other way round.
    public ClickActionListener(Object obj, String str, int i) {
        // Java picks this overload whenever the second argument's static type is String, since
        // String is Serializable and more specific.
        this.kind = i;
        this.secondary = obj;
        this.primary = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.primary;
        Object obj2 = this.secondary;
        switch (this.kind) {
            case 0:
                ((Activity) obj2).sendBroadcast(AppContext.createIntent("receiveCorrectMessage", "content", (String) obj));
                return;
            case 1:
                // The chosen entry becomes the account summary's base currency, then the summary
                // list is rebuilt.
                String str = ((String[]) obj2)[i];
                AccountSummaryFragment accountSummaryFragment = (AccountSummaryFragment) ((m0_2) obj).g;
                accountSummaryFragment.baseCurrency = str;
                accountSummaryFragment.buildSummaryList();
                return;
            case 2:
                try {
                    // Kinds 2 and 3 ignore a pick equal to the current client account code and
                    // pass other picks to the selection callback if one is set. Any Throwable,
                    // such as a bad index or cast, is swallowed.
                    String str2 = ((String[]) obj2)[i];
                    if (!AppSession.Settings2.getClientAccCode().equals(str2)) {
                        ActivityReference activityReference = ((ActionBarClickListener) obj).owner.clientAccSelectionCallback;
                        if (activityReference != null) {
                            ((ExtendedActivity) activityReference).updateClientAccount(str2);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 3:
                try {
                    String str3 = ((String[]) obj2)[i];
                    if (!AppSession.Settings2.getClientAccCode().equals(str3)) {
                        // Same as kind 2, but the callback is reached through
                        // ActionBarClickListener2's fragment.
                        ActivityReference activityReference2 = ((ActionBarClickListener2) obj).fragment.clientAccSelectionCallback;
                        if (activityReference2 != null) {
                            ((ExtendedActivity) activityReference2).updateClientAccount(str3);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 4:
                // Kinds 4 and 5 run identical code: store the selected account, then refresh the
                // login fragment's account views with it.
                SecurityOptionClickListener securityOptionClickListener = (SecurityOptionClickListener) obj;
                LoginFragment loginFragment = securityOptionClickListener.fragment;
                String[] strArr = (String[]) obj2;
                loginFragment.setSelectedClientAcc(strArr[i]);
                securityOptionClickListener.fragment.updateAccountViews(strArr[i]);
                return;
            case 5:
                SecurityOptionClickListener securityOptionClickListener2 = (SecurityOptionClickListener) obj;
                LoginFragment loginFragment2 = securityOptionClickListener2.fragment;
                String[] strArr2 = (String[]) obj2;
                loginFragment2.setSelectedClientAcc(strArr2[i]);
                securityOptionClickListener2.fragment.updateAccountViews(strArr2[i]);
                return;
            case 6:
                BeforeLoginMainActivity beforeLoginMainActivity = (BeforeLoginMainActivity) obj2;
                // The current activity is finished before primary is opened as a URI with
                // ACTION_VIEW.
                beforeLoginMainActivity.finish();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse((String) obj));
                beforeLoginMainActivity.startActivity(intent);
                return;
            case 7:
                String str4 = (String) obj;
                AuthenticatorActivity authenticatorActivity = (AuthenticatorActivity) obj2;
                // Removes the account named by primary, then refreshes the list.
                authenticatorActivity.accountDb.delete(str4);
                authenticatorActivity.refreshUserList(true);
                return;
            case 8:
                PendingSaveParams authParams = (PendingSaveParams) obj2;
                String str5 = authParams.user;
                String str6 = AuthenticatorActivity.TAG;
                AuthenticatorActivity authenticatorActivity2 = (AuthenticatorActivity) obj;
                authenticatorActivity2.getClass();
                // The list is refreshed only when the save reports success; on failure it is left
                // untouched.
                if (AuthenticatorActivity.saveAccount(authenticatorActivity2, str5, authParams.secret, null, authParams.type, authParams.counter)) {
                    authenticatorActivity2.refreshUserList(true);
                    return;
                }
                return;
            default:
                // Any other kind deletes the pin-list entry named by primary and refreshes the
                // list.
                PinListFragment pinListFragment = (PinListFragment) obj2;
                pinListFragment.accountDb.delete((String) obj);
                pinListFragment.refreshUserList(true);
                return;
        }
    }
}
