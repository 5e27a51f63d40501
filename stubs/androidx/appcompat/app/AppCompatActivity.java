// Stand-in for androidx.appcompat.app.AppCompatActivity (appcompat library; no jar is served): an
// Activity that hosts a Toolbar as its action bar through the framework's own toolbar action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /**
     * Makes the toolbar this activity's action bar. A window that already draws its own action bar
     * (a theme with windowActionBar) keeps that bar, and the toolbar stays a plain view.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException e) {
            Log.w("AppCompatActivity", "window has its own action bar; toolbar not installed", e);
        }
    }

    /** The action bar: the installed toolbar's, or the window's own; null when there is none. */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
