package openaccount;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The video step of the online account opening, between the KYC portal and the camera.
 * Without a video (videoPath "N" or empty) the camera screen is opened to record one; with a
 * recorded file, the file is uploaded to the portal for the applicant's token and the portal's
 * form is opened again ("kycMode"), where the applicant carries on.
 */
public final class CameraLauncher {
    /** The KYC portal's base address, a setting: the start points it at the server in use. */
    public static String PORTAL = "https://kycportal.example/AUTO/";

    private CameraLauncher() {
    }

    public static void launch(final Activity activity, final Boolean loginPending, final String pushToken,
                              final String token, final String videoPath, final Boolean gdcaVideo) {
        final File video = videoPath == null || videoPath.length() == 0 || "N".equals(videoPath) ? null : new File(videoPath);
        if (video == null || !video.isFile()) {
            Intent intent = new Intent(activity, Camera2VideoActivity.class);
            intent.putExtra("token", token);
            activity.startActivity(intent);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean uploaded = upload(video, token, pushToken, Boolean.TRUE.equals(gdcaVideo));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!uploaded) {
                            Toast.makeText(activity, R.string.error_http_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent form = new Intent(activity, SecWebViewReDirectActivity.class);
                        form.putExtra(SecWebViewReDirectActivity.contentUrl, PORTAL + "onlineKYC.php?restoreForm=1&token="
                                + encode(token) + (Boolean.TRUE.equals(loginPending) ? "&loginPending=Y" : ""));
                        form.putExtra(SecWebViewReDirectActivity.contentUrlExtra, "kycMode");
                        activity.startActivity(form);
                        activity.finish();
                    }
                });
            }
        }).start();
    }

    /** Posts the video as multipart form data (fields token, push_token, gdca, file video). */
    public static boolean upload(File video, String token, String pushToken, boolean gdcaVideo) {
        String boundary = "----kyc" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(PORTAL + "uploadVideo.php").openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(120000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            writeField(out, boundary, "token", token == null ? "" : token);
            writeField(out, boundary, "push_token", pushToken == null ? "" : pushToken);
            writeField(out, boundary, "gdca", gdcaVideo ? "Y" : "N");
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"video\"; filename=\"" + video.getName() + "\"\r\n");
            out.writeBytes("Content-Type: video/mp4\r\n\r\n");
            InputStream in = new FileInputStream(video);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            out.close();
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void writeField(DataOutputStream out, String boundary, String name, String value) throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        out.write(value.getBytes("UTF-8"));
        out.writeBytes("\r\n");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
