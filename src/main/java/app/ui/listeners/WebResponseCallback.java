/*
 * Runs as an OkHttp callback. It decodes a successful response body as UTF-8 onto the held
 * SecWebViewActivity and hands follow-up work to the main thread through DispatchRunnable.
 */
package app.ui.listeners;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.SecWebViewActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback shared by two requests. Kind 0 stores the body in pageContent and posts
 * DispatchRunnable 4. Any other kind stores it in injectedContent and posts DispatchRunnable 5.
 */
public final class WebResponseCallback implements Callback {
    public final int kind;
    public final SecWebViewActivity activity;
    public WebResponseCallback(SecWebViewActivity activity, int k) {
        this.kind=k;
        this.activity=activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures go to handlers with empty bodies, so nothing is stored or posted.
        if(kind==0) {
            handleCallFailure(call, e);
        }else {
            handleCallError(call, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(kind==0) {
            // Non-2xx responses are closed and rethrown as IOException, so no content is stored
            // and nothing is posted.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            try {
                // bytes() reads the whole body into memory; any exception here is printed and no
                // runnable is posted.
                activity.pageContent = new String(response.body().bytes(), "UTF-8");

                ExtendedApplication.instance.postOnMainThread( new DispatchRunnable(this,4), 100 );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Same checks and error handling as kind 0, applied to the injected content.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            try {
                activity.injectedContent = new String(response.body().bytes(),"UTF-8");
                ExtendedApplication.instance.postOnMainThread( new DispatchRunnable(this,5), 100 );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleCallError(Call call, IOException e) {
        
    }

    private void handleCallFailure(Call call, IOException e) {
    }
}
