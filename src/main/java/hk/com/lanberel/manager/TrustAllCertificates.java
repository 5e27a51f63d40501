package hk.com.lanberel.manager;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts every server certificate. HttpManager uses it only for the receipt upload, and only
 * when the user setting FileUploadTrustAllEnabledAndroid asks for it (an upload host with a
 * certificate the device cannot check).
 */
public final class TrustAllCertificates implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
