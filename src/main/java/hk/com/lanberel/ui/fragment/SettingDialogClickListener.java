/*
 * Applies the positive-button choice of several settings dialogs, and mode chooses the action.
 * Modes 0 and 1 read the checked position of the dialog's list and, only when it differs from
 * index, store it as the new theme or up/down colour on the settings fragment. Mode 2 either
 * registers a token from a scanner view's fields, saving three LanberelSession maps and passing a
 * TOTP otpauth URI to PinListFragment, or restarts the scanner. Any other mode hides the soft
 * keyboard when index is 3.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import u9.LanberelSession;
import hk.com.lanberel.LanberelAuthenticator.LanberelQRScannerView;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.ExtendedApplication;
import app.auth.Base32Decoder;
import app.auth.PinListFragment;
import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;

import java.nio.charset.Charset;

/**
 * Positive-button handler for settings dialogs. target is cast by mode, so callers must pass a
 * SettingClickListener for modes 0 and 1 and an LanberelQRScannerView for mode 2. Any other mode
 * needs an LanberelSettingView when index is 3.
 */
public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * For modes 0 and 1 this is the item checked when the dialog opened. For mode 2, 0 registers
     * the token and 1 rescans. For other modes, only 3 does anything.
     */
    public final int index;

    public SettingDialogClickListener(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    /**
     * The second argument is the clicked button id and is not read.
     */
    public final void onClick(DialogInterface dialogInterface, int id4SystemLanguage) {
        SettingClickListener settingClickListener;
        switch (this.mode) {
            case 0:
                final AbsListView lw = ((AlertDialog) dialogInterface).getListView();
                lw.getCheckedItemPosition();
                // Example: with item 1 checked on opening, picking 2 gives 2 != 1 and applies
                // theme 2, while leaving 1 returns without a change.
                if (this.index != lw.getCheckedItemPosition()) {
                    settingClickListener = (SettingClickListener) this.target;
                    settingClickListener.settingFragment.setCurrentThemeSettingChoiceByUIIndex(lw.getCheckedItemPosition());
                    /** Clear the cached values after a theme change **/
                    OrderHistoryType.defaults = null;
                    OrderValidityType.defaults = null;
                    ExtendedApplication.entity.onAppStart();
                    return;
                }
                return;
            case 1:
                final AbsListView lv = ((AlertDialog) dialogInterface).getListView();
                lv.getCheckedItemPosition();
                if (this.index != lv.getCheckedItemPosition()) {
                    settingClickListener = (SettingClickListener) this.target;
                    settingClickListener.settingFragment.setCurrentUpDownloadChoiceByUIIndex(lv.getCheckedItemPosition());
                    return;
                }
                return;
           case 2:
                LanberelQRScannerView v = (LanberelQRScannerView)target;

                if(this.index == 0) {
                    // The owner id is decrypted, turned into UTF-8 bytes and passed through
                    // Base32Decoder.encode. The result, not v.secret, becomes the URI's secret
                    // parameter.
                    String tempM = Base32Decoder.encode( LanberelSession.getInstance().decrypt(v.ownerId).getBytes(Charset.forName("UTF-8")) );
                    String label = v.serialNo + "&&" + v.site + "&&" + v.cacc + "&&" + v.secret + "&&" + v.maskedCacc;
                    // All three maps are keyed by v.secret, and each map is saved under its own
                    // key.
                    LanberelSession.imageMap.put(v.secret, v.tokenType);
                    LanberelSession.urlMap.put(v.secret, v.deviceId);
                    LanberelSession.nameMap.put(v.secret, v.serialNo);
                    LanberelSession.getInstance().saveMap(v.getContext(), LanberelSession.mapImageKey, LanberelSession.imageMap);
                    LanberelSession.getInstance().saveMap(v.getContext(), LanberelSession.mapUrlKey, LanberelSession.urlMap);
                    LanberelSession.getInstance().saveMap(v.getContext(), LanberelSession.mapNameKey, LanberelSession.nameMap);

                    // The parameters ask for SHA1, 6 digits and a 30 second period, so under the
                    // TOTP standard each code is six digits long and changes every 30 seconds.
                    String str = "otpauth://totp/" + label + "?secret=" + tempM + "&issuer=" + v.cacc + "&algorithm=SHA1&digits=6&period=30";
                    Uri uri = Uri.parse(str);
                    PinListFragment.getInstance().handleScannedUri(v.getContext(), uri);

                } else if(this.index == 1) {
                    // The scanner is initialised before the handler is set and scanning starts,
                    // and v receives the next scan result.
                    LanberelSession.getInstance().initScanner(v.getContext());
                    LanberelSession.scannerView.setResultHandler(v);
                    LanberelSession.scannerView.startScanning();
                }
                return;
           default:
                if (this.index == 3) {
                    LanberelSettingView lanberelSettingView = (LanberelSettingView) target;
                    // The context must be an Activity for these casts. "input_method" is
                    // Context.INPUT_METHOD_SERVICE; the keyboard is hidden using the focused
                    // view's window, and this is skipped when nothing has focus.
                    if (((Activity) lanberelSettingView.getContext()).getCurrentFocus() != null) {
                        View focusView = ((Activity) lanberelSettingView.getContext()).getCurrentFocus();
                        ((InputMethodManager) lanberelSettingView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }
                    break;
                }
        }
    }
}
