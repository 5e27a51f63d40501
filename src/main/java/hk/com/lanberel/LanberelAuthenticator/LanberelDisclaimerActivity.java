/*
 * Shows a disclaimer page in a web view and wires up the agree and disagree buttons. onCreate
 * reads the "pwd" extra and hides the action bar. It then picks the disclaimer document by the
 * stored language preference, checking the primary portal first and the backup portal second. For
 * the two Chinese variants it falls back to a bundled offline page when neither portal is
 * reachable. The password goes only to the agree button's listener, and Back presses are ignored.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ActivityClickListener;

import hk.com.lanberel.chao.trade.R;

import java.io.IOException;

import u9.LanberelSession;

public class LanberelDisclaimerActivity extends Activity {
    
    public WebView disclaimerWebView;
    public Button agreeButton;
    public Button disagreeButton;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
       
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.lanberel_disclaimer);
        getActionBar().hide();
        
        // getExtras() returns null when the launching intent has no extras, and the "pwd" read
        // below has no null check, so callers must always pass extras.
        final Bundle bundle = getIntent().getExtras();
        final String password = bundle.getString("pwd");
        
        disclaimerWebView = (WebView) findViewById(R.id.disclaimer_webview);
        agreeButton = (Button) findViewById(R.id.agreeButton);
        disagreeButton = (Button) findViewById(R.id.disagreeButton);
        final ImageView logoView = (ImageView) findViewById(R.id.disclaimer_logo);
        
        final String[] hosts = LanberelSession.allowedHosts;
        final Resources res = this.getResources();
    	logoView.setImageDrawable(res.getDrawable(R.drawable.lanberel_apps_logo_uat));
        
        // Language preference: 2 = Traditional Chinese, 3 = Simplified Chinese, 1 = English
        if (LanberelSession.getInstance().getIntPref(this, LanberelSession.languageKey) == 2) {
        	try {
				// The second host is tried when the first host is not reachable or its check
				// throws IOException.
				if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBase + "/st_doc/common/disclaimer_big5.html")) {
					disclaimerWebView.loadUrl(LanberelSession.portalBase + "/st_doc/common/disclaimer_big5.html");
				} else {
					// Throwing here sends an unreachable host into the same catch as a check that
					// failed with an exception, so both cases share one backup path.
					throw new IOException("Host not reachable");
				}
			} catch (IOException e) {
				try {
					if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBackup + "/st_doc/common/disclaimer_big5.html")) {
						disclaimerWebView.loadUrl(LanberelSession.portalBackup + "/st_doc/common/disclaimer_big5.html");
					} else {
						// This is the same pattern one level down: an unreachable backup joins a
						// throwing check in the inner catch, which shows the offline page.
						throw new IOException("Host not reachable");
					}
				} catch(IOException e1) {
					// The page is read from the app's bundled assets, so it shows without any
					// network.
					disclaimerWebView.loadUrl("file:///android_asset/network_problem_big5.html");
				}
			}
        } else if (LanberelSession.getInstance().getIntPref(this, LanberelSession.languageKey) == 3) {
        	try {
				if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBase + "/st_doc/common/disclaimer_gb.html")) {
					disclaimerWebView.loadUrl(LanberelSession.portalBase + "/st_doc/common/disclaimer_gb.html");
				} else {
					throw new IOException("Host not reachable");
				}
			} catch (IOException e) {
				try {
					if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBackup + "/st_doc/common/disclaimer_gb.html")) {
						disclaimerWebView.loadUrl(LanberelSession.portalBackup + "/st_doc/common/disclaimer_gb.html");
					} else {
						throw new IOException("Host not reachable");
					}
				} catch(IOException e1) {
					disclaimerWebView.loadUrl("file:///android_asset/network_problem_gb.html");
				}
			}
        } else if (LanberelSession.getInstance().getIntPref(this, LanberelSession.languageKey) == 1) {
        	try {
				if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBase + "/st_doc/common/disclaimer_en.html")) {
					disclaimerWebView.loadUrl(LanberelSession.portalBase + "/st_doc/common/disclaimer_en.html");
				} else {
					throw new IOException("Host not reachable");
				}
			} catch (IOException e) {
				try {
					if (LanberelSession.getInstance().isUrlReachable(LanberelSession.portalBackup + "/st_doc/common/disclaimer_en.html")) {
						disclaimerWebView.loadUrl(LanberelSession.portalBackup + "/st_doc/common/disclaimer_en.html");
					} else {
						throw new IOException("Host not reachable");
					}
				} catch(IOException e1) {
					e1.printStackTrace();
				}
			}
        }
        
        // Both listeners are generic classes chosen by an integer code (4 for agree, 13 for
        // disagree), and only the agree side receives the password.
        agreeButton.setOnClickListener(new ActivityClickListener(4, this, password));
        disagreeButton.setOnClickListener(new ActionClickListener(this, 13));
       
    }

    /**
     * The override never calls super, so Back does not finish this activity.
     */
    @Override
    public final void onBackPressed() {
    	// Do nothing
    }
    
}
