/*
 * Handles two clicks on the web view activity: mode 0 opens a Holo-themed list dialog of the
 * activity's optionItems under the web_option_title string, and any other mode finishes the
 * activity.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.FlutterWebViewActivity;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;

public final class WebOptionsClickListener implements View.OnClickListener {
    public final int mode;
    public final FlutterWebViewActivity activity;

    public WebOptionsClickListener(FlutterWebViewActivity activity1, int mode) {
        this.mode = mode;
        this.activity = activity1;
    }

    @Override
    public final void onClick(View v) {
        FlutterWebViewActivity thisActivity = activity;
        switch (mode) {
            case 0:
                String[] items = thisActivity.optionItems;
                String title = thisActivity.getString(R.string.web_option_title);
                // Item picks go to a MultiActionClickListener built with this listener and code
                // 13, so what each option does is decided there, not here.
                MultiActionClickListener itemListener = new MultiActionClickListener(this, 13);
                AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity,
                        android.R.style.Theme_Holo_Dialog);
                builder.setTitle(title);
                builder.setItems(items, itemListener);
                builder.show();
                break;
            default:
                thisActivity.finish();
                break;
        }
    }
}
