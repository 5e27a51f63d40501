/*
 * Lists the daily statements available to the current client and handles the statement file reply.
 * onActivityCreated shows progress and sends a mobile_daily_statement_enq request. onResponse
 * hides progress and then either fills the list with dates split from the response or shows a
 * single no-record row; for a gen_mobile_daily_statement_enq_response it instead saves the hex
 * string. resumeChildren registers the fragment with the session, and pauseChildren clears both
 * the session and usage callbacks.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import api.XmlPacket;
import api.AppSession;
import api.ResponseCallback;
import app.kyc.BaseFragment;
import app.util.NumberFormatUtil;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.UsageQuotaManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.gen_mobile_daily_statement_enq_response;
import hk.com.lanberel.xml.model.mobile_daily_statement_enq_response;

import androidx.appcompat.app.e_2;
import androidx.appcompat.app.h_2;

import java.util.ArrayList;

public final class DailyStatementFragment extends BaseFragment implements ResponseCallback {
    /**
     * Static, so every instance shares it; onResponse uses whatever value it holds when the hex
     * reply arrives.
     */
    public static String hexSaveName;
    public h_2 adapter = null;
    public ListView listView = null;
    public TextView headerView;
    /**
     * Final list that is cleared and refilled on each statement reply; a new adapter is built over
     * it each time.
     */
    public final ArrayList dateItems = new ArrayList();
    public String pathStr;

    public DailyStatementFragment() {
        setFragmentLiveCycle(true);
    }

    @Override
    public final void onResponse(XmlPacket requestBean, XMLApiResponseMessage responseBean, int action) {
        ((ExtendedActivity) getActivity()).dismissProgress(false);
        if (responseBean != null && (responseBean instanceof mobile_daily_statement_enq_response)) {
            mobile_daily_statement_enq_response response = (mobile_daily_statement_enq_response) responseBean;
            String dateStr = response.daily_statement_dateStr;
            pathStr = response.daily_statement_pathStr;
            if (dateStr != null) {
                // Dates and paths are both separated by "%%" and matched by position, so args[i]
                // is the date for args2[i].
                String[] args = dateStr.split("%%");
                String[] args2 = pathStr.split("%%");
                dateItems.clear();
                // Each part needs at least eight characters or substring throws; characters after
                // the eighth are dropped.
                for (int i = 0; i < args.length; i++) {
                    // yyyyMMdd -> yyyy-MM-dd
                    dateItems.add(args[i].substring(0, 4) + "-" + args[i].substring(4, 6) + "-" + args[i].substring(6, 8));
                }
                adapter = new h_2(getActivity(), dateItems, 2);
                listView = (ListView) getView().findViewById(R.id.dailyStatementListView);
                listView.setAdapter(adapter);
                // The click listener receives args2, whose paths are in the same order as the
                // rows.
                listView.setOnItemClickListener(new e_2(2, this, args2));
            } else {
                // With no dates, the list gets one localized no-record row, and no item click
                // listener is attached in this branch.
                dateItems.clear();
                dateItems.add(getActivity().getResources().getString(R.string.statment_no_record));
                adapter = new h_2(getActivity(), dateItems, 2);
                listView = (ListView) getView().findViewById(R.id.dailyStatementListView);
                listView.setAdapter(adapter);
            }
        } else if (responseBean != null && (responseBean instanceof gen_mobile_daily_statement_enq_response)) {
            gen_mobile_daily_statement_enq_response response = (gen_mobile_daily_statement_enq_response) responseBean;
            // The hex string is written under hexSaveName and opened in the PDF viewer.
            NumberFormatUtil.saveHexFile(getContext(), hexSaveName, response.hexStr);
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onRequestFailed() {
        getActivity();
    }

    @Override
    public final void resumeChildren() {
        // In debugMode the background and header take their colours from theme attributes, and the
        // header is made visible.
        if (ExtendedApplication.debugMode) {
            int bgColor = AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_estatement_highlight_color);
            getView().setBackgroundColor(bgColor);
            headerView.setVisibility(View.VISIBLE);
            int textColor = AppUtils.getAttrColor(ExtendedApplication.resolveActivity(this), R.attr.cn_estatement_header_text_color);
            headerView.setTextColor(textColor);
        }
        AppSession sessionManager = AppSession.INSTANCE;
        // The activity is set as the session's UI context before the callback is registered.
        sessionManager.setUIContext((ExtendedActivity) getActivity());
        sessionManager.setCallback(this);
    }

    @Override
    public final void pauseChildren() {
        UsageQuotaManager usageManager = UsageQuotaManager.INSTANCE;
        usageManager.setUsageCallback(null);
        AppSession.INSTANCE.setCallback(null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ExtendedActivity) getActivity()).showProgress(false);
        XmlPacket request = new XmlPacket();
        XMLRequestMessage reqBean = request.getRequestMessage();
        // The enquiry is sent once per onActivityCreated, not on each resume.
        reqBean.a_type = "mobile_daily_statement_enq";
        AppSession sessionManager = AppSession.INSTANCE;
        reqBean.client_acc_code = sessionManager.getClientAccCode();
        if (request.serialize())
            sessionManager.sendRequest(request);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_daily_statement, container, false);
        // headerView is captured here so that resumeChildren can restyle it.
        headerView = view.findViewById(R.id.headerTextView);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }
}
