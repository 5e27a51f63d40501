/*
 * Counts quick taps on a view of a SecuritySettingFragment and opens a hidden dialog when the
 * count reaches the mode's target. On each touch up it compares the time since the previous one
 * with the system double-tap timeout. A shorter gap adds one to tapCount, a longer one starts
 * again at 1, and lastTapTime is then updated. Mode 0 opens a dialog for entering a trade server
 * address on the first tap, mode 1 shows version information on the third quick tap, and any other
 * mode shows pinned certificate information on the third quick tap. tapCount and lastTapTime
 * belong to each listener instance and persist between touches.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DialogActionListener;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.xml.model.StringUtil;

public final class VersionTapListener implements android.view.View.OnTouchListener {

    public int tapCount;
    public long lastTapTime;
    public final Handler handler;
    public final int mode;
    public final SecuritySettingFragment owner;

    public VersionTapListener(SecuritySettingFragment owner, int mode) {
        this.mode = mode;
        handler = new Handler();
        tapCount = 0;
        lastTapTime = 0L;
        this.owner = owner;
    }


    /**
     * Returns true for every event, so the down event is consumed and the following up events keep
     * reaching this listener.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                // Action 1 is MotionEvent.ACTION_UP, so only a finger lifting counts as a tap.
                // Each tap also clears any pending callbacks on the handler.
                if (event.getAction() == 1) {
                    handler.removeCallbacksAndMessages(null);
                    // Example with a 300 ms timeout: taps at 0, 200 and 400 ms count 1, 2 and 3,
                    // and a fourth tap at 1000 ms starts again at 1.
                    if (System.currentTimeMillis() - lastTapTime < (long) ViewConfiguration
                            .getDoubleTapTimeout()) {
                        tapCount++;
                    } else {
                        tapCount = 1;
                    }
                    lastTapTime = System.currentTimeMillis();
                    // Only the first tap after a pause opens the dialog. Quick follow-up taps
                    // raise the count past 1 and open nothing more.
                    if (tapCount == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
                        LayoutInflater inflater = owner.getActivity().getLayoutInflater();
                        // The dialog shows the current default trade server address above the ip
                        // and port fields, and those fields are handed to the Ok listener.
                        View view = inflater.inflate(R.layout.dialog_manual_input_ip, null);
                        ((TextView) view.findViewById(R.id.current_serverhost)).setText(AppSession
                                .INSTANCE
                                .getDefaultTradeServerAddress());
                        builder.setView(view);
                        builder.setTitle(ExtendedApplication.appContext
                                .getResources()
                                .getString(R.string.settingview_manual_input_ip_text));
                        EditText ipEdit = view.findViewById(R.id.ip_value);
                        EditText portEdit = view.findViewById(R.id.port_value);
                        builder.setPositiveButton("Ok",
                                new DialogClickListener(this, ipEdit, portEdit, 1));
                        Dialog mAlertDialog = builder.show();
                        // The title view is looked up by the platform id android:id/alertTitle
                        // only after show, once the dialog's views exist, and is then recoloured
                        // with the theme colour.
                        TextView messageText = mAlertDialog
                                .findViewById(mAlertDialog.getContext().getResources()
                                        .getIdentifier("android:id/alertTitle", null, null));
                        messageText.setTextColor(owner.getResources().getColor(R.color.theme1_setting_version_dialog_title_color));
                    }
                }
                return true;

            case 1:
                if (event.getAction() == 1) {
                    handler.removeCallbacksAndMessages(null);
                    if (System.currentTimeMillis() - lastTapTime < (long) ViewConfiguration.getDoubleTapTimeout()) {
                        tapCount++;
                    } else {
                        tapCount = 1;
                    }
                    lastTapTime = System.currentTimeMillis();
                    // Exactly the third quick tap opens the dialog; a fourth or later quick tap
                    // does not, until a pause resets the count.
                    if (tapCount == 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
                        builder.setTitle(ExtendedApplication.appContext.getResources().getString(R.string.settingview_version_text));
                        // The version text goes in a multi-line EditText of at least four lines.
                        // The dialog is not cancelable, so back presses and taps outside it do not
                        // close it.
                        EditText versionText = new EditText(owner.getActivity());
                        versionText.setSingleLine(false);
                        versionText.setMinLines(4);
                        versionText.setTextSize(14F);
                        versionText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        versionText.setText(SystemInfo.getVersionInfo());
                        builder.setCancelable(false);
                        builder.setView(versionText);
                        builder.setPositiveButton("Ok", new DialogActionListener(12));
                        Dialog dialog = builder.show();
                        TextView titleView = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
                        titleView.setTextColor(owner.getResources().getColor(R.color.theme1_setting_version_dialog_title_color));
                    }
                }
                return true;

            default:
                if (event.getAction() == 1) {
                    handler.removeCallbacksAndMessages(null);
                    if (System.currentTimeMillis() - lastTapTime < (long) ViewConfiguration.getDoubleTapTimeout()) {
                        tapCount++;
                    } else {
                        tapCount = 1;
                    }
                    lastTapTime = System.currentTimeMillis();
                    if (tapCount == 3) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
                        builder.setTitle(ExtendedApplication.appContext.getResources().getString(R.string.settingview_pinned_cert_title_text));
                        String certInfo;
                        // No pinned certificate gives an empty text. Otherwise the current
                        // certificate is shown, followed by a label, a blank line and the old
                        // certificate when one exists.
                        if (SystemInfo.getPinnedCert() == null) {
                            certInfo = "";
                        } else {
                            certInfo = "" + SystemInfo.getPinnedCert();
                            if (SystemInfo.getOldPinnedCert() != null) {
                                certInfo = StringUtil.toStringBuilder(certInfo).append(ExtendedApplication.appContext.getResources().getString(R.string.settingview_old_pinned_cert_text)).append("\n\n").append(SystemInfo.getOldPinnedCert()).toString();
                            }
                        }
                        // A minimum of twenty lines leaves room for long certificate text.
                        EditText certText = new EditText(owner.getActivity());
                        certText.setSingleLine(false);
                        certText.setMinLines(20);
                        certText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                        certText.setText(certInfo);
                        builder.setCancelable(false);
                        builder.setView(certText);
                        builder.setPositiveButton("Ok", new DialogActionListener(13));
                        Dialog dialog = builder.show();
                        TextView titleView = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
                        titleView.setTextColor(owner.getResources().getColor(R.color.theme1_setting_version_dialog_title_color));
                    }
                }
                return true;
        }
    }
}
