package security;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Checks that the TLS peer's certificate names the host: a DNS name of its subject alternative
 * names (or, without those, its common name) equal to the host, "*." matching one label.
 */
public final class HostnameVerifierImpl implements HostnameVerifier {

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] chain = session.getPeerCertificates();
            return chain.length > 0 && chain[0] instanceof X509Certificate
                    && certificateMatches((X509Certificate) chain[0], host);
        } catch (SSLPeerUnverifiedException e) {
            return false;
        }
    }

    public static boolean certificateMatches(X509Certificate certificate, String host) {
        if (host == null) {
            return false;
        }
        String name = host.toLowerCase(Locale.ROOT);
        boolean hadDnsNames = false;
        try {
            Collection<List<?>> alternatives = certificate.getSubjectAlternativeNames();
            if (alternatives != null) {
                for (List<?> entry : alternatives) {
                    if (entry.size() >= 2 && Integer.valueOf(2).equals(entry.get(0))) {
                        hadDnsNames = true;
                        if (matches(name, String.valueOf(entry.get(1)).toLowerCase(Locale.ROOT))) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        if (hadDnsNames) {
            return false;
        }
        String subject = certificate.getSubjectX500Principal().getName();
        for (String part : subject.split(",")) {
            String trimmed = part.trim();
            if (trimmed.regionMatches(true, 0, "CN=", 0, 3)) {
                return matches(name, trimmed.substring(3).toLowerCase(Locale.ROOT));
            }
        }
        return false;
    }

    private static boolean matches(String host, String pattern) {
        if (pattern.startsWith("*.")) {
            int dot = host.indexOf('.');
            return dot > 0 && host.substring(dot).equals(pattern.substring(1));
        }
        return host.equals(pattern);
    }
}
