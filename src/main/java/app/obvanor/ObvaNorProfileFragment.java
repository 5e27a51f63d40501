/*
 * Shows a company profile for the current stock code as one block of coloured text. setStockCode
 * stores a changed code and calls refreshMarketInfo, which either starts a CoProfileRequest
 * through the spice manager or, when there is no code, clears profile and redraws at once.
 * reloadData turns the profile field into label/value pairs through appendField, using the chart
 * settings colours. profileTextView is only assigned in onViewCreated, so reloadData needs the
 * view to exist first.
 */
package app.obvanor;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.NumberFormatter;
import app.DateUtils2;
import app.util.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorProfile;
import hk.lanberel.ketradepro.marketinfo.network.CoProfileRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;
import config.AppConfig;
import config.ChartSettings;

public final class ObvaNorProfileFragment extends BaseFragment implements GridDataListener {
	public String stockCode;
	public ObvaNorProfile profile;
	
	public TextView profileTextView;

	/**
	 * Both constructors pass 0 to the base class; the int parameter does not change how the
	 * fragment is built.
	 */
	public ObvaNorProfileFragment() {
		super(0);
	}

	public ObvaNorProfileFragment(int i) {
		super(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_co_info_profile, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		profileTextView = (TextView) view.findViewById(R.id.textview);
	}
	
	@Override
	public void onShow() {
		refreshMarketInfo();
	}
	
	@Override
	public void refreshMarketInfo() {
		// A null or blank code skips the request and leaves the text view empty through
		// reloadData.
		if (StringUtils.hasText(stockCode)) {
			getSpiceManager().execute(new CoProfileRequest(stockCode), new BalanceRequestListener(this, 11));
		} else {
			profile = null;
			reloadData();
		}
	}
	
	@Override
	public void reloadData() {
		if (profile == null) {
			profileTextView.setText("");
		} else {
			String shareIssuedText = profile.getShareIssued();
			// shareIssuedValue starts at 0 so a null or non-numeric getShareIssued (for example
			// "1,234", which parseDouble rejects) is shown as 0 rather than failing the whole
			// redraw.
			double shareIssuedValue = 0.0;
			try {
				shareIssuedValue = Double.parseDouble(shareIssuedText);
			} catch (Exception e) {
				// values that cannot be parsed are shown as 0
			}
			// A precision of 0 prints the share count with no decimal places.
			String shareIssued = NumberFormatter.formatWithPrecision(shareIssuedValue, 0);
			
			// The profile date is parsed and printed again as yyyy/MM/dd, whatever form it arrives
			// in.
			String date = DateUtils2.formatDate(DateUtils2.parseDate(profile.getDate()), "yyyy/MM/dd");
			
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			appendField(ssb, getActivity().getString(R.string.obvanor_profile_chaireman), profile.getChaireman(), false);
			appendField(ssb, getActivity().getString(R.string.obvanor_profile_share_issued), shareIssued, false);
			appendField(ssb, getActivity().getString(R.string.obvanor_profile_industry), profile.getIndustry(), false);
			appendField(ssb, getActivity().getString(R.string.obvanor_profile_date), date, false);
			// With the direct API the profile text is HTML, so Html.fromHtml strips the markup and
			// only its plain characters are kept; otherwise getProfile is shown as it is. Both
			// paths pass true so the long profile text starts on its own line.
			if(AppConfig.getInstance().useDirectApi) {
				@SuppressWarnings("deprecation")
				Spanned spanned = Html.fromHtml(profile.get_l_Profile());
				String profileStr = spanned.toString();
				appendField(ssb, getActivity().getString(R.string.obvanor_profile_profile), profileStr, true);
			}else{
				appendField(ssb, getActivity().getString(R.string.obvanor_profile_profile), profile.getProfile(), true);
			}

			profileTextView.setText(ssb);
		}
	}
	
	public void setStockCode(String stockCode) {
		// A repeated, equal code does nothing; a change to or from null always stores the value
		// and refreshes.
		if (this.stockCode != null && stockCode != null && this.stockCode.equals(stockCode)) {
			return;
		}
		
		this.stockCode = stockCode;
		refreshMarketInfo();
	}

	public void appendField(SpannableStringBuilder ssb, String title, String value, boolean isNewline) {
		final ChartSettings s = ChartSettings.instance;
		if(title == null) {
			title = "";
		}

		if(value == null) {
			value = "";
		}
		// Null title or value become empty text. For example title "Industry", value "Banks" and
		// isNewline false append "Industry:  " in labelColor then "Banks\n" in valueColor; with
		// isNewline true the label ends in ":\n" instead.
		NumberFormatter.appendColored(ssb, title + (isNewline ? ":\n" : ":  "), s.labelColor);
		NumberFormatter.appendColored(ssb, value + "\n", s.valueColor);
	}
}
