/*
 * Applies a setting each time a radio button in a SecuritySettingFragment group is checked, then
 * refreshes the fragment with updateViews. The mode set at construction tells which group the
 * listener serves. Mode 0 stores the push notification choice and registers or unregisters push
 * with the server. Mode 1 only refreshes, mode 2 sets the conditional trade setting, and any other
 * mode sets the up/down colour setting. Each branch acts only when the button found by the new id
 * is checked.
 */
package hk.com.lanberel.ui.fragment;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import api.XmlPacket;
import api.AppSession;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.xml.XMLRequestMessage;

public final class RadioSettingListener2 implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final SecuritySettingFragment owner;

    public RadioSettingListener2(SecuritySettingFragment owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedButtonId) {
        SecuritySettingFragment fragment = this.owner;
        switch (this.mode) {
            case 0:
                if (((RadioButton) radioGroup.findViewById(checkedButtonId)).isChecked()) {
                    if (checkedButtonId == R.id.pushNotificationEnableButton) {
                        // The choice is written with commit, which saves it synchronously, before
                        // the server request. The stored value therefore changes even if the
                        // request is not sent or fails.
                        SharedPreferences.Editor editor = AppContextHolder.INSTANCE.getDefaultSharedPreferences()
                                .edit();
                        editor.putInt(SettingManager.PUSH_NOTIFICATION_KEY, 30);
                        editor.commit();
                        try {
                            AppSession session = AppSession.INSTANCE;
                            // No request goes out while logged out; only the stored preference
                            // changes.
                            if (session.isLoggedIn()) {
                                XmlPacket request = new XmlPacket();
                                XMLRequestMessage requestMessage = request.getRequestMessage();
                                requestMessage.a_type = "register_push_xinge";
                                // A user-level login is identified by its user code; otherwise the
                                // request carries the client account code.
                                if (session.getClientAuthResponse().isUserAuth()) {
                                    requestMessage.user_code = session.getUserCode();
                                } else {
                                    requestMessage.client_acc_code = session.getClientAccCode();
                                }
                                // The request is sent only when serialize returns true. Any
                                // exception here is printed, and updateViews below still runs.
                                if (request.serialize()) {
                                    session.sendRequest(request);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (checkedButtonId == R.id.pushNotificationDisableButton) {
                        SharedPreferences.Editor editor = AppContextHolder.INSTANCE.getDefaultSharedPreferences()
                                .edit();
                        editor.putInt(SettingManager.PUSH_NOTIFICATION_KEY, 31);
                        editor.commit();
                        try {
                            AppSession session = AppSession.INSTANCE;
                            if (session.isLoggedIn()) {
                                XmlPacket request = new XmlPacket();
                                XMLRequestMessage requestMessage = request.getRequestMessage();
                                // Mirrors the enable branch, with the value 31 and the unregister
                                // action type.
                                requestMessage.a_type = "unregister_push_xinge";
                                if (session.getClientAuthResponse().isUserAuth()) {
                                    requestMessage.user_code = session.getUserCode();
                                } else {
                                    requestMessage.client_acc_code = session.getClientAccCode();
                                }
                                if (request.serialize()) {
                                    session.sendRequest(request);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    fragment.updateViews();
                }
                return;
            case 1:
                // Mode 1 stores nothing; the refresh is its only effect.
                if (((RadioButton) radioGroup.findViewById(checkedButtonId)).isChecked()) {
                    fragment.updateViews();
                }
                return;
            case 2:
                if (((RadioButton) radioGroup.findViewById(checkedButtonId)).isChecked()) {
                    // An id that matches neither button leaves the setting unchanged but still
                    // refreshes the views.
                    if (checkedButtonId == R.id.condTradeEnableSetButton) {
                        SettingManager.setConditionTradeSetting(20);
                    } else if (checkedButtonId == R.id.condTradeDisableSetButton) {
                        SettingManager.setConditionTradeSetting(21);
                    }
                    fragment.updateViews();
                }
                return;
            default:
                if (((RadioButton) radioGroup.findViewById(checkedButtonId)).isChecked()) {
                    if (checkedButtonId == R.id.tcStyleSetButton) {
                        SettingManager.setUpDownColourSetting(10);
                    } else if (checkedButtonId == R.id.cnStyleSetButton) {
                        SettingManager.setUpDownColourSetting(11);
                    }
                    fragment.updateViews();
                }
                return;
        }
    }
}
