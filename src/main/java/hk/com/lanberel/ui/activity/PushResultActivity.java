/*
 * Handles launches from a push notification. On creation and on each new intent, it reads the
 * "type" extra and parses it as JSON, logging the stack trace if parsing fails.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import hk.com.lanberel.ui.ExtendedActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushResultActivity extends ExtendedActivity {

    @Override
    public final void initViews() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        handleIntent();

    }

    public final void handleIntent() {
        // A missing "type" extra returns null, and parsing is skipped.
        String json = getIntent().getStringExtra("type");
        if ( json != null)
        {
            try {
                new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final boolean onEvent(int i, int i2, Object o) {
        return false;
    }
}
