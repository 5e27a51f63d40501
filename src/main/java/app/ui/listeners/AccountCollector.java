/*
 * Each account record it receives becomes one display string, appended to a list the caller
 * supplies. It is written to be passed as a Consumer to a forEach-style walk over account records.
 * The activity's static getAccountDescription does the formatting from the code, name and type,
 * plus a flag for the current account.
 */
package app.ui.listeners;

import hk.com.lanberel.ui.activity.FlutterWebViewActivity;
import hk.com.lanberel.xml.model.client_auth_response_client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class AccountCollector implements Consumer {
    public final FlutterWebViewActivity activity;
    public final String currentAccCode;
    public final List accounts;
    public AccountCollector(FlutterWebViewActivity activity, final ArrayList accounts, final String currentAccCode) {
        this.activity = activity;
        this.accounts = accounts;
        this.currentAccCode = currentAccCode;
    }

    @Override
    public final void accept(final Object value) {
        // The cast throws ClassCastException if anything other than a client_auth_response_client
        // is passed in.
        final client_auth_response_client accountResponse = ((client_auth_response_client) value);
        final String accountCode = accountResponse.client_acc_code;

        final String selectedAccDesp = FlutterWebViewActivity.getAccountDescription(
                accountCode,
                accountResponse.client_acc_name,
                accountResponse.client_acc_type,
                accountCode.equals(currentAccCode));
        // Entries are appended in the order received, with no de-duplication, into the caller's
        // own list.
        accounts.add(selectedAccDesp);
    }
}
