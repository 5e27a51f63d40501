/*
 * Runs a footer bar with a disclaimer button and a status text view, both found through the host
 * activity in onActivityCreated, where the button also gets its click listener.
 * showDisclaimerActivity opens the disclaimer screen with the action bar extras set for a
 * back-only layout. The setText and setLastUpdated methods look up the text view again on each
 * call and write to it.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.xml.model.StringUtil;
import app.alert.ViewClickListener;
import util.KeyHelper;

public class FooterBarFragment extends BaseFragment
{
    public static final String footerVisibleExtra = KeyHelper.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".FOOTER_VISIBLE");
    public TextView rightFooterBarTimeTextView = null;
    public Button leftFooterBarDisclaimerButton = null;

    /**
     * Button extends TextView, so the button is returned through the wider type; it is null until
     * onActivityCreated runs.
     */
    public TextView getLeftFooterBarDisclaimerButton()
    {
        return leftFooterBarDisclaimerButton;
    }

    public TextView getRightFooterBarTimeTextView()
    {
        return rightFooterBarTimeTextView;
    }

    public int getLayoutResourceId()
    {
        return R.layout.view_footerbar;
    }

    @Override
    public void initViews()
    {
        getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        boolean footerVisible = activity.getIntent().getBooleanExtra(footerVisibleExtra, false);
        // If either view is missing from the activity, setOnClickListener below throws a
        // NullPointerException.
        leftFooterBarDisclaimerButton = (Button) activity.findViewById(R.id.leftFooterBarDisclaimerButton);
        rightFooterBarTimeTextView = (TextView) activity.findViewById(R.id.rightFooterBarTimeTextView);

        leftFooterBarDisclaimerButton.setOnClickListener(new ViewClickListener(this, 16));
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        getArguments();
    }

    /**
     * The intent uses ActionBarFragment's keys to show both back buttons and hide the left drawer
     * button, and also asks DisclaimerActivity to show the disclaimer.
     */
    public void showDisclaimerActivity()
    {
        Intent disclaimerIntent = new Intent(getActivity(), DisclaimerActivity.class);
        disclaimerIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        disclaimerIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        disclaimerIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        disclaimerIntent.putExtra(DisclaimerActivity.EXTRA_SHOW_DISCLAIMER, true);
        startActivity(disclaimerIntent);
    }

    /**
     * The label comes from the top activity's resources and is joined to the time with one space.
     * For example, a label of "Last updated" and a time of "10:30" give "Last updated 10:30".
     */
    public void setLastUpdated(String displayTime)
    {
        TextView textView = (TextView) getActivity().findViewById(R.id.rightFooterBarTimeTextView);
        StringUtil.setConcatenatedText(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", displayTime, textView);
    }

    public void setText(final String footerText)
    {
        TextView textView = (TextView) getActivity().findViewById(R.id.rightFooterBarTimeTextView);
        textView.setText(footerText);
    }

    /**
     * The int is treated as a string resource id and resolved through this fragment's resources.
     */
    public void setText(final int footerText)
    {
        TextView textView = (TextView) getActivity().findViewById(R.id.rightFooterBarTimeTextView);
        textView.setText(getString(footerText));
    }

    @Override
    public final void pauseChildren()
    {

    }

    @Override
    public final void resumeChildren()
    {

    }

    /**
     * The link is ignored, so calling this has no effect.
     */
    public void setDisclaimerURL(String contentLink)
    {
    }

}
