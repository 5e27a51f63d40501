/*
 * Reacts to a settings switch. Kind 0 writes the new checked state to the default shared
 * preferences under SettingManager's switch key and commits synchronously. Any other kind passes
 * the state to SettingManager's confirmation-timeout setter instead.
 */
package hk.com.lanberel.ui.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.SettingManager;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckedChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                SharedPreferences.Editor editor = AppContextHolder.instance.getDefaultSharedPreferences().edit();
                editor.putBoolean(SettingManager.switchSettingKey, isChecked);
                editor.commit();
                break;
            }
            default:
                SettingManager.instance.setComfirmationTimeoutOnOff(isChecked);
                break;
        }
    }

}
