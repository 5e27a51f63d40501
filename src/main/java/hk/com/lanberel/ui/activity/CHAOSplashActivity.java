/*
 * Leaves the splash for CHAOBeforeLoginMainActivity and finishes itself, so Back cannot return to
 * it.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;

public class CHAOSplashActivity extends SplashActivity {
    @Override
    public final void openBeforeLogin() {

        Intent intent = new Intent(this, CHAOBeforeLoginMainActivity.class) ;
        startActivity(intent);
        finish();
    }
}
