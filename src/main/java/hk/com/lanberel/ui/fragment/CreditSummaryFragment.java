/*
 * Shows a credit summary from portfolio responses: total and available cash, credit limit, used
 * purchasing power, available limit, market value, equity and margin. resumeChildren registers
 * this fragment as the session's second callback and sends a portfolio enquiry, and pauseChildren
 * removes the registration. onResponse formats each figure to the eight views found in
 * onActivityCreated, stores available cash in CashState, and applies package-specific rules for
 * the available limit and available cash. When the application has a positive lastErrorCode, every
 * figure is reformatted with it at the end.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.kyc.BaseFragment;
import state.CashState;
import app.util.NumberFormatUtil;
import api.AppSession;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_limit;

import java.util.ArrayList;

public final class CreditSummaryFragment extends BaseFragment implements ResponseCallback {
    public TextView availCashText;
    public TextView availLimitText;
    public TextView creditLimitText;
    public TextView marginValueText;
    public TextView totalCashText;
    public TextView totalEquityText;
    public TextView totalMktValueText;
    public TextView usedPpText;

    public CreditSummaryFragment() {
        setFragmentLiveCycle(true);
    }

    @Override
    public void onResponse(XmlPacket packet, XMLApiResponseMessage message, int updateMode) {
        if (message != null && (message instanceof portfolio_response)) {
            portfolio_response msg = (portfolio_response) message;
            String creditLimitCode = AppSession.INSTANCE.getUserSetting().CreditLimitCode();
            // Stays "0" when no limit matches the configured code. If more than one limit matches,
            // the last match wins, and a match with a null value gives "".
            String creditLimitValue = "0";
            ArrayList<portfolio_response_limit> arrayList = msg.limits;
            if (arrayList != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    portfolio_response_limit limit_el = msg.limits.get(i);
                    if (creditLimitCode.equals(limit_el.limit_code)) {
                        creditLimitValue = limit_el.limit_value;
                        if (creditLimitValue == null) {
                            creditLimitValue = "";
                        } else {
                            creditLimitValue = NumberFormatUtil.formatAmount(creditLimitValue, AppSession.INSTANCE.getCurrencyRate("HKD"));
                        }
                    }
                }
            }
            double totalCashValue = Double.parseDouble(msg.total_cash);
            // Equity is derived here, not read from the response. For example, total_cash "1000.5"
            // and total_mkt_value "2000.25" give 3000.75, shown through "%.2f" as "3000.75".
            double totalEquityValue = totalCashValue + Double.parseDouble(msg.total_mkt_value);
            totalCashText.setText(NumberFormatUtil.formatDecimals(3, msg.total_cash));
            availCashText.setText(NumberFormatUtil.formatDecimals(3, msg.total_avail_cash));
            // The value stored here may be replaced below for one package.
            CashState.getInstance().setTotal_cash(msg.total_avail_cash);
            creditLimitText.setText(NumberFormatUtil.formatDecimals(3, creditLimitValue));
            usedPpText.setText(NumberFormatUtil.formatDecimals(3, msg.used_pp));
           // For this package the available limit shows the smaller of avail_pp_e and
           // avail_limit_e. For example, 5000 and 3000 show "3000". If either fails to parse,
           // avail_limit_e is shown as it is.
           if (getActivity().getPackageName().equals("hk.com.lanberel.igbsc.trade")) {
                try {
                    String availPPString =  msg.avail_pp_e;
                    String availLimitString = msg.avail_limit_e;
                    double availPP = Double.parseDouble(availPPString);
                    double availLimit = Double.parseDouble(availLimitString);
                    String availString;

                    if(availPP < availLimit){
                        availString=msg.avail_pp_e;
                    }else{
                        availString=msg.avail_limit_e;
                    }

                    availLimitText.setText(NumberFormatUtil.formatDecimals(3, availString));
                } catch (Exception e) {
                    availLimitText.setText(NumberFormatUtil.formatDecimals(3,  msg.avail_limit_e));
                }


            }else{
                availLimitText.setText(NumberFormatUtil.formatDecimals(3, msg.avail_limit_e));
            }


            totalMktValueText.setText(NumberFormatUtil.formatDecimals(3, msg.total_mkt_value));
            totalEquityText.setText(NumberFormatUtil.formatDecimals(3, String.format("%.2f", totalEquityValue)));

            marginValueText.setText(NumberFormatUtil.formatDecimals(3, msg.total_margin_value));

            // For this package the available cash is recomputed and overwrites both the view and
            // CashState. It is the smaller of avail_pp_e and avail_limit_e when both exist,
            // whichever one exists otherwise, and "" when both are null.
            if (getActivity().getPackageName().equals("hk.com.lanberel.huafu.trade")) {
            String avail_pp = msg.avail_pp_e;
            String avail_limit = msg.avail_limit_e;

            String total_cash = null;
            if (avail_pp != null && avail_limit != null) {
                total_cash = Double.toString(Math.min(Double.parseDouble(avail_pp), Double.parseDouble(avail_limit)));
            } else if (avail_pp != null) {
                total_cash = avail_pp;
            } else {
                total_cash = avail_limit;
            }
            if (total_cash == null) {
                total_cash = "";
            }
            availCashText.setText(NumberFormatUtil.formatDecimals(3, total_cash));
            CashState.getInstance().setTotal_cash(total_cash);
         }
           int errorCode = ExtendedApplication.instance.lastErrorCode;

            // Runs after every view has been filled, so each reformat reads the text just set.
            if (errorCode > 0) {
                setScaledText(totalCashText, errorCode);
                setScaledText(availCashText, errorCode);
                setScaledText(creditLimitText, errorCode);
                setScaledText(usedPpText, errorCode);
                setScaledText(availLimitText, errorCode);
                setScaledText(totalMktValueText, errorCode);
                setScaledText(totalEquityText, errorCode);
                setScaledText(marginValueText, errorCode);
            }
        }
    }

    @Override
    public void onRequestFailed() {
    }

    @Override
    public void initViews() {
        getActivity();
    }

    @Override
    public void resumeChildren() {
        // Responses reach onResponse through the session's second-callback slot until
        // pauseChildren clears it.
        AppSession.INSTANCE.setSecondCallback( this );
        RequestSender.sendPortfolioEnquiry();
    }

    @Override
    public void pauseChildren() {
        AppSession.INSTANCE.setSecondCallback( null );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The eight views are looked up once the view exists, and onResponse assumes all of them
        // are present.
        totalCashText = (TextView) getView().findViewById(R.id.textView6);
        availCashText = (TextView) getView().findViewById(R.id.textView10);
        creditLimitText = (TextView) getView().findViewById(R.id.textView14);
        usedPpText = (TextView) getView().findViewById(R.id.textView18);
        availLimitText = (TextView) getView().findViewById(R.id.textView8);
        totalMktValueText = (TextView) getView().findViewById(R.id.textView12);
        totalEquityText = (TextView) getView().findViewById(R.id.textView16);
        marginValueText = (TextView) getView().findViewById(R.id.textView20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate( R.layout.cell_cn_trade_dropdown_info, container, false );
    }

    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }

    /**
     * Replaces the view's text with NumberFormatUtil.reformat applied to the error code and the
     * current text.
     */
    public final void setScaledText(TextView textView, int errorCode) {
        textView.setText(NumberFormatUtil.reformat(errorCode, textView.getText().toString()));
    }
}
