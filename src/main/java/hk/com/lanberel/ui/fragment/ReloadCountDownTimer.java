/*
 * Counts down to an automatic reload and shows the countdown in the owner's footer, with kind
 * choosing the owner: 0 AccountPortfolioFragment, 1 CancelOrderFragment, 2 CnTradeDetailFragment,
 * 3 CnTradeInfoFragment and any other value StockListFragment. Each branch casts the owner to that
 * type, so it must match. On finish, kind 0 clicks the ImageButton passed as payload, and every
 * other kind sends a portfolio enquiry. showReloadCountdown decides whether countdown and
 * reloading text appear at all.
 */
package hk.com.lanberel.ui.fragment;

import android.os.CountDownTimer;
import android.widget.ImageButton;

import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import api.RequestSender;
import config.AppConfig;

public final class ReloadCountDownTimer extends CountDownTimer {

    // Selects which fragment owns the footer that is updated
    public final int kind;
    public final BaseFragment owner;
    /**
     * An ImageButton for kind 0 and the footer's base String for every other kind.
     */
    public final Object payload;

    public ReloadCountDownTimer(BaseFragment owner, long millisInFuture, Object payload, int kind) {
        // Ticks come every 1000 ms, and the shown seconds use integer division: a 30100 ms timer
        // first shows 30.
        super(millisInFuture, 1000);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onFinish() {
        ImageButton refreshBtn;
        String msg;
        AccountPortfolioFragment portfolioFragment;
        String time;
        CnTradeDetailFragment t5Fragment;
        CnTradeInfoFragment infoFragment;
        switch (this.kind) {
            case 0:
                // The reloading text needs the owner attached, but the button is clicked whenever
                // it is non-null.
                if (ExtendedApplication.instance.showReloadCountdown && this.owner.getActivity() != null) {
                    portfolioFragment = (AccountPortfolioFragment) this.owner;
                    time = (portfolioFragment.lastUpdatedText + this.owner.getActivity().getResources().getString(R.string.footer_reloading_text));
                    portfolioFragment.footerTimeTextView.setText(time);
                }
                refreshBtn = (ImageButton) this.payload;
                if (refreshBtn != null) {
                    refreshBtn.callOnClick();
                    return;
                }
                return;
            case 1:
                if (ExtendedApplication.instance.showReloadCountdown && this.owner.getActivity() != null) {
                    ((CancelOrderFragment) this.owner).footerText.setText(((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloading_text));
                }
                // The enquiry is sent even when the owner is detached or the countdown text is
                // off.
                RequestSender.sendPortfolioEnquiry();
                return;
            case 2:
                if (ExtendedApplication.instance.showReloadCountdown && this.owner.getActivity() != null) {
                    t5Fragment = (CnTradeDetailFragment) this.owner;
                    msg = ((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloading_text);
                    t5Fragment.footerView.setText(msg);
                }
                RequestSender.sendPortfolioEnquiry();
                return;
            case 3:
                if (ExtendedApplication.instance.showReloadCountdown && this.owner.getActivity() != null) {
                    infoFragment = (CnTradeInfoFragment) this.owner;
                    time = (((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloading_text));
                    infoFragment.footerTextView.setText(time);
                }
                RequestSender.sendPortfolioEnquiry();
                return;
            default:
                if (ExtendedApplication.instance.showReloadCountdown && this.owner.getActivity() != null) {
                    StockListFragment s1Fragment = (StockListFragment) this.owner;
                    String time2 = ((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloading_text);
                    s1Fragment.footerTextView.setText(time2);
                }
                RequestSender.sendPortfolioEnquiry();
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String time;
        AccountPortfolioFragment p2Fragment;
        CnTradeDetailFragment t5Fragment;
        CnTradeInfoFragment infoFragment;
        StockListFragment stockListFragment;
        switch (this.kind) {
            case 0:
                AppConfig.getInstance();
                if (ExtendedApplication.instance.showReloadCountdown) {
                    if (this.owner.getActivity() != null) {
                        // Kind 0 builds on lastUpdatedText rather than the payload; with 12500 ms
                        // left it shows the reload text and 12.
                        time = (((AccountPortfolioFragment) this.owner).lastUpdatedText + this.owner.getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
                        p2Fragment = (AccountPortfolioFragment) this.owner;
                        p2Fragment.footerTimeTextView.setText(time);
                    }
                    // With the countdown on but the owner detached, the footer is left as it is.
                    return;
                }
                ((AccountPortfolioFragment) this.owner).footerTimeTextView.setText(((AccountPortfolioFragment) this.owner).lastUpdatedText);
                return;
            case 1:
                AppConfig.getInstance();
                if (ExtendedApplication.instance.showReloadCountdown) {
                    if (this.owner.getActivity() != null) {
                        ((CancelOrderFragment) this.owner).footerText.setText(((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000));
                        return;
                    }
                    return;
                }
                ((CancelOrderFragment) this.owner).footerText.setText(((String) this.payload));
                return;
            case 2:
                AppConfig.getInstance();
                if (ExtendedApplication.instance.showReloadCountdown) {
                    if (this.owner.getActivity() != null) {
                        t5Fragment = (CnTradeDetailFragment) this.owner;
                        String value = ((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000);
                        t5Fragment.footerView.setText(value);
                        return;
                    }
                    return;
                }
                ((CnTradeDetailFragment) this.owner).footerView.setText((String) this.payload);
                return;
            case 3:
                AppConfig.getInstance();
                if (ExtendedApplication.instance.showReloadCountdown) {
                    if (this.owner.getActivity() != null) {
                        infoFragment = (CnTradeInfoFragment) this.owner;
                        String value2 = ((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000);
                        infoFragment.footerTextView.setText(value2);
                        return;
                    }
                    return;
                }
                ((CnTradeInfoFragment) this.owner).footerTextView.setText((String) ReloadCountDownTimer.this.payload);
                return;
            default:
                AppConfig.getInstance();
                if (ExtendedApplication.instance.showReloadCountdown) {
                    if (this.owner.getActivity() != null) {
                        stockListFragment = (StockListFragment) this.owner;
                        String value3 = ((String) this.payload) + this.owner.getActivity().getResources().getString(R.string.footer_reloadin_text) + " " + (millisUntilFinished / 1000);
                        stockListFragment.footerTextView.setText(value3);
                        return;
                    }
                    return;
                }
                ((StockListFragment) this.owner).footerTextView.setText((String) this.payload);
                return;
        }
    }
}
