/*
 * OkHttp callback that loads disclaimer text into the activity. Mode 0 fills primaryContent and
 * any other mode fills secondaryContent; both then call refreshContent. A non-2xx response closes
 * the response and throws IOException from onResponse. onFailure does nothing, so the content
 * already shown stays as it is.
 */
package app.ui.listeners;

import hk.com.lanberel.ui.activity.DisclaimerActivity;

import java.io.IOException;

public final class DisclaimerResponseCallback implements okhttp3.Callback {
    public final DisclaimerActivity activity;

    public final int mode;
    public DisclaimerResponseCallback(DisclaimerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void logFailureQuietly(okhttp3.Call call, IOException e) {
    }
    private void logFailure(okhttp3.Call call, IOException e) {
    }
    @Override
    public final void onFailure(okhttp3.Call call, IOException e) {
    }

    @Override
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
        final DisclaimerActivity dialogActivity = activity;
        switch (mode) {
            case 0: {
                // isSuccessful covers codes 200 to 299. For anything else the response is closed
                // before throwing, which releases its connection.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    try {
                        // bytes() reads the whole body into memory and consumes it. Decoding is
                        // fixed to UTF-8 whatever charset the server declares.
                        dialogActivity.primaryContent = new String(response.body().bytes(), "UTF-8");
                        // This runs on OkHttp's callback thread, not the main thread.
                        dialogActivity.refreshContent();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } break;
            default: {
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                } else {
                    try {
                        dialogActivity.secondaryContent = new String(response.body().bytes(), "UTF-8");
                        dialogActivity.refreshContent();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
