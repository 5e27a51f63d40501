package com.astuetz;

import android.app.AlertDialog;
import android.view.View;

import app.adapter.AppliedIpoAdapter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

/**
 * The cancel button of an applied IPO row (kind 1): after the client confirms, the application
 * the button carries as its tag is cancelled (MultiActionClickListener kind 8 sends ipo_cancel).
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
                Object tag = view.getTag();
                if (!(tag instanceof client_ipo_enq_response_application) || ExtendedApplication.topActivity == null) {
                    return;
                }
                client_ipo_enq_response_application application = (client_ipo_enq_response_application) tag;
                new AlertDialog.Builder(ExtendedApplication.topActivity)
                        .setMessage(R.string.ipo_cancel_confirm)
                        .setPositiveButton(android.R.string.ok, new MultiActionClickListener(application, 8))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
        }
    }
}
