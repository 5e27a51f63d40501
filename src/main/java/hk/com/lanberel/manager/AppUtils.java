/*
 * Static helpers used across the app: picking cache and file directories based on external storage
 * state, resolving theme colours, counting days to a weekday, opening chart and web screens,
 * setting up WebViews, and showing dialogs, date pickers and notifications. Chart launches turn a
 * stock code and market into a product code and a delay type, write them to the default
 * ChartConfig, then start the chart activity from ExtendedApplication.topActivity. Dialog helpers
 * build an AlertDialog.Builder on the calling thread and pass it to a show task run through
 * runOnUiThread. The directory helpers all depend on isExternalStorageUsable.
 */
package hk.com.lanberel.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.b0_2;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import api.AppSession;

import app.trade.ChartConfig;

import app.dispatch.DialogShowTaskCompat;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.StringUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public final class AppUtils {
    /**
     * Returns the app-specific external cache dir when isExternalStorageUsable is true, otherwise
     * the internal one. The check runs again on each call, so the result can change as storage
     * state changes.
     */
    public static File getCacheDir() {
        if (isExternalStorageUsable()) {
            return ExtendedApplication.appContext.getExternalCacheDir();
        }
        return ExtendedApplication.appContext.getCacheDir();
    }

    // Returns how many days from today until the given Calendar.DAY_OF_WEEK, or -1.
    public static int daysUntilWeekday(int i) {
        // i2 stays -1 unless a match is found, so -1 is returned only when i is not one of the
        // seven DAY_OF_WEEK values 1 to 7.
        int i2 = -1;
        int i3 = 0;
        while (true) {
            if (i3 < 7) {
                Calendar instance = Calendar.getInstance();
                // Each pass moves i3 whole 24-hour spans ahead of now, and get(7) is DAY_OF_WEEK.
                // Example: today is Wednesday (4) and i = 6 (Friday), so the loop matches at i3 =
                // 2 and returns 2. Today's own weekday returns 0.
                instance.setTime(new Date(System.currentTimeMillis() + (((long) i3) * 1000 * 60 * 60 * 24)));
                int i4 = instance.get(7);
                if (i4 == i) {
                    i2 = i3;
                    break;
                }
                i3++;
            } else {
                break;
            }
        }
        return i2;
    }

    /**
     * Mirrors getCacheDir for persistent files; getExternalFilesDir(null) gives the root of the
     * app's external files area.
     */
    public static File getFileDir() {
        if (isExternalStorageUsable()) {
            return ExtendedApplication.appContext.getExternalFilesDir(null);
        }
        return ExtendedApplication.appContext.getFilesDir();
    }

    public static String getCacheDirPathName() {
        // Any Throwable, including a null directory from the platform, becomes a null path, so
        // callers must check for null.
        try {
            return getCacheDir().getAbsolutePath();
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getFileDirPathName() {
        // Same null-on-failure rule as getCacheDirPathName.
        try {
            return getFileDir().getAbsolutePath();
        } catch (Throwable unused) {
            return null;
        }
    }

    public static int getAttrColor(Context context, int i) {
        // Resolves theme attribute i against the context's theme. getColor falls back to 0 when
        // the attribute is missing. The finally block recycles the TypedArray even if getColor
        // throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, new int[]{i});
        try {
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    // External storage is used only when it is writable.
    public static boolean isExternalStorageUsable() {
        boolean z;
        boolean z2;
        try {
            // Failing to get the cache or query it counts as unusable. A readable-only state
            // leaves z2 false. Both cases return false.
            ProductMasterCache e = ProductMasterCache.getInstance();
            if (e.isExternalStorageWritable()) {
                z = true;
                z2 = true;
            } else {
                z = e.isExternalStorageReadable();
                z2 = false;
            }
        } catch (Throwable unused) {
            z = false;
            z2 = false;
        }
        return z && z2;
    }

    public static void openStockChart(String str) {
        String str2;
        Intent intent = new Intent(ExtendedApplication.topActivity, SLChartingViewController.class);
        // Codes longer than five characters count as mainland listings: a leading '6' selects
        // "SHA", anything else "SZA". Five characters or fewer mean "HKEX". str must be non-null.
        String str4 = str.length() > 5 ? (str.length() <= 5 || str.charAt(0) != '6') ? "SZA" : "SHA" : "HKEX";
        // The suffix follows the market: "600000" gives "600000.SH", "000001" gives "000001.SZ"
        // and "00700" gives "00700.HK".
        String str5 = str4.equals("SZA") ? "SZ" : "SH";
        if (str.length() <= 5) {
            str5 = "HK";
        }
        ChartConfig chartConfig = ChartConfig.getDefault();
        AppSession appSettings = AppSession.Settings2;
        chartConfig.setURLFormat(appSettings.getUserSetting().NVChartURLMapping(str4));
        // Delay type is "0" when the session has realtime quotes for that market, "1" otherwise.
        if (appSettings.hasRealtimeQuote(str4)) {
            str2 = "0";
        } else {
            str2 = "1";
        }
        String g = StringUtil.concat(str, ".", str5);
        ChartConfig.getDefault().setDelayType(str2);
        ChartConfig.getDefault().setProductCode(g);
        ChartConfig.getDefault().setURLFormat(appSettings.getUserSetting().NVChartURLMapping(str4));
        // All chart settings are written to the default ChartConfig before the chart activity is
        // started.
        ExtendedApplication.topActivity.startActivity(intent);
    }

    public static void openStockChartForExchange(String str, String str2) {
        String str3;
        Intent intent = new Intent(ExtendedApplication.topActivity, SLChartingViewController.class);
        ChartConfig chartConfig = ChartConfig.getDefault();
        AppSession appSettings = AppSession.Settings2;
        chartConfig.setURLFormat(appSettings.getUserSetting().NVChartURLMapping(str));
        // Here str is the market and str2 the stock code. Only "HKEX" is shortened, so ("SHA",
        // "600000") gives "600000.SHA", unlike the "SH" suffix used by openStockChart.
        String suffix = str.equals("HKEX") ? "HK" : str;
        if (appSettings.hasRealtimeQuote(str)) {
            str3 = "0";
        } else {
            str3 = "1";
        }
        String g = StringUtil.concat(str2, ".", suffix);
        ChartConfig.getDefault().setDelayType(str3);
        ChartConfig.getDefault().setProductCode(g);
        ChartConfig.getDefault().setURLFormat(appSettings.getUserSetting().NVChartURLMapping(str));
        ExtendedApplication.topActivity.startActivity(intent);
    }

    public static void openWebPage(Context context, String str) {
        // A null URL opens nothing.
        if (str != null) {
            Intent intent = new Intent(context, SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            // In the fund module or under that one package name, the URL passes unchanged.
            // Otherwise "&" is appended, so "page?id=1" becomes "page?id=1&".
            if (ExtendedApplication.isFundModule() || context.getPackageName().equals("hk.com.lanberel.tcfh.trade")) {
                intent.putExtra(SecWebViewActivity.contentUrlExtra, str);
            } else {
                intent.putExtra(SecWebViewActivity.contentUrlExtra, str.concat("&"));
            }
            context.startActivity(intent);
        }
    }

    public static void resetWebView(WebView webView) {
        try {
            // Puts the view in a fixed plain state: no zooming, no overview or wide viewport,
            // JavaScript on, and a plain WebViewClient so links load inside the view. Exceptions
            // from these calls are ignored.
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setLoadWithOverviewMode(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setWebViewClient(new WebViewClient());
        } catch (Exception unused) {
        }
    }

    public static void showConfirmDialog(Activity activity, String str, DialogInterface.OnClickListener onClickListener) {
        // A null activity shows nothing; unlike showMessageDialog, a finishing activity is not
        // checked here.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(str);
            builder.setNegativeButton(R.string.alert_cancel_title, new DialogActionListener(2));
            builder.setPositiveButton(R.string.alert_ok_title, onClickListener);
            // The dialog is shown by DialogShowTask on the UI thread, so this can be called from a
            // background thread. The cancel listener gets the same code 2 as the task.
            activity.runOnUiThread(new DialogShowTask(activity, builder, 2));
        }
    }

    public static void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener onDateSetListener, int i, int i2) {
        // activity must be non-null. The picker opens on today's date, where get(1), get(2) and
        // get(5) are year, zero-based month and day of month.
        if (!activity.isFinishing()) {
            Calendar instance = Calendar.getInstance();
            ExtendedApplication.instance.getClass();
            int i3 = instance.get(1);
            int i4 = instance.get(2);
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog, onDateSetListener, i3, i4, instance.get(5));
            // Bounds are day offsets from now, at 86400000 ms per day: i = 0 and i2 = 30 allow
            // today through 30 days ahead. Subtracting 500 ms puts the minimum just before the
            // moment it is computed.
            datePickerDialog.getDatePicker().setMinDate((new Date().getTime() + (((long) i) * 86400000)) - 500);
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + (((long) i2) * 86400000));
            datePickerDialog.show();
        }
    }

    public static void showMessageDialog(Activity activity, String str) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(str);
            builder.setPositiveButton(R.string.alert_ok_title, new DialogActionListener(0));
            // Nothing is shown once the activity is finishing.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new DialogShowTask(activity, builder, 0));
            }
        }
    }

    public static void showMessageResource(Activity activity, int i) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Same as showMessageDialog, but takes a string resource and skips the isFinishing
            // check.
            builder.setMessage(i);
            builder.setPositiveButton(R.string.alert_ok_title, new DialogActionListener(1));
            activity.runOnUiThread(new DialogShowTask(activity, builder, 1));
        }
    }

    public static void showBroadcastMessage(Activity activity, String str, int i) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(str);
            // A String argument selects ClickActionListener's String constructor, so the message
            // becomes primary and the activity secondary. Kind 0 then sends the message as a
            // broadcast when OK is pressed.
            builder.setPositiveButton(R.string.alert_ok_title, new ClickActionListener(activity, str, 0));
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new DialogShowTaskCompat(activity, builder, i, 4));
            }
        }
    }

    public static void showNotification(String str, String str2, Activity activity, int i) {
        // Tapping the notification reopens the app through its launcher intent.
        Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        try {
            // The package versionCode is the request code, and 67108864 is
            // PendingIntent.FLAG_IMMUTABLE.
            PendingIntent activity2 = PendingIntent.getActivity(activity, activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode, launchIntentForPackage, 67108864);
            // Auto-cancel removes the notification when tapped; BigTextStyle lets the full body
            // expand beyond the one-line content text.
            Notification.Builder contentText = new Notification.Builder(activity).setSmallIcon(R.drawable.ic_launcher).setContentTitle(str).setAutoCancel(true).setStyle(new Notification.BigTextStyle().bigText(str2)).setContentIntent(activity2).setContentText(str2);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
            // From API 26 a channel is needed. The title goes to b0_2.c and the result is
            // registered, then the builder goes to b0_2.r before building.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(b0_2.c(str));
                b0_2.r(contentText);
            }
            // i is the notification id, so posting again with the same id replaces the earlier
            // one. Missing package info skips posting entirely.
            notificationManager.notify(i, contentText.build());
        } catch (PackageManager.NameNotFoundException unused) {
        }
    }

    public static void configureWebView(WebView webView, Activity activity) {
        try {
            // Unlike resetWebView, pinch zoom is on with on-screen controls hidden, pages start
            // zoomed out to fit, and scripts may open windows. Exceptions are ignored.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            SystemInfo.getDeviceName();
            if (SystemInfo.getDeviceName().contains("Redmi") && !SystemInfo.getDeviceName().contains("7")) {
                SystemInfo.getDeviceName().contains("8");
            }
            boolean z = ExtendedApplication.debugMode;
        } catch (Exception unused) {
        }
    }
}
