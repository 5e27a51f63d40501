/*
 * Handles the confirm click of an account rename dialog for two kinds of owner, chosen by mode:
 * mode 0 casts the owner to AuthenticatorActivity, and any other mode casts it to PinListFragment.
 * Both branches read the typed name and do nothing if it equals the original name. If the account
 * store already holds the new name, they show an error toast. Otherwise they save the account
 * under the new name, using the secret, type and counter stored for the old name and passing the
 * old name along. Only the activity branch refreshes the user list, and only when its save returns
 * true.
 */
package app.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;
import hk.com.lanberel.chao.trade.R;

public final class AccountRenameDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick, and with it the type the owner is cast to; a mode that does
     * not match the owner's real type throws ClassCastException.
     */
    public final int mode;
    public final Object owner;
    public final EditText nameInput;
    /**
     * Name the account had when the dialog opened; it is compared with the input to spot a real
     * rename, and it is the key for reading the stored secret, type and counter.
     */
    public final String originalName;
    public final Context context;

    public AccountRenameDialogListener(Object owner, EditText editText, String originalName, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.nameInput = editText;
        this.originalName = originalName;
        this.context = context;
    }

    @Override
    // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                String newName = this.nameInput.getText().toString();
                String oldName = this.originalName;
                // An unchanged name returns at once, so confirming without editing never hits the
                // duplicate check below.
                if (!newName.equals(oldName)) {
                    AuthenticatorActivity authenticatorActivity = (AuthenticatorActivity) this.owner;
                    // Checked before anything is read or saved, so a clash with another account
                    // leaves both accounts untouched.
                    if (authenticatorActivity.accountDb.nameExists(newName)) {
                        Toast.makeText(this.context, R.string.error_exists, Toast.LENGTH_LONG).show();
                        return;
                    }
                    String secret = authenticatorActivity.accountDb.getSecret(oldName);
                    AccountStore preferenceHolder = authenticatorActivity.accountDb;
                    String previousName = this.originalName;
                    // Secret, type and counter all come from the old name's entry, so only the
                    // label changes; the list is refreshed only when saveAccount reports success.
                    if (AuthenticatorActivity.saveAccount(authenticatorActivity, newName, secret, previousName, preferenceHolder.getType(previousName), authenticatorActivity.accountDb.getCounter(oldName))) {
                        authenticatorActivity.refreshUserList(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                String enteredName = this.nameInput.getText().toString();
                String currentName = this.originalName;
                if (!enteredName.equals(currentName)) {
                    // Same flow for the fragment owner, but no list refresh is triggered from here
                    // after saveKey.
                    PinListFragment pinListFragment = (PinListFragment) this.owner;
                    if (pinListFragment.accountDb.nameExists(enteredName)) {
                        Toast.makeText(this.context, R.string.error_exists, Toast.LENGTH_LONG).show();
                        return;
                    }
                    PinListFragment pinListFragment1 = (PinListFragment) this.owner;
                    String accountSecret = pinListFragment1.accountDb.getSecret(currentName);
                    AccountStore preferenceHolder2 = pinListFragment.accountDb;
                    String formerName = this.originalName;
                    pinListFragment1.saveKey(enteredName, accountSecret, formerName, preferenceHolder2.getType(formerName), pinListFragment.accountDb.getCounter(currentName));
                    return;
                }
                return;
        }
    }
}
