/*
 * Handles a click in one of two dialogs, chosen by mode. In mode 0, a condition-type list sets the
 * condition on the ConditionOrderFragment reached through a ConditionTypeClickListener and
 * switches its price fields on or off. In every other mode, a host-and-port form checks both
 * fields, points the shared AppSession at the new server and saves the values to the app's
 * SharedPreferences. The three Object fields hold different things per mode, so each use casts
 * them to what that mode expects.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import api.AppSession;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Mode 0 expects a ConditionTypeClickListener here; the other modes expect a
     * VersionTapListener, and its owner fragment's activity shows the toasts.
     */
    public final Object target;
    /**
     * In mode 0 this is a String[] of condition codes indexed by the tapped row; otherwise it is
     * the host EditText.
     */
    public final Object ipEditText;
    /**
     * In mode 0 this is a String[] of button labels that runs parallel to the codes, so the same
     * index gives the label; otherwise it is the port EditText.
     */
    public final Object portEditText;
    public final int mode;

    public DialogClickListener(Object target, Object ipEditText, Object portEditText, int mode) {
        this.mode = mode;
        this.target = target;
        this.ipEditText = ipEditText;
        this.portEditText = portEditText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                String[] values = (String[]) this.ipEditText;
                String newOrderType = values[which];
                ConditionTypeClickListener listener = (ConditionTypeClickListener) this.target;
                // Picking the condition that is already set changes nothing, so the button text
                // and the fields stay as they are.
                if (!newOrderType.equals(listener.fragment.defaultCondition)) {
                    ConditionOrderFragment fragment = listener.fragment;
                    fragment.defaultCondition = newOrderType;
                    fragment.conditionSelectButton.setText(((String[]) portEditText)[which]);
                    // An empty code disables both price fields, DT, UT and SL enable only the
                    // trigger price, and OCO enables both; any other code leaves the fields
                    // untouched. For example, choosing OCO after SL turns the stop limit price
                    // field on.
                    switch (newOrderType) {
                        case "":
                                listener.fragment.triggerPriceEditText.setEnabled(false);
                                listener.fragment.stopLimitPriceEditText.setEnabled(false);
                                break;
                    case "DT":
                            case "UT":
                                listener.fragment.triggerPriceEditText.setEnabled(true);
                                listener.fragment.stopLimitPriceEditText.setEnabled(false);
                                break;
                    case "SL":
                                listener.fragment.triggerPriceEditText.setEnabled(true);
                                listener.fragment.stopLimitPriceEditText.setEnabled(false);
                                break;
                    case "OCO":
                                listener.fragment.triggerPriceEditText.setEnabled(true);
                                listener.fragment.stopLimitPriceEditText.setEnabled(true);
                                break;
                        default:
                            break;
                    }
                }

                break;
            default:
                // Both fields must be non-empty, otherwise a toast names the missing one.
                // Non-numeric port text shows the port toast and changes nothing.
                if (!(((EditText) ipEditText).getText().toString()).equals("") && !(((EditText) ipEditText).getText().toString()).equals(null)) {
                    // These checks use the raw text, so a port of only spaces passes here, trims
                    // to "" below and ends at the NumberFormatException toast.
                    if (!(((EditText) portEditText).getText().toString()).equals("") && !(((EditText) portEditText).getText().toString()).equals(null)) {
                        String ip = ((EditText) ipEditText).getText().toString();

                        Integer port;
                        try {
                            // This parse only validates the port; the same text is parsed again
                            // below, where it cannot fail because this call succeeded.
                            port = Integer.parseInt(((EditText) portEditText).getText().toString().trim());
                        } catch (NumberFormatException e) {
                            Toast.makeText(((VersionTapListener) this.target).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_port_null), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        AppSession appSession = AppSession.INSTANCE;
                        // The old connection is reset before the new host and port are written
                        // onto the singleton.
                        appSession.resetConnection();

                        // The trimmed host text gets a fixed suffix, so input "abc" becomes the
                        // host "abc.trading-host.example", while the preferences below keep only
                        // "abc".
                        String host = ((EditText) ipEditText).getText().toString().trim() + ".trading-host.example";
                        int parsedPort = Integer.parseInt(((EditText) portEditText).getText().toString().trim());
                        appSession.host = host;
                        appSession.port = parsedPort;

                        // Mode 0 opens the private preferences file named after the package, and
                        // commit writes synchronously before the success toast.
                        SharedPreferences prefs = ExtendedApplication.appContext.getSharedPreferences(ExtendedApplication.appContext.getPackageName(), 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(SettingManager.manualDomainKey, ((EditText) ipEditText).getText().toString().trim());
                        editor.putInt(SettingManager.manualPortKey, Integer.parseInt(((EditText) portEditText).getText().toString().trim()));
                        editor.commit();

                        Toast.makeText(((VersionTapListener) target).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_change_success), Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(((VersionTapListener) this.target).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_port_null), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(((VersionTapListener) this.target).owner.getActivity(), ExtendedApplication.appContext.getResources().getString(R.string.manual_input_ip_null), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
