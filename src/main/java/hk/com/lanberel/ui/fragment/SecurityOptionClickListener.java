/*
 * One click handler serving several controls of a SecLoginFragment, with its behaviour chosen by
 * the type code fixed at construction. Types 0 and 1 start the get-passcode and setup-passcode
 * activities with both back buttons shown and the drawer button hidden, and type 0 also passes the
 * selected client account. Types 2 and 3 list the keys of ExtendedApplication.settingsMap in a
 * Holo dialog, type 2 adding a manual-input entry, and hand the choice to a ClickActionListener
 * with codes 4 and 5. Any other type shows the fingerprint dialog, starts fingerprint
 * authentication and clears the password field.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ClickActionListener;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.GetPasscodeActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class SecurityOptionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value outside 0 to 3 falls to the fingerprint branch.
     */
    public final int type;
    public final SecLoginFragment fragment;

    public SecurityOptionClickListener(SecLoginFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
            {
                SecLoginFragment fragment = this.fragment;
                Intent intent = new Intent(fragment.getContext(), GetPasscodeActivity.class);
                String selectedClientAcc = fragment.getSelectedClientAcc();
                // The account currently chosen on the login page travels under the
                // chosen_client_acc extra.
                intent.putExtra("chosen_client_acc", selectedClientAcc);
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            }
            case 1:
            {
                SecLoginFragment fragment = this.fragment;
                Intent intent = new Intent(fragment.getActivity(), SetupPasscodeActivity.class);
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            }
            case 2:
            {
                // Two lists are kept in step: the first holds the labels shown, the second the
                // keys given to the listener, so dialog item i corresponds to keys[i].
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                Iterator<String> iterator = ExtendedApplication.settingsMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    arrayList.add(key);
                    arrayList2.add(key);
                }
                SecLoginFragment fragment = this.fragment;
                // The manual-input entry comes last, with a localized label but the fixed key
                // manual instead of the label text.
                arrayList.add(fragment.getResources().getString(R.string.login_fringerprint_setup_manual_input));
                arrayList2.add("manual");
                // Labels and keys come from a single pass over the key set, so their order
                // matches; that order is whatever the map's key set yields.
                String[] clientAccounts = (String[]) arrayList.toArray(new String[arrayList.size()]);
                String[] keys = (String[]) arrayList2.toArray(new String[arrayList2.size()]);
                Activity context = fragment.getActivity();
                ClickActionListener listener = new ClickActionListener(this, keys, 4);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Dialog);
                builder.setItems(clientAccounts, listener);
                builder.show();
                break;
            }
            case 3:
            {
                // As in type 2 but with no manual entry, so both arrays hold only the stored keys;
                // an empty map gives a dialog with no items.
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                Iterator<String> iterator = ExtendedApplication.settingsMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    arrayList.add(key);
                    arrayList2.add(key);
                }
                String[] clientAccounts = (String[]) arrayList.toArray(new String[arrayList.size()]);
                String[] keys = (String[]) arrayList2.toArray(new String[arrayList2.size()]);
                SecLoginFragment fragment = this.fragment;
                Activity context = fragment.getActivity();
                ClickActionListener listener = new ClickActionListener(this, keys, 5);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Dialog);
                builder.setItems(clientAccounts, listener);
                builder.show();
                break;
            }
            default:
            {
                // The fingerprint dialog is shown before authentication starts, and the password
                // field is emptied after startFingerprintAuth returns.
                SecLoginFragment fragment = this.fragment;
                ((ExtendedActivity) fragment.getActivity()).showFingerprintDialog();
                ExtendedActivity ctx = (ExtendedActivity) fragment.getActivity();
                Activity context = fragment.getActivity();
                String selectedClientAcc = fragment.getSelectedClientAcc();
                ctx.startFingerprintAuth(context, 1);
                fragment.passwordEditText.setText("");
                break;
            }
        }
    }
}
