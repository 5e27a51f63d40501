/*
 * Handles taps on the action bar buttons of an ActionBarFragment. One class serves several
 * buttons: the mode given at construction picks the branch that onClick runs, and the owner
 * fragment supplies the activity each branch acts on. Modes 0 and 1 leave the current screen.
 * Modes 2 and 3 act on the activity's mainDrawerLayout or open a product search. Any mode outside
 * 0 to 5 lists the managed client accounts from AppSession in a picker dialog.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ClickActionListener;
import app.obvanor.ProductSearchDialogFragment;

import java.util.ArrayList;

public final class ActionBarClickListener implements View.OnClickListener {
    /**
     * Fixed for each button; any value outside 0 to 5 falls through to the client picker branch.
     */
    public final int mode;
    public final ActionBarFragment owner;

    public ActionBarClickListener(ActionBarFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ActionBarFragment fragment = this.owner;
        switch (this.mode) {
            case 0:
                // In the "hk.com.lanberel.asiap.trade" package on BeforeLoginMainActivity, a
                // broadcast replaces the back press and onBackPressed is not called.
                if (fragment.getActivity().getPackageName().equals("hk.com.lanberel.asiap.trade") && fragment.getActivity().getClass().getName().contains("BeforeLoginMainActivity")) {
                    Intent intent = new Intent();
                    intent.setAction("ASIAPgoBackToLoginPage");
                    intent.putExtra("ASIAPgoBackToLoginPage", "ASIAPgoBackToLoginPage");
                    fragment.getActivity().sendBroadcast(intent);
                    return;
                } else {
                    // The broadcast is sent before onBackPressed runs; other activities skip it
                    // and only go back.
                    if (fragment.getActivity().getClass().getName().contains("PushMessageActivity")) {
                        Intent intent2 = new Intent();
                        intent2.setAction("savePushMessageMapping");
                        intent2.putExtra("savePushMessageMapping", "savePushMessageMapping");
                        fragment.getActivity().sendBroadcast(intent2);
                    }
                    fragment.getActivity().onBackPressed();
                    return;
                }
            case 1:
                Activity activity = fragment.getActivity();
                // getClass().toString() gives "class " plus the full name, so contains still
                // matches. Only this activity clears the session before it finishes.
                if (activity.getClass().toString().contains("InputPasscodeActivity")) {
                    AppSession.INSTANCE.clearSession();
                }
                activity.finish();
                return;
            case 2:
                ((DrawerLayout) fragment.getActivity().findViewById(R.id.mainDrawerLayout)).p(3);
                return;
            case 3:
                // debugMode chooses between the drawer and a search dialog built for "HKEX" and
                // the current account code. The dialog is stored in the owner's actionBarCallback.
                if (!ExtendedApplication.debugMode) {
                    ((DrawerLayout) fragment.getActivity().findViewById(R.id.mainDrawerLayout)).p(5);
                    return;
                } else {
                    fragment.actionBarCallback = ProductSearchDialogFragment.newInstance("HKEX", AppSession.INSTANCE.getClientAccCode());
                    fragment.actionBarCallback.show(fragment.getFragmentManager(), "target");
                    fragment.actionBarCallback.setCallback(null);
                    return;
                }
            case 4:
                fragment.getActivity();
                return;
            case 5:
                fragment.getActivity();
                return;
            default:
                try {
                    ArrayList items = new ArrayList();
                    AppSession session = AppSession.INSTANCE;
                    // Names and codes are paired by index. If names is shorter than codes, the
                    // loop throws and the catch below ends the click with no dialog. Example:
                    // codes {"A1","B2"} with names {"X","Y"} give the items "A1 - X" and "B2 - Y".
                    final String clientNames[] = session.getClientAuthResponse().managed_client_names();
                    final String clientCodes[] = session.getClientAuthResponse().managed_client_codes();
                    for (int i = 0; i < clientCodes.length; i++) {
                        items.add((new StringBuilder()).append(clientCodes[i]).append(" - ").append(clientNames[i]).toString());
                    }

                    final String ListItemsPass[] = (String[]) items.toArray(new String[items.size()]);
                    // The picker appears only when isDebugLogging is false. The list shown follows
                    // the order of clientCodes, and the listener receives that array.
                    if (!ExtendedApplication.isDebugLogging) {
                        final Activity ownerActivity = fragment.getActivity();
                        ClickActionListener listener = new ClickActionListener(this, clientCodes, 2);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ownerActivity,
                                android.R.style.Theme_Holo_Dialog);
                        builder.setItems(ListItemsPass, listener);
                        builder.show();
                    }
                } catch (Throwable throwable) {
                }
                return;
        }
    }

}
