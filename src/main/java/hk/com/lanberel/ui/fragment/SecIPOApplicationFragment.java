/*
 * Shows one IPO's application details and lets the user pick an apply quantity and a loan
 * financing ratio, from which loan amount, interest and handling fee are worked out and shown.
 * onActivityCreated reads the IPO item and the enquiry response from the activity's intent extras
 * and binds the views. It stores each selected index as an Integer tag on its choice button and
 * then calls refreshDetailsView, which reads those tags back to fill every field. Clicks go to
 * IPOApplicationClickListener instances with indices 0, 1 and 2. While resumed, the fragment is
 * AppSession's response callback and UI context.
 */
package hk.com.lanberel.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.f2_2;
import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.kyc.BaseFragment;
import event.EventConsumer;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;
import hk.com.lanberel.xml.model.response;
import app.util.NumberFormatUtil;
import text.TextJoiner;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Class to handle securities IPO application
 * 
 */
public class SecIPOApplicationFragment extends BaseFragment implements ResponseCallback, EventConsumer {

	/**
	 * Extra keys are built by TextJoiner.join from the application context plus a suffix, and
	 * onActivityCreated reads the two intent extras under exactly these keys.
	 */
	public static final String EXTRA_IPO_APP_KEY = TextJoiner.join(ExtendedApplication.appContext, new StringBuilder(), ".IPO_APP");
	public static final String EXTRA_IPO_KEY = TextJoiner.join(ExtendedApplication.appContext, new StringBuilder(), ".IPO");

	/**
	 * Stays null until onActivityCreated fills it from the intent, and refreshDetailsView
	 * dereferences it without a check, so refreshing before then throws.
	 */
	public ipo_master_enq_response_ipo ipoItem = null;
	public ipo_master_enq_response ipoEnquiryResponse = null;

	/**
	 * header view
	 */
	public TextView headerTextView;

	/**
	 * product name view
	 */
	public TextView productNameTextView;

	/**
	 * apply qty button
	 */
	public Button applyQtyValueButton;

	/**
	 * apply amount view
	 */
	public TextView applyAmountValueTextView;

	/**
	 * open time value view
	 */
	public TextView openTimeValueTextView;

	/**
	 * close time value view
	 */
	public TextView closeTimeValueTextView;

	/**
	 * margin end time value view
	 */
	public TextView marginEndTimeValueTextView;

	/**
	 * max loan ratio value view
	 */
	public TextView maxLoanRatioValueTextView;

	/**
	 * loan financing button
	 */
	public Button loanFinancingValueButton;

	/**
	 * loan amount value view
	 */
	public TextView loanAmountValueTextView;

	/**
	 * interest rate view
	 */
	public TextView interestPValueTextView;

	/**
	 * interest amount view
	 */
	public TextView interestValueTextView;

	/**
	 * handling fee view
	 */
	public TextView handlingFeeValueTextView;

	/**
	 * send application button
	 */
	public Button sendButton;

	/**
	 * divider view
	 */
	public View dividerView;

	/**
	 * ipo details layout
	 */
	public View ipoDetailsLayout;

	/**
	 * Returns true for every event without acting on it.
	 */
	@Override
	public boolean onEvent(int notifyType, int eventType, Object target) {
		return true;
	}

	@Override
	public void resumeChildren() {
		// The session's callback and UI context are set here and cleared in pauseChildren, so the
		// session holds no reference to this fragment or its activity once paused.
		AppSession appSession = AppSession.instance;
		appSession.setCallback(this);
		appSession.setUIContext((ExtendedActivity) getActivity());
	}

	@Override
	public void pauseChildren() {
		AppSession appSession = AppSession.instance;
		appSession.setCallback(null);
		appSession.setUIContext(null);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void onRequestFailed() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both extras must be present with these types; a missing bundle throws, and a missing key
		// leaves the field null for refreshDetailsView to fail on.
		this.ipoItem = (ipo_master_enq_response_ipo) this.getActivity().getIntent().getExtras().get(SecIPOApplicationFragment.EXTRA_IPO_APP_KEY);
		this.ipoEnquiryResponse = (ipo_master_enq_response) this.getActivity().getIntent().getExtras().get(SecIPOApplicationFragment.EXTRA_IPO_KEY);

		this.ipoDetailsLayout = this.getView().findViewById(R.id.ipoDetailsLayout);

		this.headerTextView = (TextView) this.getView().findViewById(R.id.headerTextView);
		this.productNameTextView = (TextView) this.getView().findViewById(R.id.productNameTextView);
		this.applyQtyValueButton = (Button) this.getView().findViewById(R.id.applyQtyValueButton);
		this.applyAmountValueTextView = (TextView) this.getView().findViewById(R.id.applyAmountValueTextView);
		this.openTimeValueTextView = (TextView) this.getView().findViewById(R.id.openTimeValueTextView);
		this.closeTimeValueTextView = (TextView) this.getView().findViewById(R.id.closeTimeValueTextView);
		this.marginEndTimeValueTextView = (TextView) this.getView().findViewById(R.id.marginEndTimeValueTextView);
		this.maxLoanRatioValueTextView = (TextView) this.getView().findViewById(R.id.maxLoanRatioValueTextView);
		this.loanFinancingValueButton = (Button) this.getView().findViewById(R.id.loanFinancingValueButton);
		this.loanAmountValueTextView = (TextView) this.getView().findViewById(R.id.loanAmountValueTextView);
		this.interestPValueTextView = (TextView) this.getView().findViewById(R.id.interestPValueTextView);
		this.interestValueTextView = (TextView) this.getView().findViewById(R.id.interestValueTextView);
		this.handlingFeeValueTextView = (TextView) this.getView().findViewById(R.id.handlingFeeValueTextView);
		this.sendButton = (Button) this.getView().findViewById(R.id.sendButton);
		this.dividerView = this.getView().findViewById(R.id.divider_view);

		// Default selected
		this.applyQtyValueButton.setTag(new Integer(0));
		// The Integer tag is the selected index into the quantity arrays; refreshDetailsView casts
		// it back to Integer, so any listener that changes the selection must store an Integer.
		this.applyQtyValueButton.setOnClickListener(new IPOApplicationClickListener(this, 0));

		this.loanFinancingValueButton.setTag(new Integer(0));
		this.loanFinancingValueButton.setOnClickListener(new IPOApplicationClickListener(this, 1));

		this.sendButton.setTag(new Integer(0));
		this.sendButton.setOnClickListener(new IPOApplicationClickListener(this, 2));
		String packageName = getActivity().getPackageName().toString();
		// The touch listener is added only when the package name equals this exact id.
		if (packageName.equals("hk.com.lanberel.run.trade")) {
			sendButton.setOnTouchListener(new f2_2(this, 6));
		}

		// Must run after the tags are set, because it reads them to choose the displayed entries.
		this.refreshDetailsView();

		if (this.headerTextView != null)
			this.headerTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Debug mode picks a different layout; both layouts must provide the ids looked up in
		// onActivityCreated, since most are used without null checks.
		if (ExtendedApplication.isDebugMode) {
			return inflater.inflate(R.layout.view_cn_ipoapp, container, false);
		}
		else {
			return inflater.inflate(R.layout.view_sec_ipoapp, container, false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle arguments = this.getArguments();
	}

	/**
	 * Rebuilds every field from ipoItem, ipoEnquiryResponse and the two button tags; call it again
	 * after changing a selection tag.
	 */
	public void refreshDetailsView() {
		// Product Name
		LanguageManager languageManager = LanguageManager.INSTANCE;

		String tWhiteStr;
		// Language code 2 uses name_big5 and code 3 uses name_gb; when the matching field is null,
		// or for any other code, the default name is used, always prefixed by the product code and
		// a space.
		if (languageManager.getCurrentAppLangauge() == 2 && (tWhiteStr = this.ipoItem.name_big5) != null) {
			StringUtil.setJoinedText(this.ipoItem.product_code, " ", tWhiteStr, this.productNameTextView);
		}
		else if (languageManager.getCurrentAppLangauge() == 3 && (tWhiteStr = this.ipoItem.name_gb) != null) {
			StringUtil.setJoinedText(this.ipoItem.product_code, " ", tWhiteStr, this.productNameTextView);
		}
		else {
			StringUtil.setJoinedText(this.ipoItem.product_code, " ", this.ipoItem.name, this.productNameTextView);
		}
		// Apply Qty
		this.applyQtyValueButton.setText(this.ipoEnquiryResponse.getIPOQtyTitleArray(this.ipoItem)[((Integer) this.applyQtyValueButton
				.getTag()).intValue()]);

		// Loan Financing
		this.loanFinancingValueButton
				.setText(this.ipoItem.getIPOLoanRatioTitleArray()[((Integer) this.loanFinancingValueButton.getTag()).intValue()]);

		// Calculations
		double interestRate = NumberFormatUtil.parseDouble(this.ipoItem.interest_rate);
		int interestDay = NumberFormatUtil.parseInt(this.ipoItem.interest_day);
		// Amount and quantity are taken from the enquiry response at the index held in the
		// quantity button's tag, so both lists must share that index.
		double applyAmount = NumberFormatUtil.parseDouble(this.ipoEnquiryResponse.getIPOAmountValueAt(this.ipoItem,
				(Integer) this.applyQtyValueButton.getTag()));
		int applyQty = NumberFormatUtil.parseInt(this.ipoEnquiryResponse.getIPOQtyValueAt(this.ipoItem,
				(Integer) this.applyQtyValueButton.getTag()));
		// A ratio of zero or less skips the block below, so the loan amount and the interest both
		// show as 0.
		int financingRatio = NumberFormatUtil.parseInt(this.ipoItem.getIPOLoanRatioAt((Integer) this.loanFinancingValueButton
				.getTag()));
		double loanAmount = 0;
		double interest = 0;
		if (financingRatio > 0) {
			// For example, an apply amount of 10000 at ratio 90 gives 10000 * 90 / 100 = 9000
			// before rounding.
			loanAmount = applyAmount * financingRatio;
			loanAmount /= 100;
			loanAmount = NumberFormatUtil.round(loanAmount);
			double fInterestRate = NumberFormatUtil.round(interestRate);
			double fInterestDay = NumberFormatUtil.round(interestDay);
			// Only this package rounds the daily interest before multiplying by the days; other
			// packages round the whole product once. With a loan of 9000, a rate of 3.5 and 7
			// days, the daily figure here is 9000 * 3.5 / 36500 ≈ 0.863, rounded and then times 7,
			// while elsewhere 9000 * 3.5 * 7 / 36500 ≈ 6.041 is rounded once, so the results can
			// differ.
			if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
				// daily interest is rounded before multiplying by the number of days
				interest = loanAmount * fInterestRate / 36500;
				interest = NumberFormatUtil.round(interest);
				interest *= fInterestDay;
			}
			else
				interest = NumberFormatUtil.round(loanAmount * fInterestRate * fInterestDay / 36500);
		}

		// Apply Amount
		if (NumberFormatUtil.decimalFormat == null) {
			// The formatter is a shared static created on first use; "#.##" with HALF_UP shows at
			// most two decimals and drops trailing zeros, so 9000.0 formats as "9000" and 1234.5
			// as "1234.5".
			NumberFormatUtil.decimalFormat = new DecimalFormat("#.##");
			NumberFormatUtil.decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		}
		StringUtil.setJoinedText(this.ipoItem.ccy, " ",
				NumberFormatUtil.toDisplayText(NumberFormatUtil.decimalFormat.format(applyAmount)), this.applyAmountValueTextView);

		// Loan Amount
		if (NumberFormatUtil.decimalFormat == null) {
			NumberFormatUtil.decimalFormat = new DecimalFormat("#.##");
			NumberFormatUtil.decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		}
		StringUtil.setJoinedText(this.ipoItem.ccy, " ",
				NumberFormatUtil.toDisplayText(NumberFormatUtil.decimalFormat.format(loanAmount)), this.loanAmountValueTextView);

		// Interest
		if (NumberFormatUtil.decimalFormat == null) {
			NumberFormatUtil.decimalFormat = new DecimalFormat("#.##");
			NumberFormatUtil.decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		}
		StringUtil.setJoinedText(this.ipoItem.ccy, " ",
				NumberFormatUtil.toDisplayText(NumberFormatUtil.decimalFormat.format(interest)), this.interestValueTextView);

		this.openTimeValueTextView.setText(this.ipoItem.start_time);
		this.closeTimeValueTextView.setText(this.ipoItem.close_time);
		this.marginEndTimeValueTextView.setText(this.ipoItem.margin_close_time);
		this.maxLoanRatioValueTextView.setText(String.valueOf(ipoItem.max_margin_ratio) + " %");
		// Produces text such as "3.5 % / 7 " followed by the localized day string, using the raw
		// rate and day strings rather than the parsed numbers.
		this.interestPValueTextView.setText(StringUtil.join(this.ipoItem.interest_rate, " % / ", this.ipoItem.interest_day, " ",
				getString(R.string.ipoapp_date_str)));

		// Only the exact string "Y" waives the fee; any other value, including null, goes to the
		// charge calculation.
		if ("Y".equals(this.ipoItem.waive_web_charge)) {
			this.handlingFeeValueTextView.setText(this.ipoItem.ccy + " 0");
		}
		else {
			String templateString = "";
			int charge, handling_charge;

			charge = NumberFormatUtil.parseInt(this.ipoItem.charge);
			handling_charge = NumberFormatUtil.parseInt(this.ipoItem.loan_charge);
			// With no loan charge the fee shows as the currency and the plain charge, for example
			// ccy 100 as "ccy 100".
			if (handling_charge == 0) {
				templateString = String.format("%s %d", this.ipoItem.ccy, charge);
			}
			else {
				templateString = getString(R.string.ipoapp_handling_charge_template);
				// The template gets the currency, the base charge and the total, so a charge of
				// 100 with a loan charge of 50 fills in 100 and 150.
				templateString = String.format(templateString, this.ipoItem.ccy, charge, (charge + handling_charge));
			}
			this.handlingFeeValueTextView.setText(templateString);
		}

		this.dividerView.setVisibility(View.VISIBLE);

		// The send button's background and text colour are reset on every refresh, and debug mode
		// then replaces the colour below.
		this.sendButton.setBackground(getResources().getDrawable(R.drawable.sec_login_btn));
		this.sendButton.setTextColor(getResources().getColor(R.color.theme1_ipo_button_text_colour));

		if (ExtendedApplication.isDebugMode) {
			int[] attrs =
			{ R.attr.cn_ipo_application_button_text_color, };
			TypedArray ta = ExtendedApplication.context.obtainStyledAttributes(null, attrs);
			int originalColour = 0;
			try {
				// The colour comes from the theme attribute, falling back to 0 when the attribute
				// is not defined.
				originalColour = ta.getColor(0, 0);
			}
			finally {
				// Recycling in finally releases the TypedArray even when getColor throws.
				ta.recycle();
			}

			this.sendButton.setTextColor(originalColour);
		}

		return;
	}

	@Override
	public void onResponse(XmlPacket packet, XMLApiResponseMessage responese, int type) {
		if (responese != null) {
			if (responese instanceof response) {
				try {
					// For a generic response, a status that is not a number is caught and its
					// stack trace printed instead of reaching the session.
					Integer.parseInt(responese.status);
				}
				catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

}
