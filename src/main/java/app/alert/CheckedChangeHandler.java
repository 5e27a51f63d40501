/*
 * Routes one checked-change callback to one of three behaviours chosen by kind at construction.
 * Kind 1 sets an auto-fill flag on a deposit fragment and, when switched on, sends a currency
 * enquiry for the currently selected currency. Kind 0 makes a group of toggle buttons behave like
 * a radio group in which one button must stay checked. Kind 2, and any other value, sets a
 * select-all flag on a watchlist edit adapter and redraws it. The owner is cast to the type the
 * kind expects on every callback, so a mismatched pair throws ClassCastException on the first
 * change.
 */
package app.alert;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.gartador.stocktrader.ui.isl.utils.SLSwitch;

import app.adapter.WatchlistEditAdapter;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.ui.fragment.FundDepositFragment2;
import hk.com.lanberel.xml.XMLRequestMessage;

import api.AppSession;
import api.XmlPacket;

import java.util.ArrayList;

/** Checked-change listener selected by kind. Handles:
 *  {@link SLSwitch}, {@link FundDepositFragment2}, {@link CNeditWatchlistActivity}
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    /**
     * Values are 0 for an SLSwitch owner, 1 for a FundDepositFragment2 owner, and 2 or any other
     * value for a CNeditWatchlistActivity owner.
     */
    public final int kind;
    public final Object owner;

    public CheckedChangeHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 1:
                FundDepositFragment2 fragment = (FundDepositFragment2) owner;
                if(isChecked == true){
                    fragment.autoFillAmount = true;
                    // The enquiry uses whatever currency text the fragment's currency button shows
                    // at the moment of checking.
                    String selectedCCY = fragment.clientCCYSelectButton.getText().toString();
                    XmlPacket vPacket = new XmlPacket();
                    XMLRequestMessage requestMessage = vPacket.getRequestMessage();
                    requestMessage.a_type = "show_ccy_enq";
                    AppSession appSession = AppSession.INSTANCE;
                    requestMessage.client_acc_code = appSession.getClientAccCode();
                    requestMessage.ccy = selectedCCY;
                    // The request is sent only when serialize returns true, but the progress call
                    // after this block runs either way.
                    if (vPacket.serialize()) {
                        appSession.sendRequest(vPacket);
                    }
                    ((ExtendedActivity) fragment.getActivity()).showProgress(false);
                }else{
                    fragment.autoFillAmount = false;
                }
                return;
            case 0: {
                SLSwitch mSwitch = (SLSwitch)owner;
                ArrayList<ToggleButton> foundAlready = mSwitch.buttons;
                // If no item is checked, set the pressed item to checked instead
                boolean noneChecked = true;
                // This runs after the toggle has already changed, so it checks whether any button
                // in the group is still checked.
                for(ToggleButton button : foundAlready) {
                    if(button.isChecked()) {
                        noneChecked = false;
                        break;
                    }
                }
                // When the user unchecks the only checked button, it is checked again. Its
                // listener is removed first so that setChecked does not re-enter this handler.
                if(noneChecked) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(true);
                    mSwitch.updateButtonState((ToggleButton) buttonView);
                    buttonView.setOnCheckedChangeListener(this);
                    return;
                }
                // Listeners are removed from the whole group so the setChecked calls below do not
                // fire this handler again for each button.
                for (ToggleButton tb : foundAlready) {
                    tb.setOnCheckedChangeListener(null);
                }
                for (ToggleButton otherToggles : foundAlready) {
                    // Any other button in the same state as the pressed one is flipped. For
                    // example, checking B while A is checked unchecks A. Every button's look is
                    // then refreshed through updateButtonState.
                    if (buttonView != otherToggles && otherToggles.isChecked() == isChecked) {
                        otherToggles.setChecked(!isChecked);
                    }
                    mSwitch.updateButtonState(otherToggles);
                }
                for (ToggleButton tb : foundAlready) {
                    tb.setOnCheckedChangeListener(this);
                }
                return;
            }
            // The default label falls through into case 2, so any unknown kind is handled as a
            // watchlist owner.
            default:
            case 2:
                CNeditWatchlistActivity ac = (CNeditWatchlistActivity)owner;
                if (isChecked) {
                    WatchlistEditAdapter adapter = ac.adapter;
                    // A null adapter or a failure during the refresh is caught and printed instead
                    // of crashing the callback.
                    try {
                        adapter.allSelected = true;
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    WatchlistEditAdapter adapter = ac.adapter;
                    try {
                        adapter.allSelected = false;
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
