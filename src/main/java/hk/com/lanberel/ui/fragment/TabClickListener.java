package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

/**
 * Index 0 opens page 0, and every other index opens page 1. The host activity must be a
 * BeforeLoginMainActivity, or the cast throws.
 */
public final class TabClickListener implements View.OnClickListener {
	public final HomeAfterLoginFragment frag;
	public final int index;
	public TabClickListener(HomeAfterLoginFragment frag, int index) {
		super();
		this.frag = frag;
		this.index = index;
	}
	@Override
	public final void onClick(View v) {
		switch(index){
		case 0:
			((BeforeLoginMainActivity)frag.getActivity()).showPage(0);
			break;
		default:
			((BeforeLoginMainActivity)frag.getActivity()).showPage(1);
			break;
		}
		
	}

}
