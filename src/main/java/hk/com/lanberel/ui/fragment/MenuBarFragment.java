/*
 * Runs a menu bar with a settings button and a logout button, both wired to MenuBarClickListener
 * with distinct codes. The fragment registers as AppSession's general callback in resumeChildren
 * and clears it in pauseChildren. onPause also clears the session's logout callback. A logout
 * response hands control to the application's startLoginActivity.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;

public class MenuBarFragment extends BaseFragment implements ResponseCallback
{

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.view_menubar, container, false);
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
        getActivity();
        RelativeLayout logoutButton = (RelativeLayout) getView().findViewById(R.id.logoutButton);
        RelativeLayout settingsButton = (RelativeLayout) getView().findViewById(R.id.settingButton);
        // Settings gets code 1 and logout gets code 0; both views must exist in view_menubar or
        // setOnClickListener throws.
        settingsButton.setOnClickListener(new MenuBarClickListener(this, 1));
        logoutButton.setOnClickListener(new MenuBarClickListener(this, 0));
    }

    @Override
    public final void initViews()
    {

    }


    @Override
    public final void pauseChildren()
    {
        // Clearing on pause stops responses from reaching a menu that is no longer active.
        AppSession appSession = AppSession.INSTANCE;
        appSession.setCallback(null);
    }

    @Override
    public void onPause()
    {
        // This clears AppSession's logout callback slot, which also removes any callback another
        // fragment put there.
        super.onPause();
        AppSession appSession = AppSession.INSTANCE;
        appSession.setLogoutCallback(null);
    }

    @Override
    public final void resumeChildren()
    {
        AppSession appSession = AppSession.INSTANCE;
        appSession.setCallback(this);
    }

    @Override
    public void onRequestFailed()
    {

    }

    @Override
    public void onResponse(XmlPacket packet, XMLApiResponseMessage response, int requestCode)
    {
        // Only a logout response starts the login screen; all other responses are ignored.
        if (response != null && response instanceof logout_log_enq_response)
        {
            ExtendedApplication.instance.startLoginActivity(null);
        }
    }
}
