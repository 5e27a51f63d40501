package androidx.emoji2.text;

import android.app.Activity;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.AppUtils;

/**
 * A message posted to the main thread. Built with a text it shows that text to the user on the
 * screen in front (a failed attachment download); built with a dispatcher and a code it hands the
 * failure code of a load to that dispatcher.
 */
public final class i_2 implements Runnable {
    public final int a;
    public final Object b;
    public final int c;
    public final String d;

    public i_2(String message) {
        this.a = 0;
        this.b = null;
        this.c = 0;
        this.d = message;
    }

    public i_2(Object dispatcher, int code, int kind) {
        this.a = kind;
        this.b = dispatcher;
        this.c = code;
        this.d = null;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                Activity top = ExtendedApplication.topActivity;
                if (top != null && this.d != null) {
                    AppUtils.showMessageDialog(top, this.d);
                }
                return;
            }
            default:
                // A load failed with code c: the dispatcher waiting for it keeps the code.
                if (this.b instanceof app.callback.ResponseDispatcher) {
                    ((app.callback.ResponseDispatcher) this.b).target = Integer.valueOf(this.c);
                }
                return;
        }
    }
}
