/*
 * Shows a web page, given by the contentUrlExtra extra, with agree and disagree buttons. Their
 * clicks go to IpoAppClickListener with codes 1 and 0. A failure while setting up the web view is
 * logged and does not stop the buttons from being wired. A button whose background is a plain
 * ColorDrawable gets a BorderDrawable with the same fill colour instead, and each button has its
 * own edge flags.
 */
package hk.com.lanberel.ui.activity;

import util.IntentFilterFactory;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;

import app.kyc.BorderDrawable;

import app.ui.listeners.IpoAppClickListener;

public class IPOAppActivity extends ExtendedActivity {
	
	// Intent extra key for the URL to show, derived from the application context
	public static final String contentUrlExtra = IntentFilterFactory.buildKey(ExtendedApplication.appContext, new StringBuilder(), ".CONTENT_URL");
	
	@Override
	public final boolean onEvent(int action, int category, Object data) {
		return false;
	}

	@Override
	public int getLayoutResourceId() {
		// debugMode selects the cn layout variant.
		return ExtendedApplication.debugMode ? R.layout.activity_cn_ipoapp : R.layout.activity_ipoapp;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			final WebView contentWebView = (WebView) findViewById(R.id.contentWebView);
			// A plain WebViewClient keeps link navigation inside this WebView.
			contentWebView.setWebViewClient(new WebViewClient());
			final String contentUrl = getIntent().getStringExtra(contentUrlExtra);
			// A missing extra loads an empty string instead of null.
			final String contentUrlToUse = contentUrl == null ? "" : contentUrl;
			AppUtils.configureWebView(contentWebView, this);
			contentWebView.loadUrl(contentUrlToUse);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// These lookups sit outside the try, so both ids must exist in the chosen layout or
		// onCreate throws.
		final Button agreeButton = (Button) findViewById(R.id.agreeButton),
			disagreeButton = (Button) findViewById(R.id.disagreeButton);
		disagreeButton.setOnClickListener(new IpoAppClickListener(this, 0));
		agreeButton.setOnClickListener(new IpoAppClickListener(this, 1));
		
		final Drawable disagreeBg = disagreeButton.getBackground();
		// Only a ColorDrawable yields one colour to copy. Any other background is left as it is.
		if(disagreeBg instanceof ColorDrawable) {
			ColorDrawable disagreeBgColor = (ColorDrawable) disagreeBg;
			final int disagreeFillColor = disagreeBgColor.getColor();
			BorderDrawable newBg = new BorderDrawable();
			newBg.setFillColor(disagreeFillColor);
			// The disagree button sets the first and last edge flags. The agree button below sets
			// only the first.
			newBg.setEdges(true, false, false, true);
			disagreeButton.setBackgroundDrawable(newBg);
		}
		final Drawable agreeBg = agreeButton.getBackground();
		if(agreeBg instanceof ColorDrawable) {
			ColorDrawable agreeBgColor = (ColorDrawable) agreeBg;
			// Holds the agree button's own colour despite the variable name.
			final int disagreeFillColor = agreeBgColor.getColor();
			BorderDrawable newBg = new BorderDrawable();
			newBg.setFillColor(disagreeFillColor);
			newBg.setEdges(true, false, false, false);
			agreeButton.setBackgroundDrawable(newBg);
		}
	}

	@Override
	public final void initViews() {
	}
}
