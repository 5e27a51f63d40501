/*
 * Handles a tap on a counter-based account's next-code button. It finds the account's position in
 * the fragment by identity, asks the fragment to reload that account, records the resulting code
 * as the row's revealed code, and locks the button before redrawing the list. Two delayed tasks
 * are then queued on a Handler bound to the thread that built the listener.
 */
package app.auth;

import android.os.Handler;
import android.view.View;

import app.core.AccountApp;
import app.tasks.TimeoutTask;
import app.obvanor.BackgroundTask;
import u9.LanberelSession;

public final class DeleteClickListener implements View.OnClickListener {
    public final Handler handler;
    public final UserAccount item;
    public final PinListFragment owner;

    public DeleteClickListener(PinListFragment fragment, UserAccount userAccount) {
        this.owner = fragment;
        this.handler = new Handler();
        this.item = userAccount;
    }

    @Override
    public final void onClick(View view) {
        PinListFragment pinListFragment = this.owner;

        int index = -1;
        int length = pinListFragment.users.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (pinListFragment.users[i] == this.item) {
                index = i;
                break;
            } else {
                i++;
            }
        }
        if (index == -1) {
            throw new RuntimeException("Account not in list: " + this.item);
        }

        try {
            // A failure here returns before any session state or button state changes.
            pinListFragment.loadUser(this.item.user, index, true);
        } catch (OtpLoadException e) {
            // The next code could not be produced; the row stays as it is.
            AccountApp.getOptionalFeatures();
            pinListFragment.getActivity();
            return;
        }

        // Read only after loadUser, so it is the code produced by this tap.
        String pin = this.item.pin;
        // the row shows the code captured when it was revealed: the new code is now that one
        LanberelSession.shownTokens.put(this.item.user.split("&&")[3], pin);
        // Locks the button until something re-enables it. The redraw picks up the disabled state
        // through the adapter.
        this.item.hotpCodeGenerationAllowed = false;
        PinListFragment.adapter.notifyDataSetChanged();

        // Both follow-ups run on the handler's thread: one after 5 seconds, the other after 120
        // seconds and given the code just produced.
        this.handler.postDelayed(new BackgroundTask(this, 7), 5000L);
        this.handler.postDelayed(new TimeoutTask(4, this, pin), 120000L);
    }
}
