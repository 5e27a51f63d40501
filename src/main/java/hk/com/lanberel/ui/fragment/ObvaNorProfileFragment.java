/*
 * Shows a company profile for one stock code as a colored block of label and value lines.
 * setStockCode or onShow calls refreshMarketInfo, which either sends a CoProfileRequest through
 * the spice manager or, with no code, drops the profile. reloadData renders whatever profile is
 * held, and appendField formats each line. profileText is set in onViewCreated, so rendering needs
 * the view to exist.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.DateUtils2;
import app.NumberFormatter;
import app.obvanor.BaseFragment;
import app.obvanor.GridDataListener;
import app.util.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorProfile;
import hk.lanberel.ketradepro.marketinfo.network.CoProfileRequest;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;

import java.text.DecimalFormat;
import java.util.Objects;

public final class ObvaNorProfileFragment extends BaseFragment implements GridDataListener {

    public String stockCode;
    public ObvaNorProfile profile;
    public TextView profileText;

    public ObvaNorProfileFragment() {
        super(0);
    }

    @Override
    public final void onShow() {
        refreshMarketInfo();
    }

    /**
     * Adds "name:  value" on one line, or "name:" with the value on the next line when newLine is
     * set, each ending in a newline; a null name or value counts as empty. The name and the value
     * take two different theme colors.
     */
    public final void appendField(SpannableStringBuilder ssb, String fieldName, String content, boolean newLine) {
        if (fieldName == null) {
            fieldName = "";
        }
        Objects.toString(this.profile);
        Objects.toString(this.profile);
        if (content == null) {
            Objects.toString(this.profile);
            Objects.toString(this.profile);
            Objects.toString(this.profile);
            Objects.toString(this.profile);
            content = "";
        }
        if (newLine) {
            fieldName = new StringBuilder(String.valueOf(fieldName)).append(":\n").toString();
        } else {
            fieldName = new StringBuilder(String.valueOf(fieldName)).append(":  ").toString();
        }
        content = new StringBuilder(String.valueOf(content)).append("\n").toString();
        NumberFormatter.appendColored(ssb, fieldName, AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_tabfragment_tab_title_text));
        NumberFormatter.appendColored(ssb, content, AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_tabfragment_tab_value_text));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cn_co_info_profile, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.profileText = (TextView) view.findViewById(R.id.textview);
    }

    @Override
    public final void refreshMarketInfo() {
        Objects.toString(this.profile);
        if (StringUtils.isNotEmpty(this.stockCode)) {
            // The response goes to BalanceRequestListener with mode 3; the profile field is left
            // unchanged here.
            getSpiceManager().execute(new CoProfileRequest(this.stockCode), new BalanceRequestListener(this, 3));
        } else {
            // Without a code the old profile is dropped, so reloadData blanks the text.
            this.profile = null;
            reloadData();
        }
    }

    @Override
    public final void reloadData() {
        Objects.toString(this.profile);
        Objects.toString(this.profile);
        ObvaNorProfile obvaNorProfile = this.profile;
        // No profile gives an empty text view rather than stale content.
        if (obvaNorProfile == null) {
            this.profileText.setText("");
            return;
        }
        Objects.toString(obvaNorProfile);
        Objects.toString(this.profile);
        String shareIssued = this.profile.getShareIssued();
        DecimalFormat decimalFormat = NumberFormatter.groupingFormat;
        // The share count is parsed and shown with no fraction digits through formatMaxFraction.
        double shares = 0.0;
        try {
            shares = Double.parseDouble(shareIssued);
        } catch (Exception e) {
            // an unparsable share count is shown as zero
        }
        String str = NumberFormatter.formatMaxFraction(shares, 0);
        // The profile date is reparsed and reformatted to the yyyy/MM/dd pattern.
        String date = DateUtils2.format(DateUtils2.parseDate(this.profile.getDate()), "yyyy/MM/dd");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        appendField(ssb, getActivity().getString(R.string.obvanor_profile_chaireman), this.profile.getChaireman(), false);
        appendField(ssb, getActivity().getString(R.string.obvanor_profile_share_issued), str, false);
        appendField(ssb, getActivity().getString(R.string.obvanor_profile_industry), this.profile.getIndustry(), false);
        appendField(ssb, getActivity().getString(R.string.obvanor_profile_date), date, false);
        // With isUpdateForced the HTML profile is converted to plain text before display;
        // otherwise the plain profile field is used. The profile is the only field placed on its
        // own line.
        if (ExtendedApplication.isUpdateForced) {
            Spanned sText = Html.fromHtml(this.profile.get_l_Profile());
            appendField(ssb, getActivity().getString(R.string.obvanor_profile_profile), sText.toString(), true);
        } else {
            appendField(ssb, getActivity().getString(R.string.obvanor_profile_profile), this.profile.getProfile(), true);
        }
        this.profileText.setText(ssb);
        Objects.toString(this.profile);
        Objects.toString(this.profile);
    }

    @Override
    public void setStockCode(String stockCode) {
        String str = this.stockCode;
        // Refreshes only when the code changes, but a null old or new code always triggers a
        // refresh, so setting null twice refreshes twice.
        if (str == null || stockCode == null || !str.equals(stockCode)) {
            this.stockCode = stockCode;
            refreshMarketInfo();
        }
    }

    public ObvaNorProfileFragment(int mode) {
        super(0);
    }
}
