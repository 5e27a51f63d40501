package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

import app.AppContext;
import app.dispatch.TaskRunnable;
import app.obvanor.ActionTimerTask;
import app.obvanor.ClientAccSearchDialogFragment;
import app.obvanor.ProductSearchDialogFragment;
import app.obvanor.SearchDialogFragment;
import app.obvanor.SearchDialogFragment2;
import app.obvanor.StockQuoteFragment;
import hk.com.lanberel.ui.fragment.DerivativeSelectFragment;
import hk.com.lanberel.ui.fragment.FundDepositFragment2;
import hk.com.lanberel.ui.fragment.LoginDialogFragment;
import hk.com.lanberel.ui.fragment.OrderInputFragment;

/**
 * The text watchers of many inputs, merged into one class. The kind given to the constructor
 * (2 to 10) names the owner held in g; the work is done once the text has changed.
 */
public final class u2_2 implements TextWatcher {
    /**
     * How long typing must pause before a search dialog asks the server.
     */
    public static final long SEARCH_DELAY_MS = 500L;

    public final int f;
    public final Object g;

    public u2_2(Object owner, int kind) {
        this.f = kind;
        this.g = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.f) {
            case 2: {
                // The derivative tree is rebuilt with the filter typed.
                DerivativeSelectFragment fragment = (DerivativeSelectFragment) this.g;
                if (fragment.uiCellDataSourceArray != null) {
                    fragment.populateProductList(fragment.uiCellDataSourceArray, fragment.getFilterString());
                }
                return;
            }
            case 3:
                // A digit typed in a second password field moves on to the next empty field; the
                // move is posted so the field finishes taking the digit first.
                if (s.length() > 0) {
                    AppContext.postDelayed(new TaskRunnable(this, 18), 0L);
                }
                return;
            case 4: {
                // A code typed over the product field no longer matches the name shown for the
                // product before it.
                OrderInputFragment fragment = (OrderInputFragment) this.g;
                if (fragment.orderInputModel != null && !s.toString().trim().equals(fragment.orderInputModel.product_code)) {
                    fragment.orderInputModel.product_name = "";
                    if (fragment.productNameTextView != null) {
                        fragment.productNameTextView.setText("");
                    }
                }
                return;
            }
            case 5: {
                // Amounts keep at most two decimal places.
                String text = s.toString();
                int dot = text.indexOf('.');
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
                return;
            }
            case 6: {
                ProductSearchDialogFragment dialog = (ProductSearchDialogFragment) this.g;
                if (dialog.timer != null) {
                    dialog.timer.cancel();
                }
                dialog.statusId = 1;
                dialog.updateStatus();
                dialog.timer = schedule(dialog, 0);
                return;
            }
            case 7: {
                ClientAccSearchDialogFragment dialog = (ClientAccSearchDialogFragment) this.g;
                if (dialog.timer != null) {
                    dialog.timer.cancel();
                }
                dialog.statusId = 1;
                dialog.updateStatus();
                dialog.timer = schedule(dialog, 1);
                return;
            }
            case 8:
                // The order value hint follows the number of lots typed.
                ((StockQuoteFragment) this.g).updateLotHint();
                return;
            case 9: {
                SearchDialogFragment dialog = (SearchDialogFragment) this.g;
                if (dialog.searchTimer != null) {
                    dialog.searchTimer.cancel();
                }
                dialog.statusId = 1;
                dialog.updateStatusView();
                dialog.searchTimer = schedule(dialog, 2);
                return;
            }
            case 10: {
                SearchDialogFragment2 dialog = (SearchDialogFragment2) this.g;
                if (dialog.timer != null) {
                    dialog.timer.cancel();
                }
                dialog.statusId = 1;
                dialog.updateStatus();
                dialog.timer = schedule(dialog, 3);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Starts the search of the dialog once typing has paused; each new character cancels the
     * timer before and starts a new one, so only the last text is searched. The search itself
     * runs on the main thread (ActionTimerTask posts it to the handler).
     */
    private static Timer schedule(android.app.DialogFragment dialog, int actionType) {
        Timer timer = new Timer();
        timer.schedule(new ActionTimerTask(dialog, new Handler(Looper.getMainLooper()), actionType), SEARCH_DELAY_MS);
        return timer;
    }
}
