/*
 * Displays the list of one-time-password accounts kept in an account store and handles new keys
 * that arrive as otpauth URIs from a barcode scan or from the launching intent. refreshUserList
 * reads the account names, loadUser fills each UserAccount with its current code, and the rows are
 * handed to an AccountListAdapter on a drag-sort list. A TotpRefreshTask started in onStart and
 * stopped in onStop drives code refreshes through RefreshCallback. A broadcast receiver is
 * registered in onResume and unregistered in onStop. Much state lives in static fields shared
 * through LanberelSession and LanberelFragmentMainActivity, so onActivityCreated must set up
 * accountDb and the views before refreshUserList or saveKey run.
 */
package app.auth;

import android.graphics.Color;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.CheckCodeActivity;
import hk.com.lanberel.LanberelAuthenticator.CountdownIndicator;
import hk.com.lanberel.chao.trade.R;
import com.mobeta.android.dslv.DragSortListView;
import hk.com.lanberel.manager.ClickActionListener;
import hk.com.lanberel.ui.fragment.ItemClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import app.obvanor.MultiActionReceiver;
import util.IntentFilterFactory;
import app.support.CipherUtil;
import app.core.AccountApp;
import u9.LanberelSession;
import app.util.BroadcastHelper;

/**
 * Exposes one statically created instance through INSTANCE; static listView and adapter fields are
 * shared by every instance, so a refresh from any instance changes the same list.
 */
public final class PinListFragment extends Fragment {
    /**
     * Returns the instance built during class initialization, not any fragment the framework
     * creates from this class.
     */
    public static PinListFragment getInstance() {
        return INSTANCE;
    }

    /**
     * Action name formed from this class's name plus ".ScanBarcode"; onActivityCreated compares
     * the launching intent's action with it to detect a scanned key URI.
     */
    public static final String scanBarcodeAction = PinListFragment.class.getName().concat(".ScanBarcode");
    /**
     * While true, a long press copies nothing and shows no toast; handleScannedUri leaves edit
     * mode by clicking the edit button, and the delete path sets it back to false.
     */
    public static boolean editMode = false;

    /**
     * Builds a query string from the six values as given, with no escaping of each value, then
     * encrypts it with CipherUtil using the session cipherKey, Base64-encodes and URL-encodes the
     * result and sends it as the "para" extra of an intent whose action is redirectAction. For
     * srcApp "a", resultCode "0", userCode "u", token "t" and time "9" the plain text is
     * "srcApp=a&resultCode=0&UserCode=u&token=t&time=9".
     */
    public static void sendResultToApp(String srcApp, String resultCode, String redirectAction, String userCode, String token, String time) {
        String data = "srcApp=" + srcApp + "&resultCode=" + resultCode + "&UserCode=" + userCode
                + "&token=" + token + "&time=" + time;

        String para = "";
        try {
            // Order matters: the cipher yields raw bytes, Base64 turns them into text, and URL
            // encoding then escapes the Base64 characters '+', '/' and '=' so they survive being
            // carried as a parameter.
            para = Base64.encodeToString(CipherUtil.cipher(data.getBytes("UTF-8"), LanberelSession.cipherKey.getBytes("UTF-8"), 1), 2);
            para = URLEncoder.encode(para, "UTF-8");
            // The literal string "null" is treated like a missing action; in both cases the data
            // is still encrypted but nothing is launched.
            if(redirectAction!=null && !redirectAction.equals("null")){
                Intent intent = new Intent(redirectAction);
                intent.putExtra("para",para.toString());
                // NEW_TASK lets the launch go through the session context even when that context
                // is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                LanberelSession.appContext.startActivity(intent);
            }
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
        }
    }

    /**
     * Clock and counter come from the OTP provider in onActivityCreated and are passed to each new
     * TotpRefreshTask in onStart.
     */
    public TotpClock totpClock;
    /**
     * Last value given to updateCountdown.
     */
    public double phase;
    public TotpCounter totpCounter;
    /**
     * Reassigned from AccountApp on every loadUser call, so it tracks the application's current
     * provider.
     */
    public OtpSource otpProvider;

    /**
     * Set from AccountApp in onActivityCreated; handleOtpAuthUri can replace it with a store for a
     * specific context, and later list refreshes and moves then use that replacement.
     */
    public AccountStore accountDb;

    /**
     * Mirrors users element by element and is rebuilt before each new adapter is created from it.
     */
    public final ArrayList adapterItems = new ArrayList();
    /**
     * Indexes follow the order returned by accountDb.getNames; the context menu uses the row id as
     * an index into this array.
     */
    public UserAccount[] users = new UserAccount[0];

    public View noAccountsView;
    public View accountsPresentView;
    public TextView enterPinPrompt;
    public TotpRefreshTask countdownTask;
    /**
     * Only carried through savedInstanceState here.
     */
    public Intent oldAppUninstallIntent;

    /**
     * Makes the data import controller start at most once per fragment object, from whichever of
     * onActivityCreated or onResume runs first.
     */
    public boolean dataImportStarted;

    public LinearLayout nullUserList;
    /**
     * Registered only while receiverRegistered is true, between onResume and onStop.
     */
    public final MultiActionReceiver editBtnReceiver =
            new MultiActionReceiver(this, 4);

    // whether the edit button receiver is registered (set in onResume, cleared in onStop)
    public boolean receiverRegistered = false;

    /** Keys for persisting instance variables in savedInstanceState. */
    private static final String
            OLD_APP_UNINSTALL_INTENT_KEY = "oldAppUninstallIntent",
            SAVE_KEY_DIALOG_PARAMS_KEY = "saveKeyDialogParams";

    /**
     * Static and shared; refreshUserList looks it up in LanberelFragmentMainActivity.pinListView
     * when it is still null.
     */
    public static DragSortListView listView;

    public boolean paused = false;

    /**
     * Written by handleOtpAuthUri when saving with confirmation, saved in onSaveInstanceState and
     * restored in onActivityCreated, so its type must be Serializable.
     */
    public PendingSaveParams pendingSaveParams;
    /**
     * While true, handleOtpAuthUri ignores new URIs that ask for confirmation; it is set and
     * cleared within one handleOtpAuthUri call.
     */
    public boolean awaitingSaveConfirm;
    public final DropListener dropListener = new DropListener(this);
    public final RemoveListener removeListener = new RemoveListener();

    public static final HashMap sessionMap=new HashMap();

    public static final PinListFragment INSTANCE = new PinListFragment();

    /**
     * Replaced each time refreshUserList builds a new list; saveKey reorders it directly.
     */
    public static AccountListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the child views are looked up later through
        // getView() in onActivityCreated.
        View view = inflater.inflate(R.layout.main, container, false);
        return view;
    }

    /* Set up the account list views and handle the intent that launched the activity. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores the activity as the session context, which sendResultToApp, saveKey,
        // refreshUserList and the long-press copy use.
        LanberelSession.appContext = getActivity();

        accountDb = AccountApp.getAccountDb();

        otpProvider = AccountApp.getOtpProvider();
        // Both casts require the provider from AccountApp to be an OtpProvider, or a
        // ClassCastException is thrown.
        totpCounter = ((OtpProvider) otpProvider).getTotpCounter();
        totpClock = ((OtpProvider) otpProvider).getTotpClock();

        listView = (DragSortListView) getView().findViewById(R.id.user_list);
        nullUserList =(LinearLayout) getView().findViewById(R.id.null_user_list);
        noAccountsView = getView().findViewById(R.id.content_no_accounts);
        accountsPresentView = getView().findViewById(R.id.content_accounts_present);
        // On a first creation users is empty, so the no-accounts view shows until refreshUserList
        // finds accounts.
        noAccountsView.setVisibility((users.length > 0) ? View.GONE : View.VISIBLE);
        accountsPresentView.setVisibility((users.length > 0) ? View.VISIBLE : View.GONE);
        enterPinPrompt = (TextView) getView().findViewById(R.id.enter_pin_prompt);

        // An object retained across a configuration change is taken as the previous UserAccount
        // array, so rows come back without reloading from the store.
        Object retained = getActivity().getLastNonConfigurationInstance();
        if (retained != null) {
            // Recreating after rotation
            users = (UserAccount[]) retained;
            // Make codes be updated immediately for HOTP accounts
            for (UserAccount user : users) {
                if (user.isHotp) {
                    user.hotpCodeGenerationAllowed = true;
                }
            }
        }
        // Intent handling happens only on a fresh start, so a restored fragment does not save a
        // scanned key or delete an account a second time.
        if (savedInstanceState != null) {
            // Restore the state
            oldAppUninstallIntent = (Intent) savedInstanceState.getParcelable(
                    OLD_APP_UNINSTALL_INTENT_KEY);
            pendingSaveParams = (PendingSaveParams) savedInstanceState
                    .getSerializable(SAVE_KEY_DIALOG_PARAMS_KEY);
        } else {
            // Fresh start of the activity
            AccountApp.getOptionalFeatures();
            if (!dataImportStarted) {
                dataImportStarted = true;
                AccountApp.getDataImportController().start(
                        getActivity(), new RefreshCallback(this));
            }
            Intent intent = getActivity().getIntent();
            // Figure out the original intent which launched the activity and handle it
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    // A scanned key is saved with confirmBeforeSave true, which also removes the
                    // other accounts that share the user's first two fields.
                    if (scanBarcodeAction.equals(action)) {
                        // Launched with a scanned key URI
                        if(intent.getData()!=null){
                            handleOtpAuthUri(getActivity(), false, intent.getData(), true);
                        }

                    }else if("delete_user".equals(action)){
                        // The pending account name holds fields joined by "&&" and needs at least
                        // four of them; field index 3 keys the image, URL, second URL and name
                        // maps. For "a&&b&&c&&k" the key is "k".
                        String userCode = LanberelSession.getInstance().getUserToBeDelete();
                        String[] userInfo = userCode.split("&&");

                        if(!LanberelSession.getInstance().isEmptyString(userInfo[3])) {
                            LanberelSession.imageMap.remove(userInfo[3]);
                            LanberelSession.urlMap.remove(userInfo[3]);
                            LanberelSession.url2Map.remove(userInfo[3]);
                            LanberelSession.nameMap.remove(userInfo[3]);

                            // Persists the four maps with the session context when the fragment
                            // has no activity, and with the activity otherwise.
                            if(getActivity() == null){
                                LanberelSession.getInstance().saveMap(
                                        LanberelSession.appContext,
                                        LanberelSession.mapImageKey,
                                        LanberelSession.imageMap);

                                LanberelSession.getInstance().saveMap(
                                        LanberelSession.appContext,
                                        LanberelSession.mapUrlKey,
                                        LanberelSession.urlMap);

                                LanberelSession.getInstance().saveMap(
                                        LanberelSession.appContext,
                                        LanberelSession.mapUrl2Key,
                                        LanberelSession.url2Map);

                                LanberelSession.getInstance().saveMap(
                                        LanberelSession.appContext,
                                        LanberelSession.mapNameKey,
                                        LanberelSession.nameMap);
                            }else{
                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapImageKey,
                                        LanberelSession.imageMap);

                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapUrlKey,
                                        LanberelSession.urlMap);

                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapUrl2Key,
                                        LanberelSession.url2Map);

                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapNameKey,
                                        LanberelSession.nameMap);
                            }
                        }

                        // Deletes the account by its full name, then clears the pending name and
                        // leaves edit mode before the list is rebuilt from the store.
                        accountDb.delete(LanberelSession.getInstance().getUserToBeDelete());
                        LanberelSession.getInstance().setUserToBeDelete("");
                        PinListFragment.editMode=false;
                        refreshUserList(true);
                    }
                }
            }
        }

        // Rebuilds adapterItems and replaces the static adapter, but does not set it on listView
        // and hides listView; refreshUserList shows the list again when accounts exist.
        adapterItems.clear();
        for (int i=0; i<users.length; i++) {
            adapterItems.add(users[i]);
        }
        adapter = new AccountListAdapter(this,
                getActivity(), adapterItems);
        listView.setVisibility(View.GONE);
        listView.setOnItemClickListener(new ItemClickListener(1));
        // Listener setup failures are printed and the fragment continues without them.
        try{
            listView.setDropListener(dropListener);
            listView.setRemoveListener(removeListener);
        }catch(Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public void onStart() {
        super.onStart();


        // The old task is flagged stopped before it is dropped, so only the new task delivers
        // callbacks to RefreshCallback.
        if (countdownTask != null) {
            countdownTask.stopped = true;  // ensure the old task doesn't invoke callbacks
            countdownTask = null;
        }
        countdownTask = new TotpRefreshTask(totpCounter, totpClock);
        countdownTask.callback = new RefreshCallback(this);
        // Guards against running a task that is already flagged stopped.
        if (countdownTask.stopped) {
            throw new IllegalStateException("Task already stopped and cannot be restarted.");
        }
        countdownTask.run();

        // When the session has not been initialized, relaunches the app's launch activity with
        // CLEAR_TOP so the activities above it are closed.
        if (!LanberelSession.initialized) {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register receiver


        if (!receiverRegistered) {
            final IntentFilter editBntIntentFilter = IntentFilterFactory.create("mainEditBtnClick");
            BroadcastHelper.register(getContext(), editBtnReceiver,editBntIntentFilter);
            receiverRegistered = true;
        }


        if (!dataImportStarted) {
            dataImportStarted = true;
            AccountApp.getDataImportController().start(getActivity(),
                    new RefreshCallback(this));
        }

        // When a restart is pending, a runnable is queued through the session with a 500 ms delay.
        if(LanberelSession.restartPending){
            LanberelSession.getInstance().runDelayed(new androidx.emoji2.text.o_2(12), 500L);
        }

    }


    /* Save the key from a barcode scan result. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getString(R.string.app_name);
        // Only a successful result for request code 31337 is handled; a missing intent or
        // SCAN_RESULT extra yields a null URI, which handleOtpAuthUri reports with dialog 3.
        if (requestCode == 31337
                && resultCode == Activity.RESULT_OK) {
            // Returning from the barcode scanner with a "scan result"
            String uriString = (data != null)
                    ? data.getStringExtra("SCAN_RESULT") : null;
            Uri uri = (uriString != null) ? Uri.parse(uriString) : null;
            // Saved without confirmation, so no other accounts of the same user are removed on
            // this path.
            handleOtpAuthUri(getActivity(), false, uri, false);
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row id selects the account; ids outside the users array throw before any menu action
        // runs.
        String user = users[(int)info.id].user;

        final int itemId = item.getItemId();
        switch(itemId) {

            // check code
            case 0:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(getActivity(), CheckCodeActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                return true;

            // rename
            case 1:
                Activity mOwner = getActivity();
                LayoutInflater li = getActivity().getLayoutInflater();

                // The rename field starts with the current name; AccountRenameDialogListener
                // receives the field, the old name and the owner activity to apply the change.
                View renameView = li.inflate(R.layout.rename, (ViewGroup)getView().findViewById(R.id.rename_root));
                EditText et = (EditText)renameView.findViewById(R.id.rename_edittext);
                et.setText(user);

                AlertDialog dlg = new AlertDialog.Builder(getActivity())
                        .setTitle(String.format(getString(R.string.rename_message), user))
                        .setView(renameView)
                        .setPositiveButton(R.string.submit, new AccountRenameDialogListener(this, et, user, mOwner, 1))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return true;

            // copy to clipboard
            case 3:
                // Copies the code currently shown for the selected row, not a newly generated one.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(users[(int)info.id].pin);
                return true;

            // remove
            case 2:

                View vl = getActivity().getLayoutInflater().inflate(
                        R.layout.remove_account_prompt, null, false);

                WebView webview = (WebView) vl.findViewById(R.id.web_view);
                webview.setBackgroundColor(Color.TRANSPARENT);

                // Derives pixels per dp by converting 10 dp and dividing by 10, then sets the
                // WebView font size in dp-like units. At density 2.0, 10 dp is 20 px, so mPixels
                // is 2.0, and a 32 px prompt gives font size 16.
                float paddingPixels = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                double mPixels = paddingPixels / 10.0;
                webview.getSettings().setDefaultFontSize(
                        (int) (enterPinPrompt.getTextSize() / mPixels));

                // The message text comes from a different string resource when the store reports a
                // Google account.
                String sda = "<html><body style=\"background-color: transparent;\" " +
                        "text=\"white\">"
                        + getString(accountDb.isGoogleAccount(user)
                        ? R.string.remove_google_account_dialog_message
                        : R.string.remove_account_dialog_message)
                        + "</body></html>";
                webview.loadDataWithBaseURL(
                        null, sda, "text/html", "utf-8", null);
                // Removal happens only through the positive button's ClickActionListener; cancel
                // closes the dialog with no change.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.remove_account_dialog_title, user))
                        .setView(vl)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.remove_account_dialog_button_remove,
                                new ClickActionListener(this, user, 9))
                        .setNegativeButton(R.string.cancel, null)
                        .show();

                return true;
        }

        // Unhandled item ids go to the framework's default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Outside edit mode a long press copies the code of the row from the session's user array
        // and shows a centered toast instead of adding menu items; in edit mode nothing is added
        // here.
        if (!PinListFragment.editMode) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            ClipboardManager clipboard = (ClipboardManager) LanberelSession.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads the array that refreshUserList hands to the session, indexed by the row id.
            clipboard.setText(LanberelSession.getInstance().getmUsers()[(int) info.id].pin);
            Toast tst = Toast.makeText(LanberelSession.appContext, LanberelSession.appContext.getResources().getString(R.string.pinlist_copyToClipBaord), Toast.LENGTH_SHORT);
            tst.setGravity(Gravity.CENTER, 0, 0);
            tst.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Save the state
        savedState.putParcelable(OLD_APP_UNINSTALL_INTENT_KEY, oldAppUninstallIntent);
        savedState.putSerializable(SAVE_KEY_DIALOG_PARAMS_KEY, pendingSaveParams);
    }



    /**
     * Switches to the PIN list page, resets the scanner state and handles the scanned key URI.
     */
    public void handleScannedUri(Context context, Uri uri) {
        // Switches the main activity to the PIN list page, hides the settings and registration
        // views and leaves edit mode before the URI is processed.
        LanberelSession.pageMode = "P";
        LanberelFragmentMainActivity.bottomNavigation.findViewById(R.id.action_pinlist).performClick();
        LanberelFragmentMainActivity.settingView.setVisibility(View.GONE);
        LanberelFragmentMainActivity.pinListView.setVisibility(View.VISIBLE);
        LanberelFragmentMainActivity.registrationView.setVisibility(View.GONE);
        // leave edit mode
        if (editMode) {
            LanberelFragmentMainActivity.editButton.performClick();
        }
        // Resets the session and clears the stored scan result before the key is handled.
        LanberelSession.getInstance().resetState(context);
        LanberelSession.scanResult = "";
        BarcodeScannerView scannerView = LanberelSession.scannerView;
        if (scannerView != null) {
            scannerView.b();
        }
        if (uri != null) {
            // A null URI is ignored here, unlike handleOtpAuthUri, which shows dialog 3 for it.
            handleOtpAuthUri(context, false, uri, true);
        }
    }

    /**
     * Parses the user's secret key coming from a QR code or manual entry and saves it.
     *
     * @param inAppContext {@code true} if the account store for the given context is to be used
     * @param uri Key URI in the format: {@code otpauth://type/user?secret} where {@code type} is the
     *        HOTP/TOTP algorithm, {@code user} is a user identifier, and
     *        {@code secret} is the base32-encoded secret key.
     * @param confirmBeforeSave Whether the other accounts of the same user are removed before saving
     */
    public void handleOtpAuthUri(
            Context context,
            boolean inAppContext, Uri uri, boolean confirmBeforeSave) {
        AccountApp.getOptionalFeatures();

        // Only calls that ask for confirmation are blocked by a save already in progress.
        if (confirmBeforeSave) {
            if (awaitingSaveConfirm) {
                Log.w("Sam", "Ignoring save key Intent: previous Intent not yet confirmed by user");
                return;
            }
        }

        // Missing URIs and wrong schemes show dialog 3 through the activity, which requires the
        // fragment to be attached.
        if (uri == null) {
            // No URI provided to save
            getActivity().showDialog(3);
            return;
        }

        // The raw scheme must equal "otpauth" exactly, with a non-null authority, so a scheme in
        // other letter cases is rejected here.
        if (!"otpauth".equals(uri.getScheme()) || (uri.getAuthority() == null)) {
            getActivity().showDialog(3);
            return;
        }

        String scheme = uri.getScheme().toLowerCase();
        String path = uri.getPath();
        String authority = uri.getAuthority();

        if (!"otpauth".equals(scheme)) {
            Log.e(getString(R.string.app_name), "Sam: Invalid or missing scheme in uri");
            getActivity().showDialog(3);
            return;
        }

        OtpType type;
        Integer counter;
        if ("totp".equals(authority)) {
            type = OtpType.TOTP;
            counter = 0;
        } else if ("hotp".equals(authority)) {
            type = OtpType.HOTP;
            String counterParameter = uri.getQueryParameter("counter");
            if (counterParameter != null) {
                try {
                    counter = Integer.parseInt(counterParameter);
                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                counter = 0;
            }
        } else {
            // Unrecognized authority
            return;
        }

        // Strip the leading '/' from path to get the user
        String user = null;
        // Drops the leading slash and trims; "/ alice " gives "alice", while "/" or a missing path
        // ends the call silently.
        if (path != null && path.startsWith("/")) {
            user = path.substring(1).trim();
            if (user.length() == 0) {
                user = null;  // path was only "/"
            }
        }

        if (user == null) {
            // path (excluding the leading slash) must be non-empty (account name must be specified)
            return;
        }

        // Account name was specified in the URI

        // Check whether secret key was specified in the URI
        String secret = uri.getQueryParameter("secret");
        // The secret must be present, non-empty and accepted by AccountStore.decodeKey, otherwise
        // nothing is saved.
        if ((secret == null) || (secret.length() == 0) || (null == AccountStore.decodeKey(secret))) {
            return;
        }

        // Find out which account store is being used
        if (inAppContext) {
            accountDb = AccountApp.accountDbFor(context);
        } else {
            accountDb = AccountApp.getAccountDb();
        }

        // An account whose stored secret, counter and type all match is left alone, so scanning
        // the same key twice changes nothing.
        if (!secret.equals(accountDb.getSecret(user)) ||
                counter != accountDb.getCounter(user) ||
                type != accountDb.getType(user)) {
            // Despite the name, no dialog is shown: the pending parameters are recorded, the same
            // user's other accounts are removed and the key is saved, all in this call.
            if (confirmBeforeSave) {
                awaitingSaveConfirm = true;
                pendingSaveParams = new PendingSaveParams(user, secret, type, counter);

                // The first two "&&" fields form the lookup key, and findUsers returns the
                // matching names joined by "&&&". For user "u&&s&&x&&k" the lookup is "u&&s"; a
                // result "u&&s&&a&&k1&&&u&&s&&b&&k2" deletes two names.
                String[] userInfo = user.split("&&");

                /*
                 * Remove the other accounts of the same user
                 */
                String mUsers = userInfo.length > 1 ? accountDb.findUsers(userInfo[0] + "&&" + userInfo[1]) : "";
                if(!LanberelSession.getInstance().isEmptyString(mUsers)){
                    String[] sSplit = mUsers.split("&&&");
                    for(int i=0;i<sSplit.length;i++){
                        accountDb.delete(sSplit[i]);
                        String[] item = sSplit[i].split("&&");

                        // Same map cleanup as the delete path; when detached, the maps are saved
                        // with the given context if inAppContext is true and with the session
                        // context otherwise.
                        if(!LanberelSession.getInstance().isEmptyString(item[3])) {
                            LanberelSession.imageMap.remove(item[3]);
                            LanberelSession.urlMap.remove(item[3]);
                            LanberelSession.url2Map.remove(item[3]);
                            LanberelSession.nameMap.remove(item[3]);

                            if(getActivity() == null){
                                if(inAppContext){
                                    LanberelSession.getInstance().saveMap(
                                            context,
                                            LanberelSession.mapImageKey,
                                            LanberelSession.imageMap);

                                    LanberelSession.getInstance().saveMap(
                                            context,
                                            LanberelSession.mapUrlKey,
                                            LanberelSession.urlMap);

                                    LanberelSession.getInstance().saveMap(
                                            context,
                                            LanberelSession.mapUrl2Key,
                                            LanberelSession.url2Map);

                                    LanberelSession.getInstance().saveMap(
                                            context,
                                            LanberelSession.mapNameKey,
                                            LanberelSession.nameMap);
                                }else{
                                    LanberelSession.getInstance().saveMap(
                                            LanberelSession.appContext,
                                            LanberelSession.mapImageKey,
                                            LanberelSession.imageMap);

                                    LanberelSession.getInstance().saveMap(
                                            LanberelSession.appContext,
                                            LanberelSession.mapUrlKey,
                                            LanberelSession.urlMap);

                                    LanberelSession.getInstance().saveMap(
                                            LanberelSession.appContext,
                                            LanberelSession.mapUrl2Key,
                                            LanberelSession.url2Map);

                                    LanberelSession.getInstance().saveMap(
                                            LanberelSession.appContext,
                                            LanberelSession.mapNameKey,
                                            LanberelSession.nameMap);
                                }
                            }else{
                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapImageKey,
                                        LanberelSession.imageMap);

                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapUrlKey,
                                        LanberelSession.urlMap);

                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapUrl2Key,
                                        LanberelSession.url2Map);

                                LanberelSession.getInstance().saveMap(
                                        getActivity(),
                                        LanberelSession.mapNameKey,
                                        LanberelSession.nameMap);
                            }
                        }
                    }
                }

                // Saved as a new account, so existingUser is null and saveKey uses the name
                // itself.
                saveKey(pendingSaveParams.user,
                        pendingSaveParams.secret, null, pendingSaveParams.type, pendingSaveParams.counter);
                awaitingSaveConfirm = false;
            } else {
                // Save the key
                saveKey(user, secret, null, type, counter);
            }
        }
    }

    public void refreshUserList(boolean reloadAllData) {
        ArrayList userList = new ArrayList();
        // The store fills the list; its order sets each account's index in users and in the
        // adapter.
        accountDb.getNames(userList);
        int numUsers = userList.size();
        if (numUsers > 0) {
            // Falls back to the activity's static pinListView when this instance's views were
            // never set by onActivityCreated.
            if(nullUserList==null){
                nullUserList =(LinearLayout)LanberelFragmentMainActivity.pinListView.findViewById(R.id.null_user_list);
            }

            if(nullUserList!=null) {
                nullUserList.setVisibility(View.GONE);
            }

            // A new array is made when reloadAllData is set or the account count changed;
            // otherwise the existing UserAccount objects are updated in place by loadUser.
            boolean newListRequired = reloadAllData || users.length != numUsers;
            if (newListRequired) {
                users = new UserAccount[numUsers];
                LanberelSession.getInstance().setmUsers(users);
            }
            for (int i = 0; i < numUsers; ++i) {
                String user = (String) userList.get(i);
                // HOTP codes are not regenerated on refresh; an account whose code fails to load
                // is skipped, leaving its slot null in a new array or holding its previous object.
                try {
                    loadUser(user, i, false);
                } catch (OtpLoadException e) {
                    // skip accounts whose code cannot be computed
                }
            }
            if (newListRequired) {

                if(listView==null) {
                    listView = (DragSortListView)LanberelFragmentMainActivity.pinListView.findViewById(R.id.user_list);
                }

                adapterItems.clear();
                for (int i=0; i<users.length; i++) {
                    adapterItems.add(users[i]);
                }

                // The session context is preferred for the adapter; the activity is used only when
                // that is null.
                if (LanberelSession.appContext != null) {
                    adapter = new AccountListAdapter(this,
                            LanberelSession.appContext, adapterItems);
                } else {
                    adapter = new AccountListAdapter(this,
                            getActivity(), adapterItems);
                }
                listView.setAdapter(adapter);
            }
            // Needed even without a new adapter, since loadUser changes the row objects in place.
            adapter.notifyDataSetChanged();

            // The first time the list becomes visible, it is also registered for the context menu.
            if (listView.getVisibility()!=View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
                registerForContextMenu(listView);
            }


        } else {
            // With no accounts the list is hidden and the empty-list message is set from
            // resources.
            users = new UserAccount[0];
            listView.setVisibility(View.GONE);
            nullUserList.setVisibility(View.VISIBLE);
            TextView blank_list_textview = (TextView)LanberelFragmentMainActivity.pinListView.findViewById(R.id.blank_list_textview);
            blank_list_textview.setText(getResources().getString(R.string.message_pinlist_no_data));
        }
        if(noAccountsView==null){
            noAccountsView = LanberelFragmentMainActivity.pinListView.findViewById(R.id.content_no_accounts);
        }

        if(accountsPresentView==null){
            accountsPresentView = LanberelFragmentMainActivity.pinListView.findViewById(R.id.content_accounts_present);
        }
        // Visibility follows users.length, so it also reflects the result of the branch above.
        noAccountsView.setVisibility((users.length > 0) ? View.GONE : View.VISIBLE);
        accountsPresentView.setVisibility((users.length > 0) ? View.VISIBLE : View.GONE);
    }



    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Both launch paths call getStartActivityListener before handing the intent to the
        // framework; the check-code item and onStart's relaunch go through here.
        AccountApp.getStartActivityListener();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        AccountApp.getStartActivityListener();
        super.startActivity(intent);
    }


    /**
     * Saves the current user
     * @param user User's account name
     * @param secret User's secret key
     * @param existingUser User's account name if an existing user or null if a new user
     * @param type HOTP or TOTP
     * @param counter Initial HOTP counter value
     */
    public void saveKey(
            String user, String secret, String existingUser, OtpType type, Integer counter) {
        // The session context is used for the vibrator service and must be set before a save
        // outside background mode.
        Context context = LanberelSession.appContext;

        // For a new account the existing name equals the new one, so update writes the account
        // under that name.
        if (existingUser == null) {
            // Add a new user
            existingUser = user;
        }

        if (secret != null) {
            // The write goes to the application's default store, while the reordering and refresh
            // below use the accountDb field.
            AccountApp.getAccountDb().update(
                    user, secret, existingUser, type, counter);

            AccountApp.getOptionalFeatures();

            // In background mode the save is silent: no vibration, no reordering and no list
            // refresh.
            if (!LanberelSession.backgroundMode) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(200L);
            }


            if (!LanberelSession.backgroundMode) {
                //move to top
                ArrayList tUserList = new ArrayList();
                accountDb.getNames(tUserList);
                int numTUsers = tUserList.size();

                if (numTUsers > 0) {
                    // Moves the account at the last index to the top, and the adapter mirrors the
                    // move by moving its last item to position 0. refreshUserList(true) then
                    // rebuilds the rows in the store's new order.
                    accountDb.move(numTUsers - 1, 0);

                    if (adapter.getCount() > 0) {
                        UserAccount obj = (UserAccount) adapter.getItem(adapter.getCount() - 1);
                        adapter.remove(obj);
                        adapter.insert(obj, 0);
                    }
                }

                refreshUserList(true);
            }
        } else {
            // A null secret is only logged; nothing is written.
            Log.e("Sam", "Trying to save an empty secret key");
        }
    }

    /**
     * Loads the user with the given name into the specified slot in the in-memory list of
     * users.
     */

    public void loadUser(String user, int realIndex, boolean computeHotpCode) throws OtpLoadException {
        // Reuses the object already in the slot; a new one starts with the placeholder code "_ _ _
        // _ _ _" and generation allowed.
        UserAccount userData = users[realIndex];
        if (userData == null) {
            // Create new user data
            userData = new UserAccount();
            userData.isHotp = false;
            userData.pin = "_ _ _ _ _ _";
            userData.hotpCodeGenerationAllowed = true;
        }

        // The type is read from the store on every call, so a changed type takes effect on the
        // next refresh.
        userData.isHotp = (accountDb.getType(user) == OtpType.HOTP);
        userData.user = user;

        otpProvider = AccountApp.getOtpProvider();
        // TOTP codes are always regenerated; HOTP codes only when computeHotpCode is true,
        // otherwise the previous or placeholder code stays. If an OtpLoadException is thrown, the
        // slot is left unchanged.
        if (!userData.isHotp || computeHotpCode) {
            userData.pin = ((OtpProvider) otpProvider).generateCode(user);
            // HOTP codes don't expire
            userData.hotpCodeGenerationAllowed = true;
        }
        users[realIndex] = userData;
    }

    /**
     * Tells each account list item's countdown indicator to update so that it displays the
     * percentage of time left for each code before it expires.
     *
     * @param newPhase the percentage of time remaining until the codes expire
     */
    public void updateCountdown(double newPhase) {
        // Update time (role of percentage arc) until next code refresh for all user rows
        this.phase = newPhase;
        // Only the row views the list currently holds are updated; the value is also kept in the
        // phase field.
        int rowCount = listView.getChildCount();
        for (int i = 0; i < rowCount; ++i) {
            View row = listView.getChildAt(i);
            CountdownIndicator indicator =
                    (CountdownIndicator) row.findViewById(R.id.countdown_icon);
            if (indicator != null) {
                indicator.setPhase(phase);
            }
        }
    }


    @Override
    public void onStop() {
        // The task is flagged stopped so it no longer calls back, and the receiver is unregistered
        // only if onResume registered it, before the framework's onStop runs.
        if (countdownTask != null) {
            countdownTask.stopped = true;  // ensure the old task doesn't invoke callbacks
            countdownTask = null;
        }
        if (receiverRegistered) {
            getActivity().unregisterReceiver(editBtnReceiver);
            receiverRegistered = false;
        }

        super.onStop();
    }





}
