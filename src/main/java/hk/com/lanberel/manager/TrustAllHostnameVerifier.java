package hk.com.lanberel.manager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts every host name; goes with TrustAllCertificates for the receipt upload when the user
 * setting asks for it. The int is the kind of the merged original and selects nothing here.
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    public final int kind;

    public TrustAllHostnameVerifier(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return true;
    }
}
