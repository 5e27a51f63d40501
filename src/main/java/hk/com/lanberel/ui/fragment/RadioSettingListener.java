/*
 * Reacts to radio group changes on a settings screen, and the mode fixed at construction picks the
 * behaviour. Mode 0 turns on the HK/CN mode: it stores "Y" under hkCnModeKey, sets debugMode,
 * picks theme 101 or 100, and restarts through onAppStart. Any other mode maps the checked button
 * to a language code, clears the cached OrderValidityType and OrderHistoryType defaults, and
 * restarts.
 */
package hk.com.lanberel.ui.fragment;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;

public final class RadioSettingListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;

    public RadioSettingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0:
                // The change is acted on only when the button found for checkedId reports itself
                // checked.
                if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    SettingManager settingManager = SettingManager.instance;
                    SharedPreferences.Editor editor = AppContextHolder.instance.getDefaultSharedPreferences().edit();
                    editor.putString(SettingManager.hkCnModeKey, "Y");
                    // commit writes synchronously, so the flag is stored before the app restarts
                    // below.
                    editor.commit();
                    ExtendedApplication.debugMode = true;
                    // Theme 101 is kept when the CN theme setting is 101; any other value gives
                    // 100.
                    if (settingManager.getCNModeThemeSetting() == 101) {
                        SettingManager.setThemeSetting(101);
                    } else {
                        SettingManager.setThemeSetting(100);
                    }
                    ExtendedApplication.instance.onAppStart();
                    return;
                }
                return;
            default:
                if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                    // An id other than the three language buttons leaves the language unchanged,
                    // but the caches are still cleared and the app still restarts.
                    if (checkedId == R.id.tcSetButton) {
                        LanguageManager.INSTANCE.setCurrentAppLanguage(2);
                    } else if (checkedId == R.id.scSetButton) {
                        LanguageManager.INSTANCE.setCurrentAppLanguage(3);
                    } else if (checkedId == R.id.enSetButton) {
                        LanguageManager.INSTANCE.setCurrentAppLanguage(1);
                    }
                    // The cached defaults are dropped so they can be rebuilt after the language
                    // change.
                    OrderValidityType.defaults = null;
                    OrderHistoryType.defaults = null;
                    ExtendedApplication.instance.onAppStart();
                    return;
                }
                return;
        }
    }
}
