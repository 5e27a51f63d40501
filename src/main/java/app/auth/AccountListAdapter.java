/*
 * Binds rows of one shared row layout for two screens, picked by the mode set in the constructor.
 * Mode 0 draws account entries for the authenticator activity, and mode 1 draws user accounts for
 * the PIN list fragment. In mode 1 each row is built from the account's user string, split on
 * "&&", and from static session maps keyed by registration id: logos, names, revealed codes,
 * pending reveals and timeouts. The show-token listener, the next-code listener and the countdown
 * timer attached here write back into those maps, and the next-code listener asks for a redraw. So
 * each bind rebuilds the row from that shared state.
 */
package app.auth;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;
import hk.com.lanberel.LanberelAuthenticator.CountdownIndicator;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.StringUtil;
import app.ui.listeners.ActivityClickListener;
import u9.LanberelSession;
import util.IntentFilterFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Items are untyped, so each mode casts them itself: AccountEntry in mode 0 and UserAccount in
 * mode 1.
 */
public final class AccountListAdapter extends ArrayAdapter {

    // 0: rows of the authenticator screen, 1: rows of the PIN list fragment
    public final int mode;
    /**
     * Either the AuthenticatorActivity or the PinListFragment. getView casts it by mode, so the
     * two must always be set together, as the two constructors do.
     */
    public final Object owner;

    /**
     * Mode 0 adapter over a fixed array of entries, used by the authenticator activity.
     */
    public AccountListAdapter(AuthenticatorActivity authenticatorActivity, Context context, AccountEntry[] accountEntryArr) {
        super(context, R.layout.user_row, accountEntryArr);
        this.mode = 0;
        this.owner = authenticatorActivity;
    }

    /**
     * Mode 1 adapter over a growable list, used by the PIN list fragment.
     */
    public AccountListAdapter(PinListFragment pinListFragment, Context context, ArrayList list) {
        super(context, R.layout.user_row, list);
        this.mode = 1;
        this.owner = pinListFragment;
    }

    /**
     * Row views are recycled, so each branch sets every view it touches on both sides of each
     * condition. For example, an inactive row clears the listener and tag that an earlier active
     * binding left behind.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0: {
                AuthenticatorActivity activity = (AuthenticatorActivity) this.owner;
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                AccountEntry accountEntry = (AccountEntry) getItem(i);
                // Reuses the recycled row when there is one. Otherwise it inflates with no parent,
                // so the list sets the layout params.
                View inflate = view != null ? view : layoutInflater.inflate(R.layout.user_row, null);
                TextView textView = (TextView) inflate.findViewById(R.id.pin_value);
                TextView textView2 = (TextView) inflate.findViewById(R.id.current_user);
                View findViewById = inflate.findViewById(R.id.next_otp);
                CountdownIndicator countdownIndicator = (CountdownIndicator) inflate.findViewById(R.id.countdown_icon);
                // Active entries get an enabled or disabled next-code button whose listener is
                // also kept as the row tag. Inactive ones show the countdown indicator at the
                // activity's current phase.
                if (accountEntry.active) {
                    findViewById.setVisibility(View.VISIBLE);
                    findViewById.setEnabled(accountEntry.codeGenerationAllowed);
                    ((ViewGroup) inflate).setDescendantFocusability(393216);
                    OtpRefreshClickListener otpRefreshClickListener = new OtpRefreshClickListener(activity, accountEntry);
                    findViewById.setOnClickListener(otpRefreshClickListener);
                    inflate.setTag(otpRefreshClickListener);
                    countdownIndicator.setVisibility(View.GONE);
                } else {
                    findViewById.setVisibility(View.GONE);
                    findViewById.setOnClickListener(null);
                    inflate.setTag(null);
                    countdownIndicator.setVisibility(View.VISIBLE);
                    countdownIndicator.setPhase(activity.countdownPhase);
                }
                // The placeholder text from resources is drawn at 0.87 width so it fits where a
                // real code would be.
                if (activity.getString(R.string.empty_pin).equals(accountEntry.pin)) {
                    textView.setTextScaleX(0.87f);
                } else {
                    textView.setTextScaleX(1.0f);
                }
                textView.setText(accountEntry.pin);
                textView2.setText(accountEntry.accountName);
                return inflate;
            }
            default: {
                // Inflates through the session's application context rather than the owner,
                // because in this mode the owner is a fragment.
                LayoutInflater layoutInflater = LayoutInflater.from(LanberelSession.appContext);
                UserAccount userAccount = (UserAccount) getItem(i);
                // Indexing parts up to 4 below means every user string must split into at least
                // five parts, or binding throws.
                View inflate = view != null ? view : layoutInflater.inflate(R.layout.user_row, null);
                ImageView deleteButton = (ImageView) inflate.findViewById(R.id.delete_btn);
                TextView regIdView = (TextView) inflate.findViewById(R.id.reg_id);
                ImageView brokerLogoView = (ImageView) inflate.findViewById(R.id.broker_logo);
                ImageView dragHandleButton = (ImageView) inflate.findViewById(R.id.dragHandleButton);
                LinearLayout mainDetail1 = (LinearLayout) inflate.findViewById(R.id.main_detail_1);
                LinearLayout nextOtpLayer = (LinearLayout) inflate.findViewById(R.id.next_otp_layer);
                TextView pinView = (TextView) inflate.findViewById(R.id.pin_value);
                TextView userView = (TextView) inflate.findViewById(R.id.current_user);
                TextView hiddenUserIdView = (TextView) inflate.findViewById(R.id.hidden_user_id);
                View nextOtpButton = inflate.findViewById(R.id.next_otp);
                CountdownIndicator countdownIndicator = (CountdownIndicator) inflate.findViewById(R.id.countdown_icon);
                LinearLayout mainDetail2 = (LinearLayout) inflate.findViewById(R.id.main_detail_2);
                TextView pinView2 = (TextView) inflate.findViewById(R.id.pin_value2);
                TextView showTokenButton = (TextView) inflate.findViewById(R.id.showTokenBtn);
                TextView tokenCountdownView = (TextView) inflate.findViewById(R.id.tokenCountdown);
                ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);

                // parts[0..1]: user key, parts[3]: registration id, parts[4]: account id
                String[] parts = userAccount.user.split("&&");
                // With a registration id, the row shows the logo and name stored for it. Without
                // one, the logo, caption and hidden id are cleared so a recycled row keeps no
                // earlier account's data.
                if (!LanberelSession.getInstance().isEmpty(parts[3])) {
                    String logo = (String) LanberelSession.imageMap.get(parts[3]);
                    if (!LanberelSession.getInstance().isEmpty(logo)) {
                        // The stored logo is Base64 text decoded with default flags into bitmap
                        // bytes.
                        byte[] logoBytes = Base64.decode(logo, 0);
                        brokerLogoView.setImageBitmap(BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length));
                    } else {
                        brokerLogoView.setImageDrawable(null);
                    }
                    String brokerName = (String) LanberelSession.nameMap.get(parts[3]);
                    // The broker name goes above the account caption, separated by a blank line,
                    // only when the session flag asks for it.
                    if (LanberelSession.showBrokerName) {
                        userView.setText(IntentFilterFactory.newBuilder(brokerName, "\n\n")
                                .append(LanberelSession.appContext.getResources().getString(R.string.acc_id_caption)).append(parts[4])
                                .toString());
                    } else {
                        userView.setText(LanberelSession.appContext.getResources().getString(R.string.acc_id_caption) + parts[4]);
                    }
                    // One specific package id enlarges this caption to size 18.
                    if (getContext().getPackageName().equals("hk.com.lanberel.qmis.token")) {
                        userView.setTextSize(18.0f);
                    }
                    // The hidden id holds the first two parts in reverse order, the same form as
                    // userKey below.
                    hiddenUserIdView.setText(parts[1] + "&&" + parts[0]);
                } else {
                    brokerLogoView.setImageDrawable(null);
                    userView.setText("");
                    hiddenUserIdView.setText("");
                }
                // The registration id caption is set except for two package ids. For those, a
                // recycled row keeps whatever text it had.
                if (!getContext().getPackageName().equals("hk.com.lanberel.uob.token")
                        && !getContext().getPackageName().contains("hk.com.lanberel.css.token")) {
                    regIdView.setText(LanberelSession.appContext.getResources().getString(R.string.reg_id_caption) + parts[3]);
                    if (getContext().getPackageName().equals("hk.com.lanberel.qmis.token")) {
                        regIdView.setTextSize(18.0f);
                    }
                }
                deleteButton.setOnClickListener(new ActivityClickListener(3, this, userAccount));
                // The listener gets this row's own views and parts, so a reveal updates this row
                // without waiting for a redraw.
                showTokenButton.setOnClickListener(new ShowTokenClickListener(this, pinView2, showTokenButton, tokenCountdownView, progressBar, parts, userAccount));
                boolean alwaysShowPin = LanberelSession.alwaysShowPin;
                // Always-show mode shows the code directly. Otherwise the row shows a reveal
                // button, or, while this registration id is pending, the revealed code with its
                // countdown.
                if (alwaysShowPin) {
                    mainDetail1.setVisibility(View.VISIBLE);
                    mainDetail2.setVisibility(View.INVISIBLE);
                    showTokenButton.setVisibility(View.INVISIBLE);
                } else {
                    mainDetail1.setVisibility(View.INVISIBLE);
                    mainDetail2.setVisibility(View.VISIBLE);
                    showTokenButton.setVisibility(View.VISIBLE);
                    // A pending reveal survives redraws because it lives in the session list, not
                    // in the row.
                    if (LanberelSession.pendingList.contains(parts[3])) {
                        pinView2.setVisibility(View.VISIBLE);
                        showTokenButton.setVisibility(View.INVISIBLE);
                        tokenCountdownView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        HashMap tokenTimeouts = LanberelSession.tokenTimeouts;
                        // A missing or "0" timeout starts no timer. Otherwise the stored seconds
                        // become milliseconds: "90" gives 90,000. The countdown view keeps its
                        // timer, which the next bind of the row cancels.
                        if (tokenTimeouts.get(parts[3]) != null && !((String) tokenTimeouts.get(parts[3])).equals("0")) {
                            if (tokenCountdownView.getTag() instanceof TokenCountdownTimer) {
                                ((TokenCountdownTimer) tokenCountdownView.getTag()).cancel();
                            }
                            tokenCountdownView.setTag(new TokenCountdownTimer(Integer.parseInt((String) tokenTimeouts.get(parts[3])) * 1000, parts, tokenCountdownView, progressBar)
                                    .start());
                        }
                    } else {
                        pinView2.setVisibility(View.INVISIBLE);
                        showTokenButton.setVisibility(View.VISIBLE);
                        tokenCountdownView.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                // Runs after the visibility block above. In always-show mode with no pending
                // reveal, it leaves pinView and the next-code layer as they were.
                if (LanberelSession.pendingList.contains(parts[3])) {
                    pinView2.setVisibility(View.VISIBLE);
                    nextOtpLayer.setVisibility(View.VISIBLE);
                } else if (!alwaysShowPin) {
                    pinView.setVisibility(View.INVISIBLE);
                    nextOtpLayer.setVisibility(View.INVISIBLE);
                }
                PinListFragment fragment = (PinListFragment) this.owner;
                // Counter-based accounts get a next-code button whose enabled state comes from the
                // account, with the listener also kept as the row tag. Time-based ones show the
                // countdown indicator at the fragment's phase.
                if (userAccount.isHotp) {
                    nextOtpButton.setVisibility(View.VISIBLE);
                    nextOtpButton.setEnabled(userAccount.hotpCodeGenerationAllowed);
                    ((ViewGroup) inflate).setDescendantFocusability(393216);
                    DeleteClickListener deleteClickListener = new DeleteClickListener(fragment, userAccount);
                    nextOtpButton.setOnClickListener(deleteClickListener);
                    inflate.setTag(deleteClickListener);
                    countdownIndicator.setVisibility(View.GONE);
                } else {
                    nextOtpButton.setVisibility(View.GONE);
                    nextOtpButton.setOnClickListener(null);
                    inflate.setTag(null);
                    countdownIndicator.setVisibility(View.VISIBLE);
                    countdownIndicator.setPhase(fragment.phase);
                }
                // Six spaced underscores act as an empty-code placeholder drawn narrower, like in
                // mode 0.
                if ("_ _ _ _ _ _".equals(userAccount.pin)) {
                    pinView.setTextScaleX(0.87f);
                } else {
                    pinView.setTextScaleX(1.0f);
                }
                String joined = "";
                for (String part : parts) {
                    joined = StringUtil.concat(joined, part, ", ");
                }
                // Keys the cached-code maps by the first two parts in reverse order. For "a&&b&&…"
                // the key is "b&&a".
                String userKey = parts[1] + "&&" + parts[0];
                // With a 60-second period, successive binds alternate per userKey. A fresh code is
                // shown and cached, then the cached one is shown once and the flag is cleared.
                // paused (set when the edit button redraws the list) forces cached codes regardless.
                if (LanberelSession.tokenPeriod == 60) {
                    if (fragment.paused) {
                        pinView.setText((CharSequence) PinListFragment.sessionMap.get(userKey));
                    } else {
                        HashMap useCachedPin = LanberelSession.useCachedPin;
                        HashMap cachedPins;
                        // A missing flag counts as false. The cached code is used only when the
                        // flag is true and a code is stored. Otherwise the live code is shown,
                        // stored and flagged.
                        if (useCachedPin.get(userKey) != null && (Boolean) useCachedPin.get(userKey)
                                && (cachedPins = PinListFragment.sessionMap).get(userKey) != null) {
                            pinView.setText((CharSequence) cachedPins.get(userKey));
                            useCachedPin.put(userKey, Boolean.FALSE);
                        } else {
                            pinView.setText(userAccount.pin);
                            PinListFragment.sessionMap.put(userKey, userAccount.pin);
                            useCachedPin.put(userKey, Boolean.TRUE);
                        }
                    }
                } else {
                    pinView.setText(userAccount.pin);
                }
                LanberelSession session = LanberelSession.getInstance();
                HashMap shownTokens = LanberelSession.shownTokens;
                // While a reveal has captured a code for this registration id, the revealed slot
                // keeps showing that code even if the live code has moved on.
                String shownToken = (String) shownTokens.get(parts[3]);
                if (!session.isEmpty(shownToken)) {
                    pinView2.setText((CharSequence) shownTokens.get(parts[3]));
                } else {
                    pinView2.setText(userAccount.pin);
                }
                // Drag enabling is set on the fragment's shared list view each time a row binds,
                // so the last row bound decides it, and all rows agree.
                if (PinListFragment.editMode) {
                    deleteButton.setVisibility(View.VISIBLE);
                    dragHandleButton.setVisibility(View.VISIBLE);
                    PinListFragment.listView.setDragEnabled(true);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                    dragHandleButton.setVisibility(View.INVISIBLE);
                    PinListFragment.listView.setDragEnabled(false);
                }
                // Binding the last position ends the paused pass. Rows bound after that show live
                // codes again.
                if (getCount() == i + 1) {
                    fragment.paused = false;
                }
                return inflate;
            }
        }
    }
}
