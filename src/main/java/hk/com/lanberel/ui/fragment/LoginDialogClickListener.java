/*
 * Dialog button handler for LoginFragment whose action is fixed by mode. Modes 1 and 4 move the
 * fragment on to its disclaimer step, and modes 0, 2, 3 and 5 start SecWebView2FAHelpActivity.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.SecWebView2FAHelpActivity;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener{
	/**
	 * Set at construction and never changed; it selects the branch taken in onClick.
	 */
	public final int mode;
	public final LoginFragment frag;
	
	public LoginDialogClickListener(LoginFragment frag,int mode) {
		super();
		this.mode = mode;
		this.frag = frag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(this.mode){
		case 0:
			if(ExtendedApplication.debugMode){
			}
			Intent it = new Intent(frag.getActivity(),SecWebView2FAHelpActivity.class);
			frag.startActivity(it);
			break;
		case 1:
			Log.e("Robin", "didLoginSuccess 10");
			this.frag.goToDisclaimer();
			break;
		case 2:
			if(ExtendedApplication.debugMode){
			}
			frag.startActivity(new Intent(frag.getActivity(),SecWebView2FAHelpActivity.class));
			break;
		case 3:
			if(ExtendedApplication.debugMode){
			}
			frag.startActivity(new Intent(frag.getActivity(),SecWebView2FAHelpActivity.class));
			break;
		case 4:
			Log.e("Robin", "didLoginSuccess 4");
			this.frag.goToDisclaimer();
			break;
		case 5:
			if(ExtendedApplication.debugMode){
			}
			frag.startActivity(new Intent(frag.getActivity(),SecWebView2FAHelpActivity.class));
			break;
		// Mode 6 and any unknown mode first dismiss the host's progress indicator, which needs an
		// ExtendedActivity host, and then start the same help activity.
		case 6:
		default:
			((ExtendedActivity)frag.getActivity()).dismissProgress(false);
			if(ExtendedApplication.debugMode){
			}
			frag.startActivity(new Intent(frag.getActivity(),SecWebView2FAHelpActivity.class));
			break;
		}
	}
}
