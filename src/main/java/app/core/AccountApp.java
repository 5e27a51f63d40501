package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.auth.AccountStore;
import app.auth.OptionalFeaturesImpl;
import app.auth.OtpCodeGenerator;
import app.auth.OtpProvider;
import app.auth.RefreshCallback;
import app.auth.TotpClock;

import hk.com.lanberel.ExtendedApplication;

/**
 * Hands the authenticator screens the objects they share: the application context, the account
 * store, the code generator and the optional features. Each is made on first use, from the
 * application context, and kept for the life of the process.
 */
public final class AccountApp {

    /** Imports accounts kept by an earlier install; this build keeps them in the same store. */
    public static final class DataImportController {
        public void start(Activity activity, final RefreshCallback callback) {
            // The accounts live in the store the list reads, so there is nothing to copy: the
            // list is refreshed with what the store holds. Like an import, this finishes after
            // start returns, once the caller (onActivityCreated) has made its adapter.
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImportFinished();
                    }
                });
            }
        }
    }

    /**
     * A hook an edition may set to take over the activity starts of the authenticator screens;
     * the screens ask for it before each start (PinListFragment). This app sets none.
     */
    public interface StartActivityListener {
    }

    private static Context context;
    private static AccountStore accountDb;
    private static OtpCodeGenerator otpProvider;
    private static OptionalFeaturesImpl optionalFeatures;
    private static DataImportController dataImportController;
    private static StartActivityListener startActivityListener;

    private AccountApp() {
    }

    public static synchronized Context getContext() {
        if (context == null) {
            context = ExtendedApplication.appContext;
        }
        return context;
    }

    public static synchronized AccountStore getAccountDb() {
        if (accountDb == null) {
            accountDb = new AccountStore(getContext());
        }
        return accountDb;
    }

    /** The store of the given context: the same database file when it is this app's context. */
    public static synchronized AccountStore accountDbFor(Context other) {
        if (other == null || other.getApplicationContext() == getContext() || other == getContext()) {
            return getAccountDb();
        }
        return new AccountStore(other);
    }

    public static synchronized OtpProvider getOtpProvider() {
        if (otpProvider == null) {
            otpProvider = new OtpCodeGenerator(getAccountDb(), new TotpClock(getContext()));
        }
        return otpProvider;
    }

    public static synchronized OptionalFeaturesImpl getOptionalFeatures() {
        if (optionalFeatures == null) {
            optionalFeatures = new OptionalFeaturesImpl();
        }
        return optionalFeatures;
    }

    public static synchronized DataImportController getDataImportController() {
        if (dataImportController == null) {
            dataImportController = new DataImportController();
        }
        return dataImportController;
    }

    /** The edition's hook; null, as this app sets none. */
    public static synchronized StartActivityListener getStartActivityListener() {
        return startActivityListener;
    }
}
