package listeners;

import android.app.Activity;
import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Script bridge "AndroidBlobDownloader" of the web pages opened by POST: a page cannot hand a
 * blob: URL to the download manager, so it reads the blob as a data URL and passes it here, and the
 * file is written to the app's download folder.
 */
public final class BlobDownloader {
    public Activity activity;

    /**
     * dataUrl is "data:<type>;base64,<data>" (plain Base64 is accepted too); fileName is the name
     * to save under, or empty for a generated one.
     */
    @JavascriptInterface
    public void getBase64FromBlobData(String dataUrl, String fileName) {
        final Activity host = activity;
        if (host == null || dataUrl == null) {
            return;
        }
        int comma = dataUrl.indexOf(',');
        String data = dataUrl.startsWith("data:") && comma >= 0 ? dataUrl.substring(comma + 1) : dataUrl;
        String name = fileName == null || fileName.trim().length() == 0 ? "download_" + System.currentTimeMillis() : new File(fileName).getName();
        File folder = host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null) {
            folder = host.getFilesDir();
        }
        folder.mkdirs();
        final File file = new File(folder, name);
        String message;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
            message = file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            message = e.toString();
        }
        final String shown = message;
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(host, shown, Toast.LENGTH_LONG).show();
            }
        });
    }
}
