/*
 * Clickable span that opens the default mobile disclaimer page from the clicked widget's context;
 * mode 0 and every other mode open the same page.
 */
package hk.com.lanberel.ui.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.user_setting_response;

public final class DisclaimerSpan extends ClickableSpan {
	public final int mode;
	public DisclaimerSpan(int mode) {
		this.mode = mode;
	}
	
	@Override
	public final void onClick(View widget) {
		switch (mode) {
		case 0:
			AppUtils.openWebPage(widget.getContext(), user_setting_response.getDefaultMobileDisclaimerURL());
			break;
		default:
			AppUtils.openWebPage(widget.getContext(), user_setting_response.getDefaultMobileDisclaimerURL());
			break;
		}
	}
}
