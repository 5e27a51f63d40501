/*
 * One item-click listener whose kind, fixed at construction, picks what a click does. Casts of the
 * owner and the data happen only on click, so a mismatched pair fails then with
 * ClassCastException. A drawer click shows the page for the clicked position, closes the drawer
 * and redraws the adapter. A statement click first checks the position against the path array. It
 * then records where the PDF will be saved in a static field of the fragment, and finally sends an
 * XML statement request through the shared session. Any other kind does nothing.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import api.AppSession;
import api.XmlPacket;
import app.adapter.LeftDrawerAdapter;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.fragment.DailyStatementFragment;
import hk.com.lanberel.ui.fragment.LeftDrawerBeforeLoginFragment;
import hk.com.lanberel.ui.fragment.MonthlyStatementFragment;
import hk.com.lanberel.xml.XMLRequestMessage;

/**
 * Item click listeners that carry data beside their owner, merged into one class: kind 1 is the
 * drawer (c is its adapter), kinds 2 and 3 the daily and monthly statement lists (c holds the
 * statement path of each row).
 */
public final class e_2 implements AdapterView.OnItemClickListener {
    /**
     * Only kinds 1, 2 and 3 act; any other value makes every click a no-op.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public e_2(int kind, Object owner, Object data) {
        this.a = kind;
        this.b = owner;
        this.c = data;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.a) {
            case 1: {
                // A drawer row opens its page and closes the drawer.
                LeftDrawerBeforeLoginFragment fragment = (LeftDrawerBeforeLoginFragment) this.b;
                BeforeLoginMainActivity activity = (BeforeLoginMainActivity) fragment.getActivity();
                activity.showPage(position);
                activity.closeDrawer();
                ((LeftDrawerAdapter) this.c).notifyDataSetChanged();
                return;
            }
            case 2: {
                // The statement of the day tapped is generated; the reply is saved under
                // hexSaveName.
                DailyStatementFragment fragment = (DailyStatementFragment) this.b;
                String[] paths = (String[]) this.c;
                // The bound comes from the paths array, and dateItems.get(position) is read with
                // the same index. For example, with 3 paths, position 3 returns without sending
                // anything.
                if (position < 0 || position >= paths.length) {
                    return;
                }
                // Set before the request goes out, so the save path is already in place when the
                // reply is handled. A date item "X" gives the files dir plus
                // "/daily_statement_X.pdf".
                DailyStatementFragment.hexSaveName = new File(fragment.getActivity().getFilesDir(),
                        "daily_statement_" + fragment.dateItems.get(position) + ".pdf").getAbsolutePath();
                requestStatement(fragment.getActivity(), "gen_mobile_daily_statement_enq", paths[position]);
                return;
            }
            case 3: {
                MonthlyStatementFragment fragment = (MonthlyStatementFragment) this.b;
                String[] paths = (String[]) this.c;
                if (position < 0 || position >= paths.length) {
                    return;
                }
                // Same order as the daily case: the save path is stored first, then the request is
                // sent.
                MonthlyStatementFragment.savedFilePath = new File(fragment.getActivity().getFilesDir(),
                        "monthly_statement_" + fragment.statementDates.get(position) + ".pdf").getAbsolutePath();
                requestStatement(fragment.getActivity(), "gen_mobile_monthly_statement_enq", paths[position]);
                return;
            }
            default:
                return;
        }
    }

    private static void requestStatement(android.app.Activity activity, String type, String path) {
        // The progress indicator is shown only when the host is an ExtendedActivity; other
        // activities still send the request.
        if (activity instanceof ExtendedActivity) {
            ((ExtendedActivity) activity).showProgress(false);
        }
        XmlPacket packet = new XmlPacket();
        XMLRequestMessage request = packet.getRequestMessage();
        request.a_type = type;
        // The account code is read from the session at click time, not when the listener was
        // built.
        request.client_acc_code = AppSession.INSTANCE.getClientAccCode();
        request.statement_path = path;
        // When serialize() returns false, nothing is sent.
        if (packet.serialize()) {
            AppSession.INSTANCE.sendRequest(packet);
        }
    }
}
