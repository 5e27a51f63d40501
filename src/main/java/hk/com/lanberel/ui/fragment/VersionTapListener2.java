/*
 * Counts quick taps on a view and, on the third, opens a non-cancelable dialog with a multi-line
 * editable text field of build information and a single Ok button. Each constructor overload fixes
 * mode and owner for one owner type, and onTouch casts owner by mode to get the context for the
 * dialog. Modes 0 and 1 show SystemInfo.getSystemInfo() under the settingview_version_text title,
 * while mode 2 builds its text from the AppState version prefix and manifest metadata. tapCount
 * and lastTapTime carry state between touches on the same instance.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.info.AppState;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DialogActionListener;

// Shows the version information dialog after three quick taps.
public final class VersionTapListener2 implements View.OnTouchListener {
    /**
     * mode is fixed by the constructor: 0 for LoginFragment, 1 for SettingFragment, 2 for
     * LanberelSettingView. onTouch casts owner to the matching type.
     */
    public final int mode;
    public final Object owner;
    /**
     * Bound to the looper of the thread that builds the listener; onTouch only clears its pending
     * messages.
     */
    public final Handler handler;
    /**
     * Taps in the current quick run; reset to 1 when a tap comes too late.
     */
    public int tapCount;
    /**
     * Wall-clock time in ms of the last lift; starting at 0 makes the first tap always begin a new
     * run.
     */
    public long lastTapTime;

    public VersionTapListener2(LoginFragment owner) {
        mode = 0;
        this.owner = owner;
        handler = new Handler();
        tapCount = 0;
        lastTapTime = 0L;
    }

    public VersionTapListener2(SettingFragment owner) {
        mode = 1;
        this.owner = owner;
        handler = new Handler();
        tapCount = 0;
        lastTapTime = 0L;
    }

    public VersionTapListener2(LanberelSettingView owner) {
        mode = 2;
        this.owner = owner;
        handler = new Handler();
        tapCount = 0;
        lastTapTime = 0L;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                // Only ACTION_UP changes the count, but every event is consumed because the branch
                // returns true.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacksAndMessages(null);
                    long timeSinceLastTap = System.currentTimeMillis() - lastTapTime;
                    // The gap is measured between lifts; with a 300 ms timeout, lifts at 0, 200
                    // and 450 ms give counts 1, 2 and 3, while a lift at 800 ms would reset the
                    // count to 1.
                    if (timeSinceLastTap < ViewConfiguration.getDoubleTapTimeout())
                        tapCount++;
                    else
                        tapCount = 1;
                    lastTapTime = System.currentTimeMillis();
                    // The dialog opens only when the count equals 3 and the count is not reset
                    // here, so a fourth quick tap makes 4 and shows nothing.
                    if (tapCount == 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(((LoginFragment) owner).getActivity());
                        builder.setTitle(ExtendedApplication.appContext.getResources().getString(R.string.settingview_version_text));
                        EditText editText = new EditText(((LoginFragment) owner).getActivity());
                        editText.setSingleLine(false);
                        editText.setMinLines(4);
                        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        editText.setText(hk.com.lanberel.manager.SystemInfo.getSystemInfo());
                        // Not cancelable, so the dialog closes only through its Ok button.
                        builder.setCancelable(false);
                        builder.setView(editText);
                        // Each mode passes its own code to DialogActionListener: 5 here, 18 and 25
                        // below.
                        builder.setPositiveButton("Ok", new DialogActionListener(5));
                        builder.show();
                    }
                }
                return true;
            case 1:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacksAndMessages(null);
                    long timeSinceLastTap = System.currentTimeMillis() - lastTapTime;
                    if (timeSinceLastTap < ViewConfiguration.getDoubleTapTimeout()) {
                        tapCount++;
                    } else {
                        tapCount = 1;
                    }
                    lastTapTime = System.currentTimeMillis();
                    if (tapCount == 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(((SettingFragment) owner).getActivity());
                        builder.setTitle(ExtendedApplication.appContext.getResources().getString(R.string.settingview_version_text));
                        EditText editText = new EditText(((SettingFragment) owner).getActivity());
                        editText.setSingleLine(false);
                        editText.setMinLines(4);
                        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        editText.setText(hk.com.lanberel.manager.SystemInfo.getSystemInfo());
                        builder.setCancelable(false);
                        builder.setView(editText);
                        builder.setPositiveButton("Ok", new DialogActionListener(18));
                        builder.show();
                    }
                }
                return true;
            default:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacksAndMessages(null);
                    long timeSinceLastTap = System.currentTimeMillis() - lastTapTime;
                    if (timeSinceLastTap < ViewConfiguration.getDoubleTapTimeout()) {
                        tapCount++;
                    } else {
                        tapCount = 1;
                    }
                    lastTapTime = System.currentTimeMillis();
                    if (tapCount == 3) {
                        // This mode takes its title from a resource id on the owner's context,
                        // unlike the other two modes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(((LanberelSettingView) owner).getContext());
                        builder.setTitle(R.string.setting_version_no);
                        EditText editText = new EditText(((LanberelSettingView) owner).getContext());
                        editText.setSingleLine(false);
                        editText.setMinLines(4);
                        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        // Starts empty and is emptied again if the package lookup fails.
                        String infoText = "";
                        AppState.getInstance();
                        // The text is built while holding the lock on the AppState class.
                        synchronized (AppState.class) {
                            Context ctx = ((LanberelSettingView) owner).getContext();
                            try {
                                // The lines below are reached only when this lookup succeeds; on
                                // NameNotFoundException the text stays empty.
                                ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                                // Lines are separated with CRLF, and each metadata value is read
                                // by its manifest key.
                                infoText = AppState.versionPrefix + " " + "\r\n";
                                infoText += "Version Hash :  " + AppState.getMetaData(ctx, "AYVersionHash") + "\r\n";
                                infoText += "Build PC :  " + AppState.getMetaData(ctx, "AYBuildPC") + "\r\n";
                                infoText += "Build Time :  " + AppState.getMetaData(ctx, "AYBuildDateTime") + "\r\n";
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                infoText = "";
                            }
                        }
                        editText.setText(infoText);
                        builder.setCancelable(false);
                        builder.setView(editText);
                        builder.setPositiveButton("Ok", new DialogActionListener(25));
                        builder.show();
                    }
                }
                return true;
        }
    }
}
