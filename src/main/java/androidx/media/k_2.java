package androidx.media;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.xml.model.order_response_order;

/**
 * Runnables of the app that R8 merged under this name; kind selects the job:
 * <ul>
 * <li>0, 2: ML Kit telemetry (the scanner's close event, an image event) handed to the background
 * executor. The ML Kit logger stand-ins have no transport to send events to, so nothing is sent.</li>
 * <li>1: the cascading menu's hover step: opens the hovered item's submenu without closing the
 * menu.</li>
 * <li>3: a portfolio row opened the trade page: the holding (product, exchange, name, quantity) is
 * put into the order input once it shows; its quote follows in the next posted step.</li>
 * <li>5: the push settings screen, 300 ms after asking the push server: the three category rows
 * show when the master switch is on, and the switches get their listeners only now, so that the
 * states the server reported do not fire requests of their own.</li>
 * </ul>
 */
public final class k_2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /** Kinds 1 (menu, next menu info, item, menu) and 5 (push screen and its three rows). */
    public k_2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /** Kind 3: product code, exchange code, product name and quantity of a holding. */
    public k_2(String productCode, String exchangeCode, String productName, String qty) {
        this.kind = 3;
        this.first = productCode;
        this.second = exchangeCode;
        this.third = productName;
        this.fourth = qty;
    }

    /** Kind 0: the ML Kit event logger, the logged event, its type and the log key. */
    public k_2(Object eventLogger, Object loggedEvent, Object eventType, String logKey) {
        this.kind = 0;
        this.first = eventLogger;
        this.second = loggedEvent;
        this.third = eventType;
        this.fourth = logKey;
    }

    /** Kind 2: the image metrics, the built log event and the model type. */
    public k_2(Object imageMetrics, Object logEvent, String modelType) {
        this.kind = 2;
        this.first = imageMetrics;
        this.second = logEvent;
        this.third = modelType;
        this.fourth = null;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                // The hovered item opens its submenu; the flag keeps the menu itself open.
                MenuItem item = (MenuItem) this.third;
                if (item.isEnabled() && item.hasSubMenu() && this.fourth instanceof Menu) {
                    ((Menu) this.fourth).performIdentifierAction(item.getItemId(), Menu.FLAG_PERFORM_NO_CLOSE);
                }
                return;
            }
            case 3: {
                OrderInputFragment orderInput = OrderInputFragment.getSharedInstance();
                if (orderInput == null || orderInput.getOrderInputModel() == null) {
                    return;
                }
                order_response_order model = orderInput.getOrderInputModel();
                model.product_code = (String) this.first;
                model.exchange_code = (String) this.second;
                model.product_name = (String) this.third;
                model.qty = (String) this.fourth;
                orderInput.refreshViews(false);
                return;
            }
            case 5: {
                PushMessageActivity activity = (PushMessageActivity) this.first;
                RadioButton enableButton = (RadioButton) activity.findViewById(R.id.BigSwitchPushMessageEnableButton);
                // As BigSwitchCheckedListener does: VISIBLE (0) when push is on, INVISIBLE (4)
                // otherwise, so the rows keep their space.
                int visibility = enableButton != null && enableButton.isChecked() ? View.VISIBLE : View.INVISIBLE;
                ((LinearLayout) this.second).setVisibility(visibility);
                ((LinearLayout) this.third).setVisibility(visibility);
                ((LinearLayout) this.fourth).setVisibility(visibility);
                activity.setupListeners();
                return;
            }
            default:
                // Kinds 0 and 2: ML Kit telemetry has no transport in this build.
                return;
        }
    }
}
