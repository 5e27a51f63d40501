/*
 * Runs a bottom tab bar with six tabs, each a RelativeLayout with an icon and a label.
 * onActivityCreated registers navigationReceiver for six broadcast actions, caches the tab views
 * in public fields and gives each tab a NavClickListener with its position from 0 to 5. The fields
 * stay null until then. applyThemeColours needs them filled, while setTradeButtonClickable does
 * nothing if tradeButton is still null. setBarHidden shows or removes the whole bar layout, and
 * onDestroyView unregisters the receiver.
 */
package hk.com.lanberel.ui.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppContext;
import app.kyc.BaseFragment;
import app.util.BroadcastHelper;
import androidx.appcompat.app.f0_2;
import hk.com.lanberel.chao.trade.R;

@SuppressWarnings("WeakerAccess")
public class UOBOBottomNavigationBarFragment extends BaseFragment
{
	/**
	 * Built around this fragment. It is registered in onActivityCreated against the global
	 * application context rather than the activity, and unregistered in onDestroyView.
	 */
	public final f0_2 navigationReceiver = new f0_2(UOBOBottomNavigationBarFragment.this, 9);

	/**
	 * These tab containers, like the image and text fields below, are assigned only in
	 * onActivityCreated.
	 */
	public RelativeLayout tradeButton;
	public RelativeLayout watchlistButton;
	public RelativeLayout accountButton;
	public RelativeLayout ordersButton;
	public RelativeLayout settingButton;
	public RelativeLayout optionMasterButton;

	public ImageView tradeImage;
	public ImageView watchlistImage;
	public ImageView optionMasterImage;
	public ImageView accountImage;
	public ImageView ordersImage;
	public ImageView settingImage;
	public TextView tradeText;
	public TextView watchlistText;
	public TextView optionMasterText;
	public TextView accountText;
	public TextView ordersText;
	public TextView settingText;

	/**
	 * The BaseFragment hooks are left empty, and all setup happens in onActivityCreated.
	 */
	@Override
	public final void initViews()
	{

	}

	@Override
	public final void resumeChildren()
	{

	}

	@Override
	public final void pauseChildren()
	{

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedinstanceState)
	{
		return inflater.inflate(R.layout.view_bottom_navigationbar, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);

		getActivity();

		// The receiver gets only broadcasts with these six action strings. Any new action must be
		// added here to reach it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("settingActivity");
		filter.addAction("webViewOpened");
		filter.addAction("derivativeSelectFragment");
		filter.addAction("UOBOStockOptionFragment");
		filter.addAction("watchlistFragment");
		filter.addAction("orderTradesFragment");
		BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), navigationReceiver, filter);

		tradeButton = (RelativeLayout) getView().findViewById(R.id.tradeButton);
		watchlistButton = (RelativeLayout) getView().findViewById(R.id.watchlistButton);
		optionMasterButton = (RelativeLayout) getView().findViewById(R.id.optionMasterButton);
		accountButton = (RelativeLayout) getView().findViewById(R.id.accountButton);
		ordersButton = (RelativeLayout) getView().findViewById(R.id.ordersButton);
		settingButton = (RelativeLayout) getView().findViewById(R.id.settingButton);

		tradeImage = (ImageView) getView().findViewById(R.id.tradeImage);
		watchlistImage = (ImageView) getView().findViewById(R.id.watchlistImage);
		optionMasterImage = (ImageView) getView().findViewById(R.id.optionMasterImage);
		accountImage = (ImageView) getView().findViewById(R.id.accountImage);
		ordersImage = (ImageView) getView().findViewById(R.id.ordersImage);
		settingImage = (ImageView) getView().findViewById(R.id.settingImage);

		tradeText = (TextView) getView().findViewById(R.id.tradeText);
		watchlistText = (TextView) getView().findViewById(R.id.watchlistText);
		optionMasterText = (TextView) getView().findViewById(R.id.optionMasterText);
		accountText = (TextView) getView().findViewById(R.id.accountText);
		ordersText = (TextView) getView().findViewById(R.id.ordersText);
		settingText = (TextView) getView().findViewById(R.id.settingText);

		// Each listener gets this fragment and the tab's position, in the same order as the
		// containers are looked up above.
		tradeButton.setOnClickListener(new NavClickListener(this, 0));
		watchlistButton.setOnClickListener(new NavClickListener(this, 1));
		optionMasterButton.setOnClickListener(new NavClickListener(this, 2));
		accountButton.setOnClickListener(new NavClickListener(this, 3));
		ordersButton.setOnClickListener(new NavClickListener(this, 4));
		settingButton.setOnClickListener(new NavClickListener(this, 5));
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		getArguments();
	}

	@Override
	public void onDestroyView()
	{
		// Unregisters on the same global context used for registration. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so this depends on
		// onActivityCreated having run for this view.
		AppContext.getGlobalContext().unregisterReceiver(navigationReceiver);
		super.onDestroyView();
	}

	/**
	 * Every tab is reset to its own tabbar_item drawable and to the same theme1 text colour.
	 */
	public final void applyThemeColours()
	{
		tradeImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item1));
		watchlistImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item2));
		optionMasterImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item3));
		accountImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item4));
		ordersImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item5));
		settingImage.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_item6));
		tradeText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		watchlistText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		optionMasterText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		accountText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		ordersText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
		settingText.setTextColor(getResources().getColor(R.color.theme1_tabfragment_item_text));
	}

	public void setBarHidden(boolean hidden)
	{
		// GONE takes the bar out of layout so its space collapses, while VISIBLE restores it.
		getView().findViewById(R.id.bottomNavigationBarLayout).setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public void setTradeButtonClickable(boolean clickable)
	{
		getActivity();
		// Before onActivityCreated assigns tradeButton, the call does nothing.
		if(tradeButton != null)
		{
			if(clickable)
				tradeButton.setClickable(true);
			else
				tradeButton.setClickable(false);
		}
	}
}
