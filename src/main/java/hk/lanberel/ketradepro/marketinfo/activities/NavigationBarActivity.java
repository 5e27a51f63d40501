/*
 * Replaces the action bar title with a custom toolbar TextView: setContentView binds the toolbar
 * and hides the built-in title, and onTitleChanged copies each new title into that TextView.
 */
package hk.lanberel.ketradepro.marketinfo.activities;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hk.com.lanberel.chao.trade.R;

public class NavigationBarActivity extends AppCompatActivity
{
    public Toolbar toolbar;
    public TextView titleTextView;

    public final void onTitleChanged(final CharSequence title, final int color)
    {
        super.onTitleChanged(title, color);

        // Titles set before setContentView has run are not shown, since the TextView is still null
        // then.
        if (titleTextView != null)
        {
            titleTextView.setText(title);
        }
    }

    public void setContentView(final int layoutResID)
    {
        super.setContentView(layoutResID);

        toolbar = findViewById(R.id.navigationbar_toolbar);
        setSupportActionBar(toolbar);
        titleTextView = toolbar.findViewById(R.id.navigationbar_toolbar_textview);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
