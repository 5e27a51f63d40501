package androidx.appcompat.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.AppContext;
import app.dispatch.TaskRunnable2;
import app.obvanor.DividendFragment;
import app.obvanor.NewsListFragment;
import app.obvanor.ObvaNorFragment2;
import app.obvanor.StockQuoteFragment;
import hk.com.lanberel.ui.fragment.LoginDialogFragment;
import hk.com.lanberel.ui.fragment.ProductSearchFragment;

/**
 * The editor action listeners of the search and code inputs, merged into one class. The kind
 * given to the constructor (2 to 7) names the owner held in g. Only the done, go, search and
 * next actions and the Enter key are taken; other actions are left to the input.
 */
public final class a3_2 implements TextView.OnEditorActionListener {
    public final int f;
    public final Object g;

    public a3_2(Object owner, int kind) {
        this.f = kind;
        this.g = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean enter = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
        if (!enter) {
            return false;
        }
        String text = textView.getText().toString().trim();
        switch (this.f) {
            case 2:
                ProductSearchFragment.searchProducts((ProductSearchFragment) this.g);
                return true;
            case 3:
                ((LoginDialogFragment) this.g).focusNextEmptyPwField();
                return true;
            case 4:
                // The stock code is taken after the keyboard has closed (TaskRunnable2 kind 23).
                hideKeyboard(textView);
                AppContext.postDelayed(new TaskRunnable2(23, text, this), 0L);
                return true;
            case 5:
                hideKeyboard(textView);
                ((DividendFragment) this.g).refreshMarketInfo();
                return true;
            case 6:
                // Company news of the code typed (TaskRunnable2 kind 25).
                hideKeyboard(textView);
                AppContext.postDelayed(new TaskRunnable2(25, text, this), 0L);
                return true;
            case 7:
                // The quote of the code typed (TaskRunnable2 kind 7).
                hideKeyboard(textView);
                AppContext.postDelayed(new TaskRunnable2(7, text, this), 0L);
                return true;
            default:
                return false;
        }
    }

    private static void hideKeyboard(TextView textView) {
        if (textView instanceof EditText) {
            AppContext.hideKeyboard((EditText) textView);
        }
    }
}
