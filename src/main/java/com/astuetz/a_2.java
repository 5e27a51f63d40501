package com.astuetz;

import android.view.View;

import app.adapter.AppliedIpoAdapter;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

/**
 * The cancel button of an applied IPO row (kind 1): the application the button carries as its tag
 * goes to the adapter's callback as event 10 (SecIPOAppListFragment asks the client to confirm,
 * then MultiActionClickListener kind 8 sends ipo_cancel).
 */
public final class a_2 implements View.OnClickListener {
    public final AppliedIpoAdapter a;
    public final int b;
    public final int c;

    public a_2(AppliedIpoAdapter adapter, int position, int kind) {
        this.a = adapter;
        this.b = position;
        this.c = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.c) {
            default: {
                // The list's owner asks for confirmation (event 10) before it cancels.
                Object tag = view.getTag();
                if (!(tag instanceof client_ipo_enq_response_application) || this.a.callback == null) {
                    return;
                }
                this.a.callback.onEvent(10, this.b, tag);
                return;
            }
        }
    }
}
