/*
 * Opens the software-token registration page in a WebView. onCreate reads the language extra,
 * swaps the BIC layout out for the web view layout and sets the device UUID through
 * LanberelSession. It then loads the registration page with the configured site and a lang
 * parameter chosen from the language code.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import hk.com.lanberel.chao.trade.R;

import u9.LanberelSession;

public class LanberelRegistrationActivity extends Activity{
	
	public int language = 0; 
    public final int big5LangCode = 1; 
	public final int gbLangCode = 2;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.lanberel_registration_activity);
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
        	// Bundle.getInt returns 0 when the key is absent, so a missing extra selects English.
        	language = bundle.getInt("language");
        }
        
        findViewById(R.id.regView).findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
        findViewById(R.id.regView).findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.VISIBLE);

    	LanberelSession.getInstance().setUUID(this);
    	
        WebView regWebView = (WebView)findViewById(R.id.regView).findViewById(R.id.RegistrationWebViewView);

        // 0 maps to eng, 1 to big5 and 2 to gb; any other value loads no page.
        if(language == 0){
		    regWebView.loadUrl(LanberelSession.serverUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + LanberelSession.REGISTER_SITE + "&lang=eng");		
		   
        }else if(language == big5LangCode){
            regWebView.loadUrl(LanberelSession.serverUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + LanberelSession.REGISTER_SITE + "&lang=big5");
        }else if(language == gbLangCode){
            regWebView.loadUrl(LanberelSession.serverUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + LanberelSession.REGISTER_SITE + "&lang=gb");
        }
    }
}
