/*
 * Lists the accounts held in AccountStore with codes from OtpProvider, laid out in an
 * AccountListAdapter over the accounts array. onStart reloads the list and starts a main-thread
 * ticker every 100 ms, and onStop halts it. Each tick turns the clock into a TOTP counter value:
 * codes are regenerated only when that value changes, while the countdown pies of visible rows
 * move on every tick. An otpauth URI arriving through the launch or a later intent is checked in
 * handleIntent and shown in a confirm dialog. Long-pressing a row offers check-code, rename and
 * remove, each through a dialog or another activity.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.auth.AccountEntry;
import app.auth.AccountListAdapter;
import app.auth.AccountRenameDialogListener;
import app.auth.AccountStore;
import app.auth.OtpGenerationException;
import app.auth.OtpLoadException;
import app.auth.OtpProvider;
import app.auth.OtpType;
import app.auth.PendingSaveParams;
import app.auth.TotpClock;
import app.auth.TotpCounter;
import app.core.AccountApp;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ClickActionListener;
import hk.com.lanberel.ui.fragment.ItemClickListener;

import java.util.ArrayList;

/**
 * The plain authenticator screen: every stored account with its current code, a countdown for
 * the time-based ones and a next-code button for the counter-based ones. An otpauth:// key URI it
 * is opened with is saved after the user confirms it.
 */
public class AuthenticatorActivity extends Activity {
    public static final String TAG = "AuthenticatorActivity";

    /**
     * Context menu item ids; MENU_CHECK_CODE is only added for rows marked active (HOTP).
     */
    private static final int MENU_CHECK_CODE = 0;
    private static final int MENU_RENAME = 1;
    private static final int MENU_REMOVE = 2;
    /**
     * Ten ticks a second keep the pie moving smoothly, while codes change only at step boundaries.
     */
    private static final long TICK_MILLIS = 100L;

    public AccountStore accountDb;
    public OtpProvider otpProvider;
    public TotpCounter totpCounter;
    public TotpClock totpClock;
    /**
     * Starts empty so the length comparison in refreshUserList treats the first load as a new
     * list.
     */
    public AccountEntry[] accounts = new AccountEntry[0];
    public AccountListAdapter adapter;
    /**
     * Share of the current time step still to run, as computed in onTick.
     */
    public double countdownPhase;

    public ListView userList;
    public TextView emptyView;

    /**
     * Bound to the main looper so onTick touches views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared in onStop; run checks it so a run already under way does not post itself again.
     */
    public boolean ticking;
    /**
     * No real counter value equals this, so the first tick always counts as a new step and
     * refreshes the codes.
     */
    public long lastCounterValue = Long.MIN_VALUE;
    public final Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            if (!ticking) {
                return;
            }
            onTick();
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    /**
     * Saves an account through the activity's store. Returns false when there is no secret to
     * save, true once the account is stored.
     */
    public static boolean saveAccount(AuthenticatorActivity activity, String name, String secret, String existingName,
                                      OtpType type, Integer counter) {
        // Nothing is stored when the name, secret or type is missing.
        if (secret == null || name == null || type == null) {
            return false;
        }
        // A null existingName stores the account under its own name, and a null counter is stored
        // as 0.
        activity.accountDb.update(name, secret, existingName == null ? name : existingName, type,
                counter == null ? 0 : counter);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.accountDb = AccountApp.getAccountDb();
        this.otpProvider = AccountApp.getOtpProvider();
        // Counter and clock come from the provider, so the countdown follows the same time step
        // the codes use.
        this.totpCounter = this.otpProvider.getTotpCounter();
        this.totpClock = this.otpProvider.getTotpClock();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        this.emptyView = new TextView(this);
        this.emptyView.setText(R.string.message_pinlist_no_data);
        this.emptyView.setPadding(24, 24, 24, 24);
        this.userList = new ListView(this);
        root.addView(this.emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the list take all height the empty message leaves.
        root.addView(this.userList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // A tap on a row asks an HOTP account for its next code, like the row's own button.
        this.userList.setOnItemClickListener(new ItemClickListener(1));
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(this.userList);

        // Skipped after recreation, so the save dialog for the launch intent is not offered a
        // second time.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running receives later otpauth links here.
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A full reload picks up accounts added, renamed or removed while the screen was stopped.
        refreshUserList(true);
        this.ticking = true;
        this.handler.post(this.countdownTicker);
    }

    @Override
    protected void onStop() {
        this.ticking = false;
        this.handler.removeCallbacks(this.countdownTicker);
        super.onStop();
    }

    /** Follows the time step: the arcs every tick, the codes when a new step begins. */
    public void onTick() {
        long nowMillis = this.totpClock.currentTimeMillis();
        // The counter is computed from whole seconds, so milliseconds are divided by 1000 first.
        long value = this.totpCounter.getValueAtTime(nowMillis / 1000L);
        // Codes are only remade when a new time step starts; in between only the pies move.
        if (value != this.lastCounterValue) {
            this.lastCounterValue = value;
            refreshUserList(false);
        }
        long stepMillis = this.totpCounter.timeStep * 1000L;
        long nextStart = this.totpCounter.getValueStartTime(value + 1) * 1000L;
        // Example: with a 30 s step, if the next step starts at 60 000 ms and now is 45 000 ms,
        // the phase is (60 000 − 45 000) / 30 000 = 0.5, a half-filled pie.
        this.countdownPhase = (double) (nextStart - nowMillis) / stepMillis;
        // Only rows currently attached to the list are updated; other rows get the phase on a
        // later tick.
        for (int i = 0; i < this.userList.getChildCount(); i++) {
            View indicator = this.userList.getChildAt(i).findViewById(R.id.countdown_icon);
            if (indicator instanceof CountdownIndicator) {
                ((CountdownIndicator) indicator).setPhase(this.countdownPhase);
            }
        }
    }

    /**
     * Reloads the account names; codes of time-based accounts are made afresh, counter-based ones
     * keep the code they show until their button is pressed.
     */
    public void refreshUserList(boolean reloadAll) {
        ArrayList names = new ArrayList();
        this.accountDb.getNames(names);
        int count = names.size();
        // The array is only replaced on a full reload or when the count changes; otherwise entries
        // are reused, so HOTP rows keep their shown code.
        boolean newList = reloadAll || this.accounts.length != count;
        if (newList) {
            this.accounts = new AccountEntry[count];
        }
        for (int i = 0; i < count; i++) {
            try {
                // computeHotp is false, so no HOTP counter step is spent by a refresh.
                generateOtp((String) names.get(i), i, false);
            } catch (OtpGenerationException e) {
                // The row keeps the empty code; the others still show theirs.
                android.util.Log.w(TAG, "No code for account " + i, e);
            }
        }
        // The adapter was built over the old array, so a replaced array needs a new adapter.
        if (newList || this.adapter == null) {
            this.adapter = new AccountListAdapter(this, this, this.accounts);
            this.userList.setAdapter(this.adapter);
        }
        this.adapter.notifyDataSetChanged();
        // The empty message and the list are shown alternately, depending on whether any accounts
        // exist.
        this.emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        this.userList.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the account into slot index with a fresh code: always for time-based accounts, and for
     * counter-based ones only when computeHotp is set (a counter step is spent on each).
     */
    public void generateOtp(String name, int index, boolean computeHotp) throws OtpGenerationException {
        AccountEntry entry = this.accounts[index];
        if (entry == null) {
            entry = new AccountEntry();
            // New entries show the empty-pin placeholder until a code is made.
            entry.pin = getString(R.string.empty_pin);
            entry.codeGenerationAllowed = true;
        }
        entry.accountName = name;
        // active marks HOTP accounts; it decides whether a code is made here and whether the
        // check-code menu item appears.
        entry.active = this.accountDb.getType(name) == OtpType.HOTP;
        if (!entry.active || computeHotp) {
            try {
                // For HOTP accounts each call here spends one counter step.
                entry.pin = this.otpProvider.generateCode(name);
            } catch (OtpLoadException e) {
                // The entry is stored before throwing, so the slot holds a row with its prior or
                // placeholder pin rather than null.
                this.accounts[index] = entry;
                throw new OtpGenerationException("Failed to generate OTP for account", e);
            }
            entry.codeGenerationAllowed = true;
        }
        this.accounts[index] = entry;
    }

    /**
     * An otpauth://totp/name?secret=... or otpauth://hotp/name?secret=...&counter=n URI is offered
     * for saving; the save happens when the user confirms.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        // The scheme is matched ignoring case; the authority carries the code type.
        if (uri == null || !"otpauth".equalsIgnoreCase(uri.getScheme()) || uri.getAuthority() == null) {
            return;
        }
        OtpType type;
        Integer counter = 0;
        // The authority is matched exactly, so only lower-case "totp" and "hotp" are accepted.
        if ("totp".equals(uri.getAuthority())) {
            type = OtpType.TOTP;
        } else if ("hotp".equals(uri.getAuthority())) {
            type = OtpType.HOTP;
            String counterParameter = uri.getQueryParameter("counter");
            if (counterParameter != null) {
                try {
                    counter = Integer.parseInt(counterParameter);
                } catch (NumberFormatException e) {
                    // A counter that is not an integer drops the whole URI without a message.
                    return;
                }
            }
        } else {
            return;
        }
        String path = uri.getPath();
        String name = path != null && path.startsWith("/") ? path.substring(1).trim() : null;
        String secret = uri.getQueryParameter("secret");
        // The URI is only offered when the secret decodes through AccountStore.decodeKey.
        if (name == null || name.length() == 0 || secret == null || AccountStore.decodeKey(secret) == null) {
            return;
        }
        // Nothing is stored until the positive button's listener runs with these params; Cancel
        // drops them.
        PendingSaveParams params = new PendingSaveParams(name, secret, type, counter);
        new AlertDialog.Builder(this)
                .setMessage(name)
                .setPositiveButton(R.string.submit, new ClickActionListener(this, params, 8))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The row's adapter id is used directly as the index into accounts.
        String name = this.accounts[(int) info.id].accountName;
        menu.setHeaderTitle(name);
        if (this.accounts[(int) info.id].active) {
            menu.add(0, MENU_CHECK_CODE, 0, R.string.check_code_menu_item);
        }
        menu.add(0, MENU_RENAME, 0, R.string.rename);
        menu.add(0, MENU_REMOVE, 0, R.string.remove_account_dialog_button_remove);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String name = this.accounts[(int) info.id].accountName;
        switch (item.getItemId()) {
            case MENU_CHECK_CODE: {
                // The check screen gets the account by name in the "user" extra.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(this, CheckCodeActivity.class);
                intent.putExtra("user", name);
                startActivity(intent);
                return true;
            }
            case MENU_RENAME: {
                // The field is filled with the current name so the user edits it rather than
                // retyping it.
                View renameView = LayoutInflater.from(this).inflate(R.layout.rename, null);
                EditText nameInput = (EditText) renameView.findViewById(R.id.rename_edittext);
                nameInput.setText(name);
                new AlertDialog.Builder(this)
                        .setTitle(String.format(getString(R.string.rename_message), name))
                        .setView(renameView)
                        .setPositiveButton(R.string.submit, new AccountRenameDialogListener(this, nameInput, name, this, 0))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return true;
            }
            case MENU_REMOVE: {
                // Removal needs a second confirmation; the account name is shown in the title.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.remove_account_dialog_title, name))
                        .setMessage(R.string.remove_account_dialog_message)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.remove_account_dialog_button_remove, new ClickActionListener(this, name, 7))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return true;
            }
            default:
                // Ids this menu did not add are handed to the framework.
                return super.onContextItemSelected(item);
        }
    }
}
