/*
 * Builds X509 trust managers from the platform's default factory. platformTrustManager returns the
 * first X509 manager of the default trust store. createTrustManager wraps that manager so that
 * client checks and accepted issuers pass straight through, while a server chain must pass the
 * platform validation and then have its leaf certificate match the given domain.
 */
package app.util;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust managers for the trading server connection. For a trusted domain the platform's checks
 * apply and the server's certificate must also name that domain.
 */
public final class TrustManagers {

    private TrustManagers() {
    }

    public static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            // Lookup and init failures surface as an unchecked exception that carries the cause.
            throw new IllegalStateException("No platform trust manager", e);
        }
        // Reached only when the factory offers no X509 manager.
        throw new IllegalStateException("No platform trust manager");
    }

    public static TrustManager createTrustManager(final String domain) {
        final X509TrustManager platform = platformTrustManager();
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                platform.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Platform validation runs first, so the domain check only sees chains it
                // accepted.
                platform.checkServerTrusted(chain, authType);
                if (chain == null || chain.length == 0 || !security.HostnameVerifierImpl.certificateMatches(chain[0], domain)) {
                    throw new CertificateException("Certificate is not for " + domain);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return platform.getAcceptedIssuers();
            }
        };
    }
}
