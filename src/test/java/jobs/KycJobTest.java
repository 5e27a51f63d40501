package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.view.TextureView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;
import hk.com.lanberel.ui.activity.openAccount.NotificateActivtiy;
import hk.com.lanberel.ui.activity.openAccount.SignPDFActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import testsupport.AppHarness;

/** Job 15: the account-opening (KYC) portal in the app's web view, the video and the signing. */
@RunWith(RobolectricTestRunner.class)
public class KycJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The portal page in the redirect web view, in the mode the caller names. */
    private SecWebViewReDirectActivity openPortal(String url, String mode) {
        Intent intent = new Intent(app.application, SecWebViewReDirectActivity.class);
        intent.putExtra(SecWebViewReDirectActivity.contentUrl, url);
        intent.putExtra(SecWebViewReDirectActivity.contentUrlExtra, mode);
        return (SecWebViewReDirectActivity) app.start(intent);
    }

    /**
     * The preview shows: its session is configured and the camera's thread has sent the preview
     * request through it, as before a person can tap a button under it.
     */
    private void waitForPreview(Camera2VideoActivity video) {
        app.waitFor(() -> video.captureSession != null);
        shadowOf(video.backgroundThread.getLooper()).idle();
    }

    /**
     * What the browser does (Robolectric's WebView loads nothing): reads the page the web view
     * shows from the server and hands the link with the given text to the app's WebViewClient, as
     * a WebView does when the person taps it.
     */
    private void tapLink(String text) throws Exception {
        WebView page = (WebView) app.view("contentWebView");
        String url = shadowOf(page).getLastLoadedUrl();
        Matcher m = Pattern.compile("<a href='([^']*)'>" + Pattern.quote(text) + "</a>").matcher(read(url));
        assertTrue("no link " + text + " on " + url, m.find());
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, request(m.group(1).replace("&amp;", "&")));
        app.step();
    }

    @Test
    public void portalLinksLeadToTheNoticeTheVideoAndBackWithTheUpload() throws Exception {
        SecWebViewReDirectActivity portal = openPortal(app.server.webUrl("/AUTO/onlineKYC.php"), "kycMode");
        tapLink("Agree to the personal data statement");
        app.waitForActivity(NotificateActivtiy.class, AppHarness.TIMEOUT_MS);
        assertTrue(portal.isFinishing());

        app.click("kycNoticeStartButton");
        Camera2VideoActivity video = app.waitForActivity(Camera2VideoActivity.class, AppHarness.TIMEOUT_MS);
        String token = video.getIntent().getStringExtra("token");
        assertEquals(hk.com.lanberel.ExtendedApplication.deviceToken, token);

        // the phone: a front camera (Robolectric's), the person allows camera and microphone, the preview shows
        CameraManager cameras = (CameraManager) app.application.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics frontShadow = Shadow.extract(front);
        frontShadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(cameras).addCamera("1", front);
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TextureView preview = (TextureView) app.view("kycVideoPreview");
        SurfaceTexture surface = new SurfaceTexture(false);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        waitForPreview(video);
        assertEquals("1", video.cameraId);

        app.click("kycVideoRecordButton");
        app.waitFor(() -> video.isRecording);
        assertEquals(app.application.getString(hk.com.lanberel.chao.trade.R.string.stop_record), video.recordButton.getText().toString());
        app.click("kycVideoRecordButton");
        app.waitFor(() -> !video.isRecording);
        waitForPreview(video);

        // what the camera recorded (Robolectric's MediaRecorder keeps the state but writes no file)
        byte[] recorded = "ftypmp42 selfie video of the applicant".getBytes(StandardCharsets.US_ASCII);
        Files.write(Paths.get(video.videoPath), recorded);
        app.click("kycVideoUploadButton");

        // uploaded for the application, and back to the portal's form to carry on
        SecWebViewReDirectActivity back = app.waitForActivity(SecWebViewReDirectActivity.class, AppHarness.TIMEOUT_MS);
        assertTrue(video.isFinishing());
        assertEquals("kycMode", back.getIntent().getStringExtra(SecWebViewReDirectActivity.contentUrlExtra));
        assertEquals(app.server.webUrl("/AUTO/onlineKYC.php?restoreForm=1&token=" + token),
                shadowOf((WebView) app.view("contentWebView")).getLastLoadedUrl());
        assertTrue(read(app.server.webUrl("/AUTO/statusEnquiry.php?token=" + token)).contains("Documents received"));
    }

    @Test
    public void signingPostsTheCertificateRequestThenTheSignatureAndOpensTheSignedForm() throws Exception {
        // the applicant's reference comes with the portal's links
        openPortal(app.server.webUrl("/AUTO/onlineKYC.php"), "kycMode");
        tapLink("Application status");
        String token = hk.com.lanberel.ExtendedApplication.deviceToken;
        assertNotNull(token);

        // the signing web view sends the status link to the signing screen
        SecWebViewReDirectActivity signing = openPortal(app.server.webUrl("/AUTO/onlineKYC.php?token=" + token), "kycMode1");
        tapLink("Application status");
        SignPDFActivity sign = app.waitForActivity(SignPDFActivity.class, AppHarness.TIMEOUT_MS);
        assertTrue(signing.isFinishing());

        // the certificate is asked for and shown, then the form is signed and the signed form opens
        app.click("kycSignCertButton");
        SecWebViewReDirectActivity signed = app.waitForActivity(SecWebViewReDirectActivity.class, AppHarness.TIMEOUT_MS);
        assertTrue(sign.infoText.getText().toString(), sign.infoText.getText().toString().startsWith("Certificate holder: applicant " + token));
        assertEquals("kycMode2", signed.getIntent().getStringExtra(SecWebViewReDirectActivity.contentUrlExtra));
        String shown = shadowOf((WebView) app.view("contentWebView")).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith(app.server.webUrl("/AUTO/statusEnquiry.php?token=" + token + "&signed=Y")));
        assertTrue(read(shown).contains("Form signed"));
    }

    // ---------------------------------------------------------------- helpers

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
