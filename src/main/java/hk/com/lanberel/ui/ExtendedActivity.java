/*
 * Base for the app's activities, each of which supplies a layout id and initViews. onCreate
 * applies locale and theme, registers the activity as the application's top activity, sets the
 * layout, calls initViews and then shows any prompt passed in the intent. onResume reapplies the
 * locale, binds a logged-in session to this activity and runs fingerprint-change and root checks.
 * Between those, the class offers a lazily built progress dialog, fingerprint authentication
 * through a static manager shared by all instances, and lookups of the bar fragments by view id.
 * It also holds the handlers the action bar calls, including switching the active client account.
 */
package hk.com.lanberel.ui;

import app.alert.ViewClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import api.AppSession;

import app.AppContext;

import app.kyc.BaseFragment;
import app.auth.DialogClickListener;
import app.kyc.DialogDismissTask;
import app.kyc.DialogRunnable;
import app.kyc.FingerprintCallback;
import app.kyc.ListActionListener;

import app.obvanor.ActivityCallbacks;
import app.obvanor.ClientAccSearchDialogFragment;

import app.compat.TypedFactory;

import display.StatusBarConfig;

import g9.CallbackHolder;

import app.callback.o_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.ActivityReference;
import hk.com.lanberel.ui.fragment.CNActionBarFragment;
import hk.com.lanberel.ui.fragment.FooterBarFragment;
import hk.com.lanberel.ui.fragment.MenuBarFragment;
import hk.com.lanberel.ui.fragment.UOBOBottomNavigationBarFragment;

import app.fingerprint.ErrorCallback;
import app.fingerprint.impl.FingerprintController;

import app.logging.GlobalLogger;

import r1.f1_2;
import r1.r0_2;
import r1.t0_2;

import app.ui.support.TabIndicatorHelper;

import util.IntentFilterFactory;

import java.util.WeakHashMap;

public abstract class ExtendedActivity extends Activity implements ActivityCallbacks, ListActionListener, ActivityReference, actionbar.ActionBarClickedInterface {
    /**
     * Intent extra whose string value, when present, onCreate shows in a message dialog once the
     * views exist.
     */
    public static final String MESSAGE_PROMPT_EXTRA;
    /**
     * Static, so one manager serves every activity; whichever of startFingerprintAuth or onResume
     * runs first creates it, each with its own exception listener.
     */
    public static CallbackHolder fingerprintManager;
    public Dialog fingerprintDialog;
    /**
     * When false, hasManagedClients returns false, so updateClientAccount leaves the action bar's
     * account button text unchanged.
     */
    public boolean clientSelectionEnabled = true;
    /**
     * Built once by showProgress and reused afterwards; its message is fixed at that time.
     */
    public ProgressDialog progressDialog = null;

    static {
        MESSAGE_PROMPT_EXTRA = IntentFilterFactory.buildPrefix(ExtendedApplication.appContext, new StringBuilder(), ".MESSAGE_PROMPT");
    }

    public ExtendedActivity() {
        GlobalLogger aGlobal = GlobalLogger.getAGlobal();
        getClass().toString();
        aGlobal.getClass();
        boolean debug = ExtendedApplication.debugMode;
    }

    /**
     * Can be called off the UI thread, since the dialog is only handed to DialogRunnable through
     * runOnUiThread; a null activity does nothing.
     */
    public static void showErrorAlert(final Activity activity, int messageId) {
        if (activity != null) {
            ExtendedApplication.instance.getClass();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
            builder.setMessage(messageId);
            builder.setPositiveButton(R.string.alert_ok_title, new DialogActionListener(21));

            activity.runOnUiThread(new DialogRunnable(builder, 2));
        }
    }

    @Override
    public final void applyOverrideConfiguration(Configuration configuration) {
        if (configuration != null) {
            int uiMode = configuration.uiMode;
            configuration.setTo(this.getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;
        }

        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public final void attachBaseContext(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            context = LanguageManager.INSTANCE.applyLocale(context);
        }

        super.attachBaseContext(context);
    }

    public void finishActivity() {
        this.finish();
    }

    /**
     * A return of 0 means no layout: onCreate then skips setContentView and leaves the content to
     * the subclass.
     */
    public int getLayoutResourceId() {
        return 0;
    }

    public ActionBarFragment getActionBarFragment() {
        ActionBarFragment result;
        // This method and getCNActionBarFragment look up the same view id; a fragment of the other
        // type fails the cast, the error is caught and null is returned, so at most one of the two
        // returns a fragment.
        try {
            Fragment fragment = this.getFragmentManager().findFragmentById(R.id.actionbarFragment);
            if (fragment != null) {
                result = (ActionBarFragment) fragment;
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        result = null;
        return result;
    }

    public CNActionBarFragment getCNActionBarFragment() {
        try {
            Fragment fragment = this.getFragmentManager().findFragmentById(R.id.actionbarFragment);
            if (fragment != null) {
                return (CNActionBarFragment) fragment;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public UOBOBottomNavigationBarFragment getUOBOBottomNavigationBarFragment() {
        UOBOBottomNavigationBarFragment result;
        try {
            Fragment fragment = this.getFragmentManager().findFragmentById(R.id.bottomNavigationBarFragment);
            if (fragment != null) {
                result = (UOBOBottomNavigationBarFragment) fragment;
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        result = null;
        return result;
    }

    public FooterBarFragment getFooterBarFragment() {
        // Unlike the action bar getters, there is no catch here, so a fragment of another type
        // under this id throws ClassCastException.
        BaseFragment fragment = (BaseFragment) this.getFragmentManager().findFragmentById(R.id.footbarFragment);
        return fragment != null ? (FooterBarFragment) fragment : null;
    }

    public MenuBarFragment getMenuBarFragment() {
        BaseFragment fragment = (BaseFragment) this.getFragmentManager().findFragmentById(R.id.menubarFragment);
        return fragment != null ? (MenuBarFragment) fragment : null;
    }

    /**
     * Does nothing if the dialog was never built or is not showing; with immediately it dismisses
     * on the calling thread, which must then be the UI thread; otherwise DialogDismissTask kind 0
     * is posted there.
     */
    public final void dismissProgress(boolean immediately) {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                if (immediately) {
                    this.progressDialog.dismiss();
                } else {
                    this.runOnUiThread(new DialogDismissTask(this, 0));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public boolean isInsideDrawer() {
        boolean insideDrawer;
        try {
            // True when the layout has the drawer view, which the drawer handlers below cast and
            // use without a null check.
            insideDrawer = this.findViewById(R.id.mainDrawerLayout) != null;
        } catch (Throwable e) {
            return false;
        }

        return insideDrawer;
    }

    public final void startFingerprintAuth(Context context, int requestCode) {
        if (fingerprintManager == null) {
            fingerprintManager = new CallbackHolder(context);
            fingerprintManager.setSupportAndroidL(true);
            fingerprintManager.setExceptionListener(new TabIndicatorHelper(7));
            fingerprintManager.init();
        }

        CallbackHolder identify = fingerprintManager;
        FingerprintCallback callback = new FingerprintCallback(this, requestCode, context);
        // When fingerprint is not enabled, nothing is started and the callback is never called.
        if (identify.isFingerprintEnable()) {
            // Up to 60 attempts, reporting to the callback above.
            FingerprintController fingerprint = identify.fingerprint;
            fingerprint.state = 60;
            fingerprint.listener = callback;
            fingerprint.finished = false;
            fingerprint.previousState = 0;

            try {
                // If initKey returns false, no authentication starts; an exception while building
                // the crypto object is only printed, and authentication still goes ahead.
                if (!FingerprintController.initKey()) {
                    return;
                }
                fingerprint.cryptoObject = new h9.FingerprintCrypto(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                n1.FingerprintResultHandler cancellation = fingerprint.cancellationSignal = new n1.FingerprintResultHandler();
                fingerprint.manager.authenticate(fingerprint.cryptoObject, cancellation, new o_2(fingerprint, 15));
            } catch (Throwable e) {
                // A failure to start is reported to the controller's errorCallback when one is
                // set, and then to dispatchStateChange(false).
                ErrorCallback exceptionListener = fingerprint.errorCallback;
                if (exceptionListener != null) {
                    exceptionListener.onError(e);
                }

                fingerprint.dispatchStateChange(false);
            }
        }
    }

    // ---------------------------------------------------------------- the action bar's buttons

    /**
     * Both back buttons of the bar: as the system back key, through the bar's own back action
     * (ActionBarClickListener kind 0: the push message screen saves its switches first).
     */
    @Override
    public void onBackButtonFound() {
        // Screens without the standard action bar fragment, including those with the CN bar, fall
        // back to onBackPressed.
        if (getActionBarFragment() != null) {
            new hk.com.lanberel.ui.fragment.ActionBarClickListener(getActionBarFragment(), 0).onClick(null);
        } else {
            onBackPressed();
        }
    }

    /** The menu button: the left drawer slides in (the bar wires it only on screens with one). */
    @Override
    public void onLeftDrawerFound() {
        ((DrawerLayout) findViewById(R.id.mainDrawerLayout)).p(android.view.Gravity.LEFT);
    }

    /**
     * Like onLeftDrawerFound but for the right side; both require mainDrawerLayout in the layout,
     * since the lookup is cast and used without a null check.
     */
    @Override
    public void onRightDrawerFound() {
        ((DrawerLayout) findViewById(R.id.mainDrawerLayout)).p(android.view.Gravity.RIGHT);
    }

    /** The portfolio page's refresh button: its data is loaded again. */
    @Override
    public void onPortfolioRefreshFound() {
        refreshData(true);
    }

    /**
     * The watchlist edit button: no screen shows it (setWatchlistEditButtonVisible has no caller),
     * and the CN bar's edit button does nothing either; the watchlist is edited from its own page.
     */
    @Override
    public void onWatchlistEditFound() {
    }

    public final void closeDrawer() {
        DrawerLayout drawerLayout;
        // The standard bar is tried first, then the CN one; with neither bar, or with no drawer
        // view in the activity, nothing happens.
        if (this.getActionBarFragment() != null) {
            drawerLayout = (DrawerLayout) this.getActionBarFragment().getActivity().findViewById(R.id.mainDrawerLayout);
            if (drawerLayout != null) {
                drawerLayout.d(false);
            }
        } else if (this.getCNActionBarFragment() != null) {
            drawerLayout = (DrawerLayout) this.getCNActionBarFragment().getActivity().findViewById(R.id.mainDrawerLayout);
            if (drawerLayout != null) {
                drawerLayout.d(false);
            }
        }
    }

    public final void updateClientAccount(String clientAccCode) {
        try {
            AppSession session = AppSession.Settings2;
            // The code is stored in the session first, so it changes even if updating the button
            // fails afterwards.
            session.setClientAccCode(clientAccCode);

            try {
                // Without an action bar fragment, getClass throws, the inner catch swallows it,
                // and the broadcast below is still sent.
                if (this.hasManagedClients()) {
                    ActionBarFragment actionBarFragment = this.getActionBarFragment();
                    actionBarFragment.getClass();

                    try {
                        session.getClientAccCode();
                        actionBarFragment.clientAccSelectionButton.setText(session.getClientAccCode());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
            }

            // "ForceReload" is broadcast through the global context for the new account; every
            // failure in this method is silent.
            AppContext.getGlobalContext().sendBroadcast(new Intent("ForceReload"));
        } catch (Throwable e) {
        }

    }

    public final boolean hasManagedClients() {
        if (!this.clientSelectionEnabled) {
            return false;
        } else {
            try {
                boolean debug = ExtendedApplication.debugMode;
                AppSession session = AppSession.Settings2;
                // A logged-in, user-authenticated session with two managed client codes gives
                // true; one code, a logged-out session or any exception, such as a null auth
                // response, gives false.
                return session.isLoggedIn() && session.getClientAuthResponse().isUserAuth() && session.getClientAuthResponse().managed_client_codes().length > 1;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    /**
     * Requests from the action bar. "showDialog" opens the search of the managed client accounts,
     * starting from the current one; picking another account there switches to it.
     */
    @Override
    public void makeChange(String request) {
        if ("showDialog".equals(request)) {
            ClientAccSearchDialogFragment dialog = new ClientAccSearchDialogFragment();
            Bundle args = new Bundle();
            // The current account code goes into the arguments so the dialog starts from it, and
            // the action bar fragment is set as the callback that receives the pick.
            args.putString("selectedClientAccString", AppSession.Settings2.getClientAccCode());
            dialog.setArguments(args);
            dialog.setCallback(this.getActionBarFragment());
            dialog.show(this.getFragmentManager(), "ClientAccSearchDialogFragment");
        }
    }

    /**
     * Loads the data of the screen again (e.g. after "ForceReload" or a client account switch):
     * the visible app fragments resume their children, which request their data anew. With
     * showProgress the progress dialog is shown while they load.
     */
    public void refreshData(boolean showProgress) {
        if (showProgress) {
            // showProgress(false) posts the dialog to the UI thread; it is not dismissed here.
            this.showProgress(false);
        }
        for (Fragment fragment : this.getFragmentManager().getFragments()) {
            // Only visible BaseFragment instances are resumed; the other fragments are left alone.
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                ((BaseFragment) fragment).resumeChildren();
            }
        }
    }

    /**
     * Actions of lists and events other screens pass on; an activity that handles none returns
     * false.
     */
    @Override
    public boolean onEvent(int action, int index, Object data) {
        return false;
    }

    public void setClientSelectionEnabled(boolean clientSelectionEnabled) {
        this.clientSelectionEnabled = clientSelectionEnabled;
    }

    public final void showFingerprintDialog() {
        this.fingerprintDialog = new Dialog(this);
        // Window feature 1 removes the title, the ColorDrawable(0) background is transparent, and
        // setCancelable(false) means back cannot close the dialog, which leaves the cancel button
        // with ViewClickListener kind 20.
        this.fingerprintDialog.requestWindowFeature(1);
        this.fingerprintDialog.setContentView(R.layout.view_fingerprint_dialog);
        this.fingerprintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.fingerprintDialog.setCancelable(false);
        ((TextView) this.fingerprintDialog.findViewById(R.id.fingerprint_textview)).setText(R.string.login_fringerprint_message_finger_print_caption3);
        Button cancelButton = (Button) this.fingerprintDialog.findViewById(R.id.fingerprint_button);
        cancelButton.setText(R.string.alert_cancel_title);
        cancelButton.setOnClickListener(new ViewClickListener(this, 20));
        this.fingerprintDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Before API 26 the locale goes straight onto the activity, since attachBaseContext wraps
        // the context only from 26 up.
        if (Build.VERSION.SDK_INT < 26) {
            LanguageManager.INSTANCE.applyLocale(this);
        }

        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        // The theme is set before super.onCreate so that it applies to the views the activity
        // creates.
        super.setTheme(themeHelper.getActiveAndroidTheme());
        GlobalLogger aGlobal = GlobalLogger.getAGlobal();
        this.getClass().toString();
        aGlobal.getClass();
        boolean debug = ExtendedApplication.debugMode;
        this.getClass().toString();
        this.setTheme(themeHelper.getActiveAndroidTheme());
        super.onCreate(bundle);
        // On API 35 and up, when StatusBarConfig asks for it, an insets listener (TypedFactory
        // kind 14) is set on the decor view.
        if (Build.VERSION.SDK_INT >= 35 && StatusBarConfig.isApplyStatusBar()) {
            ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
            TypedFactory insetsListener = new TypedFactory(14);
            WeakHashMap viewMap = f1_2.a;
            t0_2.u(decorView, insetsListener);
            r0_2.c(decorView);
        }

        // Registered before the layout and initViews, so code run during setup that targets the
        // application's top activity finds this one.
        ExtendedApplication.instance.setTopActivityContext(this);
        int layoutResId;
        if ((layoutResId = this.getLayoutResourceId()) != 0) {
            this.setContentView(layoutResId);
        }

        // initViews runs after setContentView so subclasses can find their views.
        this.initViews();
        String message = this.getIntent().getStringExtra(MESSAGE_PROMPT_EXTRA);
        if (message != null) {
            AppUtils.showMessageDialog(this, message);
        }

    }

    public abstract void initViews();

    @Override
    public void onPause() {
        if (ExtendedApplication.enableQuote) {
            // When enableQuote is set, window flag 8192 (the platform's FLAG_SECURE) is added
            // while the activity is paused, keeping the content out of screenshots and the
            // recent-apps thumbnail; onResume clears it again.
            this.getWindow().addFlags(8192);
        }

        super.onPause();
        ExtendedApplication.instance.recordSendToBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so a language change made on another screen shows here too.
        LanguageManager.INSTANCE.applyLocale(this);

        try {
            AppSession session;
            if ((session = AppSession.Settings2) != null && session.isLoggedIn()) {
                // Only a logged-in session is pointed at this activity; any exception here is
                // ignored.
                session.setUIContext(this);
            }
        } catch (Exception e) {
        }

        if (ExtendedApplication.enableQuote) {
            this.getWindow().clearFlags(8192);
        }

        this.getClass().toString();
        if (fingerprintManager == null) {
            Context applicationContext = this.getApplicationContext();
            fingerprintManager = new CallbackHolder(applicationContext);
            fingerprintManager.setSupportAndroidL(true);
            fingerprintManager.setExceptionListener(new TypedFactory(6));
            fingerprintManager.init();
        }

        // A changed fingerprint enrollment clears all default SharedPreferences, including the
        // stored watchlists, and then tells the user with a dialog whose button uses
        // DialogClickListener kind 0.
        if (fingerprintManager.isFingerprintChanged()) {
            SettingManager.instance.getClass();
            AppContextHolder.preferences.getDefaultSharedPreferences().edit().clear().commit();

            ExtendedApplication.instance.getClass();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
            builder.setMessage(this.getString(R.string.fingerprint_changed));
            builder.setPositiveButton(R.string.alert_ok_title, new DialogClickListener(this, 0));
            this.runOnUiThread(new DialogRunnable(builder, 0));
        }

        // The root check runs only when onActivityResumed returns true, and only for one specific
        // package name; a rooted device then gets a warning dialog.
        if (ExtendedApplication.instance.onActivityResumed(this)) {
            String packageName = this.getPackageName();
            if (packageName.equals("hk.com.lanberel.rhb.trade.de")) {
                Context applicationContext = this.getApplicationContext();
                if (new r8.b_2(applicationContext).isRooted()) {
                    this.showRootWarning(this, R.string.root_device_encounter);
                }
            }
        }
    }

    /**
     * Same dialog as showErrorAlert, except that the OK button uses DialogClickListener kind 1
     * bound to this activity instead of DialogActionListener kind 21.
     */
    public final void showRootWarning(final Activity activity, int messageId) {
        if (activity != null) {
            ExtendedApplication.instance.getClass();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
            builder.setMessage(messageId);
            builder.setPositiveButton(R.string.alert_ok_title, new DialogClickListener(this, 1));

            activity.runOnUiThread(new DialogRunnable(builder, 1));
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    public final void showProgress(boolean immediately, String... messages) {
        try {
            if (this.progressDialog == null) {
                Activity rootActivity;
                // Walks up getParent to the outermost activity, so that an embedded activity's
                // dialog is attached to its top-level parent.
                for (rootActivity = this; rootActivity.getParent() != null; rootActivity = rootActivity.getParent()) {
                }

                this.progressDialog = new ProgressDialog(rootActivity, R.style.loading_dialog);
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setMessage(this.getString(R.string.loading));
                // Only the first message is used, and only when the dialog is first built; later
                // calls keep the earlier text.
                if (messages.length > 0) {
                    this.progressDialog.setMessage(messages[0]);
                }
            }

            // A dialog that is already showing is left as it is, so repeated calls do not stack
            // dialogs.
            if (this.progressDialog.isShowing()) {
                return;
            }

            // With immediately the dialog shows on the calling thread; otherwise DialogDismissTask
            // kind 1 is posted to the UI thread.
            if (immediately) {
                this.showIndeterminateProgress();
            } else {
                this.runOnUiThread(new DialogDismissTask(this, 1));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final void showIndeterminateProgress() {
        try {
            // The dialog is not cancelable, so it stays up until dismissProgress is called.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void setFooterVisible(boolean visible) {
        BaseFragment footerBarFragment = this.getFooterBarFragment();
        // Does nothing when the layout has no footer fragment.
        if (footerBarFragment != null) {
            footerBarFragment.setVisible(visible);
        }

    }
}
