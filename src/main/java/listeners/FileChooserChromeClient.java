package listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

import app.trade.ImageCaptureUtils;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.UOBOWebViewActivity;

/**
 * Chrome client of the embedded web pages that upload documents. A file input opens a chooser that
 * offers the camera (the photo goes to photoFile) next to the pickers of the device; the activity's
 * onActivityResult (request code 1) hands the picked or taken file to filePathCallback.
 * Kind 0 serves SecWebViewReDirectActivity, which also shows the page's load progress; kind 1
 * serves UOBOWebViewActivity.
 */
public final class FileChooserChromeClient extends WebChromeClient {
    /** Request code that the activities' onActivityResult waits for. */
    public static final int FILE_CHOOSER_REQUEST = 1;

    public final int kind;
    public final Activity activity;

    public FileChooserChromeClient(SecWebViewReDirectActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public FileChooserChromeClient(UOBOWebViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (kind == 0) {
            SecWebViewReDirectActivity host = (SecWebViewReDirectActivity) activity;
            if (host.progressBar != null) {
                host.progressBar.setProgress(newProgress);
                host.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (host.loadingLayout != null) {
                host.loadingLayout.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A chooser left open earlier is answered with nothing, so its page does not wait forever.
        ValueCallback<Uri[]> previous = pendingCallback();
        if (previous != null) {
            previous.onReceiveValue(null);
        }
        File photo = ImageCaptureUtils.getCaptureImageOutputFile();
        setPending(callback, photo);

        Intent contentIntent = params != null ? params.createIntent() : new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(contentIntent, null);
        Intent captureIntent = ImageCaptureUtils.createCaptureIntent(photo);
        if (captureIntent != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        }
        try {
            activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            setPending(null, null);
            callback.onReceiveValue(null);
            return false;
        }
        return true;
    }

    public ValueCallback<Uri[]> pendingCallback() {
        return kind == 0 ? ((SecWebViewReDirectActivity) activity).filePathCallback : ((UOBOWebViewActivity) activity).filePathCallback;
    }

    public void setPending(ValueCallback<Uri[]> callback, File photo) {
        if (kind == 0) {
            ((SecWebViewReDirectActivity) activity).filePathCallback = callback;
            ((SecWebViewReDirectActivity) activity).photoFile = photo;
        } else {
            ((UOBOWebViewActivity) activity).filePathCallback = callback;
            ((UOBOWebViewActivity) activity).photoFile = photo;
        }
    }
}
