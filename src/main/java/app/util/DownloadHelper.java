package app.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import hk.com.lanberel.chao.trade.R;

/**
 * Downloads a file a web page offers into the public Downloads folder through the system download
 * manager, with the page's cookies and user agent, and a notification when it is done.
 */
public final class DownloadHelper {
    private DownloadHelper() {
    }

    /**
     * Returns the download's id (the download-complete broadcast carries it), or -1 when the
     * download could not be started.
     */
    public static long enqueueDownload(Activity activity, String url, String userAgent, String contentDisposition, String mimetype) {
        try {
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                request.addRequestHeader("cookie", cookies);
            }
            if (userAgent != null) {
                request.addRequestHeader("User-Agent", userAgent);
            }
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = manager.enqueue(request);
            Toast.makeText(activity.getApplicationContext(), R.string.download_started, Toast.LENGTH_LONG).show();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }
}
