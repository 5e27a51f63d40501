package hk.com.lanberel.ui.fragment;

import android.view.View;

import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

/**
 * One listener for two owners, told apart by the constructor used.
 * HomeAfterLoginFragment: index 0 opens page 0, and every other index opens page 1. The host
 * activity must be a BeforeLoginMainActivity, or the cast throws.
 * StatementFragment: kind 0 selects statement type 1 and every other kind selects type 2. Both
 * clear both session callbacks before changing the type and restyling the tabs.
 */
public final class TabClickListener implements View.OnClickListener {
	public final HomeAfterLoginFragment frag;
	public final StatementFragment owner;
	public final int index;
	public TabClickListener(HomeAfterLoginFragment frag, int index) {
		super();
		this.frag = frag;
		this.owner = null;
		this.index = index;
	}
	public TabClickListener(StatementFragment owner, int kind) {
		super();
		this.frag = null;
		this.owner = owner;
		this.index = kind;
	}
	@Override
	public final void onClick(View v) {
		if (owner != null) {
			selectStatementType();
			return;
		}
		switch(index){
		case 0:
			((BeforeLoginMainActivity)frag.getActivity()).showPage(0);
			break;
		default:
			((BeforeLoginMainActivity)frag.getActivity()).showPage(1);
			break;
		}
		
	}

	private void selectStatementType() {
		switch (index) {
			case 0:
				AppSession.instance.setCallback(null);
				AppSession.instance.setSecondCallback(null);
				owner.statementType = 1;
				// Debug mode gets the CN tab styling instead of the regular one.
				if (ExtendedApplication.debugMode) {
					owner.applyCnTabStyle();
				} else {
					owner.applyTabStyle();
				}
				break;
			default:
				AppSession.instance.setCallback(null);
				AppSession.instance.setSecondCallback(null);
				owner.statementType = 2;
				if (ExtendedApplication.debugMode) {
					owner.applyCnTabStyle();
				} else {
					owner.applyTabStyle();
				}
				break;
		}
	}

}
