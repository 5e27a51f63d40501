/*
 * Shows the pre-login drawer list using an adapter owned by the host activity, which therefore
 * must be a BeforeLoginMainActivity.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.LeftDrawerAdapter;
import androidx.appcompat.app.e_2;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

public class LeftDrawerBeforeLoginFragment extends BaseFragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.view_left_drawer_before_login, container, false);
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
        ListView drawerListView = (ListView) getView().findViewById(R.id.leftDrawerList);


        if (getActivity().getClass().getName().contains("QuotePriceActivity"))
        {
            if (ExtendedApplication.debugMode)
            {
            }
        }

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        // Since the adapter is shared, the activity controls which items appear.
        LeftDrawerAdapter drawerListViewAdapter = ((BeforeLoginMainActivity) getActivity()).getLeftDrawerListViewAdapter();
        drawerListView.setAdapter(drawerListViewAdapter);
        // The item listener is built with the integer 1, this fragment and the same adapter the
        // list shows.
        drawerListView.setOnItemClickListener(new e_2(1, this, drawerListViewAdapter));
    }

    @Override
    public final void initViews()
    {
    }

    @Override
    public final void pauseChildren()
    {

    }

    @Override
    public final void resumeChildren()
    {

    }

}
