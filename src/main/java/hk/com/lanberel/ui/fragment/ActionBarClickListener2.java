/*
 * Dispatches action-bar clicks for a CNActionBarFragment by an action code fixed at construction.
 * Code 0 sends screen-specific broadcasts and then calls onBackPressed, 1 finishes the activity
 * and calls RequestSender.subscribeAll, 2 works the main drawer and may run a credit check, 3
 * works the drawer or opens a product search dialog, and any other code offers the managed clients
 * in a picker dialog. Every branch reaches the host through fragment.getActivity(), so the
 * fragment must be attached when a click arrives.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import api.AppSession;
import api.RequestSender;
import app.obvanor.ProductSearchDialogFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ClickActionListener;
import hk.com.lanberel.manager.UsageQuotaManager;

import java.util.ArrayList;

public final class ActionBarClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; it is final, so one instance always performs the same action.
     */
    public final int action;
    public final CNActionBarFragment fragment;

    public ActionBarClickListener2(CNActionBarFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CNActionBarFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // The broadcast goes out only when both the package name and the activity class
                // name match; its action string is also used as the extra key and value.
                if (fragment.getActivity().getPackageName().equals("hk.com.lanberel.asiap.trade") && fragment.getActivity().getClass().getName().contains("BeforeLoginMainActivity")) {
                    Intent intent = new Intent();
                    intent.setAction("ASIAPgoBackToLoginPage");
                    intent.putExtra("ASIAPgoBackToLoginPage", "ASIAPgoBackToLoginPage");
                    fragment.getActivity().sendBroadcast(intent);
                }
                boolean bool = ExtendedApplication.debugMode;
                // Both broadcasts are sent before onBackPressed, so they go out whatever the back
                // press then does to the activity.
                if (fragment.getActivity().getClass().getName().contains("PushMessageActivity")) {
                    Intent intent = new Intent();
                    intent.setAction("savePushMessageMapping");
                    intent.putExtra("savePushMessageMapping", "savePushMessageMapping");
                    fragment.getActivity().sendBroadcast(intent);
                }
                fragment.getActivity().onBackPressed();
                return;
            case 1:
                // finish runs first, and subscribeAll is still called afterwards on the same
                // click.
                fragment.getActivity().finish();
                RequestSender.subscribeAll();
                return;
            case 2:
                ((DrawerLayout) fragment.getActivity().findViewById(R.id.mainDrawerLayout)).p(3);
                UsageQuotaManager usageQuotaManager = UsageQuotaManager.INSTANCE;
                // The credit check runs only when this flag is on. The fragment is registered as
                // the usage callback first, so a reply that comes back at once still reaches it.
                // Any throwable from checkCredit is swallowed.
                if (UsageQuotaManager.isHkexSecuritiesEnabled()) {
                    usageQuotaManager.setUsageCallback(fragment);
                    try {
                        usageQuotaManager.checkCredit();
                    } catch (Throwable unused) {
                    }
                    return;
                }
                return;
            case 3:
                // With debugMode off the drawer is used; with it on, a product search dialog opens
                // for the current client account code.
                if (!ExtendedApplication.debugMode) {
                    ((DrawerLayout) fragment.getActivity().findViewById(R.id.mainDrawerLayout)).p(5);
                } else {
                    // The dialog is kept in fragment.quoteMeterListener, and setCallback runs
                    // after show, so the fragment becomes its callback only once it is on screen.
                    fragment.quoteMeterListener = ProductSearchDialogFragment.newInstance("", AppSession.INSTANCE.getClientAccCode());
                    fragment.quoteMeterListener.show(fragment.getFragmentManager(), "target");
                    fragment.quoteMeterListener.setCallback(fragment);
                }
                return;
            default:
                try {
                    ArrayList clientNames = new ArrayList();
                    AppSession sessionManager = AppSession.INSTANCE;
                    String[] names = sessionManager.getClientAuthResponse().managed_client_names();
                    String[] codes = sessionManager.getClientAuthResponse().managed_client_codes();
                    // Each label pairs codes[i] with names[i]; for example, code C01 and name
                    // Alpha give "C01 - Alpha". The loop runs over codes, so a null response or a
                    // shorter names array ends in the catch below and no dialog appears.
                    for (int counter = 0; counter < codes.length; counter++) {
                        clientNames.add(codes[counter] + " - " + names[counter]);
                    }
                    String[] reallyNames = (String[]) clientNames.toArray(new String[clientNames.size()]);
                    // The picker is built and shown only while isDebugLogging is off.
                    if (!ExtendedApplication.isDebugLogging) {
                        Activity activity = fragment.getActivity();
                        // The listener gets codes in the same order as the labels, so item index i
                        // corresponds to codes[i].
                        ClickActionListener listener = new ClickActionListener(this, codes, 3);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                        builder.setItems(reallyNames, listener);
                        builder.show();
                    }
                } catch (Throwable unused2) {
                }
                return;
        }
    }
}
