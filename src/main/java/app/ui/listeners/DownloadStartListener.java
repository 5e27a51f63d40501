/*
 * WebView download hook shared by four web view activities, with mode choosing which activity type
 * the stored activity is cast to. Modes 0 and 1 build a DownloadManager request from the url alone
 * and show a "Downloading File" toast. Mode 2 and any other mode pass the url, user agent, content
 * disposition and mime type to DownloadHelper.enqueueDownload; only the default branch keeps the
 * returned id.
 */
package app.ui.listeners;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import app.util.DownloadHelper;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.FlutterWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.UOBOWebViewActivity;

public final class DownloadStartListener implements DownloadListener {
    public final ExtendedActivity activity;
    /**
     * Must match the activity's concrete type: 0 FlutterWebViewActivity, 1 SecWebViewActivity, 2
     * SecWebViewReDirectActivity, any other value the default branch's type. A mismatch throws
     * ClassCastException only when a download starts.
     */
    public final int mode;
    public DownloadStartListener(ExtendedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        switch (mode) {
            case 0: {
                // Only the url is used here, and no destination is set, so DownloadManager picks
                // the file's location and name.
                final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                // The system notification stays visible while downloading and after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                final DownloadManager systemService = (DownloadManager) ((FlutterWebViewActivity)activity).getSystemService(Context.DOWNLOAD_SERVICE);
                systemService.enqueue(request);
                Toast.makeText(((FlutterWebViewActivity)activity).getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
            } break;
            case 1: {
                final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                final DownloadManager systemService = (DownloadManager) ((SecWebViewActivity)activity).getSystemService(Context.DOWNLOAD_SERVICE);
                systemService.enqueue(request);
                Toast.makeText(((SecWebViewActivity)activity).getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
            } break;
            case 2: {
                DownloadHelper.enqueueDownload((SecWebViewReDirectActivity)activity, url, userAgent, contentDisposition, mimetype);
            } break;
            default: {
                ((UOBOWebViewActivity)activity).downloadId = DownloadHelper.enqueueDownload((UOBOWebViewActivity)activity, url, userAgent, contentDisposition, mimetype);
            }
        }
    }
}
