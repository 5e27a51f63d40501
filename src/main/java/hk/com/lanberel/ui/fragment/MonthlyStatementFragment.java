/*
 * Loads the account's monthly statement list and shows it as year-month rows. onActivityCreated
 * sends one "mobile_monthly_statement_enq" request for the session's client account. Responses
 * reach onResponse only while the fragment is resumed, because it is registered as AppSession's
 * second callback on resume and unregistered on pause. A list response fills the ListView and
 * gives the item click listener the split path array. A generated-statement response writes its
 * hex string to the static savedFilePath.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.e_2;
import androidx.appcompat.app.h_2;

import app.kyc.BaseFragment;
import app.util.NumberFormatUtil;
import api.XmlPacket;
import api.AppSession;
import api.ResponseCallback;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.gen_mobile_monthly_statement_enq_response;
import hk.com.lanberel.xml.model.mobile_monthly_statement_enq_response;

import java.util.ArrayList;

public final class MonthlyStatementFragment
extends BaseFragment
implements ResponseCallback {
    /**
     * This field is static, so every instance shares it. This class only reads it, as the target
     * file for the hex write in onResponse.
     */
    public static String savedFilePath;
    public h_2 listAdapter = null;
    public ListView listView = null;
    /**
     * Holds the row labels. The same list is cleared and refilled on each list response, then
     * wrapped in a new adapter.
     */
    public final ArrayList statementDates = new ArrayList();
    public TextView headerView;
    public String statementPath;

    public MonthlyStatementFragment() {
        this.setFragmentLiveCycle(true);
    }

    @Override
    public final void onRequestFailed() {
    }

    @Override
    public final void initViews() {
        this.getActivity();
    }

    @Override
    public final void onResponse(XmlPacket apiRequest, XMLApiResponseMessage xMLApiResponseMessage, int n) {
        if (xMLApiResponseMessage != null && xMLApiResponseMessage instanceof mobile_monthly_statement_enq_response) {
            mobile_monthly_statement_enq_response response = (mobile_monthly_statement_enq_response)xMLApiResponseMessage;
            String string = response.monthly_statement_dateStr;
            this.statementPath = response.monthly_statement_pathStr;
            ArrayList arrayList = this.statementDates;
            // A null date string means there are no statements. The list then shows the single
            // no-record string, and no item click listener is set in this branch.
            if (string == null) {
                arrayList.clear();
                arrayList.add(this.getActivity().getResources().getString(R.string.statment_no_record));
                this.listAdapter = new h_2(this.getActivity(), arrayList, 3);
                this.listView = (ListView)this.getView().findViewById(R.id.monthlyStatementListView);
                this.listView.setAdapter(this.listAdapter);
            } else {
                // Dates and paths are both separated by "%%". The whole paths array goes to the
                // click listener. Each date needs at least six characters: "202401" becomes
                // "2024-01".
                String[] dates = string.split("%%");
                String[] paths = this.statementPath.split("%%");
                arrayList.clear();
                for (int i = 0; i < dates.length; ++i) {
                    String date = dates[i];
                    arrayList.add(date.substring(0, 4) + "-" + date.substring(4, 6));
                }
                this.listAdapter = new h_2(this.getActivity(), arrayList, 3);
                this.listView = (ListView)this.getView().findViewById(R.id.monthlyStatementListView);
                this.listView.setAdapter(this.listAdapter);
                this.listView.setOnItemClickListener(new e_2(3, this, paths));
            }
        } else if (xMLApiResponseMessage != null && xMLApiResponseMessage instanceof gen_mobile_monthly_statement_enq_response) {
            gen_mobile_monthly_statement_enq_response response = (gen_mobile_monthly_statement_enq_response)xMLApiResponseMessage;
            // Runs when the generated-statement response arrives. It hands the response's hex
            // string and the shared savedFilePath to NumberFormatUtil.writeHexFile.
            NumberFormatUtil.writeHexFile(this.getContext(), savedFilePath, response.hexStr);
        }
    }

    @Override
    public final void resumeChildren() {
        // Only in debug mode are the themed background and header colours applied and the header
        // made visible. Otherwise the header keeps the visibility set in the layout.
        if (ExtendedApplication.debugMode) {
            int n = AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_estatement_highlight_color);
            this.getView().setBackgroundColor(n);
            this.headerView.setVisibility(View.VISIBLE);
            this.headerView.setTextColor(AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_estatement_header_text_color));
        }
        AppSession appSession = AppSession.INSTANCE;
        // The hosting activity must be an ExtendedActivity, or this cast throws. The UI context is
        // set again on every resume.
        appSession.setUIContext((ExtendedActivity)this.getActivity());
        // Registers as the second callback so responses reach onResponse. pauseChildren clears
        // it.
        appSession.setSecondCallback(this);
    }

    @Override
    public final void pauseChildren() {
        AppSession.INSTANCE.setSecondCallback(null);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The request is built and sent once each time the activity is created. If serialize()
        // returns false nothing is sent, and the list gets no adapter.
        XmlPacket apiRequest = new XmlPacket();
        XMLRequestMessage xMLRequestMessage = apiRequest.getRequestMessage();
        xMLRequestMessage.a_type = "mobile_monthly_statement_enq";
        AppSession appSession = AppSession.INSTANCE;
        xMLRequestMessage.client_acc_code = appSession.getClientAccCode();
        if (apiRequest.serialize()) {
            appSession.sendRequest(apiRequest);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.view_monthly_statement, viewGroup, false);
        // The header is kept from inflation so resumeChildren can style it. It is null until
        // onCreateView has run.
        this.headerView = (TextView)view.findViewById(R.id.headerTextView);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.getArguments();
    }
}
