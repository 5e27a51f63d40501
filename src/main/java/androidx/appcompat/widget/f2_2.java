package androidx.appcompat.widget;

import android.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

import api.AppSession;
import app.obvanor.ProductSelectListener;
import app.obvanor.ObvaNorFragment3;
import app.obvanor.ProductSearchDialogFragment;
import app.obvanor.QuoteDetailFragment;
import app.obvanor.SearchDialogFragment2;
import hk.com.lanberel.ui.activity.ShowPasscodeActivity;
import hk.com.lanberel.ui.fragment.CnTradeInputFragment;
import hk.com.lanberel.ui.fragment.FundDepositFragment;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.ui.fragment.ProductSearchFragment;
import hk.com.lanberel.ui.fragment.SecIPOApplicationFragment;

/**
 * The touch listeners of several inputs and buttons, merged into one class. The kind given to the
 * constructor (2 to 9) names the owner held in g. A touch that opens a search dialog is consumed;
 * every other touch is left to the view, so its click still fires.
 */
public final class f2_2 implements View.OnTouchListener {
    public final int a;
    public final Object b;

    public f2_2(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        switch (this.a) {
            case 2: {
                // The stock code box of the CN order input picks the product from the search
                // dialog of its market.
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                CnTradeInputFragment fragment = (CnTradeInputFragment) this.b;
                ProductSearchDialogFragment dialog = ProductSearchDialogFragment.newInstance(
                        fragment.market == null ? "" : fragment.market, AppSession.instance.getClientAccCode());
                dialog.setCallback(fragment);
                fragment.presenter = dialog;
                show(dialog, fragment.getFragmentManager());
                return true;
            }
            case 3:
                // A touch outside the inputs closes the keyboard.
                if (action == MotionEvent.ACTION_DOWN) {
                    ProductSearchFragment fragment = (ProductSearchFragment) this.b;
                    hideKeyboard(view);
                    if (fragment.filterEditText != null) {
                        fragment.filterEditText.clearFocus();
                    }
                }
                return false;
            case 4: {
                // With auto-complete search the product box opens the suggestion dialog.
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                OrderInputFragment fragment = (OrderInputFragment) this.b;
                String exchange = fragment.getOrderInputModel() != null ? fragment.getOrderInputModel().exchange_code : "";
                fragment.inputHelper = openSuggestions(fragment, exchange, fragment.getFragmentManager());
                return true;
            }
            case 5:
            case 6:
                // Pressed look of the photo and send buttons.
                pressEffect(view, action);
                return false;
            case 7: {
                // Once the passcode may be left, lifting the finger on the button closes it.
                pressEffect(view, action);
                if (action == MotionEvent.ACTION_UP && view.isEnabled()) {
                    ((ShowPasscodeActivity) this.b).finish();
                }
                return false;
            }
            case 8: {
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                QuoteDetailFragment fragment = (QuoteDetailFragment) this.b;
                String exchange = fragment.quote != null ? fragment.quote.getExchangeCode() : "";
                fragment.quoteRequester = openSuggestions(fragment, exchange, fragment.getFragmentManager());
                // The quote takes the product picked as a code searched for (onSearchResult).
                fragment.quoteRequester.setCallback(fragment::onSearchResult);
                return true;
            }
            case 9: {
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                ObvaNorFragment3 fragment = (ObvaNorFragment3) this.b;
                fragment.suggestionHelper = openSuggestions(fragment, "", fragment.getFragmentManager());
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Shows the product suggestion dialog; the product picked goes to the owner when it takes
     * product picks.
     */
    private static SearchDialogFragment2 openSuggestions(Object owner, String exchange, FragmentManager manager) {
        SearchDialogFragment2 dialog = SearchDialogFragment2.newInstance(exchange == null ? "" : exchange);
        if (owner instanceof ProductSelectListener) {
            dialog.setCallback((ProductSelectListener) owner);
        }
        show(dialog, manager);
        return dialog;
    }

    private static void show(android.app.DialogFragment dialog, FragmentManager manager) {
        if (manager != null) {
            dialog.show(manager, "target");
        }
    }

    private static void pressEffect(View view, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1.0f);
        }
    }

    private static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
