/*
 * Builds the signed-in navigation drawer: a list of seven titled entries with icon names, a
 * clickable buttons area, and a logout label that includes the client account name when the
 * session has one. initViews applies the theme's main colour and logout icon. Between onResume and
 * onPause the fragment is AppSession's logout callback. A logout response then restarts the app at
 * the pre-login main screen with the task cleared.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.LeftDrawerAdapter;
import androidx.appcompat.widget.m0_2;
import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.kyc.BaseFragment;
import app.treeview.ClickHandler;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;

public class LeftDrawerAfterLoginFragment extends BaseFragment implements ResponseCallback
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.view_left_drawer_after_login, container, false);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        getArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Context activity = getActivity();
        // The list is looked up in this fragment's own view, so it must be in
        // view_left_drawer_after_login.
        ListView drawerListView = (ListView) getView().findViewById(R.id.leftDrawerAfterLoginList);

        LeftDrawerAdapter drawerListViewAdapter = new LeftDrawerAdapter();

        // Each entry pairs a localized title with an icon name, and the seven entries are added in
        // this order.
        drawerListViewAdapter.addIconNameItem(activity.getString(R.string.leftdrawer_productselect_title_text), "left_drawer_product");
        drawerListViewAdapter.addIconNameItem(activity.getString(R.string.leftdrawer_watchlist_title_text), "left_drawer_watchlist");
        drawerListViewAdapter.addIconNameItem(activity.getString(R.string.leftdrawer_pendingorder_title_text), "left_drawer_order_outstanding");
        drawerListViewAdapter.addIconNameItem(activity.getString(R.string.leftdrawer_orderjournal_title_text), "left_drawer_order_journal");
        drawerListViewAdapter.addIconNameItem(activity.getString(R.string.leftdrawer_accountsummary_title_text), "left_drawer_summary");
        drawerListViewAdapter.addIconNameItem(activity.getString(R.string.leftdrawer_accountprofolio_title_text), "left_drawer_profolio");
        drawerListViewAdapter.addIconNameItem(activity.getString(R.string.leftdrawer_setting_title_text), "left_drawer_setting");

        // The item listener is built with this fragment and the integer 10.
        drawerListView.setOnItemClickListener(new m0_2(this,10));

        RelativeLayout buttonsLayout = (RelativeLayout) getView().findViewById(R.id.buttonsLayout);
        buttonsLayout.setOnClickListener(new ClickHandler(4));

        // The adapter is attached only after all entries are added.
        drawerListView.setAdapter(drawerListViewAdapter);

        TextView logoutTextView = (TextView) getView().findViewById(R.id.logoutTextView);
        String logoutTitleStr;
        AppSession appSession = AppSession.INSTANCE;
        // With an account name, the label becomes the logout title, " - ", and the name; for
        // example, "Logout" and "ABC123" give "Logout - ABC123". Without a name it is the plain
        // title.
        if (appSession.getClientAccName() != null)
        {
            logoutTitleStr = StringUtil.concat(ExtendedApplication.topActivity.getString(R.string.leftdrawer_logout_title_text),
                    " - ", appSession.getClientAccName());
        }
        else
        {
            logoutTitleStr = ExtendedApplication.topActivity.getString(R.string.leftdrawer_logout_title_text);
        }
        logoutTextView.setText(logoutTitleStr);

    }

    @Override
    public final void initViews()
    {
        Activity activity = getActivity();
        RelativeLayout buttonsLayout = (RelativeLayout) activity.findViewById(R.id.buttonsLayout);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        ThemeHelper.applyColorBackground(buttonsLayout, false, false, themeHelper.getMainColor());

        ImageButton logoutImageButton = (ImageButton) activity.findViewById(R.id.logoutImageButton);
        logoutImageButton.setImageResource(themeHelper.getThemedDrawableId("left_drawer_logout")); //$NON-NLS-1$
    }

    @Override
    public final void pauseChildren()
    {

    }

    @Override
    public final void resumeChildren()
    {

    }

    @Override
    public void onRequestFailed()
    {

    }

    @Override
    public void onResume()
    {
        // Registering on resume and clearing on pause means only a drawer that is in the
        // foreground reacts to logout responses.
        super.onResume();
        AppSession appSession = AppSession.INSTANCE;
        appSession.setLogoutCallback(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppSession appSession = AppSession.INSTANCE;
        appSession.setLogoutCallback(null);
    }

    @Override
    public void onResponse(XmlPacket packet, XMLApiResponseMessage response, int requestCode)
    {
        // Only a logout response acts. NEW_TASK together with CLEAR_TASK removes the signed-in
        // screens from the back stack, so Back cannot return to them.
        if (response != null && response instanceof logout_log_enq_response)
        {
            Activity activity = getActivity();
            Intent loginIntent = new Intent(activity, BeforeLoginMainActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
        }
    }
}
