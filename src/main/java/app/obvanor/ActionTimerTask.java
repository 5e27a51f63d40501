/*
 * Runs on a java.util.Timer thread and hands its work to the Handler's thread. An actionType of 0,
 * 1 or 2 posts a DispatchRunnable with a fixed code, and any other value posts a BackgroundTask
 * with code 0. Each runnable is built from this task and can reach its public fields.
 */
package app.obvanor;

import android.app.DialogFragment;
import android.os.Handler;

import app.ui.listeners.DispatchRunnable;

import java.util.TimerTask;

public final class ActionTimerTask extends TimerTask {
    public final DialogFragment fragment;
    public final Handler        handler;
    public final int actionType;

    public ActionTimerTask(final DialogFragment fragment, final Handler handler, final int actionType) {
        this.actionType = actionType;
        this.fragment   = fragment;
        this.handler    = handler;
    }

    @Override
    public void run() {
        switch(actionType){
            case 0:{
                final DispatchRunnable runner = new DispatchRunnable(this, 18);
                handler.post(runner);

                break;
            }
            case 1:{
                final DispatchRunnable runner = new DispatchRunnable(this, 19);
                handler.post(runner);

                break;
            }
            // Although it is placed before case 2, this branch only takes values other than 0, 1
            // and 2, because a switch matches by label and not by position.
            default:{
                final BackgroundTask runner = new BackgroundTask(this, 0);
                handler.post(runner);

                break;

            }
            case 2:{
                final DispatchRunnable runner = new DispatchRunnable(this, 29);

                handler.post(runner);

                break;
            }
        }
    }
}
