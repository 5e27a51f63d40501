/*
 * Reveals a hidden code for one row when its show button is tapped. It swaps the row's views into
 * the revealed state at once, then records the reveal in the session maps under the registration
 * id: pending, captured code, and a "90" second timeout. The adapter reads these on later redraws.
 * It starts a screen countdown timer that is given this listener.
 */
package app.auth;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import hk.com.lanberel.ui.fragment.ScreenCountDownTimer;
import u9.LanberelSession;

public final class ShowTokenClickListener implements View.OnClickListener {
    public final AccountListAdapter adapter;
    public final TextView pinView;
    public final TextView showButton;
    public final TextView countdownView;
    public final ProgressBar progressBar;
    public final String[] args;
    public final UserAccount item;

    public ShowTokenClickListener(AccountListAdapter accountListAdapter, TextView pin, TextView info, TextView text, ProgressBar progress, String[] args, UserAccount accountEntry) {
        this.adapter = accountListAdapter;
        this.pinView = pin;
        this.showButton = info;
        this.countdownView = text;
        this.progressBar = progress;
        this.args = args;
        this.item = accountEntry;
    }

    @Override
    public final void onClick(View view) {
        this.pinView.setVisibility(View.VISIBLE);
        this.showButton.setVisibility(View.INVISIBLE);
        this.countdownView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);

        // The adapter reads these three entries on every redraw to keep the row revealed and to
        // start its countdown from the stored seconds.
        LanberelSession.pendingList.add(this.args[3]);
        // Captures the code at tap time. The row keeps showing this value even after the live code
        // changes.
        LanberelSession.shownTokens.put(this.args[3], this.item.pin);
        LanberelSession.tokenTimeouts.put(this.args[3], "90");

        // Starts the bar full.
        this.progressBar.setProgress(100);
        new ScreenCountDownTimer(this).start();
    }
}
